/*
 * Builds one tab view per first-level category for VerticalTabLayout. Each tab is a frame holding
 * a centered vertical column: an optional 20dp image above the name. A tab tracks its own checked
 * flag and repaints its background and text color whenever the flag changes. VerticalTabLayout
 * drives those changes when the selection moves.
 */
package com.ixvevel.shoppingguide.page.index.category.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ixvevel.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItem;
import com.ixvevel.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.ixvevel.shoppingguide.util.common.DensityUtils;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;

import java.util.List;

/**
 * 一级分类标签：每个分类一个标签，显示名称，有图时名称上方显示图片
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private final FragmentActivity activity;
    /**
     * Held by reference and may be null. In that case getCount reports zero, so the layout's loop
     * never calls getTab.
     */
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public VerticalTabItem getTab(int position) {
        // Each call builds a new view, so calling it twice for one position gives two separate
        // tabs.
        return new CategoryTab(activity, categories.get(position));
    }

    /**
     * 一级分类标签项：选中时白底红字
     */
    static class CategoryTab extends VerticalTabItem {

        private final TextView name;
        private boolean checked;

        CategoryTab(Context context, CategoryLevel1 category) {
            super(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            // The image is added only for a non-empty image address; without one, the name alone
            // is centered in the tab.
            if (!TextUtils.isEmpty(category.getImage())) {
                ImageView image = new ImageView(context);
                image.setImageResource(R.drawable.icon_goods_placeholder);
                ImageLoader.loadImage(context, category.getImage(), image);
                // 20dp converted to pixels for the screen density, used for both width and height.
                int size = DensityUtils.dp2px(20);
                content.addView(image, new LinearLayout.LayoutParams(size, size));
            }
            name = new TextView(context);
            name.setText(category.getName());
            name.setGravity(Gravity.CENTER);
            content.addView(name);
            // The column fills the whole tab, so its center gravity centers the content within the
            // tab.
            addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Starts unchecked so the normal colors are applied before the layout checks its first
            // tab.
            setChecked(false);
        }

        @Override
        public void setChecked(boolean checked) {
            // Both colors follow the flag: checked gives a white background with primary-colored
            // text, unchecked gives the normal tab background with dark text.
            this.checked = checked;
            setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.category_tab_normal));
            name.setTextColor(getResources().getColor(checked ? R.color.btn_primary : R.color.text_dark));
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
