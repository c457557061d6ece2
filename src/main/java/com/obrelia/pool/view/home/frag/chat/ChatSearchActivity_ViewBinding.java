/*
 * Connects a ChatSearchActivity to its views. It finds each one by id in a root view, stores it in
 * the activity's field, and routes clicks on the back button, the clear button and the query row
 * to the activity's onViewClicked. It keeps those three views so unbind can detach their listeners
 * and clear every field, after which the binding cannot be used again.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.obrelia.pool.R;

public class ChatSearchActivity_ViewBinding implements Unbinder {
    private ChatSearchActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View backClickView;
    private View delClickView;
    private View findLayoutClickView;

    @UiThread
    public ChatSearchActivity_ViewBinding(ChatSearchActivity target) {
        // With no explicit root, the activity's window decor view is searched, which covers its
        // whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatSearchActivity_ViewBinding(final ChatSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the description text when the id is absent,
        // so a layout missing any of these views stops the binding at once.
        view = Utils.findRequiredView(source, R.id.chat_search_back, "field 'chatSearchBack' and method 'onViewClicked'");
        target.chatSearchBack = Utils.castView(view, R.id.chat_search_back, "field 'chatSearchBack'", ImageView.class);
        backClickView = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, so a single tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.chatSearchEdit = Utils.findRequiredViewAsType(source, R.id.chat_search_edit, "field 'chatSearchEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.chat_search_del, "field 'chatSearchDel' and method 'onViewClicked'");
        target.chatSearchDel = Utils.castView(view, R.id.chat_search_del, "field 'chatSearchDel'", ImageView.class);
        delClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.chatSearchFindText = Utils.findRequiredViewAsType(source, R.id.chat_search_find_text, "field 'chatSearchFindText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chat_search_find_layout, "field 'chatSeachFindLayout' and method 'onViewClicked'");
        target.chatSeachFindLayout = Utils.castView(view, R.id.chat_search_find_layout, "field 'chatSeachFindLayout'", LinearLayout.class);
        findLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.chatSeachNotFindImg = Utils.findRequiredViewAsType(source, R.id.chat_search_not_find_img, "field 'chatSeachNotFindImg'", LinearLayout.class);
        target.spinKit = Utils.findRequiredViewAsType(source, R.id.spinkit, "field 'spinKit'", SpinKitView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first means a second unbind call finds it null and throws.
        ChatSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatSearchBack = null;
        target.chatSearchEdit = null;
        target.chatSearchDel = null;
        target.chatSearchFindText = null;
        target.chatSeachFindLayout = null;
        target.chatSeachNotFindImg = null;
        target.spinKit = null;

        // Removing the listeners stops these views from calling into an activity whose fields are
        // now null.
        backClickView.setOnClickListener(null);
        backClickView = null;

        delClickView.setOnClickListener(null);
        delClickView = null;

        findLayoutClickView.setOnClickListener(null);
        findLayoutClickView = null;

    }
}
