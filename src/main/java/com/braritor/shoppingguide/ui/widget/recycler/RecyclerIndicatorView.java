/*
 * Horizontal strip of text labels with one highlighted position. setLabels copies the strings into
 * the list the inner adapter reads. setCurrentItem records the highlighted position, rebinds every
 * row and scrolls that position into view. A tap on a label goes through setCurrentItem before the
 * listener is told. The selection lives only in currentItem, and each bind compares its own
 * position against it.
 */
package com.braritor.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.shoppingguide.util.common.DpUtil;
import com.dataoke.shoppingguide.app1217436.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向场次指示器：显示各场次文字，选中项高亮，点击回调选中位置
 */
public class RecyclerIndicatorView extends RecyclerView {

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    /**
     * The view keeps its own list, so later changes to the list passed to setLabels reach the
     * adapter only when setLabels is called again.
     */
    private final List<String> labels = new ArrayList<>();
    /**
     * Starts at 0, so the first label is highlighted before any selection; setCurrentItem stores
     * any int exactly as given.
     */
    private int currentItem;
    private OnItemSelectListener listener;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new LabelAdapter());
    }

    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** 高亮该位置并滚动到可见 */
    public void setCurrentItem(int position) {
        currentItem = position;
        // Every row is rebound rather than only the old and new ones, because the previously
        // highlighted position is not kept.
        getAdapter().notifyDataSetChanged();
        smoothScrollToPosition(position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private class LabelAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView label = new TextView(parent.getContext());
            // Each label is 80dp wide and fills the strip's height; the holder is an empty
            // anonymous subclass because RecyclerView.ViewHolder is abstract.
            label.setLayoutParams(new LayoutParams(DpUtil.dp2px(80), ViewGroup.LayoutParams.MATCH_PARENT));
            label.setGravity(Gravity.CENTER);
            return new ViewHolder(label) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView label = (TextView) holder.itemView;
            // The selected label is drawn 15sp, bold and color_white; all others are 13sp, normal
            // and color_white_70.
            boolean selected = position == currentItem;
            label.setText(labels.get(position));
            label.setTextSize(selected ? 15 : 13);
            label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            label.setTextColor(getResources().getColor(selected ? R.color.color_white : R.color.color_white_70));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, so it stays correct
                    // after rows move; setCurrentItem runs first, so the highlight has already
                    // changed when the listener is called.
                    int clicked = holder.getAdapterPosition();
                    setCurrentItem(clicked);
                    if (listener != null) {
                        listener.onItemSelect(clicked);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }
}
