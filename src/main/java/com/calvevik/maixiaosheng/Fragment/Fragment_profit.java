/*
 * Shows a list of profit records handed in by the caller through ProfitAdapter and pages further
 * records in as the user scrolls, with code passed along to each query. The scroll listener calls
 * loadMoreData, which hands the shared list, adapter, page and code to AddData.addDataOredr under
 * the personal income request. The empty-state view appears only for a list that is present but
 * empty.
 */
package com.calvevik.maixiaosheng.Fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.ProfitdetaActivity;
import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.ProfitAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;

import java.util.ArrayList;

public class Fragment_profit extends Fragment {
    RecyclerView recyclerView;
    LinearLayout order_null;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList;
    int code = 0;
    private int page = 2;

    /**
     * Instances recreated by the framework have a null list and code 0.
     */
    public Fragment_profit() {
    }

    @SuppressLint("ValidFragment")
    public Fragment_profit(ArrayList<Listviewcommoditydata> listviewcommoditydataList, int code) {
        this.listviewcommoditydataList = listviewcommoditydataList;
        this.code = code;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.profit_recycleview);
        order_null = (LinearLayout) view.findViewById(R.id.order_null);
        // Uses the static ProfitdetaActivity.context for the layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProfitdetaActivity.context);
        recyclerView.setLayoutManager(linearLayoutManager);
        ProfitAdapter profitAdapter = new ProfitAdapter(listviewcommoditydataList);
        // Resetting to 2 on each view creation means the first load-more asks for page 2.
        page = 2;
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadMoreData(code, profitAdapter, listviewcommoditydataList);
            }
        });
        recyclerView.setAdapter(profitAdapter);
        if (listviewcommoditydataList != null) {
            if (listviewcommoditydataList.size() > 0) {
                order_null.setVisibility(View.GONE);
            } else {
                order_null.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Requests the page numbered by page for this code into the shared list and adapter; page goes
     * up by one as soon as the call returns, so each scroll-end trigger asks for the next page.
     */
    private void loadMoreData(int code, ProfitAdapter adapter,
                              ArrayList<Listviewcommoditydata> listviewcommoditydataList) {
        AddData.addDataOredr(R.string.personal_income, page, listviewcommoditydataList, adapter, "getProfitdata", code);
        page++;
    }
}
