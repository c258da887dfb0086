/*
 * Holds the fields of one statistics event: action, page name, module name, style and an extra
 * string map.
 */
package com.ixvevel.shoppingguide.util.stat.page.event;

import java.util.Map;

/**
 * 统计事件的字段
 */
public class PageStatModel {

    /**
     * Every field stays null until its setter runs.
     */
    private String action;
    private String pageName;
    private String moduleName;
    private String style;
    /**
     * Extra key-value strings, returned as is by getExtra, so callers must handle null.
     */
    private Map<String, String> extra;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
