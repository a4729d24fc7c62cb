/*
 * Feeds a view pager one PackListFragment per sticker category, taking the page's position,
 * category name and pack list from the matching StickerCategoryModel. The list starts null, so the
 * pager shows no pages until setCategories supplies one and asks the pager to rebuild its pages.
 */
package com.brilavia.newstickersforwhatsap.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brilavia.newstickersforwhatsap.fragments.PackListFragment;
import com.brilavia.newstickersforwhatsap.models.StickerCategoryModel;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<StickerCategoryModel> categories;


    public CategoryPagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }


    @Override
    public Fragment getItem(int position) {

        // position indexes categories directly, so it must be below the size that getCount() reports.
        return PackListFragment.newInstance(position, categories.get(position).getCategoryName(), categories.get(position).getPackList());

    }


    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * only reach the pager after another notifyDataSetChanged.
     */
    public void setCategories(ArrayList<StickerCategoryModel> categories) {
        this.categories = categories;
        notifyDataSetChanged();

    }
}
