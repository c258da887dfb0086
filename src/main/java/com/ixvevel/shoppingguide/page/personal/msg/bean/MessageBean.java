/*
 * One message from msg/list; time is in seconds, and MessageListAdapter converts it to
 * milliseconds before formatting.
 */
package com.ixvevel.shoppingguide.page.personal.msg.bean;

/**
 * 一条消息：标题、内容、时间（秒）
 */
public class MessageBean {

    private String title;
    private String content;
    private long time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
