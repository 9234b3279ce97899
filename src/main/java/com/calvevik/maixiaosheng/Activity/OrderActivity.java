/*
 * Shows the user's orders under five tabs (all, rembursement, commission, withdrawal, refund),
 * each backed by its own Fragment_Son_Order inside one FrameLayout. A tab click shows the loading
 * indicator, restyles the tab labels and POSTs a JSON body to the query_order URL with the stored
 * access token: "{}" for the all tab and ids 1 to 4 for the others. On a reply accepted by
 * Httpcode.requestcode for the tab clicked last, the "data" array is parsed into the shared
 * listviewcommoditydata field and handed to switchContent, which removes the visible fragment and
 * adds a new one for the tab.
 * initView must run before initFragment, because initFragment starts the first load by clicking
 * the all tab.
 */
package com.calvevik.maixiaosheng.Activity;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Fragment.Fragment_Son_Order;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * One onClick serves all five tab labels, so their view ids are the dispatch keys.
 */
public class OrderActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the most recently created instance of this activity, set in onCreate and cleared in
     * onDestroy, so other classes can reach a Context statically.
     */
    public static Context context;
    /**
     * Last parsed order list, shared by all tabs: every successful reply for the tab clicked last
     * overwrites it, just before it is passed to switchContent.
     */
    ArrayList<Listviewcommoditydata> listviewcommoditydata;

    /**
     * The five tab labels; the selected one is bold and orange and the rest are default weight and
     * black. switchContent also compares the clicked view against these references to choose a
     * fragment.
     */
    TextView profit_all; //请求全部订单
    TextView profit_rembursement;
    TextView profit_commission;
    TextView profit_withdrawal;
    TextView profit_refund;
    ImageView order_back;

    FrameLayout frameLayout;
    /**
     * Null until the first successful reply; after that it is always the one tab fragment
     * currently visible in the container.
     */
    Fragment mContent;//当前内容Fragment
    /**
     * Each tab fragment is built anew on every successful reply for its tab, so a tab clicked again
     * shows the fresh list; it is removed when another tab is shown.
     */
    Fragment fragmentAll;
    Fragment fragmentRembursement;
    Fragment fragmentCommission;
    Fragment fragmentWithdrawal;
    Fragment fragmentRefund;

    /**
     * Visible from initView and at every tab click; each failure and response path hides it again
     * on the UI thread.
     */
    AVLoadingIndicatorView avi;
    /**
     * Id of the tab label clicked last; a reply for any other tab arrives too late and is dropped.
     */
    int selectedTab;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order);
        // Assigned before any request starts, so context is never this activity's stale
        // predecessor during its own loads.
        context=this;
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(),true);
        // Order matters: initFragment calls profit_all.performClick(), which needs the views found
        // and the listeners set by initView.
        initView();
        initFragment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // is_jump is a static flag owned by FloatOnTouchListener; when it is true as this activity
        // comes back to the foreground, the activity closes instead of showing again.
        if (FloatOnTouchListener.is_jump==true){
            finish();
        }
    }
    private void initView() {
        // Only its id is used later, as the container id for fragment transactions in
        // switchContent.
        frameLayout = findViewById(R.id.profit_fragment);//Fragment容器
        profit_all = findViewById(R.id.profit_all);
        profit_all.setOnClickListener(this);//这里是获取我的全部订单
        profit_rembursement = findViewById(R.id.profit_rembursement);
        profit_rembursement.setOnClickListener(this);
        profit_commission = findViewById(R.id.profit_commission);
        profit_commission.setOnClickListener(this);
        profit_withdrawal = findViewById(R.id.profit_withdrawal);
        profit_withdrawal.setOnClickListener(this);
        profit_refund = findViewById(R.id.profit_refund);
        profit_refund.setOnClickListener(this);
        order_back = findViewById(R.id.order_back);//返回按钮
        // Shown at once because initFragment fires the first order request right after initView
        // returns.
        avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
        avi.setVisibility(View.VISIBLE);

    }

    /**
     * Detaches any tab fragments still attached, forgets all five references, then triggers the
     * default all tab so the first request and fragment come from scratch.
     */
    private void initFragment() {
        FragmentManager fm= getFragmentManager();
        FragmentTransaction ft =fm.beginTransaction();
        //移除已存在的片段fragment，防止重叠
        if (fragmentAll != null && fragmentAll.isAdded()) {
            ft.remove(fragmentAll);//移除已存在的片段fragment，防止重叠
        }
        if (fragmentRembursement != null && fragmentRembursement.isAdded()) {
            ft.remove(fragmentRembursement);//移除已存在的片段fragment，防止重叠
        }
        if (fragmentCommission != null && fragmentCommission.isAdded()) {
            ft.remove(fragmentCommission);//移除已存在的片段fragment，防止重叠
        }
        if (fragmentWithdrawal != null && fragmentWithdrawal.isAdded()) {
            ft.remove(fragmentWithdrawal);//移除已存在的片段fragment，防止重叠
        }
        if (fragmentRefund != null && fragmentRefund.isAdded()) {
            ft.remove(fragmentRefund);//移除已存在的片段fragment，防止重叠
        }
        // commitAllowingStateLoss lets the removal go through even if the activity's state has
        // already been saved, where a plain commit would throw.
        ft.commitAllowingStateLoss();
        // With all references null, switchContent builds new fragments from the next replies
        // instead of reusing old ones.
        fragmentAll=null;
        fragmentRembursement=null;
        fragmentCommission=null;
        fragmentWithdrawal=null;
        fragmentRefund=null;
        // performClick runs onClick synchronously for the all tab, which makes it the tab loaded
        // and highlighted on entry.
        profit_all.performClick();


    }

    @Override
    public void onClick(View v) {
        // Every case follows the same pattern: show the indicator, restyle the labels, and POST to
        // query_order with the token stored under "admin"/"access_token". Only the body id and the
        // tab passed to switchContent differ.
        selectedTab = v.getId();
        switch (v.getId()) {
            case R.id.profit_all:
                avi.setVisibility(View.VISIBLE);
                profit_all.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
                profit_rembursement.setTypeface(Typeface.DEFAULT);//设置一般
                profit_commission.setTypeface(Typeface.DEFAULT);//设置一般
                profit_withdrawal.setTypeface(Typeface.DEFAULT);//设置一般
                profit_refund.setTypeface(Typeface.DEFAULT);//设置一般
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.orange));//橘黄色
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                final String url = this.getResources().getString(R.string.query_order);
                final String accessToken = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                // Left empty, so the all tab sends "{}" with no id field, unlike the other tabs,
                // which send 1 to 4.
                JSONObject object = new JSONObject();
                // Both callback methods post their view work through runOnUiThread, so the views
                // are touched only on the UI thread whatever thread the callback arrives on.
                OkHttpUtil.PostOkHttp(url, object.toString(), accessToken,new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                        Log.d("TAG", "错误: "+e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                // On a transport failure no fragment changes; the previously shown
                                // tab content stays, while the labels already show the new tab.
                                ToastUtils.toast("网络异常");
                            }
                        });

                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        // The body is read into a String here, on the callback's thread, so the UI
                        // runnable only captures the finished text.
                        final String responseText = response.body().string();//返回服务器的响应数据
                        Log.d("TAG", "结果: "+responseText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                if (responseText!=null) {
                                    // Httpcode.requestcode decides success from the response text;
                                    // when it returns false, or another tab was clicked since, the
                                    // indicator is hidden and nothing else happens, with no toast
                                    // and no fragment change.
                                    if(Httpcode.requestcode(responseText) && selectedTab == R.id.profit_all) {
                                        // A null result from the parser skips switchContent, so
                                        // the visible fragment stays as it was.
                                        listviewcommoditydata= ParseJson.getOrderJsonArray(responseText,"data");
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseText);
                                            jsonObject.getString("msg");
                                        }catch (Exception e){}
                                        if (listviewcommoditydata != null) {
                                            // Example: on the first successful reply, mContent is
                                            // null, so fragmentAll is created with this list and
                                            // index 0 and added to the container.
                                            switchContent(profit_all,listviewcommoditydata);
                                        }
                                    }
                                }else {
                                    ToastUtils.toast("网络异常");
                                }
                            }

                                });
                        }
                });
                break;
            case R.id.profit_rembursement:
                avi.setVisibility(View.VISIBLE);
                profit_all.setTypeface(Typeface.DEFAULT);//设置一般
                profit_rembursement.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
                profit_commission.setTypeface(Typeface.DEFAULT);//设置一般
                profit_withdrawal.setTypeface(Typeface.DEFAULT);//设置一般
                profit_refund.setTypeface(Typeface.DEFAULT);//设置一般
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.orange));//橘黄色
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                // Same request as the all tab, but the body carries an id that selects the
                // rembursement orders.
                final String urlRembursement = this.getResources().getString(R.string.query_order);
                JSONObject objectRembursement= new JSONObject();
                final String accessTokenRembursement = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                try{
                    // JSONObject.put declares a checked JSONException; with a literal key it is
                    // not raised here, so the body is always {"id":1}.
                    objectRembursement.put("id",1);
                }catch (Exception e){}
                OkHttpUtil.PostOkHttp(urlRembursement, objectRembursement.toString(), accessTokenRembursement,new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                        Log.d("TAG", "错误: "+e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                ToastUtils.toast("网络异常");
                            }
                        });
                    }
                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        final String responseText = response.body().string();//返回服务器的响应数据
                        Log.d("TAG", "结果: "+responseText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                if (responseText!=null){
                                    if(Httpcode.requestcode(responseText) && selectedTab == R.id.profit_rembursement) {
                                        listviewcommoditydata=ParseJson.getOrderJsonArray(responseText,"data");
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseText);
                                            jsonObject.getString("msg");
                                        }catch (Exception e){}
                                        if (listviewcommoditydata != null) {
                                            // Each reply for this tab builds a new
                                            // fragmentRembursement on its list, so a later reply
                                            // replaces the list shown before.
                                            switchContent(profit_rembursement,listviewcommoditydata);
                                        }
                                    }
                                }else {
                                    ToastUtils.toast("网络异常");
                                }
                            }

                        });
                    }
                });
                break;
            case R.id.profit_commission:
                // This case and the next two send the request before restyling the labels; because
                // the reply is handled later on the UI thread, the order makes no visible
                // difference.
                avi.setVisibility(View.VISIBLE);
                final String urlCommission = this.getResources().getString(R.string.query_order);
                JSONObject objectCommission= new JSONObject();
                final String accessTokenCommission = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                try{
                    // Body becomes {"id":2}; a successful reply is then routed to
                    // fragmentCommission with index 2.
                    objectCommission.put("id",2);
                }catch (Exception e){}
                OkHttpUtil.PostOkHttp(urlCommission, objectCommission.toString(), accessTokenCommission,new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                        Log.d("TAG", "错误: "+e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                ToastUtils.toast("网络异常");
                            }
                        });
                    }
                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        final String responseText = response.body().string();//返回服务器的响应数据
                        Log.d("TAG", "结果: "+responseText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                if (responseText!=null) {
                                    if(Httpcode.requestcode(responseText) && selectedTab == R.id.profit_commission) {
                                        listviewcommoditydata =ParseJson.getOrderJsonArray(responseText,"data");
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseText);
                                            jsonObject.getString("msg");
                                        }catch (Exception e){}
                                        if (listviewcommoditydata != null) {
                                            // Example: the all tab is showing and the commission
                                            // reply succeeds, so switchContent creates
                                            // fragmentCommission, removes fragmentAll, adds the new
                                            // one and makes it mContent.
                                            switchContent(profit_commission,listviewcommoditydata);
                                        }
                                    }
                                }else {
                                    ToastUtils.toast("网络异常");
                                }
                            }

                        });
                    }
                });
                profit_all.setTypeface(Typeface.DEFAULT);//设置一般
                profit_rembursement.setTypeface(Typeface.DEFAULT);//设置一般
                profit_commission.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
                profit_withdrawal.setTypeface(Typeface.DEFAULT);//设置一般
                profit_refund.setTypeface(Typeface.DEFAULT);//设置一般
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.orange));//橘黄色
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                break;
            case R.id.profit_withdrawal:
                avi.setVisibility(View.VISIBLE);
                final String urlWithdrawal = this.getResources().getString(R.string.query_order);
                JSONObject objectWithdrawal= new JSONObject();
                final String accessTokenWithdrawal = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                try{
                    // Body becomes {"id":3}, routed to fragmentWithdrawal with index 3.
                    objectWithdrawal.put("id",3);
                }catch (Exception e){}
                OkHttpUtil.PostOkHttp(urlWithdrawal, objectWithdrawal.toString(), accessTokenWithdrawal,new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                        Log.d("TAG", "错误: "+e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                ToastUtils.toast("网络异常");
                            }
                        });
                    }
                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        final String responseText = response.body().string();//返回服务器的响应数据
                        Log.d("TAG", "结果: "+responseText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                if (responseText!=null) {
                                    if(Httpcode.requestcode(responseText) && selectedTab == R.id.profit_withdrawal) {
                                        listviewcommoditydata=ParseJson.getOrderJsonArray(responseText,"data");
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseText);
                                            jsonObject.getString("msg");
                                        }catch (Exception e){}
                                        if (listviewcommoditydata != null) {
                                            switchContent(profit_withdrawal,listviewcommoditydata);
                                        }
                                    }
                                }else {
                                    ToastUtils.toast("网络异常");
                                }
                            }

                        });
                    }
                });
                profit_all.setTypeface(Typeface.DEFAULT);//设置一般
                profit_rembursement.setTypeface(Typeface.DEFAULT);//设置一般
                profit_commission.setTypeface(Typeface.DEFAULT);//设置一般
                profit_withdrawal.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
                profit_refund.setTypeface(Typeface.DEFAULT);//设置一般
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.orange));//橘黄色
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.colorblack));

                break;
            case R.id.profit_refund:
                avi.setVisibility(View.VISIBLE);
                final String urlRefund = this.getResources().getString(R.string.query_order);
                JSONObject objectRefund= new JSONObject();
                final String accessTokenRefund = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                try{
                    // Body becomes {"id":4}, routed to fragmentRefund with index 4.
                    objectRefund.put("id",4);
                }catch (Exception e){}
                OkHttpUtil.PostOkHttp(urlRefund, objectRefund.toString(), accessTokenRefund,new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                        Log.d("TAG", "错误: "+e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                ToastUtils.toast("网络异常");
                            }
                        });
                    }
                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        final String responseText = response.body().string();//返回服务器的响应数据
                        Log.d("TAG", "结果: "+responseText);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi.setVisibility(View.GONE);//隐藏动画
                                if (responseText!=null) {
                                    if(Httpcode.requestcode(responseText) && selectedTab == R.id.profit_refund) {
                                        listviewcommoditydata=ParseJson.getOrderJsonArray(responseText,"data");
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseText);
                                            jsonObject.getString("msg");
                                        }catch (Exception e){}
                                        if (listviewcommoditydata != null) {
                                            switchContent(profit_refund,listviewcommoditydata);
                                        }
                                    }
                                }else {
                                    ToastUtils.toast("网络异常");
                                }
                            }

                        });
                    }
                });
                profit_all.setTypeface(Typeface.DEFAULT);//设置一般
                profit_rembursement.setTypeface(Typeface.DEFAULT);//设置一般
                profit_commission.setTypeface(Typeface.DEFAULT);//设置一般
                profit_withdrawal.setTypeface(Typeface.DEFAULT);//设置一般
                profit_refund.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
                profit_all.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_rembursement.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_commission.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_withdrawal.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                profit_refund.setTextColor(ResourcesUtils.getColor(R.color.orange));//橘黄色
                break;
            default:break;
        }

    }

    /**
     * Maps the clicked tab view to a new fragment built on the reply's list, then makes it the only
     * fragment in the container. Any other view returns without change.
     */
    public void switchContent(View v,ArrayList<Listviewcommoditydata> listviewcommoditydata) {
        Fragment targetFragment = null;    //切换内容Fragment
        if (v == profit_all) {
            // The second constructor argument is the tab index: 0 here, and 1 to 4 below,
            // matching the ids sent in the request bodies.
            fragmentAll = new Fragment_Son_Order(listviewcommoditydata,0);
            targetFragment = fragmentAll;
        } else if (v == profit_rembursement) {
            fragmentRembursement = new Fragment_Son_Order(listviewcommoditydata,1);
            targetFragment = fragmentRembursement;
        } else if (v == profit_commission) {
            fragmentCommission = new Fragment_Son_Order(listviewcommoditydata,2);
            targetFragment = fragmentCommission;
        } else if (v == profit_withdrawal) {
            fragmentWithdrawal = new Fragment_Son_Order(listviewcommoditydata,3);
            targetFragment = fragmentWithdrawal;
        } else if (v == profit_refund) {
            fragmentRefund = new Fragment_Son_Order(listviewcommoditydata,4);
            targetFragment = fragmentRefund;
        } else {
            return;
        }
        // The transaction is started only after a target is chosen, so an unknown view leaves no
        // transaction open.
        FragmentManager fm = getFragmentManager();//获取管理器
        FragmentTransaction ft = fm.beginTransaction();//开启事务
            // First fragment ever shown: it is added, allowing state loss as the reply may come
            // after the state was saved, and recorded, which makes it equal to the target so the
            // switch block below is skipped for this call.
            if (null == mContent) {//判断无Fragment
                ft.add(frameLayout.getId(), targetFragment)
                        .commitAllowingStateLoss();
                mContent = targetFragment;
            }
            // The current fragment is removed, not hidden, because returning to its tab builds a
            // new one from that tab's next reply.
            if (mContent != targetFragment) {//设置切换Fragment
                // A fragment built in this call is not yet attached and must be added.
                ft.remove(mContent).add(frameLayout.getId(), targetFragment)
                        .commitAllowingStateLoss();
                // Recording the target keeps mContent the visible fragment, which the next switch
                // removes.
                mContent = targetFragment;
            }
        // Only profit_all is cleared before the clicked tab is marked, so the other labels keep
        // whatever selected state they had before.
        profit_all.setSelected(false);
        v.setSelected(true);
        }


    /**
     * Its public void signature with a single View parameter suits an android:onClick layout
     * attribute; it delegates to onBackPressed.
     */
    public  void  onback(View view){
        onBackPressed();

    }


    /**
     * Adds nothing beyond the default, which finishes this activity and returns to the previous
     * screen.
     */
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
