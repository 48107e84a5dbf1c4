/*
 * Shows one first-level category as a page, with its name as the title and a grid of its
 * second-level categories, each cell an image and a name. newInstance packs the category and a
 * source label into the arguments Bundle. initViews reads the category back and builds an inline
 * adapter over its children, and onVisibleStat reads both values again to report a page view. The
 * fragment keeps no fields of its own, so the arguments are its only state and must be set through
 * newInstance before it is shown.
 */
package com.braritor.shoppingguide.page.index.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.braritor.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.braritor.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.braritor.shoppingguide.ui.fragment.base.BaseFragment;
import com.braritor.shoppingguide.util.stat.AnalyticsTracker;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.List;

/**
 * 二级分类页：一级分类名称下，其二级分类的图片与名称宫格
 */
public class CategoryLevel2Fg extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, initViews and onVisibleStat; renaming one without the
     * others makes the lookups return null.
     */
    private static final String ARG_CATEGORY = "category_level1";
    private static final String ARG_FROM = "category_from";

    /**
     * Values go into the arguments rather than constructor fields, so they survive the system
     * recreating the fragment.
     */
    public static CategoryLevel2Fg newInstance(CategoryLevel1 category, String from) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putString(ARG_FROM, from);
        CategoryLevel2Fg fg = new CategoryLevel2Fg();
        fg.setArguments(args);
        return fg;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
    }

    @Override
    protected void initViews() {
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable(ARG_CATEGORY);
        ((TextView) rootView.findViewById(R.id.tv_category_level2_title)).setText(category.getName());
        final List<CategoryLevel2> entries = category.getChildren();
        GridView grid = (GridView) rootView.findViewById(R.id.grid_category_level2);
        // With an empty children list the adapter count is 0, and the grid shows the empty-state
        // view in its place.
        grid.setEmptyView(rootView.findViewById(R.id.tv_category_level2_empty));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public Object getItem(int position) {
                return entries.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are recycled: a reused convertView keeps its old name and image until they
                // are rebound below, so every cell field must be set on each call.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_level2, parent, false);
                }
                CategoryLevel2 entry = entries.get(position);
                ((TextView) convertView.findViewById(R.id.tv_category_level2_name)).setText(entry.getName());
                ImageLoader.loadImage(entry.getImage(), (SuperDraweeView) convertView.findViewById(R.id.img_category_level2));
                return convertView;
            }
        });
    }

    @Override
    protected void onVisibleStat() {
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable(ARG_CATEGORY);
        // The page name is the source label and the category name joined by a dash, e.g. label "a"
        // and category "b" give "a-b".
        AnalyticsTracker.trackPageView(mActivity, getArguments().getString(ARG_FROM) + "-" + category.getName());
    }
}
