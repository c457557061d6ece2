/*
 * Pages a fixed list of ready-made image views for a carousel, each page being the image view
 * itself. instantiateItem attaches it to the pager and returns it as the page key, which is why
 * isViewFromObject compares by identity, and destroyItem detaches it again.
 */
package com.obrelia.pool.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 功能：轮播图适配器
 */
public class SplAdapter extends PagerAdapter {

    private List<ImageView> imageViews;

    public SplAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ImageView imageView = imageViews.get(position);
        // An Android view may have only one parent, so the same ImageView cannot appear twice in
        // the list or already be attached elsewhere.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView(imageViews.get(position));

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
