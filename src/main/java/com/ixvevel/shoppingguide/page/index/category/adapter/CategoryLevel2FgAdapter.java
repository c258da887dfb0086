/*
 * Pager adapter that supplies one CategoryLevel2Fg per first-level category. It keeps its own copy
 * of the category list, and setData replaces that copy wholesale.
 */
package com.ixvevel.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import com.ixvevel.shoppingguide.page.index.category.CategoryLevel2Fg;
import com.ixvevel.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ixvevel.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类页：每个一级分类一页
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    /**
     * An owned copy. The constructor and setData copy elements in, so later changes to a caller's
     * list do not reach the pager.
     */
    private final List<CategoryLevel1> categories = new ArrayList<>();

    public CategoryLevel2FgAdapter(FragmentManager fm, ArrayList<CategoryLevel1> categories, DummyViewPager viewPager, String from) {
        super(fm);
        this.categories.addAll(categories);
    }

    /**
     * 换成新的分类，全部页面重建
     */
    public void setData(List<CategoryLevel1> list) {
        // Passing a null list leaves the pager empty.
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fg.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all pages, so no page keeps showing a replaced category.
        return POSITION_NONE;
    }
}
