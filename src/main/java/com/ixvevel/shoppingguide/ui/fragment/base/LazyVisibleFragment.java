/*
 * Tracks whether a fragment is visible, meaning its user-visible hint is set and it is not hidden.
 * It calls the subclass's show or hide once per change, but only after the view is ready. The
 * shown flag makes the calls alternate: show never runs twice in a row, and hide runs only after
 * show.
 */
package com.ixvevel.shoppingguide.ui.fragment.base;

import android.support.v4.app.Fragment;

/**
 * 描    述：两个页面基类共用的可见状态：setUserVisibleHint 且未隐藏即可见，视图绑定并初始化之后才派发显示 / 隐藏
 */
abstract class LazyVisibleFragment extends Fragment {

    /**
     * viewReady is set by onViewReady and cleared along with the view; shown records whether show
     * was the last call.
     */
    private boolean viewReady, shown;

    // 视图已绑定并初始化：此时可见就派发显示
    void onViewReady() {
        viewReady = true;
        syncVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        syncVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        syncVisibility();
    }

    private void syncVisibility() {
        // Example: a setUserVisibleHint(true) that arrives before the view exists does nothing.
        // When onViewReady later runs with the hint still true and the fragment not hidden, show
        // runs once.
        boolean visible = getUserVisibleHint() && !isHidden();
        if (viewReady && visible && !shown) {
            shown = true;
            show();
        } else if (viewReady && !visible && shown) {
            shown = false;
            hide();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset without calling hide, so the next view starts hidden and gets a fresh show.
        viewReady = shown = false;
        super.onDestroyView();
    }

    abstract void show();

    abstract void hide();
}
