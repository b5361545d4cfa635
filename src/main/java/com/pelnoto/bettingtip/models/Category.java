/*
 * Plain bean holding one category name, with an empty constructor plus a one-argument constructor,
 * getter and setter.
 */
package com.pelnoto.bettingtip.models;

public class Category {

    private String CategoryName;

    public Category(){

    }

    public Category(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
