/*
 * Builds a checkable tab for one first-level category: a centered title and, when an image address
 * is given, a 24dp icon at the left edge. setChecked recolors both the text and the background, so
 * the tab's look always follows its checked state.
 */
package com.braritor.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.braritor.shoppingguide.util.common.DpUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 一级分类Tab：选中时白底红字，未选中时灰底黑字；有分类图片时图片显示在文字左侧
 */
public class TabView extends CheckableFrameLayout {
    private TextView tvTitle;

    public TabView(Context context, String title, String image) {
        super(context);
        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(14);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without an image the title fills the tab with no padding. With one, the title is padded
        // by the icon's width so the centered text stays clear of the icon.
        if (!TextUtils.isEmpty(image)) {
            SuperDraweeView imgCategory = new SuperDraweeView(context);
            addView(imgCategory, new LayoutParams(DpUtil.dp2px(24), DpUtil.dp2px(24), Gravity.LEFT | Gravity.CENTER_VERTICAL));
            tvTitle.setPadding(DpUtil.dp2px(24), 0, 0, 0);
            setPadding(DpUtil.dp2px(8), 0, 0, 0);
            ImageLoader.loadImage(image, imgCategory);
        }
        // Called last so the initial colors are applied; tvTitle must already exist here because
        // the override uses it.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        tvTitle.setTextColor(getResources().getColor(checked ? R.color.color_primary : R.color.color_text_dark));
        setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.color_background));
    }
}
