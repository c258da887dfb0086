/*
 * Holds a jump target (type, url and source route) that can travel in an Intent extra because it
 * is Serializable; type and url are read here, and eventRoute is only written.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * 跳转数据（推送、广告等）：跳转类型、链接、来源路由
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
