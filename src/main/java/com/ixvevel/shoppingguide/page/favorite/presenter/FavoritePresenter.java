/*
 * Drives the favorites page through IFavoriteView: it owns the list adapter, loads the list only
 * for logged-in users, and in manage mode lets the user select all or only invalid items and
 * delete them on the server. loadList fills the adapter that initGoodsView attaches to the list.
 * After each change showSelection recomputes counts and checkboxes from the adapter, and a
 * successful delete triggers a quiet reload.
 */
package com.ixvevel.shoppingguide.page.favorite.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.favorite.IFavoriteView;
import com.ixvevel.shoppingguide.ui.adapter.FavoriteListAdapter;
import com.ixvevel.shoppingguide.ui.widget.toast.ShortToast;
import com.ixvevel.shoppingguide.util.common.LogUtil;
import com.ixvevel.shoppingguide.util.common.LoginStatusUtil;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描    述：收藏页：登录用户的收藏列表，管理模式下按全选、失效选择后删除
 */
public class FavoritePresenter implements IFavoritePresenter {

    private final IFavoriteView view;
    private final FavoriteListAdapter adapter = new FavoriteListAdapter();
    /**
     * True while the checkboxes and the invalid, select-all and delete bars are shown.
     */
    private boolean manageMode;
    // 新的列表请求替换进行中的请求（启动时 70002 与 70001 几乎同时发出）
    private Disposable listRequest, deleteRequest;

    public FavoritePresenter(IFavoriteView view) {
        this.view = view;
    }

    @Override
    public void initGoodsView() {
        RecyclerView list = view.getGoodsListView();
        list.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        // The adapter calls back on selection changes so the counts and boxes stay in step.
        adapter.setOnSelectionChanged(this::showSelection);
        // 页面销毁时放弃未完成的请求
        list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching the list is taken as the page ending, so both requests are dropped and
                // their callbacks never touch the view.
                dispose(listRequest);
                dispose(deleteRequest);
            }
        });
        view.getCollectManageLayout().setOnClickListener(v -> setManageMode(!manageMode));
        view.getAllCbxLayout().setOnClickListener(v -> {
            // Inverts the shown box state, not a stored flag: a checked box deselects all, an
            // unchecked one selects all; showSelection then re-reads the box from the adapter.
            adapter.select(!view.getAllCheckBox().isChecked(), false);
            showSelection();
        });
        view.getInvalidCbxLayout().setOnClickListener(v -> {
            // Same as select-all, but true limits it to invalid items, matching allSelected(true)
            // in showSelection.
            adapter.select(!view.getInvalidCheckBox().isChecked(), true);
            showSelection();
        });
        view.getCollectDeleteLayout().setOnClickListener(v -> deleteSelected());
        // 70002 brings back the loading overlay for a full reload.
        view.getErrorReloadButton().setOnClickListener(v -> loadList(70002));
        // Starts outside manage mode with the bars hidden and the button label set.
        setManageMode(false);
    }

    @Override
    public void loadList(int type) {
        // Cancels the previous list request so an older reply cannot overwrite a newer list.
        dispose(listRequest);
        boolean login = LoginStatusUtil.isLoggedIn(view.getHostActivity());
        view.getNotLoginLayout().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getSwipeLayout().setVisibility(login ? View.VISIBLE : View.GONE);
        // Logged out: no request is made, all loading and error states are cleared and manage mode
        // ends.
        if (!login) {
            view.getCollectManageLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getSwipeLayout().setRefreshing(false);
            setManageMode(false);
            return;
        }
        // Only 70002 shows the loading overlay; 70001, used after a delete, or any other value
        // reloads silently.
        if (type == 70002) {
            view.getLoadingMessageText().setText(R.string.favorite_loading);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "fav/list");
        listRequest = NetworkApi.getIndexApi("http://mapi.example/")
                .listFavorites(RequestParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LogUtil.info("FavoritePresenter-loadList-status->" + response.getStatus());
                    // The status is only logged; the returned data goes to the adapter as is.
                    endLoading();
                    adapter.setNewData(response.getData());
                    view.getCollectManageLayout().setVisibility(View.VISIBLE);
                    showSelection();
                }, throwable -> {
                    endLoading();
                    // Shown after endLoading, because endLoading hides this same layout.
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                });
    }

    private void endLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }

    // 管理 ⇄ 完成：显示或隐藏选择框和底部的失效、全选、删除
    private void setManageMode(boolean on) {
        manageMode = on;
        view.getCollectManageText().setText(on ? R.string.favorite_manage_done : R.string.favorite_manage);
        int visibility = on ? View.VISIBLE : View.GONE;
        view.getInvalidBaseLayout().setVisibility(visibility);
        view.getAllBaseLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        adapter.setSelectMode(on);
        showSelection();
    }

    // 括号里的数量和两个选择框的状态
    private void showSelection() {
        // E.g. 5 items with 2 invalid show 5 and 2 in the brackets.
        view.getAllNumText().setText(String.valueOf(adapter.getItemCount()));
        view.getInvalidNumText().setText(String.valueOf(adapter.getInvalidCount()));
        view.getAllCheckBox().setChecked(adapter.allSelected(false));
        view.getInvalidCheckBox().setChecked(adapter.allSelected(true));
    }

    // 在服务器上删除选中的收藏，然后重新加载列表
    private void deleteSelected() {
        List<String> ids = adapter.getSelectedIds();
        if (ids.isEmpty()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "fav/delete");
        // E.g. ids 3 and 7 are sent as "3,7".
        map.put("ids", TextUtils.join(",", ids));
        dispose(deleteRequest);
        deleteRequest = NetworkApi.getIndexApi("http://mapi.example/")
                .deleteFavorites(RequestParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> loadList(70001),
                        throwable -> ShortToast.showShortToast(view.getHostActivity().getString(R.string.favorite_delete_failed)));
    }

    /**
     * Accepts null so callers need not check whether a request was ever made.
     */
    private static void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
