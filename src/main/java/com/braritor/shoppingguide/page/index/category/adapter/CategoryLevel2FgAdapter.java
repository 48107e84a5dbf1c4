/*
 * Pages second-level category fragments, one page per first-level category, each built fresh by
 * getItem from the current list and the source label. updateData swaps the list and tells the
 * pager about it. Because getItemPosition always returns POSITION_NONE, the pager then rebuilds
 * every page before jumping back to page 0.
 */
package com.braritor.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braritor.shoppingguide.page.index.category.CategoryLevel2Fg;
import com.braritor.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.braritor.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

/**
 * 二级分类页面适配器：每个一级分类一页
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel1> categories;
    private DummyViewPager viewPager;
    private String from;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categories, DummyViewPager viewPager, String from) {
        super(fm);
        this.categories = categories;
        this.viewPager = viewPager;
        this.from = from;
    }

    /**
     * 换成新数据，页面回到第一页（与重新选中第一个的Tab栏一致）
     */
    public void updateData(List<CategoryLevel1> categories) {
        this.categories = categories;
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged, so the jump targets the new set of pages.
        viewPager.setCurrentItem(0);
    }

    @Override
    public Fragment getItem(int position) {
        // A state pager adapter destroys pages that leave range and recreates them through this
        // call, so it must return a new fragment each time.
        return CategoryLevel2Fg.newInstance(categories.get(position), from);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据更新后重建全部页面
        return POSITION_NONE;
    }
}
