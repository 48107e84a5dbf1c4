package com.braritor.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1217436.R;

/**
 * 一级分类Tab：选中时白底红字，未选中时灰底黑字
 */
public class TabView extends CheckableFrameLayout {
    private TextView tvTitle;

    public TabView(Context context, String title) {
        super(context);
        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(14);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        tvTitle.setTextColor(getResources().getColor(checked ? R.color.color_primary : R.color.color_text_dark));
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_background));
    }
}
