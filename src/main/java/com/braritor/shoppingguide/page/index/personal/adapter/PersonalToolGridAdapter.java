/*
 * Feeds a grid with one cell per tool entry, each cell showing the entry's title and icon. getView
 * reuses the cell the grid hands back when there is one, and inflates the item layout only when
 * there is none. It then binds the title and icon from the entry at that position. The list is
 * kept by reference, so its size and order at each call decide what is shown.
 */
package com.braritor.shoppingguide.page.index.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braritor.shoppingguide.page.index.personal.bean.PersonalConfigBean;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.List;

/**
 * 个人中心工具列表：图标 + 标题
 */
public class PersonalToolGridAdapter extends BaseAdapter {
    private final List<PersonalConfigBean.ToolEntry> entries;

    public PersonalToolGridAdapter(List<PersonalConfigBean.ToolEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public PersonalConfigBean.ToolEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id; no field of the entry backs it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_tool_grid, parent, false);
        }
        PersonalConfigBean.ToolEntry entry = entries.get(position);
        ((TextView) convertView.findViewById(R.id.tv_personal_tool_title)).setText(entry.getTitle());
        ImageLoader.loadImage(entry.getIcon(), (SuperDraweeView) convertView.findViewById(R.id.img_personal_tool_icon));
        return convertView;
    }
}
