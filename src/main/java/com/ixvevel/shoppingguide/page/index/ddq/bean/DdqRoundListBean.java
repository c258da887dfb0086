/*
 * Rounds response payload: every rush-buy round plus the current round's value, which
 * IndexDdqPresenterImpl compares with each round's getRound to pick the starting page.
 */
package com.ixvevel.shoppingguide.page.index.ddq.bean;

import com.ixvevel.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * 抢购场次列表及当前场次
 */
public class DdqRoundListBean {

    private String current;
    private List<RushBuyRoundBean> rounds;

    public String getCurrent() {
        return current;
    }

    public List<RushBuyRoundBean> getRounds() {
        return rounds;
    }
}
