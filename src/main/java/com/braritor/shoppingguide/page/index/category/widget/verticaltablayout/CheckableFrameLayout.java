package com.braritor.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 自定义控件
 */
public abstract class CheckableFrameLayout extends FrameLayout implements Checkable {

    public CheckableFrameLayout(Context context) {
        super(context);
    }

}
