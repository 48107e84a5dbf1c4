/*
 * Keeps a row of page dots in step with a ViewPager. On each page selection it restyles every dot:
 * the dot matching the page becomes a wide selected bar and all the others become small normal
 * dots. The caller supplies the dot list and the page count, and this code only reads them.
 */
package com.braritor.shoppingguide.page.detail.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1217436.R;
import com.braritor.shoppingguide.util.common.DpUtil;

import java.util.List;

/**
 * Only onPageSelected does any work; the scroll callbacks are left empty.
 */
public class DetailPagerIndicator implements ViewPager.OnPageChangeListener {
    // 保存轮播图小点
    private List<View> dots;
    // 轮播条数
    private int pageCount;

    /**
     * dots must hold at least pageCount views, since onPageSelected indexes from 0 to pageCount -
     * 1.
     */
    public DetailPagerIndicator(List<View> dots, int pageCount) {
        this.dots = dots;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Taking the position modulo pageCount maps positions past the page count back onto a dot:
        // with 3 pages, position 4 selects dot 1. A pageCount of zero skips the loop, so the
        // modulo never runs.
        for (int j = 0; j < pageCount; j++) {
            if (position % pageCount == j) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearParams.leftMargin = DpUtil.dp2px(2.5);
                linearParams.rightMargin = DpUtil.dp2px(2.5);
                linearParams.height = DpUtil.dp2px(5.0);
                // The selected dot is 15dp wide against 5dp for the others. It has the same 5dp
                // height and 2.5dp side margins, so it reads as a bar.
                linearParams.width = DpUtil.dp2px(15.0);
                dots.get(j).setLayoutParams(linearParams);
                dots.get(j).setBackgroundResource(R.drawable.shape_view_pager_dot_selected);
            } else {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearParams.leftMargin = DpUtil.dp2px(2.5);
                linearParams.rightMargin = DpUtil.dp2px(2.5);
                linearParams.height = DpUtil.dp2px(5.0);
                linearParams.width = DpUtil.dp2px(5.0);
                dots.get(j).setLayoutParams(linearParams);
                dots.get(j).setBackgroundResource(R.drawable.shape_view_pager_dot_normal);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
