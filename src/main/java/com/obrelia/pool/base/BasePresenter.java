/*
 * Links a presenter to its view and model. attach fetches the model and stores the view, and
 * dettach drops both so the view can be collected once its screen is destroyed.
 */
package com.obrelia.pool.base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M,V> {
    public M model;
    public V view;

    public abstract M getModel();
    private WeakReference<V> weakReference;

    //提供attach dettach，申请model的能力
    public void attach(V v){
        model=getModel();
        weakReference=new WeakReference<>(v);
        // view is a strong field taken straight from the weak reference, so the view stays
        // strongly held until dettach runs.
        view=weakReference.get();
    }
   public void dettach(){
       if (weakReference != null){
           weakReference.clear();
           weakReference=null;
           view=null;
       }
       if (model != null){
           model=null;
       }
   }
}
