/*
 * Gives a ViewPager a carousel that seems endless. It reports Integer.MAX_VALUE pages and maps
 * each page to one of a fixed set of ImageViews by taking the position modulo the list size.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 轮播图适配器
 */
public class LoopViewAdapter extends PagerAdapter {

    private ArrayList<ImageView> imageViewList;

    public LoopViewAdapter(ArrayList<ImageView> list) {
        this.imageViewList = list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, with 3 images, position 7 shows image 7 % 3 = 1. The list must not be
        // empty, or the modulo divides by zero. Pages with the same remainder share one ImageView,
        // so that view must already be out of the container before addView runs again.
        ImageView imageView = imageViewList.get(position % imageViewList.size());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}
