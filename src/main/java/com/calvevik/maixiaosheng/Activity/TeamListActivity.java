/*
 * Shows a user's team list under three tabs: all, commission and withdrawal. Clicking a tab posts
 * a query with id 0, 2 or 3, and a successful reply shows the parsed list in a fragment inside a
 * shared frame. onCreate binds the views. initFragment then clears any added fragments and
 * simulates a click on the tab picked by the intent's "flag" extra: 1 for commission, 2 for
 * withdrawal, anything else for all. Each tab's reply callback hands its list to switchContent,
 * which builds a new fragment for that tab and removes whichever fragment was shown before.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.app.Fragment;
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
import com.calvevik.maixiaosheng.Fragment.Fragment_team_list;
import com.calvevik.maixiaosheng.Fragment.Fragment_team_list_comission;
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

public class TeamListActivity extends Activity implements View.OnClickListener {

    /**
     * Id of the most recently clicked tab (0 for all, 2 for commission, 3 for withdrawal); it is
     * set at click time, before any reply arrives, and is shared by every instance because it is
     * static.
     */
    public static int tabId;

    /**
     * One fragment per tab, each built by switchContent from the latest list that tab receives.
     */
    Fragment fragmentAll;
    Fragment fragmentRembursement;
    Fragment fragmentCommission;
    Fragment fragmentWithdrawal;
    FrameLayout frameLayout;
    /**
     * Fragment currently visible in frameLayout; it is null until the first reply is shown, and it
     * decides whether switchContent adds directly or removes and swaps.
     */
    Fragment mContent;
    TextView profit_all;
    TextView profit_commission;
    TextView profit_withdrawal;
    /**
     * Intent extra choosing the starting tab; it is 0 when absent.
     */
    int flag;

    /**
     * Empty-state view, hidden at every tab click and shown when a successful reply parses to a
     * null list.
     */
    LinearLayout order_null;
    ImageView order_back;
    /**
     * alllistviewcommoditydata, todaylistviewcommoditydata and newlistviewcommoditydata hold the
     * latest parsed reply of the all, commission and withdrawal tabs respectively.
     */
    ArrayList<Listviewcommoditydata> alllistviewcommoditydata;
    ArrayList<Listviewcommoditydata> listviewcommoditydata;
    ArrayList<Listviewcommoditydata> todaylistviewcommoditydata;
    ArrayList<Listviewcommoditydata> newlistviewcommoditydata;

    /**
     * Set to this activity in onCreate, so it refers to the most recently created instance.
     */
    public static Context context;

    /**
     * Bottom bar with first- and second-level member counts, filled only from the all tab's reply.
     */
    LinearLayout teamlist_bottom_visibility;
    TextView teamlist_bottom_one_peoplenumber;
    TextView teamlist_bottom_two_peoplenumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamlist);
        context = this;
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(), true);
        // Read before initFragment, which uses it to choose the tab to click first.
        flag = getIntent().getIntExtra("flag",0);
        // Views must be bound before initFragment, because it ends by clicking a tab and the click
        // handler uses these fields.
        initView();
        initFragment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the floating view's listener has flagged a jump, coming back to this screen closes
        // it instead of showing it again.
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    /**
     * Only the three tab labels get this activity as click listener; the rest are bound for use by
     * the reply callbacks and switchContent.
     */
    private void initView() {
        frameLayout = findViewById(R.id.profit_fragment);
        profit_all = findViewById(R.id.profit_all);
        profit_all.setOnClickListener(this);
        profit_commission = findViewById(R.id.profit_commission);
        profit_commission.setOnClickListener(this);
        profit_withdrawal = findViewById(R.id.profit_withdrawal);
        profit_withdrawal.setOnClickListener(this);
        order_null = findViewById(R.id.order_null);

        order_back = findViewById(R.id.order_back);

        teamlist_bottom_visibility = findViewById(R.id.teamlist_bottom_visibility);
        teamlist_bottom_one_peoplenumber = findViewById(R.id.teamlist_bottom_one_peoplenumber);
        teamlist_bottom_two_peoplenumber = findViewById(R.id.teamlist_bottom_two_peoplenumber);
    }

    private void initFragment() {
        // Removes any fragment already attached for a tab in one transaction, so the tab clicked
        // below starts from an empty container.
        FragmentTransaction transaction = this.getFragmentManager()
                .beginTransaction();

        if(fragmentAll != null){
            if(fragmentAll.isAdded()){
                transaction.remove(fragmentAll);
            }
        }
        if(fragmentRembursement != null){
            if(fragmentRembursement.isAdded()){
                transaction.remove(fragmentRembursement);
            }
        }
        if(fragmentCommission != null){
            if(fragmentCommission.isAdded()){
                transaction.remove(fragmentCommission);
            }
        }
        if(fragmentWithdrawal != null){
            if(fragmentWithdrawal.isAdded()){
                transaction.remove(fragmentWithdrawal);
            }
        }
        // Allowing state loss lets the removal commit even if the activity state has already been
        // saved.
        transaction.commitAllowingStateLoss();

        // Clearing the references makes switchContent build fresh fragments from the next replies.
        fragmentAll = null;
        fragmentRembursement = null;
        fragmentCommission = null;
        fragmentWithdrawal = null;

        Log.e("flag", flag+"");
        // performClick runs onClick synchronously, so the chosen tab both restyles and sends its
        // request; for example, flag 2 selects the withdrawal tab, which sends id 3.
        if (flag == 1) {
            profit_commission.performClick();
        } else if (flag == 2) {
            profit_withdrawal.performClick();
        } else {
            profit_all.performClick();
        }
    }

    @Override
    public void onClick(View view) {
        // Every case follows the same path: hide the empty state, record the tab id in tabId, restyle
        // the labels (the picked one bold and orange), then post query_team_list with body {"id":
        // n} and the stored access token.
        switch (view.getId()) {
            case R.id.profit_all:
                order_null.setVisibility(View.GONE);
                tabId = 0;
                profit_all.setTypeface(Typeface.DEFAULT_BOLD);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                String apiname = getResources().getString(R.string.query_team_list);
                // The token is read from the "admin" preferences on each click, so the current
                // stored value goes with every request.
                String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                JSONObject object = new JSONObject();
                // JSONObject.put declares a checked JSONException, which is why the put sits in a
                // try block.
                try {
                    object.put("id", 0);
                } catch (Exception e) {

                }
                // The callback runs after the request finishes. A null result shows a failure
                // toast, while a result that Httpcode.requestcode rejects leaves the screen
                // unchanged.
                new MyPostTask(){
                    @Override
                    public void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        String result = (String) o;
                        if(result != null){
                            Log.e("返回值",result);
                            boolean isCode = Httpcode.requestcode(result);
                            if(isCode){
                                alllistviewcommoditydata = ParseJson.getTeamlistJsonArray(result, "data");//获取json数据
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String msg = object.getString("msg");//获取应该提示的消息
                                } catch (Exception e) {

                                }

                                // A null list shows the empty state; a non-null list, even an
                                // empty one, goes to switchContent.
                                if (alllistviewcommoditydata != null) {

                                    if (alllistviewcommoditydata.size() > 0) {
                                        // Counts come only from the first entry. The bar appears
                                        // when the first-level count is neither empty nor the text
                                        // "null", and a missing second-level count shows as 0;
                                        // e.g. onelevelnum "5" with twolevelnum "" gives "一级人数 5
                                        // 人" and "二级人数 0 人".
                                        if ((!alllistviewcommoditydata.get(0).getOnelevelnum().equals("null")) && (!alllistviewcommoditydata.get(0).getOnelevelnum().equals(""))) {
                                            teamlist_bottom_visibility.setVisibility(View.VISIBLE);
                                            teamlist_bottom_one_peoplenumber.setText("一级人数 " + alllistviewcommoditydata.get(0).getOnelevelnum() + " 人");

                                            if ((!alllistviewcommoditydata.get(0).getTwolevelnum().equals("null")) && (!alllistviewcommoditydata.get(0).getTwolevelnum().equals(""))) {
                                                teamlist_bottom_two_peoplenumber.setText("二级人数 " + alllistviewcommoditydata.get(0).getTwolevelnum() + " 人");
                                            } else {
                                                teamlist_bottom_two_peoplenumber.setText("二级人数 0 人");
                                            }
                                        }
                                    }

                                    // Replies arrive asynchronously, so whichever tab's reply
                                    // comes back last decides which fragment switchContent shows.
                                    switchContent(profit_all, alllistviewcommoditydata);
                                } else {
                                    order_null.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            ToastUtils.toast("请求失败");
                        }
                    }
                }.execute(object, apiname, token);
                break;
            case R.id.profit_commission:
                order_null.setVisibility(View.GONE);
                // The commission tab sends id 2 and is shown with Fragment_team_list_comission.
                tabId = 2;
                String apiname2 = getResources().getString(R.string.query_team_list);
                JSONObject object2 = new JSONObject();
                String token2 = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                try {
                    object2.put("id", 2);
                } catch (Exception e) {

                }
                new MyPostTask(){
                    @Override
                    public void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        String result = (String) o;
                        if(result != null){
                            Log.e("返回值",result);
                            boolean isCode = Httpcode.requestcode(result);
                            if(isCode){
                                todaylistviewcommoditydata = ParseJson.getTeamlistJsonArray(result, "data");//获取json数据
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String msg = object.getString("msg");//获取应该提示的消息
                                } catch (Exception e) {

                                }

                                if (todaylistviewcommoditydata != null) {
                                    switchContent(profit_commission, todaylistviewcommoditydata);
                                } else {
                                    order_null.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            ToastUtils.toast("请求失败");
                        }
                    }
                }.execute(object2, apiname2, token2);
                // Restyling happens right after the request is queued, not when its reply arrives.
                profit_all.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT_BOLD);
                profit_withdrawal.setTypeface(Typeface.DEFAULT);
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                break;
            case R.id.profit_withdrawal:
                order_null.setVisibility(View.GONE);
                // The withdrawal tab sends id 3 and is shown with Fragment_team_list, the same
                // class as the all tab.
                tabId = 3;
                String apiname3 = getResources().getString(R.string.query_team_list);
                JSONObject object3 = new JSONObject();
                String token3 = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                try {
                    object3.put("id", 3);
                } catch (Exception e) {

                }
                new MyPostTask(){
                    @Override
                    public void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        String result = (String) o;
                        if(result != null){
                            Log.e("返回值",result);
                            boolean isCode = Httpcode.requestcode(result);
                            if(isCode){
                                newlistviewcommoditydata = ParseJson.getTeamlistJsonArray(result, "data");//获取json数据
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String msg = object.getString("msg");//获取应该提示的消息
                                } catch (Exception e) {

                                }

                                if (newlistviewcommoditydata != null) {
                                    switchContent(profit_withdrawal, newlistviewcommoditydata);
                                } else {
                                    order_null.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            ToastUtils.toast("请求失败");
                        }
                    }
                }.execute(object3, apiname3, token3);

                profit_all.setTypeface(Typeface.DEFAULT);
                profit_commission.setTypeface(Typeface.DEFAULT);
                profit_withdrawal.setTypeface(Typeface.DEFAULT_BOLD);
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.orange));
                break;
        }
    }

    /**
     * Picks the tab by comparing the view with the three tab labels, and returns without change
     * for any other view. A tab's fragment is built anew on every call, so a tab clicked again
     * shows the list of its latest reply.
     */
    public void switchContent(View view, ArrayList<Listviewcommoditydata> mydata) {
        Fragment mfragment = null;
        if (view == profit_all) {
            fragmentAll = new Fragment_team_list(mydata,0);
            mfragment = fragmentAll;
        } else if (view == profit_commission) {
            fragmentCommission = new Fragment_team_list_comission(mydata,2);
            mfragment = fragmentCommission;
        } else if (view == profit_withdrawal) {
            fragmentWithdrawal = new Fragment_team_list(mydata,3);
            mfragment = fragmentWithdrawal;
        } else {
            return;
        }

        FragmentTransaction ft = this.getFragmentManager()
                .beginTransaction();

        // The first fragment ever shown is added directly and made current, so the check below
        // finds mContent equal to mfragment and skips the swap. State loss is allowed as the reply
        // may come after the state was saved.
        if (mContent == null) {
            ft.add(frameLayout.getId(), mfragment).commitAllowingStateLoss();
            mContent = mfragment;
        }
        // When switching, the old fragment is removed and the new one added; e.g. all, then
        // commission, then all gives: add all; remove all and add commission; remove commission
        // and add a new all.
        if (mContent != mfragment) {
            ft.remove(mContent)
                    .add(frameLayout.getId(), mfragment)
                    .commitAllowingStateLoss();
            mContent = mfragment;
        }

        // Only the all label is explicitly deselected before the chosen view is marked selected.
        profit_all.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Has the signature of a view click handler and delegates to back navigation.
     */
    public void onback(View view) {
        onBackPressed();
    }

    /**
     * Keeps the default behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
