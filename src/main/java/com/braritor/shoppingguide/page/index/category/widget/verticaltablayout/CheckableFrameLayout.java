/*
 * Abstract FrameLayout that keeps a checked flag for the Checkable interface. setChecked only
 * stores the flag, and toggle flips it through setChecked, so a subclass that overrides setChecked
 * also changes what toggle does.
 */
package com.braritor.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 自定义控件
 */
public abstract class CheckableFrameLayout extends FrameLayout implements Checkable {
    private boolean checked;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
