/*
 * Shows a team order list split into five tabs that all query the same endpoint, with the tab
 * chosen by an integer id from 0 to 4. onCreate calls initView, which picks a starting tab from
 * the launching intent. Each tab click restyles the tab row and calls requset(id), which posts
 * that id and fills a RecyclerView from the parsed reply. Each tab's list and the page counter are
 * static, so the static loadMoreData can reach them when the scroll listener asks for more rows
 * with the current adapter.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.TeamOrderAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class TeamOrderActivity extends Activity implements View.OnClickListener {
    /**
     * Static so the response callback in requset can build a LinearLayoutManager; it is set in
     * onCreate before any request starts and cleared in onDestroy.
     */
    public static Context context;
    TextView profit_all,profit_rembursement,profit_commission,profit_withdrawal,profit_refund;
    /**
     * Next page number handed to AddData for infinite scroll. requset resets it to 2 after every
     * fresh load, and loadMoreData increments it after each fetch.
     */
    private static int pageIndex=2;
    LinearLayoutManager layoutManager;
    /**
     * One list per tab id (0 to 4), plus listviewcommoditydata for the latest parsed reply.
     * loadMoreData picks the list that matches the tab's id, so each list must hold the rows that
     * tab's adapter shows.
     */
    static ArrayList<Listviewcommoditydata> listviewcommoditydata,alllistviewcommoditydata,todaylistviewcommoditydata,
            waitforlistviewcommoditydata,alreadylistviewcommoditydata,returngoodslistviewcommoditydata;
    /**
     * Rebuilt on every successful response; the scroll listener and loadMoreData always use
     * whichever adapter was built last.
     */
    TeamOrderAdapter teamOrderAdapter;
    RecyclerView teamorder_recyclerview;
    LinearLayout order_null,teamorder_bottom_visiblility;
    ImageView order_back;
    FrameLayout frameLayout;
    TextView teamorder_bottom_comission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamorder);
        // Must run before initView, because initView can trigger a request whose callback reads
        // context.
        context=TeamOrderActivity.this;
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(),true);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // FloatOnTouchListener.is_jump is a static flag owned elsewhere; when it is true on return
        // to this screen, the activity closes itself instead of showing again.
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }

    private void initView() {
        frameLayout=(FrameLayout)findViewById(R.id.profit_fragment);
        profit_all=(TextView) findViewById(R.id.profit_all);
        teamorder_bottom_visiblility=(LinearLayout)findViewById(R.id.teamorder_bottom_visiblility);
        teamorder_bottom_comission=(TextView)findViewById(R.id.teamorder_bottom_comission);
        profit_all.setOnClickListener(TeamOrderActivity.this);
        profit_rembursement=(TextView)findViewById(R.id.profit_rembursement);
        profit_rembursement.setOnClickListener(TeamOrderActivity.this);
        profit_commission=(TextView)findViewById(R.id.profit_commission);
        profit_commission.setOnClickListener(TeamOrderActivity.this);
        profit_withdrawal=(TextView)findViewById(R.id.profit_withdrawal);
        profit_withdrawal.setOnClickListener(TeamOrderActivity.this);
        profit_refund=(TextView)findViewById(R.id.profit_refund);
        profit_refund.setOnClickListener(TeamOrderActivity.this);
        order_back=(ImageView)findViewById(R.id.order_back);
        teamorder_recyclerview=(RecyclerView)findViewById(R.id.teamorder_recyclerview);
        order_null=(LinearLayout)findViewById(R.id.order_null);
        // The first tab is styled as selected before any click, so the default branch below, which
        // skips onClick, still shows a consistent highlight.
        profit_all.setTypeface(Typeface.DEFAULT_BOLD);
        profit_all.setTextColor(ResourcesUtils.getColor(R.color.orange));
        // A missing extra gives 0, the first tab.
        int id = getIntent().getIntExtra("id",0);
        // Ids 0, 1 and 3 go through performClick so that onClick applies the tab styling. Any
        // other value, including 2 and 4, falls to the default, which loads tab 0 without
        // restyling. For example, id 4 shows tab 0's data with the first tab highlighted.
        switch (id){
            case 0:
                profit_all.performClick();
                break;
            case 1:
                profit_rembursement.performClick();
                break ;
            case 3:
                profit_withdrawal.performClick();
                break;
            default:
                requset(0);
                 break;
        }

    }


    @Override
    public void onClick(View view) {
        // Every branch follows the same pattern: hide the bottom bar, start the request for this
        // tab's id, then make this tab bold and orange and set the other four to default weight
        // and black.
        switch (view.getId()){
            case R.id.profit_all:
                // Hidden first so that a bar left from tab 1 or 2 never shows over another tab;
                // only the response for ids 1 and 2 can show it again.
                teamorder_bottom_visiblility.setVisibility(View.GONE);
                requset(0);
                profit_all.setTypeface(Typeface.DEFAULT_BOLD);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_refund.setTypeface(Typeface.DEFAULT);
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                break;
            case R.id.profit_rembursement:
                teamorder_bottom_visiblility.setVisibility(View.GONE);
                requset(1);
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT_BOLD);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_refund.setTypeface(Typeface.DEFAULT);
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                break;
            case R.id.profit_commission:
                teamorder_bottom_visiblility.setVisibility(View.GONE);
                requset(2);
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT_BOLD);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_refund.setTypeface(Typeface.DEFAULT);
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                break;
            case R.id.profit_withdrawal:
                teamorder_bottom_visiblility.setVisibility(View.GONE);
                requset(3);
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT_BOLD);
                profit_refund.setTypeface(Typeface.DEFAULT);
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                break;
            case R.id.profit_refund:
                teamorder_bottom_visiblility.setVisibility(View.GONE);
                requset(4);
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_refund.setTypeface(Typeface.DEFAULT_BOLD);
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.orange));
                break;

        }
    }
    /**
     * Posts {"id": id} with the stored access token and, when the reply comes back, installs a
     * fresh layout manager and adapter for that tab. The id is final because the callback and the
     * scroll listener both capture it to choose the tab's list.
     */
    void requset(final int id){
        String url= ResourcesUtils.getString(R.string.query_teamorder);
        // Read from the "admin" preferences under "access_token" and passed to MyPostTask with the
        // body and URL.
        String access_token= SharedPreferencesUtils.getSharedPreferences("admin","access_token");
        JSONObject json=new JSONObject();
        // JSONObject.put declares a checked exception, so it needs the try; the body then carries
        // only the tab id and no page number.
        try {
            json.put("id",id);
        }catch (Exception e){
        }

        MyPostTask myPostTask=new MyPostTask(){
            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                String results=(String)result;
                // A null result is treated as a network failure and only shows a toast. A non-null
                // result is logged in full before its status is checked.
                if (results!=null) {
                    Log.e("返回值",results);
                    // When Httpcode.requestcode rejects the reply, nothing changes: the previous
                    // list, adapter and empty view stay on screen.
                    if (Httpcode.requestcode(results)) {
                       listviewcommoditydata = ParseJson.getTeamOrderList(results,"data");
                      // A null parse result shows the empty view but leaves the old adapter
                      // attached. A non-null but empty list also shows the empty view, yet still
                      // goes on to install an empty adapter.
                      if (listviewcommoditydata!=null){
                          if (listviewcommoditydata.size()>=1){
                              order_null.setVisibility(View.GONE);
                          }else {
                              order_null.setVisibility(View.VISIBLE);
                          }
                            // A new layout manager is made on every response, and the scroll
                            // listener below receives this same instance.
                            layoutManager=new LinearLayoutManager(context);
                            teamorder_recyclerview.setLayoutManager(layoutManager);
                          // Stores the parsed list in the static field for this tab so that
                          // loadMoreData can later pass the same list object to AddData. Ids
                          // outside 0 to 4 match no case and leave the previous adapter in place.
                          switch (id){
                              case 0:
                                  alllistviewcommoditydata=listviewcommoditydata;
                                  teamOrderAdapter=new TeamOrderAdapter(alllistviewcommoditydata);
                                  break;
                              case 1:
                                  todaylistviewcommoditydata=listviewcommoditydata;
                                  teamOrderAdapter=new TeamOrderAdapter(todaylistviewcommoditydata);
                                  if (todaylistviewcommoditydata!=null&&todaylistviewcommoditydata.size()>0){
                                      // For tabs 1 and 2 the commission total is read from the
                                      // first row only. The literal text "null" or an empty string
                                      // hides the bottom bar; any other value shows the bar with
                                      // that text. An empty list leaves the bar hidden, as onClick
                                      // set it.
                                      if (todaylistviewcommoditydata.get(0).getCommissionStatistics().equals("null")||todaylistviewcommoditydata.get(0).getCommissionStatistics().equals("")){
                                          teamorder_bottom_visiblility.setVisibility(View.GONE);
                                      }else {
                                          teamorder_bottom_visiblility.setVisibility(View.VISIBLE);
                                          teamorder_bottom_comission.setText(todaylistviewcommoditydata.get(0).getCommissionStatistics());
                                      }
                                  }
                                  break;
                              case 2:
                                  waitforlistviewcommoditydata=listviewcommoditydata;
                                  teamOrderAdapter=new TeamOrderAdapter(waitforlistviewcommoditydata);
                                  if (waitforlistviewcommoditydata!=null&&waitforlistviewcommoditydata.size()>0){
                                      if (waitforlistviewcommoditydata.get(0).getCommissionStatistics().equals("null")||waitforlistviewcommoditydata.get(0).getCommissionStatistics().equals("")){
                                          teamorder_bottom_visiblility.setVisibility(View.GONE);
                                      }else {
                                          teamorder_bottom_visiblility.setVisibility(View.VISIBLE);
                                          teamorder_bottom_comission.setText(waitforlistviewcommoditydata.get(0).getCommissionStatistics());
                                      }
                                  }
                                  break;
                              case 3:
                                  alreadylistviewcommoditydata=listviewcommoditydata;
                                  teamOrderAdapter=new TeamOrderAdapter(alreadylistviewcommoditydata);
                                  break;
                              case 4:
                                  returngoodslistviewcommoditydata=listviewcommoditydata;
                                  teamOrderAdapter=new TeamOrderAdapter(returngoodslistviewcommoditydata);
                                  break;
                          }

                          // This return is reached only if no adapter has been built since the
                          // class loaded, which means no response has matched ids 0 to 4.
                          if (teamOrderAdapter==null){
                              return;
                          }
                          teamorder_recyclerview.setAdapter(teamOrderAdapter);
                          // The fresh request already filled the list, so paging restarts at 2.
                          // The first loadMore passes 2 and moves the counter to 3, the next
                          // passes 3, and so on.
                          pageIndex=2;
                          teamorder_recyclerview.clearOnScrollListeners();
                          teamorder_recyclerview.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                              @Override
                              public void onLoadMore(int currentPage) {
                                  // Passes the adapter built in this response and the captured id,
                                  // so later pages go to this tab's list.
                                  loadMoreData(teamOrderAdapter,id);
                              }

                          });
                      }else {
                          order_null.setVisibility(View.VISIBLE);
                      }
                    }
                }else {
                    // Only a null result reaches this toast; a rejected status code is handled
                    // silently above.
                    ToastUtils.toast("请求失败");
                }
            }
        };
        myPostTask.execute(json,url,access_token);

    }

    /**
     * Hands the list for the given tab id, the current pageIndex, the adapter and the parser name
     * "getTeamOrderList" to AddData.addDataOredr. The counter is then advanced even when the id
     * matches no case, so an unknown id still uses up a page number.
     */
    private static void loadMoreData(RecyclerView.Adapter adapter,int statue) {
        switch (statue){
            case 0:
                AddData.addDataOredr( R.string.query_teamorder,pageIndex,alllistviewcommoditydata
                        , adapter,"getTeamOrderList",statue);
                break;
            case 1:
                AddData.addDataOredr( R.string.query_teamorder,pageIndex,todaylistviewcommoditydata
                        , adapter,"getTeamOrderList",statue);
                break;
            case 2:
                AddData.addDataOredr( R.string.query_teamorder,pageIndex,waitforlistviewcommoditydata
                        , adapter,"getTeamOrderList",statue);
                break;
            case 3:
                AddData.addDataOredr( R.string.query_teamorder,pageIndex,alreadylistviewcommoditydata
                        , adapter,"getTeamOrderList",statue);
                break;
            case 4:
                AddData.addDataOredr( R.string.query_teamorder,pageIndex,returngoodslistviewcommoditydata
                        , adapter,"getTeamOrderList",statue);
                break;
        }
        // Incremented right after the call returns, so each scroll callback asks for the next page
        // number, whether or not the earlier fetch has finished.
        pageIndex++;
    }

    //返回键
    public void onback(View view){
        // Sends back presses from the view handler through onBackPressed, which only calls the
        // default Activity behaviour.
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
}
