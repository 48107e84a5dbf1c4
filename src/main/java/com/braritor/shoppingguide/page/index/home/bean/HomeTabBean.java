/*
 * Plain holder for one home tab, with getters only; nothing sets defaults, so absent fields stay
 * null.
 */
package com.braritor.shoppingguide.page.index.home.bean;

/**
 * 首页页卡：type 为 "pick" 时是为你优选，为 "web" 时是WEB栏目（url 为其页面）
 */
public class HomeTabBean {
    private String id;
    private String name;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
