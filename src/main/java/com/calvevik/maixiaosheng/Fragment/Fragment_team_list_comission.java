/*
 * Shows a team list in a RecyclerView and pages in more rows as the user scrolls to the bottom.
 * The list and an id arrive through the constructor, and onCreateView binds that same list to a
 * TeamlistAdapter. It shows the order_null view when the list is empty. Each scroll-to-bottom
 * event calls loadMoreData, which hands the list, the adapter, the id and the fragment's page
 * counter to AddData.addDataOredr.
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

import com.calvevik.maixiaosheng.Activity.TeamListActivity;
import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.TeamlistAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;

import java.util.ArrayList;

/**
 * 享受佣金
 */
public class Fragment_team_list_comission extends Fragment {
    RecyclerView recyclerView;
    /**
     * Passed to TeamlistAdapter and to every page request. It stays 0 when the no-argument
     * constructor is used, and that constructor also leaves the list null.
     */
    int id=0;
    //判断是否有为空的控件
    LinearLayout order_null;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList;
    /**
     * Next page to request. It starts at 2 and is reset to 2 on every onCreateView, so the first
     * scroll-to-bottom asks for page 2 and the next asks for page 3.
     */
    private int page=2;


    public Fragment_team_list_comission(){

    }
    @SuppressLint("ValidFragment")
    public Fragment_team_list_comission(  ArrayList<Listviewcommoditydata> listviewcommoditydataList,int id){
        this.listviewcommoditydataList=listviewcommoditydataList;
        this.id=id;

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        @SuppressLint("ResourceType") View view=inflater.inflate(R.layout.fragment_teamlsit,container,false);
        recyclerView=view.findViewById(R.id.profit_recycleview);
        order_null=view.findViewById(R.id.order_null);

        // The layout manager takes its context from the static TeamListActivity.context.
        LinearLayoutManager layoutManager=new LinearLayoutManager(TeamListActivity.context);
        recyclerView.setLayoutManager(layoutManager);
        final TeamlistAdapter adapter=new TeamlistAdapter(listviewcommoditydataList,id);
       recyclerView.setAdapter(adapter);
        page=2;
        //监听recyclerview数据下滑到底部
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager){
            @Override
            public void onLoadMore(int currentPage) {
                // The listener's currentPage is not used; the page number comes from this
                // fragment's own counter.
                loadMoreData(Fragment_team_list_comission.this.id,adapter,listviewcommoditydataList);
            }
        });
        //获取数据成功，判断有没有为空的控件
        if(listviewcommoditydataList!=null){
            // A null list leaves order_null at whatever visibility the layout gives it. An empty
            // list shows it, and any rows hide it.
            if(listviewcommoditydataList.size()>0){
                order_null.setVisibility(View.GONE);
            }else{
                order_null.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }
    private void loadMoreData(int id,RecyclerView.Adapter adapter,ArrayList<Listviewcommoditydata> listviewcommoditydataArrayList){
        // Requests the next page of the team list with the fragment's id. The counter is
        // incremented right after the call is issued, not when the response arrives.
        AddData.addDataOredr(R.string.query_team_list,page,listviewcommoditydataArrayList,adapter,"getTeamlistJsonArray",id);
        page++;
    }
}
