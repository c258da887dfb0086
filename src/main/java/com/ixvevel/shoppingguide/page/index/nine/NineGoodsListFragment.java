/*
 * Shows one tab of goods on the 9.9 page. newInstance stores the tab id in the arguments,
 * initViews wires up the list and the error panel, and lazyLoad fetches page 1 through
 * NineGatherGoodsListPresenter.requestGoods only while the list is empty. A success replaces the
 * adapter data, and a failure shows the error panel only if nothing is listed yet. Requests are
 * held in a CompositeDisposable that is cleared when the view is destroyed, so pending callbacks
 * are dropped along with the view.
 */
package com.ixvevel.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.page.index.nine.presenter.NineGatherGoodsListPresenter;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixvevel.shoppingguide.util.common.LogUtil;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 9.9 页的一个标签页：列出该标签 id 的商品，首次显示时加载
 */
public class NineGoodsListFragment extends BaseFragment {

    private final GoodsListAdapter<GoodsBean> adapter = new GoodsListAdapter<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View errorLayout;

    /**
     * The id is stored under the "id" argument key, and reload reads it back for every request;
     * fragment arguments survive re-creation by the system.
     */
    public static NineGoodsListFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
    }

    @Override
    protected void initViews() {
        RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.recycler_nine_goods_list);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        errorLayout = rootView.findViewById(R.id.linear_net_error_reload);
        rootView.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        rootView.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getContext());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Skips the request when the tab already shows goods, so returning to a loaded tab does
        // not fetch again; IndexNinePresenter calls reload directly when it needs a forced
        // refresh.
        if (adapter.getItemCount() == 0) {
            reload();
        }
    }

    /** 重新加载第一页 */
    public void reload() {
        disposables.add(NineGatherGoodsListPresenter.requestGoods(getContext(), getArguments().getString("id"), 1)
                .subscribe(response -> {
                    errorLayout.setVisibility(View.GONE);
                    adapter.setNewData(response.getData().getList());
                }, throwable -> {
                    LogUtil.e("NineGoodsListFragment--nine/list--->" + throwable);
                    // A failed refresh keeps the goods already shown and hides the panel; with 0
                    // items the panel appears, and with 20 items it stays hidden.
                    errorLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }));
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, so the same container can accept new requests if the fragment
        // instance creates its view again.
        disposables.clear();
        super.onDestroyView();
    }
}
