/*
 * Sign-in status read by SignInActivity.showState: signed_today equal to 1 means signed today,
 * alongside the current points.
 */
package com.ixvevel.shoppingguide.page.point.bean;

/**
 * 签到状态：今天是否已签到（1 是），当前积分
 */
public class SignInStateBean {

    private int signed_today;
    private int points;

    public int getSigned_today() {
        return signed_today;
    }

    public int getPoints() {
        return points;
    }
}
