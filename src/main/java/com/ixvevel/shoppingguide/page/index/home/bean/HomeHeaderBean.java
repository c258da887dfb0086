/*
 * Read-only holder of the home header response. IndexHomePresenter handles a null strategy, treats
 * only a signed_today of 1 as signed, and shows the message dot for any positive unread_msg.
 */
package com.ixvevel.shoppingguide.page.index.home.bean;

/**
 * 首页头部：攻略入口、今天是否已签到、未读消息数（未登录时都为 0）
 */
public class HomeHeaderBean {

    private HomeEntryBean strategy;
    private int signed_today;
    private int unread_msg;

    public HomeEntryBean getStrategy() {
        return strategy;
    }

    public int getSigned_today() {
        return signed_today;
    }

    public int getUnread_msg() {
        return unread_msg;
    }
}
