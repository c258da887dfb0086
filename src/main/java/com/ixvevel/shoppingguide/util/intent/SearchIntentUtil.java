/*
 * Starts SearchActivity from an activity and carries the chosen hot word as an intent extra.
 */
package com.ixvevel.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.page.search.SearchActivity;

/**
 * 打开搜索页
 */
public class SearchIntentUtil {

    /**
     * The hot word travels under this key, so the search page must read the same string.
     */
    public static final String INTENT_HOT_WORD = "intent_search_hot_word";

    public static void jumpToSearch(Activity activity, String from, String statKey, Goods_Search_Hot_New hotWord) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(INTENT_HOT_WORD, hotWord);
        activity.startActivity(intent);
    }
}
