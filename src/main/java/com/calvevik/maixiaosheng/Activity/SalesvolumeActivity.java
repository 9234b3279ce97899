/*
 * Shows a paged product list from the sales-volume endpoint. onCreate shows the loading indicator
 * and binds the views, then initdata posts page 1 with the stored access token. On a good reply
 * the list is parsed, the heading image is hidden, and an adapter and an end-of-list scroll
 * listener are attached. Each scroll to the end calls loadMoreData, which hands the next page
 * number pageIndex, the shared list and the adapter to AddData.addData1, then advances pageIndex.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.SalesvolumeAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Fragmenthome;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.Utils.Totop;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

public class SalesvolumeActivity extends Activity {
    AVLoadingIndicatorView avi;

    RecyclerView recyclerView;
    ImageView salesvolume_title;
    ImageView freefornewcomers_totop;
    /**
     * Adapter over saleslist, passed together with that list to AddData.addData1 on every page
     * load.
     */
    SalesvolumeAdapter salesvolumeAdapter;
    ArrayList<Listviewcommoditydata> saleslist;
    /**
     * Static, so it refers to the most recently created instance until that one is destroyed.
     */
    public static Context context;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesvolume);
        context = this;
        initView();
        initdata();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    private void initdata() {
        String url = ResourcesUtils.getString(R.string.salesvolume);
        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject paramsMap = new JSONObject();
        try {
            paramsMap.put("pageNum", 1);
        } catch (Exception e) {

        }
        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                // The indicator hides as soon as any reply arrives, whether or not it succeeds.
                avi.setVisibility(View.GONE);
                super.onPostExecute(o);
                String resulet = (String) o;
                // A null result only shows a toast. A rejected code or a null parse leaves the
                // heading image and the empty list as they are.
                if (resulet != null) {
                    if (Httpcode.requestcode(resulet)) {
                        saleslist = ParseJson.getJsonArray(resulet, "data");
                        if (saleslist != null) {
                            salesvolume_title.setVisibility(View.GONE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(SalesvolumeActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            salesvolumeAdapter = new SalesvolumeAdapter(saleslist);
                            recyclerView.setAdapter(salesvolumeAdapter);
                            // Page 1 is loaded, so the next request is for page 2.
                            pageIndex = 2;
                            // The listener is added only once, since initdata runs only from
                            // onCreate.
                            recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                @Override
                                public void onLoadMore(int currentPage) {
                                    loadMoreData();
                                }
                            });

                        }
                    }
                } else {
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(paramsMap, url, access_token);

    }

    /**
     * Next page to request. For example, after two loads beyond the first, pages 2 and 3 have been
     * requested and pageIndex is 4.
     */
    private int pageIndex = 2;

    private void initView() {
        avi = findViewById(R.id.avi);
        avi.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.ninezone_recyclerview);
        salesvolume_title = findViewById(R.id.salesvolume_title);

        freefornewcomers_totop = findViewById(R.id.freefornewcomers_totop);
        // Totop.totop ties the back-to-top image to the list's scrolling.
        Totop.totop(recyclerView, freefornewcomers_totop);

    }
    private void loadMoreData() {

        // Passes the parser name "getJsonArray" to AddData.addData1; pageIndex advances right after the
        // call returns, whatever its outcome.
        AddData.addData1(R.string.salesvolume, pageIndex, saleslist, salesvolumeAdapter,"getJsonArray");


        pageIndex++;

    }
    /**
     * Requests the pathhighcommission endpoint with Fragmenthome.limitedtimekillarraylist as the
     * list, and shares the counter pageIndex with loadMoreData.
     */
    private void loadMoreData1() {
        AddData.addData1(R.string.pathhighcommission, pageIndex, Fragmenthome.limitedtimekillarraylist, salesvolumeAdapter,"getJsonArray");
        pageIndex++;

    }
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Let go of this screen unless a newer one set context.
        if (context == this) {
            context = null;
        }
    }
}
