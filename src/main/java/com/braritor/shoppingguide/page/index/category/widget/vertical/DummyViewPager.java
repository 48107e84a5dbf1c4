/*
 * Plain ViewPager subclass with only the layout-inflation constructor; it is the pager type that
 * CategoryLevel2FgAdapter resets when its data changes.
 */
package com.braritor.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 二级分类页面的ViewPager，与竖向Tab栏联动
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
