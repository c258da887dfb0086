/*
 * Stand-in for SwipeToLoadLayout's refresh listener under the code's other name
 * (com.aspsine.swipetoloadlayout.b_2): j_() is onRefresh(), which calls it.
 */
package com.aspsine.swipetoloadlayout;

public interface b_2 extends OnRefreshListener {

    /** 开始刷新（onRefresh） */
    void j_();

    @Override
    default void onRefresh() {
        j_();
    }
}
