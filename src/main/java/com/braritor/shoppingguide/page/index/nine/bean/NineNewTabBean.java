/*
 * One nine-yuan category tab; the id is sent as tab_id and matched against push jump values.
 */
package com.braritor.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

/**
 * 九块九页卡：分类ID与名称
 */
public class NineNewTabBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
