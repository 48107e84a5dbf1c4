/*
 * Connects PosterOneFragment's twelve view fields to the views of an inflated layout and later
 * releases them. bind looks up each id in source through the finder, casts the view it finds to
 * the field's declared type and writes it straight into the target field, so those fields must
 * stay reachable from this package. unbind clears the same twelve fields.
 */
package com.braritor.shoppingguide.page.detail.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1217436.R;

/**
 * T is bounded by PosterOneFragment, so one binder can fill the fields of that fragment or of any
 * subclass of it.
 */
public class PosterOneFragment$$ViewBinder<T extends PosterOneFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when an id is absent from source, and castView fails when the
        // view is not of the field's type. The quoted field text is what each failure names, so a
        // layout without tv_tip1 stops binding at that step with 'field tv_tip1' in the error.
        // Fields assigned before that step stay set.
        View view;
        view = finder.findRequiredView(source, R.id.poster_pic_1, "field 'posterPic1'");
        target.posterPic1 = finder.castView(view, R.id.poster_pic_1, "field 'posterPic1'");
        view = finder.findRequiredView(source, R.id.tv_price_pre, "field 'tvPricePre'");
        target.tvPricePre = finder.castView(view, R.id.tv_price_pre, "field 'tvPricePre'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_price_origin, "field 'tvPriceOrigin'");
        target.tvPriceOrigin = finder.castView(view, R.id.tv_price_origin, "field 'tvPriceOrigin'");
        view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
        target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
        view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
        target.layoutCoupon = finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
        view = finder.findRequiredView(source, R.id.img_goods_channel, "field 'imgGoodsChannel'");
        target.imgGoodsChannel = finder.castView(view, R.id.img_goods_channel, "field 'imgGoodsChannel'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_limit_date, "field 'tvLimitDate'");
        target.tvLimitDate = finder.castView(view, R.id.tv_limit_date, "field 'tvLimitDate'");
        view = finder.findRequiredView(source, R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        target.layoutGoodsInfo = finder.castView(view, R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        view = finder.findRequiredView(source, R.id.img_qr_share, "field 'imgQrShare'");
        target.imgQrShare = finder.castView(view, R.id.img_qr_share, "field 'imgQrShare'");
        view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'");
        target.tv_tip1 = finder.castView(view, R.id.tv_tip1, "field 'tv_tip1'");
    }

    @Override
    public void unbind(T target) {
        // Sets every bound field back to null so the fragment holds no views after its layout is
        // gone. Any use of these fields before the next bind finds null.
        target.posterPic1 = null;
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
        target.tv_tip1 = null;
    }
}
