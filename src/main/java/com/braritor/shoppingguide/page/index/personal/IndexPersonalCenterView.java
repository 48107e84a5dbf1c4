/*
 * Declares what the presenter reads from the personal-center screen: one getter per widget, plus
 * the host activity and the fragment itself. The widgets run from the header and sign-in block
 * through the points, goods-status, activity and tool sections. IndexPersonalCenterFragment
 * implements each widget getter by returning a ButterKnife-bound field, which is null after
 * unbinding.
 */
package com.braritor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braritor.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface IndexPersonalCenterView {
    LinearLayout getConfigActLayout();

    SuperDraweeView getConfigActImage();

    LinearLayout getTkToolsLayout();

    MyGridView getToolsGrid();

    Activity getHostActivity();

    LinearLayout getPointRulesLayout();

    LinearLayout getPointStoreLayout();

    TextView getEstimateThisMonthText();

    MyGridView getTkToolsGrid();

    LinearLayout getActivityLayout();

    MyGridView getActivityGrid();

    LinearLayout getToolsLayout();

    /**
     * The return type is the support-library Fragment, so an implementing class must be an
     * android.support.v4 fragment, as IndexPersonalCenterFragment returns itself.
     */
    android.support.v4.app.Fragment asSupportFragment();

    ImageView getUserLogoView();

    TextView getLoginRegisterText();

    RelativeLayout getSignBaseLayout();

    TextView getSignRemindText();

    LinearLayout getSignInLayout();

    LinearLayout getNotSignRemindLayout();

    TextView getNotSignRemindText();

    LinearLayout getPointInfoLayout();

    TextView getPointNumText();

    LinearLayout getPointWithdrawLayout();

    TextView getEstimateLastMonthText();

    LinearLayout getGoodsStatusLayout();

    LinearLayout getMyOrderLayout();

    LinearLayout getCollectLayout();

    LinearLayout getFootprintLayout();
}
