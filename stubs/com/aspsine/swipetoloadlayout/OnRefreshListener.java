/*
 * Stand-in for SwipeToLoadLayout's refresh listener (com.aspsine.swipetoloadlayout.OnRefreshListener).
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    /** 开始刷新 */
    void onRefresh();
}
