/*
 * Contract between the favorites screen and its presenter. The presenter reads every widget
 * through these getters and sets visibility, text and listeners itself, so an implementer only
 * exposes its views. getHostActivity supplies the context for the adapter, the login check and the
 * requests.
 */
package com.braritor.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 我的收藏页面
 */
public interface CollectView {
    Activity getHostActivity();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getInvalidCheckBox();

    LinearLayout getCollectDeleteLayout();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCbxLayout();

    CheckBox getCollectAllCheckBox();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    TextView getCollectAllRemindText();

    TextView getAllBracket1Text();

    TextView getAllNumText();

    TextView getAllBracket2Text();

    TextView getInvalidRemindText();

    TextView getInvalidBracket1Text();

    TextView getInvalidNumText();

    TextView getInvalidBracket2Text();

    RecyclerView getGoodsListView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    TextView getLoadingMessageText();

    Button getErrorReloadButton();

    /**
     * Shown instead of the list when no user is logged in; its login button is looked up inside it
     * by id.
     */
    LinearLayout getNotLoginLayout();
}
