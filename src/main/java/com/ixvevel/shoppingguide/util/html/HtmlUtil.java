/*
 * Wraps an HTML body fragment in a complete page with a UTF-8 charset, a device-width viewport and
 * images capped at the screen width.
 */
package com.ixvevel.shoppingguide.util.html;

/**
 * 描    述：把 HTML 片段包成适配手机屏幕的完整页面
 */
public class HtmlUtil {

    public static String formatHtml(String body) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>"
                + body + "</body></html>";
    }
}
