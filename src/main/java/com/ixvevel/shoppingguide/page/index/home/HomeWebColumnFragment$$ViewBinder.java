/*
 * Connects the seven views that HomeWebColumnFragment needs from its inflated layout and later
 * releases them. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when an id is absent, and casts the view to the field's type; unbind nulls the same
 * fields. The fragment's onCreateView and onDestroyView reach these two methods through
 * ButterKnife.
 */
package com.ixvevel.shoppingguide.page.index.home;

import android.view.View;

import com.dataoke.shoppingguide.app325234.R;

public class HomeWebColumnFragment$$ViewBinder<T extends com.ixvevel.shoppingguide.page.index.home.HomeWebColumnFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    // The web view sits under swipe_target, the id SwipeToLoadLayout uses for its refreshing
    // content, and is cast to ExtendedWebView.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'webviewColumn'");
    target.webviewColumn = finder.castView(view, R.id.swipe_target, "field 'webviewColumn'");
    view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    target.tvNetErrorGoNetSetting = finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    view = finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'");
    target.linear_left_back = finder.castView(view, R.id.linear_left_back, "field 'linear_left_back'");
    view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
    target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
  }

  /**
   * Clears every bound field so the fragment drops its references to the destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mSwipeToLoadLayout = null;
    target.webviewColumn = null;
    target.linearErrorReload = null;
    target.tvNetErrorGoNetSetting = null;
    target.linear_left_back = null;
    target.btnErrorReload = null;
    target.linearLoading = null;
  }
}
