/*
 * RecyclerView adapter that lists brands; each row shows a logo, name and description above a
 * nested three-column grid of that brand's goods. setNewData replaces the whole list and rebinds
 * every row. Each view holder owns its nested GoodsListAdapter, so a recycled row only swaps the
 * goods data when it is bound to another brand.
 */
package com.ixvevel.shoppingguide.page.brand.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.page.brand.bean.BrandBean;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表：logo、名称、介绍，下面一排该品牌的商品
 */
public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.BrandVH> {

    /**
     * An owned copy; later changes to a list passed to setNewData do not show up here.
     */
    private final List<BrandBean> data = new ArrayList<>();

    public void setNewData(List<BrandBean> list) {
        data.clear();
        // A null list simply leaves the adapter empty.
        if (list != null) {
            data.addAll(list);
        }
        // Rebinds every row at once, with no per-item animations.
        notifyDataSetChanged();
    }

    @Override
    public BrandVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        return new BrandVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandVH holder, int position) {
        BrandBean brand = data.get(position);
        holder.name.setText(brand.getName());
        holder.desc.setText(brand.getDesc());
        ImageLoader.loadImage(holder.itemView.getContext(), brand.getLogo(), holder.logo);
        // Replaces the nested grid's items with this brand's goods.
        holder.goods.setNewData(brand.getGoods());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class BrandVH extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView desc;
        /**
         * Created once per holder and reused across binds, so no adapter is built on each bind.
         */
        final GoodsListAdapter<GoodsBean> goods = new GoodsListAdapter<>();

        BrandVH(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.img_brand_logo);
            name = (TextView) itemView.findViewById(R.id.tv_brand_name);
            desc = (TextView) itemView.findViewById(R.id.tv_brand_desc);
            RecyclerView goodsList = (RecyclerView) itemView.findViewById(R.id.recycler_brand_goods);
            // Three goods per row.
            goodsList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            goodsList.setAdapter(goods);
        }
    }
}
