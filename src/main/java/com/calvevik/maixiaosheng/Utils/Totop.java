/*
 * Wires a back-to-top button to a RecyclerView. A scroll listener shows or hides the button when
 * scrolling stops or a drag begins, and a click smooth-scrolls to position 0. totop1 expects a
 * StaggeredGridLayoutManager and hides the button at the last item; totop expects a
 * LinearLayoutManager and hides it at the first item. Each call adds another scroll listener,
 * while the click listener replaces any earlier one.
 */
package com.calvevik.maixiaosheng.Utils;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calvevik.maixiaosheng.Activity.FoodieActivity;

public class Totop {
    public static void totop1(final RecyclerView mRecyclerView,final ImageView ivTop){
        //这里是按钮去滑动RecyclerView到顶部
        //1.添加RecyclerView的滑动监听，控制TOP按钮的显示与隐藏
        //2.点击按钮回到顶部
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast throws ClassCastException unless the list uses a
                // StaggeredGridLayoutManager.
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] positions = new int[manager.getSpanCount()];
                // Fills one last-visible position per span; with 2 spans this might be [18, 19].
                manager.findLastVisibleItemPositions(positions);
                // The value from FoodieActivity.getMaxElem is compared with itemCount - 1. With 20
                // items, a result of 19 hides the button; anything smaller shows it.
                int maxPosition = FoodieActivity.getMaxElem(positions);

                int itemCount = manager.getItemCount();
                // Only the idle and dragging states change visibility; during settling after a
                // fling, the button keeps its current state.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){ //是当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于用户的操作，屏幕产生惯性滑动时为2

                    if( maxPosition == itemCount-1){
                        //已到最后一个item
                        // 设置隐藏
                        ivTop.setVisibility(View.GONE);
                    }else{
                        //不是最后一个item
                        // 设置显示
                        ivTop.setVisibility(View.VISIBLE);
                    }

                }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){//手指还在屏幕上拖动时为1
                    // 设置隐藏
                    ivTop.setVisibility(View.GONE);
                }
            }
        });
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //点击按钮回到顶部
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    public static void totop(final RecyclerView mRecyclerView,final ImageView ivTop){
        //这里是按钮去滑动RecyclerView到顶部
        //1.添加RecyclerView的滑动监听，控制TOP按钮的显示与隐藏
        //2.点击按钮回到顶部
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast throws ClassCastException unless a LinearLayoutManager or a subclass is
                // set.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // A partly visible item counts. Stopping with item 0 on screen hides the button;
                // stopping with item 5 first shows it.
                int mfirstVisibleItem = manager.findFirstVisibleItemPosition();
                if(newState == RecyclerView.SCROLL_STATE_IDLE){ //是当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于用户的操作，屏幕产生惯性滑动时为2

                    if( mfirstVisibleItem == 0){
                        //已在顶部
                        // 设置隐藏
                        ivTop.setVisibility(View.GONE);
                    }else{
                        //不在顶部
                        // 设置显示
                        ivTop.setVisibility(View.VISIBLE);
                    }

                }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){//手指还在屏幕上拖动时为1
                    // 设置隐藏
                    ivTop.setVisibility(View.GONE);
                }
            }
        });
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //点击按钮回到顶部
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }
}
