/*
 * Shows a team profit screen with three tabs (all, subsidy, commission) whose data comes from a
 * server and is shown in one Fragment_team_profit per tab inside a shared FrameLayout. onCreate
 * finds the views, then initFragment clears any tab fragments and simulates a click on the "all"
 * tab, so the first request goes out as soon as the screen opens. Each tab click restyles the
 * three headers and posts a JSON body carrying a type code with the stored access token. The reply
 * is parsed into listviewcommoditydata and handed to switchContent, which builds a new fragment
 * for the tab, and the first item's summary fills the bottom bar. The activity closes itself
 * on restart when FloatOnTouchListener.is_jump is set.
 */
package com.calvevik.maixiaosheng.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Fragment.Fragment_team_profit;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class TeamProfitActivity extends Activity implements View.OnClickListener{
    /**
     * Bottom bar container and its text view, filled from the first parsed item's general details
     * after every successful reply, and hidden when the reply has none.
     */
    LinearLayout teamprofit_bottom_visiblility;
    TextView teamprofit_bottom_profit;

    /**
     * Tab headers; the one last clicked is drawn bold and orange, the other two default and black.
     */
    TextView profit_all,profit_rembursement,profit_commission;
    FrameLayout frameLayout;

    /**
     * Static reference to the current instance, set in onCreate so it can be read without an
     * instance; each new onCreate replaces it.
     */
    public static Context context;
    ImageView order_back;
    /**
     * mContent is the fragment currently showing in frameLayout; each tab fragment is created anew
     * on every successful reply for its tab.
     */
    Fragment mContent,fragmentAll,fragmentRembursement,fragmentCommission;

    /**
     * Holds the list from whichever reply arrived last, whatever tab it belongs to; every reply
     * overwrites it.
     */
    ArrayList<Listviewcommoditydata> listviewcommoditydata;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamprofit);
        context=TeamProfitActivity.this;
        //改变状态栏字体颜色
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(),true);
        // initView must run before initFragment, because initFragment clicks profit_all and the
        // click handler uses the headers and bottom bar views.
        initView();
        initFragment();

    }
    /**
     * When the activity returns from being stopped and the shared is_jump flag is set, it finishes
     * instead of showing again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //onStart之前被调用，这里关闭本页面
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }
    //Fragment和跳转
    private void initFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();//移除首次转入的
        // On a fresh onCreate all three fields are still null, so nothing is removed and an empty
        // transaction is committed; commitAllowingStateLoss does not throw if state was already
        // saved.
        if (fragmentAll != null && fragmentAll.isAdded()) {
            transaction.remove(fragmentAll);
        }
        if (fragmentRembursement!=null&&fragmentRembursement.isAdded()){
            transaction.remove(fragmentRembursement);
        }
        if (fragmentCommission!=null&&fragmentCommission.isAdded()){
            transaction.remove(fragmentCommission);
        }
        transaction.commitAllowingStateLoss();
        // Clearing the fields makes switchContent build new fragments from the next replies.
        fragmentAll=null;
        fragmentRembursement=null;
        fragmentCommission=null;
        // performClick calls onClick for profit_all at once, which styles that tab and sends the
        // code 0 request.
        profit_all.performClick();

    }

    private void initView() {
       teamprofit_bottom_visiblility=(LinearLayout) findViewById(R.id.teamprofit_bottom_visiblility);
       teamprofit_bottom_profit=(TextView)findViewById(R.id.teamprofit_bottom_profit);

        frameLayout=(FrameLayout)findViewById(R.id.profit_fragment);//fragment显示Framelayout

        profit_all=(TextView)findViewById(R.id.profit_all);
        profit_all.setOnClickListener(this);
        profit_rembursement=(TextView)findViewById(R.id.profit_rembursement);
        profit_rembursement.setOnClickListener(this);
        profit_commission=(TextView)findViewById(R.id.profit_commission);
        profit_commission.setOnClickListener(this);

        order_back=(ImageView)findViewById(R.id.order_back);

    }

    @Override
    public void onClick(View v) {
        // All three cases post to the same URL and differ only in "code": 0 for all, 1 for
        // profit_rembursement, 2 for commission, matching the type passed to Fragment_team_profit
        // in switchContent.
        switch (v.getId()){
            //全部
            case R.id.profit_all:
                profit_all.setTypeface(Typeface.DEFAULT_BOLD);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);

                profit_all.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                String link_queryteamprofit = getResources().getString(R.string.query_team_profit);
                // The token is read from the "admin" preferences under "access_token" on every
                // click, so a newly stored token is picked up without restarting.
                String sharedpf_queryprofit_token =SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                final JSONObject query_profit =new JSONObject();
                // put only throws for a null key, so the empty catch never runs here.
                try {
                    query_profit.put("code",0);
                }catch (Exception e){ }
                @SuppressLint("StaticFieldLeak") MyPostTask myPostTask_queryprofit = new MyPostTask(){
                    @Override
                    public void onPostExecute(Object re_profit) {
                        super.onPostExecute(re_profit);
                        String rt = (String) re_profit;
                        // A null result is the only case that shows the failure toast.
                        if (rt!=null){
                            Log.e("返回值",rt);
                            // Only when Httpcode.requestcode accepts the body is "data" parsed;
                            // otherwise nothing on screen changes and no toast appears.
                            if (Httpcode.requestcode(rt)){
                                listviewcommoditydata = ParseJson.getTeamProfitJsonArray(rt,"data");
                                try {
                                    JSONObject profit_msg = new JSONObject(rt);
                                    String dt_msg = profit_msg.getString("msg");
                                }catch (Exception e){ }
                                // A null parse result leaves the current fragment and bottom bar
                                // untouched.
                                if (listviewcommoditydata!=null){
                                    switchContent(profit_all,listviewcommoditydata);
                                    {
                                        // Example: a first item whose details are "35.00" shows
                                        // the bar with "35.00"; details of "null" or "", or an
                                        // empty list, hide the bar, so no earlier tab's total
                                        // shows.
                                        if (listviewcommoditydata.size()>0&&!listviewcommoditydata.get(0).getGeneralDetails().equals("null")&&!listviewcommoditydata.get(0).getGeneralDetails().equals("")){
                                            teamprofit_bottom_visiblility.setVisibility(View.VISIBLE);
                                            teamprofit_bottom_profit.setText(listviewcommoditydata.get(0).getGeneralDetails());
                                        }else {
                                            teamprofit_bottom_visiblility.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }else {
                            ToastUtils.toast("请求失败");
                        }

                    }
                };
                // Arguments go to MyPostTask in the order body, URL, token.
                myPostTask_queryprofit.execute(query_profit,link_queryteamprofit,sharedpf_queryprofit_token);
                break;
                //佣金
            case R.id.profit_commission:
                String link_queryteamprofit_commission = getResources().getString(R.string.query_team_profit);
                final JSONObject query_profit_commission =new JSONObject();
                String sharedpf_queryprofit_token_commission =SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                try {
                    query_profit_commission.put("code",2);
                }catch (Exception e){ }
                @SuppressLint("StaticFieldLeak") MyPostTask myPostTask_queryprofit_commission = new MyPostTask(){
                    @Override
                    public void onPostExecute(Object re_profit_commission) {
                        super.onPostExecute(re_profit_commission);
                        String rt = (String) re_profit_commission;
                        if (rt!=null){
                            Log.e("返回值",rt);
                            if (Httpcode.requestcode(rt)){
                                // Same handling as the "all" reply, but the parsed list goes to
                                // the commission fragment.
                                listviewcommoditydata = ParseJson.getTeamProfitJsonArray(rt,"data");
                                try {
                                    JSONObject profit_commission_msg = new JSONObject(rt);
                                    String dt_profit_commission_msg  = profit_commission_msg.getString("msg");
                                }catch (Exception e){ }
                                if (listviewcommoditydata!=null){
                                    switchContent(profit_commission,listviewcommoditydata);
                                    {
                                        if (listviewcommoditydata.size()>0&&!listviewcommoditydata.get(0).getGeneralDetails().equals("null")&&!listviewcommoditydata.get(0).getGeneralDetails().equals("")){
                                            teamprofit_bottom_visiblility.setVisibility(View.VISIBLE);
                                            teamprofit_bottom_profit.setText(listviewcommoditydata.get(0).getGeneralDetails());
                                        }else {
                                            teamprofit_bottom_visiblility.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                };
                // Here the header styling is applied after the request is started, while the other
                // two tabs style first.
                myPostTask_queryprofit_commission.execute(query_profit_commission,link_queryteamprofit_commission,sharedpf_queryprofit_token_commission);

                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT_BOLD);

                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));
                break;
                //补贴
            case R.id.profit_rembursement:
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_rembursement.setTypeface(Typeface.DEFAULT_BOLD);
                profit_commission.setTypeface(Typeface.DEFAULT);

                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                String link_queryteamprofit_subsidy = getResources().getString(R.string.query_team_profit);
                final JSONObject query_profit_subsidy =new JSONObject();
                String sharedpf_queryprofit_token_subsidy =SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                try {
                    // Code 1 selects the subsidy data, shown in the fragment built with type 1.
                    query_profit_subsidy.put("code",1);
                }catch (Exception e){ }
                @SuppressLint("StaticFieldLeak") MyPostTask myPostTask_queryprofit_subsidy = new MyPostTask(){
                    @Override
                    public void onPostExecute(Object re_profit_subsidy) {
                        super.onPostExecute(re_profit_subsidy);
                        String rt = (String) re_profit_subsidy;
                        if (rt!=null){
                            Log.e("返回值",rt);
                            if (Httpcode.requestcode(rt)){
                                // Same handling as the "all" reply, but the parsed list goes to
                                // the subsidy fragment.
                                listviewcommoditydata = ParseJson.getTeamProfitJsonArray(rt,"data");
                                try {
                                    JSONObject profit_subsidy_msg = new JSONObject(rt);
                                    String dt_profit_subsidy = profit_subsidy_msg.getString("msg");
                                }catch (Exception e){ }
                                if (listviewcommoditydata!=null){
                                    switchContent(profit_rembursement,listviewcommoditydata);
                                    {
                                        if (listviewcommoditydata.size()>0&&!listviewcommoditydata.get(0).getGeneralDetails().equals("null")&&!listviewcommoditydata.get(0).getGeneralDetails().equals("")){
                                            teamprofit_bottom_visiblility.setVisibility(View.VISIBLE);
                                            teamprofit_bottom_profit.setText(listviewcommoditydata.get(0).getGeneralDetails());
                                        }else {
                                            teamprofit_bottom_visiblility.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            }
                        }else{
                            ToastUtils.toast("请求失败");
                        }


                    }
                };
                myPostTask_queryprofit_subsidy.execute(query_profit_subsidy,link_queryteamprofit_subsidy,sharedpf_queryprofit_token_subsidy);
                break;
        }
    }
    /**
     * Picks the target tab by comparing v against the header views by identity and builds its
     * fragment on the reply's list, so a tab clicked again shows the fresh list.
     */
    public void switchContent(View v, ArrayList<Listviewcommoditydata> listviewcommoditydata) {
        Fragment to = null;
        if (v == profit_all) {
            fragmentAll = new Fragment_team_profit(listviewcommoditydata,0);
            to = fragmentAll;
        } else if (v == profit_rembursement) {
            fragmentRembursement = new Fragment_team_profit(listviewcommoditydata,1);
            to = fragmentRembursement;
        }else if (v == profit_commission) {
            fragmentCommission = new Fragment_team_profit(listviewcommoditydata,2);
            to = fragmentCommission;
        } else {
            // Any other view returns before a transaction is opened.
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The first call adds and commits the target and records it, so the block below is skipped
        // on that same call; state loss is allowed as the reply may come after the state was saved.
        if (mContent == null) {
            // 第一次加入
            transaction.add(frameLayout.getId(), to).commitAllowingStateLoss();
            mContent = to;
        }
        // Example: with "all" showing, a commission reply removes "all" and adds the commission
        // fragment; going back to "all" removes commission and adds a new "all".
        if (mContent != to) {
            transaction.remove(mContent).add(frameLayout.getId(), to).commitAllowingStateLoss();
            mContent = to;
        }
        // Only profit_all is cleared before the chosen header is marked selected.
        profit_all.setSelected(false);
        v.setSelected(true);
    }

    /**
     * Takes a View so it fits the android:onClick method signature; it passes on to onBackPressed,
     * which by default finishes the activity.
     */
    public void onback(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
