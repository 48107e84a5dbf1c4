/*
 * Adds a fixed bottom gap under every RecyclerView item, converting the dp value to pixels once at
 * construction.
 */
package com.braritor.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.util.DensityUtil;

/**
 * 列表项间距：每项下方留出 space（dp）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    /**
     * @param type  列表类型编号（10018 线性商品列表，目前只有这一种）
     * @param space 间距，单位 dp
     */
    public SpaceItemDecoration(Context context, int type, int space) {
        this.space = DensityUtil.dp2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last item also gets the gap and the first item has no
        // space above it.
        outRect.bottom = space;
    }
}
