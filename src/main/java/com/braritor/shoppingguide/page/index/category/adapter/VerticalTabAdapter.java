/*
 * Supplies the vertical tab bar with one tab per first-level category. getCount gives the number
 * of tabs, and getTabView builds a TabView from the name and image of the category at that index.
 */
package com.braritor.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.braritor.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.braritor.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.braritor.shoppingguide.page.index.category.widget.verticaltablayout.TabView;

import java.util.List;

/**
 * 竖向Tab栏的适配器：每个一级分类一个Tab
 */
public class VerticalTabAdapter {
    private Context context;
    private List<CategoryLevel1> categories;

    public VerticalTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.context = context;
        this.categories = categories;
    }

    public int getCount() {
        return categories.size();
    }

    /**
     * A new view is built on every call; VerticalTabLayout.setTabAdapter calls this once per index
     * whenever it rebuilds the bar.
     */
    public CheckableFrameLayout getTabView(int position) {
        return new TabView(context, categories.get(position).getName(), categories.get(position).getImage());
    }
}
