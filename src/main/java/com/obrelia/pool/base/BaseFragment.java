/*
 * Base for fragments in the same model-view-presenter setup as the activities. onCreateView
 * inflates the layout, binds views, forwards touches to the host activity, builds and attaches the
 * presenter, and calls initData before returning the root view. The root view is kept in inflate
 * so findView can look up children later. onDestroy detaches the presenter and unbinds views.
 */
package com.obrelia.pool.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.obrelia.pool.R;

public abstract class BaseFragment <M extends IBaseModel,P extends BasePresenter> extends Fragment implements IBaseView{
    private Unbinder unbinder;
    public M model;
    public P presenter;
    /**
     * The root view from onCreateView. It is null before that runs, so findView must only be used
     * once onCreateView has been called.
     */
    public   View  inflate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(bindlayout(), container, false);
        unbinder= ButterKnife.bind(this,inflate);
        // Sends every touch on the root to the host activity's onTouchEvent, which in the base
        // activities hides the keyboard. Returning false leaves the touch to normal handling.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getActivity().onTouchEvent(event);
                return false;
            }
        });
        // The presenter is attached only when both it and its model are non-null, as in the base
        // activities.
        presenter= (P) initPresenter();
        if (presenter != null) {
            model = (M) presenter.getModel();
            if (model != null) {
                presenter.attach(this);
            }
        }
        // Runs before the root view is returned, so views are bound but the root is not yet
        // attached to its container.
        initData();
        return inflate;
    }

    public void setFragBar(View view){
        ImmersionBar.with(this,true)
                .navigationBarColor(R.color.mywhite)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .titleBar(view)
                .init();
    }

    protected abstract int bindlayout();

    protected abstract void initData();

    /**
     * Uses the host activity both to resolve the target class and to play the slide animation, so
     * the fragment must be attached when this is called.
     */
    public void startActivity(Class<? extends Activity> cls) {
        Intent newIntent = new Intent();
        newIntent.setClass(getActivity(), cls);
        startActivity(newIntent);
        getActivity().overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }
    /**
     * A null bundle starts the screen without extras.
     */
    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent newIntent = new Intent();
        newIntent.setClass(getActivity(), cls);
        if(bundle != null){
            newIntent.putExtras(bundle);
        }
        startActivity(newIntent);
        getActivity().overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }

    public View findView(int id){
        return inflate.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view so callbacks after destruction find it null.
        if (presenter != null){
            presenter.dettach();
        }
        if (unbinder != null){
            unbinder.unbind();
        }
    }
}
