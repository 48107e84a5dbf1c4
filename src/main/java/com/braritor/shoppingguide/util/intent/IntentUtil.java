/*
 * Starts the search screen with the statistics path and the hot-word object as intent extras,
 * under key names the search screen has to read back.
 */
package com.braritor.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;

import com.braritor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.braritor.shoppingguide.page.search.SearchActivity;

/**
 * 页面跳转
 */
public class IntentUtil {
    /**
     * 打开搜索页
     *
     * @param from      打开来源
     * @param pageParam 统计路径
     * @param hotWord   搜索框中的热搜词
     */
    public static void startSearchActivity(Context context, String from, String pageParam, Goods_Search_Hot_New hotWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("intent_page_param", pageParam);
        intent.putExtra("intent_hot_word", hotWord);
        context.startActivity(intent);
    }
}
