/*
 * Adds even spacing to the pick list items: a full gap above each item and half a gap on each
 * side, so two neighbouring columns together form one full gap between them. For example, 10 dp at
 * a density of 2 gives 20 px: 10 px left and right on each item and 20 px between columns; an odd
 * pixel count such as 15 loses one pixel to integer division (7 + 7).
 */
package com.braritor.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.util.DensityUtil;

/**
 * 为你优选两列列表的间距
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HomePickSpaceItemDecoration(Context context, int dp) {
        space = DensityUtil.dp2px(context, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.top = space;
    }
}
