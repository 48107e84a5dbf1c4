/*
 * Holds the personal-center configuration: one activity image source and three lists of tool
 * entries, each entry a title plus an icon source. Fields are read only through getters. The
 * presenter hides the image block when the image string is empty, and hides a tool block when its
 * list is empty.
 */
package com.braritor.shoppingguide.page.index.personal.bean;

import java.util.List;

/**
 * 个人中心配置：活动图片与三组工具（淘客工具、活动、工具）
 */
public class PersonalConfigBean {
    private String act_image;
    private List<ToolEntry> tk_tools;
    private List<ToolEntry> activity;
    private List<ToolEntry> tools;

    public String getAct_image() {
        return act_image;
    }

    public List<ToolEntry> getTk_tools() {
        return tk_tools;
    }

    public List<ToolEntry> getActivity() {
        return activity;
    }

    public List<ToolEntry> getTools() {
        return tools;
    }

    /**
     * 工具入口：标题与图标
     */
    public static class ToolEntry {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
