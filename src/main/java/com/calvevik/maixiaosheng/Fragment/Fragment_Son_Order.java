/*
 * Shows a list of order records handed in by the caller in a RecyclerView through OrderAdapter,
 * and loads further pages when the user scrolls to the end. The scroll listener calls
 * loadMoreData, which passes the same list and adapter to AddData.addDataOredr together with the
 * page number and id, so new rows go into the list the adapter was built with. An empty-state
 * layout is shown only when the list is present but empty.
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

import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.OrderAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;

import java.util.ArrayList;

public class Fragment_Son_Order extends Fragment {
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList1;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList2;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList3;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList4;
    /**
     * id is passed both to OrderAdapter and to every load-more request.
     */
    int id = 0;
    private int page = 2;

    /**
     * Used when the framework recreates the fragment; the list is then null and id is 0.
     */
    public Fragment_Son_Order(){

    }
    @SuppressLint("ValidFragment")
    public Fragment_Son_Order(ArrayList<Listviewcommoditydata> listviewcommoditydataList, int id) {
        this.listviewcommoditydataList = listviewcommoditydataList;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_son_order, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.orderson_recycleview);
        linearLayout = (LinearLayout) view.findViewById(R.id.order_null);
        // Built on the static MainActivity.context rather than this fragment's own context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.context);
        recyclerView.setLayoutManager(linearLayoutManager);
        OrderAdapter adapter = new OrderAdapter(listviewcommoditydataList, id);
        recyclerView.setAdapter(adapter);
        // Reset on every view creation, so the first load-more after the view is made asks for
        // page 2.
        page = 2;
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadMoreData(id, adapter, listviewcommoditydataList);
            }
        });
        // A null list leaves linearLayout with the visibility the layout gives it.
        if (listviewcommoditydataList != null) {
            if (listviewcommoditydataList.size() > 0) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Requests the next page and adds the results to the shared list and adapter; page goes up right
     * after the call.
     */
    private void loadMoreData(int id, OrderAdapter adapter,
                              ArrayList<Listviewcommoditydata> listviewcommoditydataList) {
        AddData.addDataOredr(R.string.query_order, page, listviewcommoditydataList, adapter, "getOrderJsonArray", id);
        page++;
    }
}
