/*
 * Shows the nine-yuan navigation entries as a list of title and image cells, and opens a gathered
 * goods list when one is tapped. The adapter keeps its own copy of the entries, so the caller's
 * list can change without affecting the display until setData is called. Clicking sends the
 * entry's title and tag as extras; the gather screen reads the tag back under "intent_tag" to
 * choose which goods to load.
 */
package com.braritor.shoppingguide.page.index.nine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.braritor.shoppingguide.page.index.nine.NineGatherSnapGoodsListActivity;
import com.braritor.shoppingguide.page.index.nine.bean.NineNavigationBean;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九块九顶部导航：点击打开对应的聚合列表（type 2 为抢购聚合列表）
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.NavigationHolder> {
    private final Context context;
    private final List<NineNavigationBean> navigationList = new ArrayList<>();

    public NineNavigationAdapter(Context context, List<NineNavigationBean> navigationList) {
        this.context = context;
        // Copies the entries instead of keeping the caller's list, so later changes to that list
        // do not reach the RecyclerView without a notify.
        this.navigationList.addAll(navigationList);
    }

    public void setData(List<NineNavigationBean> navigationList) {
        this.navigationList.clear();
        this.navigationList.addAll(navigationList);
        // Replaces the whole list and redraws every cell, because there is no item-level diff.
        notifyDataSetChanged();
    }

    @Override
    public NavigationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationHolder(LayoutInflater.from(context).inflate(R.layout.item_nine_new_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(NavigationHolder holder, int position) {
        // Final so the click listener uses the entry bound at this position when it is clicked
        // later.
        final NineNavigationBean navigation = navigationList.get(position);
        holder.title.setText(navigation.getTitle());
        ImageLoader.loadImage(navigation.getPic(), holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 opens the snap-buy list; every other value, including 0 and 1, opens
                // the normal gathered list.
                Intent intent = new Intent(context, navigation.getType() == 2
                        ? NineGatherSnapGoodsListActivity.class : NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", navigation.getTitle());
                intent.putExtra("intent_tag", navigation.getTag());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return navigationList.size();
    }

    /**
     * Looks up the image and title views once per holder so binding does not search the item
     * layout again.
     */
    static class NavigationHolder extends RecyclerView.ViewHolder {
        final SuperDraweeView pic;
        final TextView title;

        NavigationHolder(View itemView) {
            super(itemView);
            pic = (SuperDraweeView) itemView.findViewById(R.id.img_nine_navigation_pic);
            title = (TextView) itemView.findViewById(R.id.tv_nine_navigation_title);
        }
    }
}
