// Stand-in for SmartRefreshLayout 1.x: the layout handed to the refresh listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh that a pull started, so the next pull can start another. */
    RefreshLayout finishRefresh();
}
