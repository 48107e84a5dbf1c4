/*
 * Binds the favorites list and tracks which goods ids are selected. The presenter pushes data with
 * setData, switches manage mode and bulk-selects through selectAll and selectInvalid. It then
 * reads getSelectedIds to build the delete request. Selection is kept as ids rather than
 * positions, and every data or mode change clears it.
 */
package com.braritor.shoppingguide.page.favorite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.braritor.shoppingguide.page.favorite.bean.CollectListBean.CollectGoods;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品列表：管理模式下显示选择框，点击选中；否则点击打开分享海报
 */
public class CollectGoodsAdapter extends RecyclerView.Adapter<CollectGoodsAdapter.CollectHolder> {
    private final Context context;
    /**
     * Owned list: setData replaces its contents rather than keeping the caller's list.
     */
    private final List<CollectGoods> goodsList = new ArrayList<>();
    /**
     * Ids of selected goods in the order they were picked; as a list, contains and remove are
     * linear scans.
     */
    private final List<String> selectedIds = new ArrayList<>();
    private boolean manageMode;

    public CollectGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CollectGoods> goodsList) {
        this.goodsList.clear();
        this.goodsList.addAll(goodsList);
        // Replacing the data drops every selection, so ids from the old list never reach a delete.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        // Entering or leaving manage mode clears selections too, so the checkboxes start empty
        // each time.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    //全选或全不选
    public void selectAll(boolean selected) {
        // Clearing first means false leaves nothing selected and true never adds duplicates; with
        // 4 goods, true yields 4 ids.
        selectedIds.clear();
        for (CollectGoods goods : goodsList) {
            if (selected) {
                selectedIds.add(goods.getId());
            }
        }
        notifyDataSetChanged();
    }

    //选中或取消已失效的商品
    public void selectInvalid(boolean selected) {
        for (CollectGoods goods : goodsList) {
            if (goods.getInvalid() == 1) {
                // Removing before re-adding keeps each invalid id at most once and leaves other
                // selected ids alone, e.g. one valid and two invalid selected, then false leaves
                // only the valid one.
                selectedIds.remove(goods.getId());
                if (selected) {
                    selectedIds.add(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; the presenter joins it into the ids parameter.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public CollectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final CollectHolder holder, int position) {
        final CollectGoods goods = goodsList.get(position);
        // The checkbox is hidden outside manage mode, but its checked state is still set from
        // selectedIds, so a recycled row shows the right tick.
        holder.checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedIds.contains(goods.getId()));
        holder.invalid.setVisibility(goods.getInvalid() == 1 ? View.VISIBLE : View.GONE);
        holder.title.setText(goods.getTitle());
        holder.price.setText("¥" + goods.getPrice());
        // Only the first picture is shown, rounded with radius 4; goods with no pictures load
        // nothing.
        if (goods.getPics() != null && !goods.getPics().isEmpty()) {
            ImageLoader.loadRoundImage(goods.getPics().get(0), holder.pic, 4f);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manageMode) {
                    // remove returns false when the id was not selected, so one click toggles: a
                    // selected id is dropped, otherwise it is added.
                    if (!selectedIds.remove(goods.getId())) {
                        selectedIds.add(goods.getId());
                    }
                    // Updates only this row's checkbox instead of notifying the adapter; the
                    // header checkboxes are not touched.
                    holder.checkBox.setChecked(selectedIds.contains(goods.getId()));
                } else {
                    // Outside manage mode a click opens the share poster; CollectGoods extends
                    // GoodsShareBean, so it passes directly.
                    GoodsListAdapter.openShare(context, goods);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Looks up the row's views once per inflated row.
     */
    static class CollectHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final SuperDraweeView pic;
        final TextView title, price, invalid;

        CollectHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_collect_goods);
            pic = (SuperDraweeView) itemView.findViewById(R.id.img_collect_goods_pic);
            title = (TextView) itemView.findViewById(R.id.tv_collect_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_collect_goods_price);
            invalid = (TextView) itemView.findViewById(R.id.tv_collect_goods_invalid);
        }
    }
}
