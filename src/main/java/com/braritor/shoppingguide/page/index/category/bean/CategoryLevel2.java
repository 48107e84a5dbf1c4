/*
 * Serializable holder for a second-level category's name and image, read by the cells of the
 * second-level grid.
 */
package com.braritor.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * 二级分类：名称与图片
 */
public class CategoryLevel2 implements Serializable {
    private String id;
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
