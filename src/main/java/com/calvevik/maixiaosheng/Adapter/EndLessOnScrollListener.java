/*
 * Paged-loading scroll listener: it calls onLoadMore with an incrementing page number once the
 * last rows scroll into view. It then blocks further calls until the item count grows.
 */
package com.calvevik.maixiaosheng.Adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLinearLayoutManager;

    private int currentPage = 0;

    private int totalItemCount;

    private int firstVisibleItem, visibleItemCount, previousTotal = 0;

    /**
     * Starts true, so the first scroll only records the initial item count.
     */
    private boolean loading = true;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // 条目总数增加说明上一页已加载完成
        if (loading) {
            // If a page adds no items, loading stays true and no further page is requested.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // 滑到底部时加载下一页
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // Example: 20 items, 5 attached children and first visible 15 gives 15 ≤ 15, which
            // requests page 1.
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);

}
