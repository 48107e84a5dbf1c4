/*
 * Copies view references from an inflated layout into a PosterTwoFragment's fields and clears them
 * again. bind looks up each view by resource id, requires it to exist, casts it to the field's
 * declared type and assigns it. unbind sets the same thirteen fields back to null. bind must run
 * once a layout holding these ids exists, and unbind belongs with teardown of that view so the
 * fragment stops holding it.
 */
package com.braritor.shoppingguide.page.detail.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * The bound T extends PosterTwoFragment lets the binder write the fragment's package-level fields
 * directly, and one binder serves subclasses too.
 */
public class PosterTwoFragment$$ViewBinder<T extends PosterTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error when the id is absent from source, and castView
    // converts the found View to the field's type. A layout that drops or retypes any of these ids
    // therefore fails here at bind time, not later at first use.
    target.posterPic1 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_1, "field 'posterPic1'"), R.id.poster_pic_1, "field 'posterPic1'");
    target.posterPic2 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_2, "field 'posterPic2'"), R.id.poster_pic_2, "field 'posterPic2'");
    target.tv_tip1 = finder.castView(finder.findRequiredView(source, R.id.tv_tip1, ""), R.id.tv_tip1, "");
    target.tvPricePre = finder.castView(finder.findRequiredView(source, R.id.tv_price_pre, "field 'tvPricePre'"), R.id.tv_price_pre, "field 'tvPricePre'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvPriceOrigin = finder.castView(finder.findRequiredView(source, R.id.tv_price_origin, "field 'tvPriceOrigin'"), R.id.tv_price_origin, "field 'tvPriceOrigin'");
    target.tvCoupon = finder.castView(finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'"), R.id.tv_coupon, "field 'tvCoupon'");
    target.layoutCoupon = finder.castView(finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'"), R.id.layout_coupon, "field 'layoutCoupon'");
    target.imgGoodsChannel = finder.castView(finder.findRequiredView(source, R.id.img_goods_channel, "field 'imgGoodsChannel'"), R.id.img_goods_channel, "field 'imgGoodsChannel'");
    target.tvGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvLimitDate = finder.castView(finder.findRequiredView(source, R.id.tv_limit_date, "field 'tvLimitDate'"), R.id.tv_limit_date, "field 'tvLimitDate'");
    target.layoutGoodsInfo = finder.castView(finder.findRequiredView(source, R.id.layout_goods_info, "field 'layoutGoodsInfo'"), R.id.layout_goods_info, "field 'layoutGoodsInfo'");
    target.imgQrShare = finder.castView(finder.findRequiredView(source, R.id.img_qr_share, "field 'imgQrShare'"), R.id.img_qr_share, "field 'imgQrShare'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field that bind set lets the detached view hierarchy be collected while the
    // fragment object lives on. Any read of these fields before the next bind yields null.
    target.posterPic1 = null;
    target.posterPic2 = null;
    target.tv_tip1 = null;
    target.tvPricePre = null;
    target.tvPrice = null;
    target.tvPriceOrigin = null;
    target.tvCoupon = null;
    target.layoutCoupon = null;
    target.imgGoodsChannel = null;
    target.tvGoodsName = null;
    target.tvLimitDate = null;
    target.layoutGoodsInfo = null;
    target.imgQrShare = null;
  }
}
