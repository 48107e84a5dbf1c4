/*
 * Serializable holder for a first-level category with its name, image and second-level children;
 * being Serializable lets it travel in a fragment's arguments Bundle.
 */
package com.braritor.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类：名称、图片及其二级分类
 */
public class CategoryLevel1 implements Serializable {
    private String id;
    private String name;
    private String image;
    private List<CategoryLevel2> children;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getChildren() {
        return children;
    }
}
