/*
 * Shows a paged list of red-envelope records in three tabs, all fed by one endpoint. Each tab
 * click calls requset with tab index 0, 1 or 2, which posts that index as "id" together with the
 * stored access token. On a good reply the list is parsed and stored in that tab's static list, a
 * new adapter is built, and a fresh end-of-list scroll listener is attached. Later pages come from
 * loadMoreData, which hands the tab's list, the adapter and the static page counter pageIndex to
 * AddData.addDataOredr. The lists and counter are static, so every instance of this screen shares
 * them; the list view, adapter and layout manager belong to the instance.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.RedenvelopesdataAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class RedenvelopesdataActivity extends Activity implements View.OnClickListener {
    TextView profit_all,profit_rembursement,profit_commission;
    /**
     * Static so the asynchronous reply can build its layout manager from it; it holds the most
     * recently created instance until that one is destroyed.
     */
    public static  Context context;
    RecyclerView redenvelpoes_recyclerview;
    /**
     * redenvelopeslist holds the last parsed reply for any tab, and the other three keep the lists
     * for tabs 0, 1 and 2. loadMoreData passes the list that the current adapter was built on.
     */
    static ArrayList<Listviewcommoditydata> redenvelopeslist,allredenvelopeslist,obtianredenvelopeslist,useredenvelopeslist;
    RedenvelopesdataAdapter redenvelopesdataAdapter;
    LinearLayout order_null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redenvelopesdata);
        context = this;
        profit_all=findViewById(R.id.profit_all);
        profit_all.setOnClickListener(this);
        profit_rembursement=findViewById(R.id.profit_rembursement);
        profit_rembursement.setOnClickListener(this);
        order_null=findViewById(R.id.order_null);

        profit_commission=findViewById(R.id.profit_commission);
        profit_commission.setOnClickListener(this);
        redenvelpoes_recyclerview = findViewById(R.id.redenvelpoes_recyclerview);

        // The first tab is styled as selected to match the initial requset(0) call below.
        profit_all.setTypeface(Typeface.DEFAULT_BOLD);
        profit_all.setTextColor(ResourcesUtils.getColor(R.color.orange));
        requset(0);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    public void onback(View view){
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static context; only this one is cleared.
        if (context == this) {
            context = null;
        }
    }
    @Override
    public void onClick(View v) {
        // Each tab click sends a fresh request before restyling the labels, so the highlight
        // changes at once and the list changes when the reply arrives.
        switch (v.getId()) {
            case R.id.profit_all:
                requset(0);
                profit_all.setTypeface(Typeface.DEFAULT_BOLD);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);

                profit_all.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                break;
            case R.id.profit_rembursement:
                requset(1);
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT_BOLD);
                profit_commission.setTypeface(Typeface.DEFAULT);

                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                break;
            case R.id.profit_commission:
                requset(2);
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT_BOLD);

                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));
                break;
        }
    }
    /**
     * The id is both the request parameter and the tab selector in the callback. The post runs
     * asynchronously, and all view changes happen in onPostExecute.
     */
    void requset(final int id){
        String url=ResourcesUtils.getString(R.string.redenvelopes_data);
        String access_token=SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject paramsMap=new JSONObject();
        try {
            // If adding the id fails, the error is ignored and the request is still sent.
            paramsMap.put("id",id);
        }catch (Exception e){

        }
        new MyPostTask(){
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A null result only shows a toast. A non-null result that Httpcode.requestcode
                // rejects changes nothing on screen.
                String resulet=(String)o;
                if (resulet!=null){
                    Log.e("返回值",resulet);
                    if (Httpcode.requestcode(resulet)){
                        redenvelopeslist= ParseJson.getredenvelopesJsonArray(resulet,"data");
                        if (redenvelopeslist!=null){
                            // The empty-state view order_null shows for an empty list, and also
                            // when parsing returns null.
                            if (redenvelopeslist.size()>=1){
                                order_null.setVisibility(View.GONE);
                            }else {
                                order_null.setVisibility(View.VISIBLE);

                            }

                            // Each reply gets a new layout manager, kept in the field so the
                            // scroll listener watches the same manager the RecyclerView uses.
                            layoutManager = new LinearLayoutManager(context);
                            redenvelpoes_recyclerview.setLayoutManager(layoutManager);
                            switch (id){
                                case 0:
                                    allredenvelopeslist=redenvelopeslist;
                                    redenvelopesdataAdapter=new RedenvelopesdataAdapter(allredenvelopeslist);
                                    break;
                                case 1:
                                    obtianredenvelopeslist=redenvelopeslist;
                                    redenvelopesdataAdapter=new RedenvelopesdataAdapter(obtianredenvelopeslist);
                                    break;
                                case 2:
                                    useredenvelopeslist=redenvelopeslist;
                                    redenvelopesdataAdapter=new RedenvelopesdataAdapter(useredenvelopeslist);
                                    break;
                            }

                            // For an id outside 0 to 2 the switch creates no adapter. The adapter
                            // left from an earlier reply is set again, and the method stops here
                            // only if no adapter exists yet.
                            if (redenvelopesdataAdapter==null){
                                return;
                            }
                            redenvelpoes_recyclerview.setAdapter(redenvelopesdataAdapter);
                            // Page 1 was just loaded, so paging restarts at page 2 for the tab now
                            // shown.
                            pageIndex = 2;
                            // drop the paging listener of the previously selected tab
                            redenvelpoes_recyclerview.clearOnScrollListeners();
                            // The listener captures id, so loading more always goes to the tab
                            // that produced this reply.
                            redenvelpoes_recyclerview.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                @Override
                                public void onLoadMore(int currentPage) {
                                    loadMoreData(redenvelopesdataAdapter,id);
                                }
                            });


                        }else {
                            order_null.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(paramsMap,url,access_token);
    }
    /**
     * Next page number to fetch, shared by all tabs and reset to 2 after every successful
     * first-page load. Example: after requset(1) succeeds pageIndex is 2; two scrolls to the end fetch
     * pages 2 and 3, leaving pageIndex at 4.
     */
    private static int pageIndex=2;
    LinearLayoutManager layoutManager;
    /**
     * Picks the list for the tab, then calls AddData with the current page and the parser name
     * "getredenvelopesJsonArray". The counter advances after the call whether or not any items
     * were added.
     */
    private static void loadMoreData(RedenvelopesdataAdapter adapter,int  id) { switch (id){
        case 0:
            AddData.addDataOredr(R.string.redenvelopes_data,pageIndex,allredenvelopeslist,adapter,"getredenvelopesJsonArray",id);
            break;
        case 1:
            AddData.addDataOredr(R.string.redenvelopes_data,pageIndex,obtianredenvelopeslist,adapter,"getredenvelopesJsonArray",id);
            break;
        case 2:
            AddData.addDataOredr(R.string.redenvelopes_data,pageIndex,useredenvelopeslist,adapter,"getredenvelopesJsonArray",id);
            break;
    }

        pageIndex++;

    }
}
