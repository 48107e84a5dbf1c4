/*
 * Lists goods in a RecyclerView. Each row shows the first picture with rounded corners, the title
 * and the price, plus a coupon text when the coupon amount is above zero. Tapping a row opens the
 * share page for that item. The adapter keeps its own list: the constructor copies the given
 * elements in, and setData replaces them all, so later changes to the caller's list appear only
 * after setData. openShare is static and needs only a context and an item.
 */
package com.braritor.shoppingguide.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.shoppingguide.page.detail.GoodsShareActivity;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.util.format.PriceFormatter;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表：图片、标题、券后价与券额；点击打开分享海报
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    private final Context context;
    private final List<GoodsShareBean> goodsList = new ArrayList<>();

    public GoodsListAdapter(Context context, List<GoodsShareBean> goodsList) {
        this.context = context;
        this.goodsList.addAll(goodsList);
    }

    public void setData(List<GoodsShareBean> goodsList) {
        this.goodsList.clear();
        // Every row is redrawn, since no per-item changes are tracked.
        this.goodsList.addAll(goodsList);
        notifyDataSetChanged();
    }

    public GoodsShareBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final GoodsShareBean goods = goodsList.get(position);
        holder.title.setText(goods.getTitle());
        // The price is shown as received with a ¥ prefix; unlike the coupon, it is not passed
        // through PriceFormatter.
        holder.price.setText("¥" + goods.getPrice());
        holder.coupon.setText(PriceFormatter.toDouble(goods.getQuan_price()) > 0 ? PriceFormatter.formatPrice(goods.getQuan_price()) + "元券" : "");
        // A null or empty picture list skips loading, and the image view is left as it is.
        if (goods.getPics() != null && !goods.getPics().isEmpty()) {
            ImageLoader.loadRoundImage(goods.getPics().get(0), holder.pic, 4f);
        }
        // A new listener is set on each bind, so a tap always opens the item currently bound to
        // this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShare(context, goods);
            }
        });
    }

    /**
     * 打开商品的分享海报
     */
    public static void openShare(Context context, GoodsShareBean goods) {
        Intent intent = new Intent(context, GoodsShareActivity.class);
        intent.putExtra(BundleKeys.KEY_BEAN, goods);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final SuperDraweeView pic;
        final TextView title, price, coupon;

        GoodsHolder(View itemView) {
            super(itemView);
            pic = (SuperDraweeView) itemView.findViewById(R.id.img_goods_pic);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            coupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
        }
    }
}
