/*
 * Attaches a floating button to a RecyclerView. While the list scrolls, the button shows the
 * position reached out of the item count; when scrolling stops, it switches to its back-to-top
 * face. A tap jumps to the first item and hides the button. visibleRange reads positions from
 * either a staggered grid or a linear layout manager.
 */
package com.braritor.shoppingguide.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1217436.R;

/**
 * 列表悬浮按钮：滑动时显示 当前/总数，停下时显示回到顶部，点击回到顶部
 */
public class FloatButtonHelper {

    public static void bind(final RecyclerView recycler, final View floatBtn) {
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showPosition(recyclerView, floatBtn);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the two inner faces are swapped here; whether the button itself is visible
                // is decided by showPosition on each scroll.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                floatBtn.findViewById(R.id.linear_float_btn_num).setVisibility(idle ? View.GONE : View.VISIBLE);
                floatBtn.findViewById(R.id.linear_float_btn_to_top).setVisibility(idle ? View.VISIBLE : View.GONE);
            }
        });
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                // The button is hidden at once rather than waiting for the next scroll callback.
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 按列表的可见位置显示 当前/总数（在顶部时隐藏按钮）
     */
    public static void showPosition(RecyclerView recycler, View floatBtn) {
        int[] range = visibleRange(recycler);
        // Counting starts from one: with items 4 to 9 visible out of 50, the button shows 10 and
        // /50. While the first visible position is 0, or -1 when nothing is laid out, current is 0
        // and the button hides.
        showPosition(floatBtn, range[0] > 0 ? range[1] + 1 : 0, recycler.getAdapter().getItemCount());
    }

    /**
     * @param current 已浏览到的位置，0 时隐藏按钮
     */
    public static void showPosition(View floatBtn, int current, int total) {
        floatBtn.setVisibility(current > 0 ? View.VISIBLE : View.GONE);
        ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(current));
        ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).setText("/" + total);
    }

    /** 第一个与最后一个可见位置 */
    private static int[] visibleRange(RecyclerView recycler) {
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) manager;
            int[] first = grid.findFirstVisibleItemPositions(null);
            int[] last = grid.findLastVisibleItemPositions(null);
            // Only the first and last spans are compared, taking the smaller first position and
            // the larger last position; for example, firsts {3, 5} and lasts {8, 10} give 3 and
            // 10.
            return new int[]{Math.min(first[0], first[first.length - 1]), Math.max(last[0], last[last.length - 1])};
        }
        // Any other manager is cast to LinearLayoutManager, which GridLayoutManager also extends.
        LinearLayoutManager linear = (LinearLayoutManager) manager;
        return new int[]{linear.findFirstVisibleItemPosition(), linear.findLastVisibleItemPosition()};
    }
}
