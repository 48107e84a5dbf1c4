/*
 * Read-only hot-search word that Gson fills from the config/hot_search reply; it has no setters.
 */
package com.braritor.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 热搜词：assign 为 1 的词显示在搜索框中
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
