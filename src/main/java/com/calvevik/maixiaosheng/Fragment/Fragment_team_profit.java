/*
 * Shows team profit rows in a RecyclerView and loads more of them each time the user scrolls to
 * the bottom. The rows and an optional code come in through the constructors, and onCreateView
 * binds that list to a TeamprofitAdapter. Each scroll-to-bottom event passes the list, the
 * adapter, the code and the page counter to AddData.addDataOredr. That call gets the same list and
 * adapter objects the screen shows.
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

import com.calvevik.maixiaosheng.Activity.TeamProfitActivity;
import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.TeamprofitAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;

import java.util.ArrayList;

/**
 * 收益信息
 */
public class Fragment_team_profit extends Fragment {
    //收益信息
    ArrayList<Listviewcommoditydata> listviewcommoditydataList;


    //判断是否有为空的控件
    LinearLayout order_null;
    RecyclerView recyclerView;
    /**
     * Sent with every page request. It stays 0 with the one-argument and no-argument constructors.
     */
    int code=0;
    /**
     * Next page to request. It is reset to 2 in onCreateView, so a re-created view starts again at
     * page 2 and then counts up to 3, 4 and so on.
     */
    private int page=2;
    public Fragment_team_profit(){

    }
    @SuppressLint("ValidFragment")
    public Fragment_team_profit(  ArrayList<Listviewcommoditydata> listviewcommoditydataList){
        this.listviewcommoditydataList=listviewcommoditydataList;

    }
    @SuppressLint("ValidFragment")
    public Fragment_team_profit(  ArrayList<Listviewcommoditydata> listviewcommoditydataList,int code){
        this.listviewcommoditydataList=listviewcommoditydataList;
        this.code=code;

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        @SuppressLint("ResourceType") View view=inflater.inflate(R.layout.fragment_profit,container,false);
        order_null=view.findViewById(R.id.order_null);
        recyclerView=view.findViewById(R.id.profit_recycleview);

        // Context comes from the static TeamProfitActivity.context.
        LinearLayoutManager layoutManager=new LinearLayoutManager(TeamProfitActivity.context);
        recyclerView.setLayoutManager(layoutManager);
        final TeamprofitAdapter adapter=new TeamprofitAdapter(listviewcommoditydataList);
        recyclerView.setAdapter(adapter);
        //监听recyclerview数据下滑到底部
        page=2;
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager){
            @Override
            public void onLoadMore(int currentPage) {
                // currentPage from the listener is ignored; the fragment's own page field decides
                // what is asked for.
                loadMoreData(Fragment_team_profit.this.code,adapter,listviewcommoditydataList);
            }
        });

        //获取数据成功，判断有没有为空的控件
        if(listviewcommoditydataList!=null){
            // Only a non-null list changes order_null: zero rows show it, and one or more rows
            // hide it.
            if(listviewcommoditydataList.size()>0){
                order_null.setVisibility(View.GONE);
            }else{
                order_null.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }
    //加载更多数据
    private void loadMoreData(int code,TeamprofitAdapter adapter,ArrayList<Listviewcommoditydata> listviewcommoditydataArrayList){
        // Appends the next page to the shared list through the adapter, then advances page
        // whether or not the request succeeds.
        AddData.addDataOredr(R.string.query_team_profit,page,listviewcommoditydataArrayList,adapter,"getTeamProfitJsonArray",code);
        page++;
    }
}
