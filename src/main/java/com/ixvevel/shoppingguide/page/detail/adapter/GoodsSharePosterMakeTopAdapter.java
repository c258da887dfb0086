/*
 * Lists the poster's candidate pictures, loading each URL over a placeholder and marking the
 * selected ones. Tapping a cell flips its bean's flag, adds the bean to the end of the selection
 * or removes it, refreshes only that cell's mark, then calls the listener if one is set.
 * setNewData rebuilds the picture list and the selection together, so the selection starts in list
 * order and afterwards grows in tap order.
 */
package com.ixvevel.shoppingguide.page.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.detail.bean.GoodsSelectedBean;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：海报制作页顶部图片栏，点击切换图片的选中状态
 */
public class GoodsSharePosterMakeTopAdapter extends RecyclerView.Adapter<GoodsSharePosterMakeTopAdapter.PicVH> {

    /** 选中状态变化 */
    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    private final List<GoodsSelectedBean> data = new ArrayList<>();
    /** 选中的图片，按选中的先后顺序 */
    private final ArrayList<GoodsSelectedBean> selectedItems = new ArrayList<>();
    private OnSelectChangeListener onSelectChangeListener;

    public GoodsSharePosterMakeTopAdapter(List<GoodsSelectedBean> list) {
        // Fills both lists before the adapter is attached; later calls to setNewData do not notify
        // the RecyclerView, so the caller must do that.
        setNewData(list);
    }

    /**
     * 替换全部图片；已标为选中的按列表顺序计入选中
     */
    public void setNewData(List<GoodsSelectedBean> list) {
        data.clear();
        selectedItems.clear();
        if (list != null) {
            data.addAll(list);
            // Beans already flagged are taken in list order, e.g. flags false, true, true on A, B,
            // C give a selection of [B, C].
            for (GoodsSelectedBean bean : list) {
                if (bean.isSelected()) {
                    selectedItems.add(bean);
                }
            }
        }
    }

    public List<GoodsSelectedBean> getData() {
        // Returns the live list, not a copy; changing it bypasses the selection list and the
        // adapter's notifications.
        return data;
    }

    public ArrayList<GoodsSelectedBean> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    @Override
    public PicVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_share_poster_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final PicVH holder, int position) {
        final GoodsSelectedBean bean = data.get(position);
        // Reset to the placeholder first so a recycled cell does not show the previous bean's
        // picture while the new one loads.
        holder.pic.setImageResource(R.drawable.icon_goods_placeholder);
        ImageLoader.loadImage(holder.itemView.getContext(), bean.getPicUrl(), holder.pic);
        holder.mark.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            bean.setSelected(!bean.isSelected());
            if (bean.isSelected()) {
                selectedItems.add(bean);
            } else {
                // GoodsSelectedBean does not override equals, so this removes that same instance.
                selectedItems.remove(bean);
            }
            holder.mark.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            if (onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChange();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class PicVH extends RecyclerView.ViewHolder {
        final ImageView pic;
        final View mark;

        PicVH(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.img_poster_pic);
            mark = itemView.findViewById(R.id.tv_poster_pic_selected);
        }
    }
}
