/*
 * Maps a goods origin string to an integer code by exact, case-sensitive match: four known origins
 * give 1 to 4, and anything else gives 0.
 */
package com.ixvevel.shoppingguide.util.origin;

/**
 * 描    述：商品来源平台转为数字代码（随二维码请求发出）
 */
public class ShareOriginUtil {

    /** taobao 1，tmall 2，jd 3，pdd 4，其它 0 */
    public static int getOriginCode(String origin) {
        // Switching on a null String throws NullPointerException, so null is handled first.
        if (origin == null) {
            return 0;
        }
        switch (origin) {
            case "taobao":
                return 1;
            case "tmall":
                return 2;
            case "jd":
                return 3;
            case "pdd":
                return 4;
            default:
                return 0;
        }
    }
}
