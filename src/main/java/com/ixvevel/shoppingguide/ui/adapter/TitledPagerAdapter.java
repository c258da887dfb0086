/*
 * FragmentPagerAdapter over two parallel lists, pages and titles, where index i of each belongs to
 * the same tab. add appends to both so they keep the same length, and getPageTitle feeds tab bars
 * that read the adapter.
 */
package com.ixvevel.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的页面适配器：pages 与 titles 一一对应，标题供标签栏显示
 */
public class TitledPagerAdapter extends FragmentPagerAdapter {

    /**
     * Public and mutable: adding to one list without the other makes the indices disagree, and
     * getPageTitle throws for a position past the end of titles.
     */
    public final List<Fragment> pages = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TitledPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment page, String title) {
        pages.add(page);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager does not already hold the
        // fragment for that position.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
