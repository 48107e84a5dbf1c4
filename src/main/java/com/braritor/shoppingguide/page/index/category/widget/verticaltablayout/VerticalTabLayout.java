/*
 * Vertical scrolling tab bar. setTabAdapter rebuilds a column of tabs from the adapter and selects
 * tab 0. A tap on the current tab reports a reselect, and a tap on any other tab selects it first
 * and then reports it. selectedPosition is the state shared between taps and setTabSelected, which
 * checks exactly one tab and scrolls it toward the middle. Call setTabHeight before setTabAdapter,
 * since heights are read only as tabs are added, and set the listener before the first tap.
 */
package com.braritor.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braritor.shoppingguide.page.index.category.adapter.VerticalTabAdapter;

/**
 * 竖向Tab栏：Tab由适配器提供，点击Tab时通知监听器，选中的Tab滚动到可见处
 */
public class VerticalTabLayout extends ScrollView {
    private LinearLayout tabContainer;
    /**
     * By default each tab sizes itself; a fixed value applies only to tabs added after it is set.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int selectedPosition;
    private TabSelectedListener listener;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setTabAdapter(VerticalTabAdapter adapter) {
        tabContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final CheckableFrameLayout tab = adapter.getTabView(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected tab only fires onTabReselected; the checked state and
                    // scroll position stay as they are.
                    if (position == selectedPosition) {
                        listener.onTabReselected(tab, position);
                    } else {
                        // Selection is updated before the listener runs, so the listener already
                        // sees the new state.
                        setTabSelected(position);
                        listener.onTabSelected(tab, position);
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Every new adapter resets the selection to the first tab; with no tabs the loop in
        // setTabSelected does nothing.
        setTabSelected(0);
    }

    public void setTabSelected(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            CheckableFrameLayout tab = (CheckableFrameLayout) tabContainer.getChildAt(i);
            tab.setChecked(i == position);
            // The scroll target puts the tab's center at the bar's center: a tab at top 500 with
            // height 100 in a bar 400 high gives 500 - (400 - 100) / 2 = 350. Before layout all
            // heights are 0, so the target is just the tab's top.
            if (i == position) {
                // 选中的Tab滚动到中间
                smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
            }
        }
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.listener = listener;
    }

    public interface TabSelectedListener {
        void onTabSelected(CheckableFrameLayout tab, int position);

        void onTabReselected(CheckableFrameLayout tab, int position);
    }
}
