/*
 * Holds one navigation entry; type decides which list activity NineNavigationAdapter opens, and
 * tag is sent to it as the list filter.
 */
package com.braritor.shoppingguide.page.index.nine.bean;

/**
 * 九块九顶部导航入口：标题、图片、聚合列表标签与页面类型（1 聚合列表，2 抢购聚合列表）
 */
public class NineNavigationBean {
    private String title;
    private String pic;
    private String tag;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }
}
