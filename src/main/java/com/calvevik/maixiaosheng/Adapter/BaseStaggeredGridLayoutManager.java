package com.calvevik.maixiaosheng.Adapter;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局管理器：分页追加数据时 RecyclerView 的 "Inconsistency detected" 越界异常不再崩溃
 */
public class BaseStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public BaseStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("BaseStaggeredGrid", e.toString());
        }
    }
}
