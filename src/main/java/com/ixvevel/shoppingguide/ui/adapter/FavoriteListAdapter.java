/*
 * Extends the shared goods list with multi-selection for favorites. The selection is a set of
 * fav_id strings kept apart from the item list, so it survives rebinds and scrolling.
 * setSelectMode shows or hides the per-row checkboxes, select and checkbox clicks change the set,
 * and allSelected, getSelectedIds and getInvalidCount read it against the current data. setNewData
 * and leaving select mode both empty the set, so ids from an old list never carry over. Invalid
 * entries are drawn with a faded picture.
 */
package com.ixvevel.shoppingguide.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.favorite.bean.FavoriteGoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏列表：商品项前加选择框（管理模式下显示），失效的收藏变淡
 */
public class FavoriteListAdapter extends GoodsListAdapter<FavoriteGoodsBean> {

    // 选中的 fav_id
    private final Set<String> selected = new HashSet<>();
    /**
     * Read only in onBindViewHolder; changing it goes through setSelectMode so that rows are
     * rebound.
     */
    private boolean selectMode;
    /**
     * Fired only by checkbox clicks; select and setSelectMode change the set without calling it.
     */
    private Runnable onSelectionChanged;

    public void setOnSelectionChanged(Runnable listener) {
        onSelectionChanged = listener;
    }

    /** 进入或退出选择模式，退出时清空选择 */
    public void setSelectMode(boolean on) {
        selectMode = on;
        if (!on) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<FavoriteGoodsBean> list) {
        // Cleared before the base class replaces and redraws the list, so no row shows a checkbox
        // ticked for an id from the previous list.
        selected.clear();
        super.setNewData(list);
    }

    /** 选中或取消全部（onlyInvalid 时只是失效的） */
    public void select(boolean select, boolean onlyInvalid) {
        for (FavoriteGoodsBean goods : getData()) {
            if (!onlyInvalid || goods.isInvalid()) {
                if (select) {
                    selected.add(goods.getFav_id());
                } else {
                    selected.remove(goods.getFav_id());
                }
            }
        }
        // Rebinding makes every visible checkbox match the set; onSelectionChanged is not fired
        // from here.
        notifyDataSetChanged();
    }

    /** 全部（onlyInvalid 时全部失效的）都已选中，且至少有一个 */
    public boolean allSelected(boolean onlyInvalid) {
        int count = 0;
        for (FavoriteGoodsBean goods : getData()) {
            if (!onlyInvalid || goods.isInvalid()) {
                if (!selected.contains(goods.getFav_id())) {
                    return false;
                }
                count++;
            }
        }
        // Example: with onlyInvalid true and no invalid items, count stays 0 and the result is
        // false; an empty list also gives false.
        return count > 0;
    }

    public int getInvalidCount() {
        int count = 0;
        for (FavoriteGoodsBean goods : getData()) {
            count += goods.isInvalid() ? 1 : 0;
        }
        return count;
    }

    /** 选中的 fav_id，按列表顺序 */
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (FavoriteGoodsBean goods : getData()) {
            // Walks the data rather than the set, so the result follows list order and leaves out
            // ids that are no longer in the list.
            if (selected.contains(goods.getFav_id())) {
                ids.add(goods.getFav_id());
            }
        }
        return ids;
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsVH holder, int position) {
        super.onBindViewHolder(holder, position);
        final FavoriteGoodsBean goods = getData().get(position);
        holder.pic.setAlpha(goods.isInvalid() ? 0.4f : 1f);
        // Looked up on each bind, so the favorite row layout must contain this id.
        final CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.checkbox_favorite_select);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selected.contains(goods.getFav_id()));
        // A new listener on each bind captures this row's goods, so a recycled view never changes
        // the entry it showed before.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled itself, so isChecked
                // is the new state; no rebind is needed because the box already shows it.
                if (checkBox.isChecked()) {
                    selected.add(goods.getFav_id());
                } else {
                    selected.remove(goods.getFav_id());
                }
                if (onSelectionChanged != null) {
                    onSelectionChanged.run();
                }
            }
        });
    }
}
