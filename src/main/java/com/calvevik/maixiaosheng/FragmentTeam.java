/*
 * Shows the team dashboard: the layout is inflated and its views bound once, then the team summary
 * is fetched from the query_team endpoint with the stored access token, and the parsed result
 * fills order counts, commission figures, the operator-grade badge, an upgrade progress bar and
 * the chief-only section. The network reply arrives on a callback, is kept in responseBody, and is
 * parsed into listviewcommoditydata on the UI thread before setview reads that object. Inside
 * setview, expcalculation must run before the tip text and bar are built, because both use the
 * count and target it sets. The request runs when the view is created and again each time the
 * fragment is shown after being hidden. Taps on the entry panels open the team list, order,
 * profit, task and invitation screens, passing an extra that selects which list to show.
 */
package com.calvevik.maixiaosheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Activity.InvitenewActivtity;
import com.calvevik.maixiaosheng.Activity.TeamListActivity;
import com.calvevik.maixiaosheng.Activity.TeamOrderActivity;
import com.calvevik.maixiaosheng.Activity.TeamProfitActivity;
import com.calvevik.maixiaosheng.Activity.TeamTaskActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.Utils.ViewUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * The fragment is its own click listener: initview registers onClick on each tappable panel, and
 * onClick dispatches by view id.
 */
public class FragmentTeam extends Fragment implements View.OnClickListener{
    TextView
            team_btn_upgrade,
            team_sum_order,
            team_today_comission,
            team_today_order;
    LinearLayout     team_ll_etrance,team_ll_profit,team_ll_invitation,team_ll_today_comossion,team_ll_today_order
            ,team_ll_sum_order,team_ll_today_new,team_success_ll_order,team_my_new_ll;
    ImageView team_img_shop,team_img_lv;
    TextView team_to_up_tips;//升级提示栏
    TextView  team_current_commission,team_lastmonth_commission,
    team_commission_type,team_cumulative_commission,team_cumulative_settlement,team_success_order,
    team_my_new,team_down_new,my_expbar_sum,my_expbar,team_lv_progress;
    LinearLayout team_max_visibility;
    /**
     * Last parsed team data; null until a response passes Httpcode.requestcode and parses, and
     * setview is only called once it is non-null.
     */
    Listviewcommoditydata listviewcommoditydata;
    /**
     * Target and current new-people count for the upgrade tip and bar; they start at 16 and 0 and
     * are overwritten by expcalculation only when the count field is numeric.
     */
    int sumexperience=16,countexperience=0;
    /**
     * Raw body written in the network callback and read inside the UI-thread runnable that follows
     * it.
     */
    String responseBody=null;
    LinearLayout team_chief_visibility;//董事显示栏
    TextView team_chief_peoplenumber,team_chief_commission,team_chief_settlementtime,team_chief_oneorder,
            team_chief_oneordermoney;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_team,container,false);
        initview(view);
        return view;
    }
    /**
     * All views are bound before initData is called, since setview writes to them once the
     * response arrives.
     */
    private void initview(View view){
        team_btn_upgrade=(TextView)view.findViewById(R.id.team_btn_upgrade);
        team_btn_upgrade.setOnClickListener(this::onClick);
        team_sum_order=(TextView)view.findViewById(R.id.team_sum_order);
        team_today_comission=(TextView)view.findViewById(R.id.team_today_comission);
        team_today_order=(TextView)view.findViewById(R.id.team_today_order);
        team_ll_etrance=(LinearLayout)view.findViewById(R.id.team_ll_etrance);
        team_ll_etrance.setOnClickListener(this::onClick);
        team_ll_profit=(LinearLayout)view.findViewById(R.id.team_ll_profit);
        team_ll_profit.setOnClickListener(this::onClick);
        team_ll_invitation=(LinearLayout)view.findViewById(R.id.team_ll_invitation);
        team_ll_invitation.setOnClickListener(this::onClick);
        team_ll_today_comossion=(LinearLayout)view.findViewById(R.id.team_ll_today_comossion);
        team_ll_today_comossion.setOnClickListener(this::onClick);
        team_ll_today_order=(LinearLayout)view.findViewById(R.id.team_ll_today_order);
        team_ll_today_order.setOnClickListener(this::onClick);
        team_img_shop=(ImageView)view.findViewById(R.id.team_img_shop);
        team_current_commission=(TextView)view.findViewById(R.id.team_current_commission);
        team_lastmonth_commission=(TextView)view.findViewById(R.id.team_lastmonth_commission);
        team_cumulative_commission=(TextView)view.findViewById(R.id.team_cumulative_commission);
        team_cumulative_settlement=(TextView)view.findViewById(R.id.team_cumulative_settlement);
        team_to_up_tips=(TextView)view.findViewById(R.id.team_to_up_tips);
        team_img_lv=(ImageView)view.findViewById(R.id.team_img_lv);
        my_expbar_sum=(TextView)view.findViewById(R.id.my_expbar_sum);
        my_expbar=(TextView)view.findViewById(R.id.my_expbar);
        team_lv_progress=(TextView)view.findViewById(R.id.team_lv_progress);

        team_success_ll_order=(LinearLayout)view.findViewById(R.id.team_success_ll_order);
        team_success_ll_order.setOnClickListener(this::onClick);
        team_success_order=(TextView)view.findViewById(R.id.team_success_order);

        team_ll_sum_order=(LinearLayout)view.findViewById(R.id.team_ll_sum_order);
        team_ll_sum_order.setOnClickListener(this::onClick);

        team_ll_today_new=(LinearLayout)view.findViewById(R.id.team_ll_today_new);
        team_ll_today_new.setOnClickListener(this::onClick);
        team_my_new=(TextView)view.findViewById(R.id.team_my_new);
        team_down_new=(TextView)view.findViewById(R.id.team_down_new);
        team_max_visibility=(LinearLayout)view.findViewById(R.id.team_max_visibility);
        team_commission_type=(TextView)view.findViewById(R.id.team_commission_type);
        team_my_new_ll=(LinearLayout)view.findViewById(R.id.team_my_new_ll);
        team_my_new_ll.setOnClickListener(this::onClick);
        team_chief_visibility=(LinearLayout)view.findViewById(R.id.team_chief_visibility);
        team_chief_peoplenumber=(TextView)view.findViewById(R.id.team_chief_peoplenumber);
        team_chief_commission=(TextView)view.findViewById(R.id.team_chief_commission);
        team_chief_settlementtime=(TextView)view.findViewById(R.id.team_chief_settlementtime);
        team_chief_oneorder=(TextView)view.findViewById(R.id.team_chief_oneorder);
        team_chief_oneordermoney=(TextView)view.findViewById(R.id.team_chief_oneordermoney);
        //第一次初始化数据
        initData();
    }

    /**
     * 点击导航才刷新数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads the data each time the fragment becomes visible again through a hide/show
        // transaction; any exception while starting the request is caught and ignored, so the old
        // figures stay on screen.
        super.onHiddenChanged(hidden);
        Log.e("hidden",""+hidden);
        if (!hidden){
            try {
                initData();
            }catch (Exception e){

            }

        }
    }

    private void setview(){
        team_sum_order.setText(listviewcommoditydata.getTotalOrder());//总订单
        team_today_comission.setText(listviewcommoditydata.getTodayProfit());//今日新提成
        team_today_order.setText(listviewcommoditydata.getTodayOrder());//今日新订单
        // Must run before the grade switch, because the tip text for grades 1 and 2 uses the count
        // and target it sets.
        expcalculation();
        final String openshopstate=listviewcommoditydata.getOperatorGrade();
        // Operator grade chooses the badge images and which sections show: grades 1 and 2 show a
        // tip with the number of people still needed, grades 3 to 6 hide the upgrade section, and
        // only 5 and 6 show the chief section; any other value leaves these views as they were.
        // Example: 3 new people gives target 5, so the tip reports 2 more needed.
        switch (openshopstate){
            case "1":
                team_img_shop.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_shop1));
                team_img_lv.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_lv1));
                team_to_up_tips.setText("还差"+(sumexperience-countexperience)+"人升级为中级" +"运营商，" +"可享更多佣金~");
                team_chief_visibility.setVisibility(View.GONE);
                break;
            case "2":
                team_img_shop.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_shop2));
                team_img_lv.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_lv2));
                team_to_up_tips.setText("还差"+(sumexperience-countexperience)+"人升级为高级" +"运营商，" +"可享更多佣金~");
                team_chief_visibility.setVisibility(View.GONE);
                break;
            case "3":
                team_img_shop.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_shop3));
                team_img_lv.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_lv3));
                team_max_visibility.setVisibility(View.GONE);
                team_chief_visibility.setVisibility(View.GONE);
                break;
            case "4":
                team_img_shop.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_agent));
                team_max_visibility.setVisibility(View.GONE);
                team_chief_visibility.setVisibility(View.GONE);
                break;
            case "5":
                team_img_shop.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_chief));
                team_max_visibility.setVisibility(View.GONE);
                team_chief_visibility.setVisibility(View.VISIBLE);
                break;
            case "6":
                team_img_shop.setBackground(ResourcesUtils.getDrawable(MainActivity.context,R.mipmap.team_chief));
                team_max_visibility.setVisibility(View.GONE);
                team_chief_visibility.setVisibility(View.VISIBLE);
                break;
        }
        team_current_commission.setText(listviewcommoditydata.getOperatorBalance());//【当前余额】
        team_lastmonth_commission.setText(listviewcommoditydata.getEstimateCommission());//【上月提成】
        // Commission state "1" labels last month's figure as an estimate; every other string value
        // labels it as settled.
        if (listviewcommoditydata.getCommissionState().equals("1")){
            team_commission_type.setText("上月预估佣金");
        }else {
            team_commission_type.setText("上月结算佣金");
        }
        team_cumulative_commission.setText(listviewcommoditydata.getTotalProfit());//【累计预估】
        team_cumulative_settlement.setText(listviewcommoditydata.getAccumulatedCommission());//【累计结算】
        team_current_commission.setText(listviewcommoditydata.getOperatorBalance());//【当前余额】

        team_success_order.setText(listviewcommoditydata.getSuccessfulOrder());//【成交订单】
        team_my_new.setText(listviewcommoditydata.getOnelevelnum());//【我的新人】
        team_down_new.setText(listviewcommoditydata.getTwolevelnum());//【下级新人】

        // Shows count over target, e.g. 3/5; once the count passes 16 it can exceed the target,
        // such as 20/16.
        team_lv_progress.setText(countexperience+"/"+sumexperience);//经验条
        //测量父级布局宽度然后设置子控件的宽度
        ViewUtil.getViewWidth(my_expbar_sum, new ViewUtil.OnViewListener() {
            @Override
            public void onView(int width, int height) {
                Log.e("width",""+width);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) my_expbar.getLayoutParams();
// Multiplies before dividing so integer math keeps precision: count 3, target 5, width 500 gives
// 300 px; at or above the target the bar fills the full width.
if (countexperience<sumexperience) {
    layoutParams.width = countexperience * width / sumexperience;
}else{
    layoutParams.width = width ;
}
                my_expbar.setLayoutParams(layoutParams);
            }
        });
        //填充董事信息
        if (!listviewcommoditydata.getContractInviteCoun().equals("")&&!listviewcommoditydata.getContractInviteCoun().equals("null")){
            team_chief_peoplenumber.setText(listviewcommoditydata.getContractInviteCoun());//邀请人数
        }
        if (!listviewcommoditydata.getContractInviteBalance().equals("")&&!listviewcommoditydata.getContractInviteBalance().equals("null")){
            team_chief_commission.setText(listviewcommoditydata.getContractInviteBalance());//结算佣金
        }
        if (!listviewcommoditydata.getTotalReward().equals("")&&!listviewcommoditydata.getTotalReward().equals("null")){
            team_chief_settlementtime.setText(listviewcommoditydata.getTotalReward());//已领取次数
        }
        if (!listviewcommoditydata.getContractPlaceOrderCoun().equals("")&&!listviewcommoditydata.getContractPlaceOrderCoun().equals("null")){
            team_chief_oneorder.setText(listviewcommoditydata.getContractPlaceOrderCoun());//成交个数
        }
        if (!listviewcommoditydata.getContractPlaceOrder().equals("")&&!listviewcommoditydata.getContractPlaceOrder().equals("null")){
            team_chief_oneordermoney.setText(listviewcommoditydata.getContractPlaceOrder());//成交金额
        }

    }

    /**
     * 经验和经验条计算
     */
    private void expcalculation(){
       // A count that is not a plain number (a literal "null", empty or other text) keeps the
       // previous count and target.
       if (listviewcommoditydata.getSelfinnovation().matches("\\d+")){
           int newpeople=Integer.parseInt(listviewcommoditydata.getSelfinnovation());
           countexperience=newpeople;
           // Target is 5 below five new people and 16 from five on; for example, 7 new people
           // gives 7/16.
           if (newpeople<5){
               sumexperience=5;
           }else if (newpeople<16){
               sumexperience=16;
           }else{
               sumexperience=16;
           }
       }
    }
    /**
     * 初始化查询运营商信息
     */
    private void initData(){
        // Posts an empty JSON object to the query_team URL, authenticated by the access token
        // saved under the admin preferences.
        String query=getResources().getString(R.string.query_team);
        JSONObject jsonObject=new JSONObject();
        String token= SharedPreferencesUtils.getSharedPreferences("admin","access_token");
        Log.e("token",token);
        // Neither callback touches views directly; each posts its work to MainActivity.activity's
        // UI thread, and when that activity is null the outcome is dropped with no message.
        OkHttpUtil.PostOkHttp(query, jsonObject.toString(), token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                final Activity activity = MainActivity.activity;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                // A response body can be read only once, so it is stored in responseBody for the
                // runnable below.
                responseBody = response.body().string();
                Log.d("TAG", "结果: " + responseBody);
                final Activity activity = MainActivity.activity;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseBody!=null) {
                            Log.e("返回值", responseBody);
                            // Data is parsed and shown only when Httpcode.requestcode accepts the
                            // body; otherwise this code leaves the screen unchanged.
                            if (Httpcode.requestcode(responseBody)) {
                                listviewcommoditydata= ParseJson.getTeamJson(responseBody,"data");//团队信息存取
                                try {
                                    String msg=new JSONObject(responseBody).getString("msg");

                                }catch (Exception e){

                                }
                                // A null parse result leaves the previously shown figures in
                                // place.
                                if (listviewcommoditydata!=null) {
                                    setview();
                                }
                            }
                        }else{
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each target screen is started from MainActivity.context, and the extras pick what it
        // shows: TeamListActivity gets flag 1 for today's commission and 2 for new people, and
        // TeamOrderActivity gets id 0 for all orders, 1 for today's orders and 3 for successful
        // ones.
        switch (v.getId()){
            case R.id.team_btn_upgrade://升级
                startActivity(new Intent(MainActivity.context, TeamTaskActivity.class));

                break;
            case R.id.team_ll_etrance://团队入口
              startActivity(new Intent(MainActivity.context, TeamListActivity.class));

                break;
            case R.id.team_ll_profit://团队利润
                startActivity(new Intent(MainActivity.context, TeamProfitActivity.class));

                break;
            case R.id.team_ll_invitation://邀请入口
              startActivity(new Intent(MainActivity.context, InvitenewActivtity.class));

                break;
            case R.id.team_ll_today_comossion://今日提成

              Intent todayCommissionIntent=new Intent(MainActivity.context,TeamListActivity.class);
              todayCommissionIntent.putExtra("flag",1);
              startActivity(  todayCommissionIntent);

                break;
            case R.id.team_ll_today_order://今日订单

                Intent todayOrderIntent=new Intent(MainActivity.context,TeamOrderActivity.class);
                todayOrderIntent.putExtra("id",1);
                startActivity(  todayOrderIntent);

                break;
            case R.id.team_ll_sum_order://总订单

                Intent sumOrderIntent=new Intent(MainActivity.context,TeamOrderActivity.class);
                sumOrderIntent.putExtra("id",0);
                startActivity(  sumOrderIntent);

                break;
            case R.id.team_success_ll_order://成交订单

                Intent successOrderIntent=new Intent(MainActivity.context,TeamOrderActivity.class);
                successOrderIntent.putExtra("id",3);
                startActivity(  successOrderIntent);

                break;
            // Both new-people panels fall through to the same list, opened with flag 2.
            case R.id.team_ll_today_new://新人
            case R.id.team_my_new_ll://我的新人

                Intent newPeopleIntent=new Intent(MainActivity.context,TeamListActivity.class);
                newPeopleIntent.putExtra("flag",2);
                startActivity(  newPeopleIntent);

                break;
        }
    }
    /**
     * Shows a three-line message dialog; an empty third text hides that line instead of leaving a
     * blank gap.
     */
    private void showToastDialog(String text1,String text2,String text3){
        final View contentView= LayoutInflater.from(MainActivity.context).inflate(R.layout.dialog_team_toast,null,false);
        final AlertDialog.Builder  dialogbuilder=new AlertDialog.Builder(MainActivity.context).setView(contentView);
        final AlertDialog alertDialog=dialogbuilder.create();
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
        final TextView dialig_team_text1=(TextView)contentView.findViewById(R.id.dialig_team_text1);
        dialig_team_text1.setText(text1);
        final TextView dialig_team_text2=(TextView)contentView.findViewById(R.id.dialig_team_text2);
        dialig_team_text2.setText(text2);
        final TextView dialig_team_text3=(TextView)contentView.findViewById(R.id.dialig_team_text3);
        if (text3.equals("")){
            dialig_team_text3.setVisibility(View.GONE);
        }else{
            dialig_team_text3.setVisibility(View.VISIBLE);
            dialig_team_text3.setText(text3);
        }
        alertDialog.show();
        // The width is set after show() so it applies to the window now on screen; the screen
        // width is divided by 6 before multiplying by 5, so 1080 gives 900 px, and the height
        // wraps the content.
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context)/6*5,ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
