/*
 * Shows a team list handed in by the caller through TeamlistAdapter and adds further pages as the
 * user scrolls to the end. The scroll listener calls loadMoreData, which passes the shared list
 * and adapter to AddData.addDataOredr under the team list request, along with the page number and
 * id. The empty-state view is shown only when the list exists but holds no rows.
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

public class Fragment_team_list extends Fragment {
    RecyclerView recyclerView;
    LinearLayout order_null;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList1;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList2;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList3;
    /**
     * id goes both to TeamlistAdapter and to every load-more request for this list.
     */
    int id = 0;
    private int page = 2;

    /**
     * When the framework recreates the fragment through this constructor, the list is null and id
     * is 0.
     */
    public Fragment_team_list() {
    }

    @SuppressLint("ValidFragment")
    public Fragment_team_list(ArrayList<Listviewcommoditydata> listviewcommoditydataList, int id) {
        this.listviewcommoditydataList = listviewcommoditydataList;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teamlsit, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.profit_recycleview);
        order_null = (LinearLayout) view.findViewById(R.id.order_null);
        // The layout manager gets the static TeamListActivity.context, not the fragment's own
        // context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TeamListActivity.context);
        recyclerView.setLayoutManager(linearLayoutManager);
        TeamlistAdapter teamlistAdapter = new TeamlistAdapter(listviewcommoditydataList, id);
        recyclerView.setAdapter(teamlistAdapter);
        // page goes back to 2 each time the view is created, so after a recreated view the first
        // load-more asks for page 2 again.
        page = 2;
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadMoreData(id, teamlistAdapter, listviewcommoditydataList);
            }
        });
        // With a null list, order_null keeps whatever visibility the layout gives it.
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
     * Loads the next page of the team list for this id into the shared list and adapter, then
     * moves on to the page after it.
     */
    private void loadMoreData(int id, TeamlistAdapter adapter,
                              ArrayList<Listviewcommoditydata> listviewcommoditydataList) {
        AddData.addDataOredr(R.string.query_team_list, page, listviewcommoditydataList, adapter, "getTeamlistJsonArray", id);
        page++;
    }
}
