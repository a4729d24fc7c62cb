/*
 * Groups sticker packs under one category name and icon. packList starts as an empty list, so
 * getPackList returns non-null unless setPackList is given null. The getter returns the live list,
 * so adding to it changes this model.
 */
package com.brilavia.newstickersforwhatsap.models;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class StickerCategoryModel {

    String categoryName;
    String categoryIcon;
    ArrayList<Pack> packList = new ArrayList<>();

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<Pack> getPackList() {
        return packList;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPackList(ArrayList<Pack> packList) {
        this.packList = packList;
    }
}
