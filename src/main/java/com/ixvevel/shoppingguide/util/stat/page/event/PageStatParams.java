/*
 * Holds the parameters of one statistics event: event type, event name, page name, position and an
 * extra string map, each null until set.
 */
package com.ixvevel.shoppingguide.util.stat.page.event;

import java.util.Map;

/**
 * 统计事件的参数
 */
public class PageStatParams {

    private String eventType;
    private String eventName;
    private String pageName;
    /**
     * Position is a string, so callers convert any numeric index before setting it.
     */
    private String position;
    /**
     * Only a getter is declared, and it returns the field as is, so callers must handle null.
     */
    private Map<String, String> extra;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
