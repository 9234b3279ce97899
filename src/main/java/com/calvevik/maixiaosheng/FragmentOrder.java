/*
 * Runs an order screen with five text tabs, and choosing a tab fetches order data and shows it in
 * a child fragment inside one frame. A tap on a tab restyles the tabs, and request posts a JSON
 * body with the tab's id and the stored access token; initFragment also makes this tap on the All
 * tab by itself. The reply is parsed on the main thread and passed to switchContent, which builds
 * one Fragment_Son_Order per tab on demand and hides or shows them. The five cached fragment
 * fields and mContent are shared across these steps, and initFragment clears the cached fields
 * each time the screen is shown again. initView must run before initFragment, because the
 * automatic tap uses the tab views and the loader.
 */
package com.calvevik.maixiaosheng;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Fragment.Fragment_Son_Order;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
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
 * Acts as the click listener for all five tabs, so onClick tells them apart by view id.
 */
public class FragmentOrder extends  Fragment implements View.OnClickListener{

    /**
     * The tab labels. A bold typeface on one of them marks it as the current tab, and request
     * checks that mark before it shows a reply.
     */
    TextView profit_all,profit_rembursement,profit_commission,profit_withdrawal,profit_refund;
    ImageView order_back;
    FrameLayout frameLayout;
    /**
     * The child fragment now visible in frameLayout. It stays null until the first accepted reply,
     * then it is always the last target of switchContent.
     */
    Fragment mContent;

    /**
     * One cached child fragment per tab. Each is built from the first accepted reply for its tab
     * and reused after that, so a later reply for the same tab does not rebuild it. initFragment
     * sets all of them back to null.
     */
    Fragment fragmentAll,fragmentRembursement,fragmentCommission,fragmentWithdrawal,fragmentRefund;

    //加载框
    AVLoadingIndicatorView avi;
    /**
     * Holds the list parsed from the latest accepted reply. Each accepted reply overwrites it.
     */
    ArrayList<Listviewcommoditydata> listviewcommoditydata;

    /**
     * Set back to null at the start of every request. The reply handler works on its own local
     * copy of the body, not on this field.
     */
    String responseBody = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up before initFragment runs, because initFragment ends by clicking
        // profit_all, and the click handler touches every tab and the loader.
        View v= inflater.inflate(R.layout.fragment_order,container,false);
        initView(v);
        initFragment();//初始化fragment
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //显示fragment时调用
        try {
            Log.e("hidden",""+hidden);
            // Only showing the screen (hidden false) triggers a rebuild: cached tab fragments are
            // removed and All is requested again. Any exception from the rebuild is caught and
            // dropped here, so it does not reach the caller.
            if(!hidden){
                //每次显示fragment时调用数据刷新
                initFragment();//初始化fragment
            }
        }catch (Exception e){

        }
    }

    private void initView(View v){
        // This frame's id is the container that switchContent adds the child fragments to.
        frameLayout= v.findViewById(R.id.profit_fragment);

        //状态
        profit_all = v.findViewById(R.id.profit_all);
        profit_all.setOnClickListener(this);
        profit_rembursement = v.findViewById(R.id.profit_rembursement);
        profit_rembursement.setOnClickListener(this);
        profit_commission = v.findViewById(R.id.profit_commission);
        profit_commission.setOnClickListener(this);
        profit_withdrawal = v.findViewById(R.id.profit_withdrawal);
        profit_withdrawal.setOnClickListener(this);
        profit_refund = v.findViewById(R.id.profit_refund);
        profit_refund.setOnClickListener(this);

        // INVISIBLE hides the back button but keeps its space in the layout, so the header keeps
        // its shape.
        order_back = v.findViewById(R.id.order_back);
        //隐藏返回按钮
        order_back.setVisibility(View.INVISIBLE);

        //加载框
        avi=v.findViewById(R.id.avi);
        //显示加载框
        avi.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化fragment
     */
    private void initFragment(){
        // Removes, in one transaction, each cached tab fragment that is still attached. Null
        // fields (as on the first run) and fragments never added are skipped.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        //每次显示fragment时都要更新，将上一次保存的fragment移除
        if (fragmentAll != null && fragmentAll.isAdded()) {
            fragmentTransaction.remove(fragmentAll);
        }
        if (fragmentRembursement != null && fragmentRembursement.isAdded()) {
            fragmentTransaction.remove(fragmentRembursement);
        }
        if (fragmentCommission != null && fragmentCommission.isAdded()) {
            fragmentTransaction.remove(fragmentCommission);
        }
        if (fragmentWithdrawal != null && fragmentWithdrawal.isAdded()) {
            fragmentTransaction.remove(fragmentWithdrawal);
        }
        if (fragmentRefund != null && fragmentRefund.isAdded()) {
            fragmentTransaction.remove(fragmentRefund);
        }
        // commitAllowingStateLoss lets the commit go through even after the host's state was
        // saved, at the risk that the change is lost on restore. The removal is scheduled here,
        // not run at once.
        fragmentTransaction.commitAllowingStateLoss();

        // Clearing the references makes switchContent build new fragments from the next replies
        // rather than reuse the removed ones. The click on profit_all that follows then starts a
        // fresh request for the All tab.
        fragmentAll = null;
        fragmentRembursement = null;
        fragmentCommission = null;
        fragmentWithdrawal = null;
        fragmentRefund = null;

        //让页面加载完成后自动请求全部模块
        profit_all.performClick();

    }

    @Override
    public void onClick(View v) {
        // Every case follows one pattern. It shows the loader, makes only the tapped tab bold and
        // orange, reads the URL from R.string.query_order and the token from the "admin"
        // preferences, and posts. The tabs differ only in the id placed in the body.
        switch (v.getId()){
            case R.id.profit_all:
                //显示加载框
                avi.setVisibility(View.VISIBLE);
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

                String url = getResources().getString(R.string.query_order);

                // The token is read again on every tap, so a token stored since the last request
                // is used on the next one.
                String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                JSONObject js = new JSONObject();

                // For All the body is the empty object "{}", with no id, unlike the other four
                // tabs.
                request(url,js.toString(),token,profit_all);

                break;
            case R.id.profit_rembursement:
                //显示加载框
                avi.setVisibility(View.VISIBLE);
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

                url = getResources().getString(R.string.query_order);

                js = new JSONObject();
                token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");

                // The tabs send ids 1 to 4: 1 for rembursement, 2 for commission, 3 for
                // withdrawal, 4 for refund. The fragment index used in switchContent is the same
                // number.
                // JSONObject.put declares a checked JSONException, which is why it is wrapped
                // here. It is ignored, and the request goes out either way.
                try {
                    js.put("id", 1);
                } catch (Exception e) {
                }
                request(url,js.toString(),token,profit_rembursement);

                break;
            case R.id.profit_commission:
                //显示加载框
                avi.setVisibility(View.VISIBLE);

                url = getResources().getString(R.string.query_order);

                js = new JSONObject();
                token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");

                try {
                    js.put("id", 2);
                } catch (Exception e) {
                }
                // Restyling after the call still happens before the reply is handled. The reply's
                // view work is posted to the main thread, which is busy with this onClick until it
                // returns, so the bold check in request sees this tab as bold.
                request(url,js.toString(),token,profit_commission);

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
                //显示加载框
                avi.setVisibility(View.VISIBLE);

                url = getResources().getString(R.string.query_order);

                js = new JSONObject();
                token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");

                try {
                    js.put("id", 3);
                } catch (Exception e) {
                }
                request(url,js.toString(),token,profit_withdrawal);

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
                //显示加载框
                avi.setVisibility(View.VISIBLE);

                url = getResources().getString(R.string.query_order);

                js = new JSONObject();
                token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");

                try {
                    js.put("id", 4);
                } catch (Exception e) {
                }
                request(url,js.toString(),token,profit_refund);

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
            default:
        }
    }

    /**
     * Sends one query and, on the main thread, shows its result for the given tab. The tab is
     * passed so that the reply can be matched to the tab that asked for it and checked against the
     * current selection.
     */
    void request(String url, String js, String token, final TextView tab){
        //表示请求未完成
        this.responseBody = null;
        // OkHttp runs both callbacks on a background thread, which is why every view change below
        // goes through runOnUiThread.
        OkHttpUtil.PostOkHttp(url, js, token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                // With no activity to post to, the callback returns at once, so the loader stays
                // visible and no toast appears.
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载框
                        avi.setVisibility(View.GONE);
                        // On a network failure the loader is hidden and a toast is shown. The
                        // current child fragment and tab styling are left as they were.
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read on OkHttp's background thread. Views may only be touched inside
                // the runOnUiThread block below. It is kept per reply, so a reply for another tab
                // arriving close by does not overwrite it.
                final String responseBody = response.body().string();
                Log.d("TAG", "结果: " + responseBody);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载框
                        avi.setVisibility(View.GONE);
                        if (responseBody != null) {
                            Log.e("返回值",responseBody);
                            // If the response code check fails, or parsing yields null, only the
                            // loader is hidden. No fragment is added or switched; nor for a late
                            // reply whose tab is no longer the selected (bold) one.
                            if (Httpcode.requestcode(responseBody)) {
                                //数据解析
                                listviewcommoditydata = ParseJson.getOrderJsonArray(responseBody, "data");
                                // Worked case: tap Commission and then Refund before Commission's
                                // reply arrives. By then Commission's typeface is DEFAULT, so its
                                // reply is dropped and only Refund's is shown. The comparison is
                                // by reference against the same constant that onClick assigns.
                                if (listviewcommoditydata != null && tab.getTypeface() == Typeface.DEFAULT_BOLD){
                                    switchContent(tab,listviewcommoditydata);
                                }
                            }
                        } else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Maps the tab view to its cached fragment, creating it with the parsed list and an index from
     * 0 (All) to 4 (refund), then makes it the only visible child. Any view that is not one of the
     * five tabs returns without change.
     */
    public void switchContent(View v, ArrayList<Listviewcommoditydata> listviewcommoditydata) {
        //判断当前fragment是否被创建
        Fragment mTo;

        if ( v == profit_all ) {
            if (fragmentAll == null){
                fragmentAll = new Fragment_Son_Order(listviewcommoditydata,0);
            }
            mTo = fragmentAll;
        }else if ( v == profit_rembursement ) {
            if (fragmentRembursement == null){
                fragmentRembursement = new Fragment_Son_Order(listviewcommoditydata,1);
            }
            mTo = fragmentRembursement;
        }else if ( v == profit_commission ) {
            if (fragmentCommission == null){
                fragmentCommission = new Fragment_Son_Order(listviewcommoditydata,2);
            }
            mTo = fragmentCommission;
        }else if (v == profit_withdrawal ) {
            if (fragmentWithdrawal == null){
                fragmentWithdrawal = new Fragment_Son_Order(listviewcommoditydata,3);
            }
            mTo = fragmentWithdrawal;
        }
        else if ( v == profit_refund ) {
            if (fragmentRefund == null){
                fragmentRefund = new Fragment_Son_Order(listviewcommoditydata,4);
            }
            mTo = fragmentRefund;
        }else{
            return;
        }

        // One transaction per call. Only one of the two branches below commits it, and neither
        // does when the target is already shown.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // 还没有显示过任何fragment
        if (mContent == null) {
            // On the first accepted reply the target is added and becomes mContent, which makes
            // the next check false, so nothing is hidden.
            transaction.add(frameLayout.getId(), mTo).commitAllowingStateLoss();
            mContent = mTo;
        }
        // 隐藏当前fragment，显示或添加目标fragment
        if (mContent != mTo) {
            // Worked case: All is shown and a Refund reply arrives. fragmentRefund is new and not
            // added, so All is hidden and Refund is added. Going back to All later only hides
            // Refund and shows All again, because All is still added.
            if (!mTo.isAdded()) {
                transaction.hide(mContent).add(frameLayout.getId(), mTo).commitAllowingStateLoss();
            } else {
                transaction.hide(mContent).show(mTo).commitAllowingStateLoss();
            }
            // Keeping mContent current is what lets the next switch know which fragment to hide.
            mContent = mTo;
        }
        // The All tab's selected state is cleared first and then v's state is set, so v ends up
        // selected even when v is profit_all.
        profit_all.setSelected(false);

        v.setSelected(true);
    }
}
