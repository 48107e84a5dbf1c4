/*
 * Holds the home floating image address and the list of strategy entries, each read through a
 * plain getter.
 */
package com.braritor.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * 首页配置：浮窗图片（空时不显示）与导航条目
 */
public class HomeConfigBean {
    private String float_image;
    private List<String> strategy;

    public String getFloat_image() {
        return float_image;
    }

    public List<String> getStrategy() {
        return strategy;
    }
}
