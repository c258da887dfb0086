/*
 * Pager adapter with one IndexDdqNewListFragment per rush-buy round, built from the round bean and
 * its index. The list is held by reference. Each page title has two lines: the round's display
 * text, then its status.
 */
package com.ixvevel.shoppingguide.page.index.ddq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvevel.shoppingguide.model.RushBuyRoundBean;
import com.ixvevel.shoppingguide.page.index.ddq.IndexDdqNewListFragment;

import java.util.List;

/**
 * 抢购场次页面：每个场次一页商品列表，标题为场次名称和状态
 */
public class RushBuyRoundPagerAdapter extends FragmentPagerAdapter {

    private final List<RushBuyRoundBean> rounds;

    public RushBuyRoundPagerAdapter(FragmentManager fm, List<RushBuyRoundBean> rounds) {
        super(fm);
        this.rounds = rounds;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a page has no existing fragment, so a page
        // that is already built keeps the round it was created with.
        return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
    }

    @Override
    public int getCount() {
        return rounds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        RushBuyRoundBean round = rounds.get(position);
        return round.getRound_show() + "\n" + round.getStatus();
    }
}
