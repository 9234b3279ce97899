/*
 * Shows one product list page for a given search text, code and sort id and hides the empty-state
 * view; when its view is created it gathers those three values into a JSON object of request
 * parameters.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Productlist_sort extends Fragment {
    RecyclerView recyclerView;
    LinearLayout order_null;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList;
    int code = 0;
    /**
     * Sort id: 0 for the all tab and 1 to 6 for the price, sales volume and commission pairs;
     * Fragment_Productlist_platfrom reads it directly to decide whether a cached list can be
     * reused.
     */
    int id = 1;
    private int page = 2;
    String keyword;
    String searchtext;

    /**
     * Lets the framework recreate this fragment after process death, with the default fields.
     */
    public Fragment_Productlist_sort() {

    }

    @SuppressLint("ValidFragment")
    public Fragment_Productlist_sort(int code, String searchtext, int id) {
        this.code = code;
        this.searchtext = searchtext;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.profit_recycleview);
        order_null = (LinearLayout) view.findViewById(R.id.order_null);
        order_null.setVisibility(View.GONE);
        // Each view creation starts with a new, empty list.
        listviewcommoditydataList = new ArrayList<>();
        requst(searchtext, code, id);
        return view;
    }

    // Builds the search parameters; no request is sent from here.
    private void requst(String searchtext, int code, int id) {
        getResources().getString(R.string.search);
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null searchtext leaves
            // keyWord out.
            jsonObject.put("keyWord", searchtext);
            jsonObject.put("code", code);
            jsonObject.put("id", id);
        } catch (Exception e) {
        }
    }
}
