/*
 * Adapter for the horizontal row of shortcut entries at the top of the 9.9 page.
 * IndexNinePresenter hands it the nav list through setNewData, and each row shows a title and an
 * icon. A tap opens NineGatherGoodsListActivity with the entry's title and id as extras. The id
 * travels as "intent_tag", which NineGatherGoodsListPresenter reads back to request that
 * collection's goods.
 */
package com.ixvevel.shoppingguide.page.index.nine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.ixvevel.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 9.9 页顶部快捷入口（图标、标题），点击打开该合集的商品列表
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.NavVH> {

    private final List<NineIndexBean.Nav> data = new ArrayList<>();

    /**
     * Replaces the whole list, and a null list just empties it; notifyDataSetChanged then redraws
     * every row.
     */
    public void setNewData(List<NineIndexBean.Nav> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public NavVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(NavVH holder, int position) {
        final NineIndexBean.Nav nav = data.get(position);
        holder.title.setText(nav.getTitle());
        // The placeholder is set first so a recycled row does not keep showing the previous
        // entry's icon while the new one loads.
        holder.icon.setImageResource(R.drawable.icon_nine_navigation);
        ImageLoader.loadImage(holder.itemView.getContext(), nav.getIcon(), holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, NineGatherGoodsListActivity.class);
                // These extra keys must match what the list screen reads; "intent_tag" is the key
                // NineGatherGoodsListPresenter looks up.
                intent.putExtra("intent_title", nav.getTitle());
                intent.putExtra("intent_tag", nav.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class NavVH extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        NavVH(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_nine_navigation_icon);
            title = (TextView) itemView.findViewById(R.id.tv_nine_navigation_title);
        }
    }
}
