// Stand-in for XPopup: callbacks of a popup's life; override the ones needed.
package com.lxj.xpopup.interfaces;

public class SimpleCallback {

    /** Called once, after the popup has built its views and run its onCreate(). */
    public void onCreated() {
    }

    /** Called on the back key while the popup shows; true keeps the popup open. */
    public boolean onBackPressed() {
        return false;
    }
}
