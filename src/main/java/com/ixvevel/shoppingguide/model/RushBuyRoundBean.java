/*
 * Rush-buy round parsed from JSON; round is the value sent to request that round's goods, and
 * round_show is the text shown.
 */
package com.ixvevel.shoppingguide.model;

import java.io.Serializable;

/**
 * 抢购场次：场次时间（请求该场商品用）、显示名称、状态（已开抢 / 抢购中 / 即将开始）
 */
public class RushBuyRoundBean implements Serializable {

    private String round;
    private String round_show;
    private String status;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getStatus() {
        return status;
    }
}
