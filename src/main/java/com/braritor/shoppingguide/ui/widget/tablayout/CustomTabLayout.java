/*
 * Horizontally scrolling row of text tabs kept in step with a ViewPager. setViewPager registers a
 * page-change listener and builds one tab per adapter page from the page titles.
 * notifyDataSetChanged rebuilds the row, and updateTabs restyles every tab and scrolls the
 * selected one into place. A tap on a tab only changes the pager's page, and the restyle then
 * arrives through the page listener. Text sizes and the scroll offset are read at each updateTabs
 * call, so changing them takes effect at the next page change or rebuild.
 */
package com.braritor.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.shoppingguide.util.common.DpUtil;
import com.dataoke.shoppingguide.app1217436.R;

/**
 * 横向滑动的页卡标题，与ViewPager联动
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Sizes are in sp and both default to 14, so until setTabTextSize is called the selected tab
     * differs only by color and bold text.
     */
    private float selectedTextSize = 14, normalTextSize = 14;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    /**
     * This offset is added to the selected tab's left edge when scrolling; a value of -100px
     * leaves 100px of the preceding tabs visible to its left.
     */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Requires setViewPager to have been called first, since it reads viewPager; a pager with no
     * adapter leaves the row empty.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so that each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = DpUtil.dp2px(12.0);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Restyles against the pager's current page so that a rebuilt row shows the right
        // selection at once.
        updateTabs(viewPager.getCurrentItem());
    }

    public TextView getTabView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void updateTabs(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setTextColor(selected ? Color.WHITE : getResources().getColor(R.color.color_white_70));
            tab.getPaint().setFakeBoldText(selected);
        }
        // getChildAt returns null for a position outside the row, so the scroll is skipped; the
        // loop above has then already styled every tab as unselected.
        View selectedTab = tabsContainer.getChildAt(position);
        if (selectedTab != null) {
            smoothScrollTo(selectedTab.getLeft() + scrollOffset, 0);
        }
    }
}
