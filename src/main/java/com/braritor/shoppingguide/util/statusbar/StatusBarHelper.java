/*
 * Makes the status bar translucent and pushes a title bar's content down by the status-bar height,
 * so the bar's content sits below the status bar.
 */
package com.braritor.shoppingguide.util.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.braritor.shoppingguide.util.common.DpUtil;

/**
 * 沉浸式状态栏：状态栏透明，标题栏顶部留出状态栏高度
 */
public class StatusBarHelper {

    public static void setTitleBar(Activity activity, View titleBar, boolean immersive) {
        if (immersive) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The height is added to the existing top padding, so calling this twice on the same
            // view adds it twice.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + DpUtil.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
