/*
 * RecyclerView adapter that owns its item list and binds the picture, title and price for any
 * GoodsBean subtype. Subclasses reuse GoodsVH and the data list and may swap the row layout.
 * setNewData replaces the items and addData appends them, and each ends in one full
 * notifyDataSetChanged.
 */
package com.ixvevel.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表（图片、标题、券后价），各商品列表页共用
 */
public class GoodsListAdapter<T extends GoodsBean> extends RecyclerView.Adapter<GoodsListAdapter.GoodsVH> {

    /**
     * getData hands out this same list, so edits made through it are not shown until the next
     * notify call.
     */
    private final List<T> data = new ArrayList<>();

    public void setNewData(List<T> list) {
        data.clear();
        // A null list leaves the adapter empty but still notifies, so the old rows disappear.
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsVH holder, int position) {
        T goods = data.get(position);
        holder.title.setText(goods.getTitle());
        // The price is appended after the ¥ sign as Java string conversion renders it.
        holder.price.setText("¥" + goods.getPrice());
        // Reset to the placeholder first because holders are recycled; without it a row could show
        // the previous item's picture until the new one loads.
        holder.pic.setImageResource(R.drawable.icon_goods_placeholder);
        ImageLoader.loadImage(holder.itemView.getContext(), goods.getPic(), holder.pic);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class GoodsVH extends RecyclerView.ViewHolder {
        /**
         * Package-visible so subclasses in this package can restyle the picture, as the favorites
         * adapter does with its alpha.
         */
        final ImageView pic;
        final TextView title;
        final TextView price;

        GoodsVH(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.img_goods_pic);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
