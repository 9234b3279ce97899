package com.calvevik.maixiaosheng;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Activity.CollectionActivity;
import com.calvevik.maixiaosheng.Activity.FeedbackActivity;
import com.calvevik.maixiaosheng.Activity.InputcodeActivity;
import com.calvevik.maixiaosheng.Activity.OrderActivity;
import com.calvevik.maixiaosheng.Activity.PersonalTaskActivity;
import com.calvevik.maixiaosheng.Activity.ProfitdetaActivity;
import com.calvevik.maixiaosheng.Activity.RedenvelopesActivity;
import com.calvevik.maixiaosheng.Activity.SetActivity;
import com.calvevik.maixiaosheng.Activity.WithdrawalActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.Utils.CircleImageViewDrawable;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.Utils.ViewUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class FragmentMy extends Fragment implements View.OnClickListener {
    View view;
    int lv =1;
    int sumexperience=800;
    int countexperience=0;
    String RedEnvelopeBalance;
    TextView my_expbar_sum;
    public static ImageView my_icon;
    TextView my_balance;
    TextView my_expvalue,my_expbar;
    public static TextView my_name;
    static LinearLayout my_ll_inputcode;
    TextView my_immediate;
    TextView my_reimbursement;
    LinearLayout my_ll_Reimbursement;
    ImageView my_ll_set;
    TextView my_order;
    LinearLayout my_ll_order,my_ll_task;
    LinearLayout my_ll_collection;
    LinearLayout my_ll_profit,my_seedata_ll;
    LinearLayout my_ll_feedback,my_ll_set_bottom;
    TextView my_code;
    TextView my_copy,my_redpackage;
    ImageView my_lv1,my_lv2,my_lv3;
    public static String  balance;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_personalcter,container,false);
        initView(view);
        // Data is loaded only for a signed-up user; onResume also loads it, so the request may go
        // out twice when the view is first shown.
        if (MainActivity.is_signup){
            initData();
        }
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("my","cds");
        if (MainActivity.is_signup){
            initData();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hidden", "" + hidden);
        if (MainActivity.is_signup) {
            // Reloads only when the fragment becomes visible and the user has not left; any
            // exception from the reload is swallowed.
            if (!MainActivity.is_out) {
                if (!hidden) {
                    try {
                        initData();
                    }catch (Exception e){}
                }
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // The bar sits in a RelativeLayout, as the cast in setview also expects.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) my_expbar.getLayoutParams();
        Log.e("66666666","9999999999999999");
            params.width = 50;
            my_expbar.setLayoutParams(params);


    }

    /**
     * Posts page 1 to the admin_information URL with the saved access token. On success the head
     * image URL and user name are stored under "admin" before the view is refreshed.
     */
    private void initData() {

        String allurl = getResources().getString(R.string.admin_information);
        JSONObject json=new JSONObject();
        String p_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        try {
            json.put("pageNum",1);
        }catch (Exception e){}
        OkHttpUtil.PostOkHttp(allurl, json.toString(), p_token,new Callback() {

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      ToastUtils.toast("网络异常");

                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read here on the network thread and kept in field responseBody, because
                // the UI-thread Runnable below reads it later.
                responseBody = response.body().string();
                Log.d("TAG", "结果: " + responseBody);
                // Without the main activity there is no thread to post to, so the response is
                // dropped.
                if (MainActivity.activity==null){
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseBody != null) {
                            Log.e("返回值",responseBody);
                           if (Httpcode.requestcode(responseBody)){
                               listviewcommoditydata= ParseJson.getPersonalCenterJson(responseBody,"data");
                               String msg = null;
                               try {
                                   msg = new JSONObject(responseBody).getString("msg");
                               }catch (Exception e){}
                               if(listviewcommoditydata!=null){
                                    SharedPreferencesUtils.putSharedPreferences("admin","headimgurl",listviewcommoditydata.getHeadimgurl());
                                   SharedPreferencesUtils.putSharedPreferences("admin","userName",listviewcommoditydata.getUserName());
                                  setview();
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
    Listviewcommoditydata listviewcommoditydata;
    /**
     * Fills the page from listviewcommoditydata, which must be non-null; initData only calls this
     * after checking that, on the UI thread.
     */
    private void setview() {
        //获取Okhttp对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建Request对象
        Request.Builder builder = new Request.Builder().url(listviewcommoditydata.headimgurl);
        Request request = builder.build();//得到Request对象
        Call call = okHttpClient.newCall(request);//得到Call对象
        // The avatar download finishes on an OkHttp background thread, so the bytes are handed to
        // handlericon (what = 5) to be decoded and shown on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes=response.body().bytes();
                Message msg =Message.obtain();msg.obj=bytes;msg.what=5;
                handlericon.sendMessage(msg);
            }
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
        // The parsed fields arrive as the literal string "null" when the server sent no value, so
        // they are compared against that text; a real Java null here would throw.
        if (listviewcommoditydata.getReferralCode().equals("null")){
            my_code.setText("邀请码获取失败");
        }else {
            my_code.setText(listviewcommoditydata.getReferralCode());
        }
        // When the balance is "null" only the field is set to "0"; the label keeps whatever it
        // showed before, and the page opened from my_seedata_ll receives "0".
        if (listviewcommoditydata.getRedEnvelopeBalance().equals("null")){
            RedEnvelopeBalance="0";
        }else {
            RedEnvelopeBalance=listviewcommoditydata.getRedEnvelopeBalance();
            my_redpackage.setText("￥"+listviewcommoditydata.getRedEnvelopeBalance());
        }
        if (listviewcommoditydata.getSuperiorCode().equals("null")||listviewcommoditydata.getSuperiorCode().equals("")){
            // An absent superior code comes back as the text "null" or as empty; either way the
            // invite-code entry stays reachable, otherwise it is hidden.
            my_ll_inputcode.setVisibility(View.VISIBLE);
        }else {
            my_ll_inputcode.setVisibility(View.GONE);
        }

        balance=listviewcommoditydata.getUserBalance();
        my_balance.setText(listviewcommoditydata.getUserBalance());
        my_name.setText(listviewcommoditydata.getUserName());
        // Must run before the level icons and the bar width below, since both read lv,
        // countexperience and sumexperience as set there.
        expcalculation();
        // All icons go dark first, then the current level's icons are lit.
        my_lv1.setBackgroundColor(ResourcesUtils.getColor(R.color.level_unlit));
        my_lv2.setBackgroundColor(ResourcesUtils.getColor(R.color.level_unlit));
        my_lv3.setBackgroundColor(ResourcesUtils.getColor(R.color.level_unlit));
        if (lv==1){
            my_lv1.setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.mipmap.my2_diamonds_bright));
        }else if (lv==2){
            my_lv1.setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.mipmap.my2_diamonds_bright));
            my_lv2.setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.mipmap.my2_diamonds_bright));
        }else if (lv==3){
            my_lv1.setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.mipmap.my2_diamonds_bright));
            my_lv2.setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.mipmap.my2_diamonds_bright));
            my_lv3.setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.mipmap.my2_diamonds_bright));
        }
        if (!listviewcommoditydata.getGrade().equals("null")) {
            // Grades up to 2000 show "value/threshold", for example "1200/2000"; above 2000 the
            // denominator reads "max". A non-numeric grade other than "null" makes parseInt throw.
            if (Integer.parseInt(listviewcommoditydata.getGrade()) <= 2000) {
                my_expvalue.setText(listviewcommoditydata.getGrade() + "/" + sumexperience);
            } else {
                my_expvalue.setText(listviewcommoditydata.getGrade() + "/" + "max");
            }
        }
        my_reimbursement.setText(listviewcommoditydata.getReimbursementBalance());
        my_order.setText(listviewcommoditydata.getOrderCount());
        ViewUtil.getViewWidth(my_expbar_sum, new ViewUtil.OnViewListener() {
            @Override
            public void onView(int w, int h) {

                Log.e("width", ""+w);
                // The bar's params are cast to RelativeLayout.LayoutParams here, so its parent in
                // the layout must be a RelativeLayout for this cast to hold.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) my_expbar.getLayoutParams();
                // Width is scaled to the share of experience reached, for example 400 of 800 on a
                // 600px track gives 400*600/800 = 300px. The multiply comes before the divide so
                // integer division does not round small values to zero.
                if (countexperience<sumexperience) {
                    params.width = countexperience * w / sumexperience;
                }else{
                    params.width=w;
                }
                    my_expbar.setLayoutParams(params);


            }
        });
    }
    private void initView(View view) {
        my_expbar_sum=view.findViewById(R.id.my_expbar_sum);
        my_icon=view.findViewById(R.id.my_icon); my_icon.setOnClickListener(this);
        my_balance=view.findViewById(R.id.my_balance);
        my_name=view.findViewById(R.id.my_name);
        my_expbar=view.findViewById(R.id.my_expbar);
        my_expvalue=view.findViewById(R.id.my_expvalue);
        my_immediate=view.findViewById(R.id.my_immediate); my_immediate.setOnClickListener(this);
        my_reimbursement=view.findViewById(R.id.my_reimbursement);
        my_ll_Reimbursement=view.findViewById(R.id.my_ll_Reimbursement);my_ll_Reimbursement.setOnClickListener(this);
        my_order=view.findViewById(R.id.my_order);
        my_ll_order=view.findViewById(R.id.my_ll_order);my_ll_order.setOnClickListener(this);
        my_ll_collection=view.findViewById(R.id.my_ll_collection);my_ll_collection.setOnClickListener(this);
        my_ll_profit=view.findViewById(R.id.my_ll_profit);my_ll_profit.setOnClickListener(this);
        my_ll_inputcode=view.findViewById(R.id.my_ll_inputcode);my_ll_inputcode.setOnClickListener(this);
        my_ll_set=view.findViewById(R.id.my_ll_set);my_ll_set.setOnClickListener(this);
        my_ll_task=view.findViewById(R.id.my_ll_task);my_ll_task.setOnClickListener(this);
        my_ll_feedback=view.findViewById(R.id.my_ll_feedback); my_ll_feedback.setOnClickListener(this);
        my_code=view.findViewById(R.id.my_code);
        my_copy=view.findViewById(R.id.my_copy);my_copy.setOnClickListener(this);
        my_lv1=view.findViewById(R.id.my_lv1);
        my_lv2=view.findViewById(R.id.my_lv2);
        my_lv3=view.findViewById(R.id.my_lv3);
        my_redpackage=view.findViewById(R.id.my_redpackage);
        my_seedata_ll=view.findViewById(R.id.my_seedata_ll);my_seedata_ll.setOnClickListener(this);
        my_ll_set_bottom=view.findViewById(R.id.my_ll_set_bottom);my_ll_set_bottom.setOnClickListener(this);

    }
    //计算体验值是否达到升级标准
    private void expcalculation() {
        if (!listviewcommoditydata.getGrade().equals("null")) {
            countexperience = Integer.parseInt(listviewcommoditydata.getGrade());
            if (countexperience < 800) {
                lv =1;
                sumexperience =800;
            } else if (countexperience< 2000) {
                lv =2;
                sumexperience= 2000;

            } else  {
                lv =3;
                sumexperience= 2000;
            }


        }

    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // The avatar and both settings entries all open SetActivity.
            case R.id.my_icon:  //头像
            case R.id.my_ll_set_bottom:
            case R.id.my_ll_set: //设置
                startActivity(new Intent(MainActivity.context, SetActivity.class));
                break;
            case R.id.my_immediate: //提现
                startActivity(new Intent(MainActivity.context, WithdrawalActivity.class));
                break;
            case R.id.my_ll_Reimbursement: //报销
                startActivity(new Intent(MainActivity.context, ProfitdetaActivity.class));
                break;
            case R.id.my_ll_order: //订单
                startActivity(new Intent(MainActivity.context, OrderActivity.class));
                break;
            case R.id.my_ll_collection://收藏
                startActivity(new Intent(MainActivity.context, CollectionActivity.class));
                break;
            case R.id.my_ll_profit://收益明细
                startActivity(new Intent(MainActivity.context, ProfitdetaActivity.class));
                break;
            case R.id.my_ll_inputcode: //输入邀请码
                startActivity(new Intent(MainActivity.context, InputcodeActivity.class));
                break;
            case R.id.my_copy://复制邀请码
                // Copies whatever the label holds, including the failure text when the referral
                // code was "null".
                if (my_code.getText()!=null&&my_code.getText().length()>0) {
                    ClipboardManager cmb = (ClipboardManager) MainActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", my_code.getText().toString());
                    cmb.setPrimaryClip(mClipData);
                    SharedPreferencesUtils.putSharedPreferences("phone", "Clipboardtext", my_code.getText().toString());
                    ToastUtils.toast("复制成功");
                }else {
                    ToastUtils.toast("复制失败");
                }
                break;
            case R.id.my_ll_feedback://反馈
                startActivity(new Intent(MainActivity.context, FeedbackActivity.class));
                break;
            case R.id.my_ll_task://个人任务
                startActivity(new Intent(MainActivity.context, PersonalTaskActivity.class));
                break;
            case R.id.my_seedata_ll://查看红包
                Intent intent=new Intent(MainActivity.context, RedenvelopesActivity.class);
                // Passes the balance shown on this page so the red-envelope page can show the same
                // value.
                intent.putExtra("RedEnvelopeBalance",RedEnvelopeBalance);

                startActivity(intent);
                break;


        }
    }
    /**
     * Messages: 1 shows the bitmap held by SetActivity, 5 decodes downloaded avatar bytes, 2
     * reloads the stored user name, 3 hides invite-code entry, 4 requests the data again.
     */
    public Handler handlericon=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    if (SetActivity.bitmap!=null&&my_icon!=null){
                        Log.e("进来了","sssssss");
                        CircleImageViewDrawable circleImageViewDrawable = new CircleImageViewDrawable(SetActivity.bitmap);
                        my_icon.setImageDrawable(circleImageViewDrawable);
                    }
                    break;
                case 5:
                    byte[] bytes= (byte[]) msg.obj;
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // still passed to the drawable.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes , 0, bytes .length);
                    if (my_icon!=null) {
                        CircleImageViewDrawable circleImageViewDrawable = new CircleImageViewDrawable(bitmap);
                        my_icon.setImageDrawable(circleImageViewDrawable);
                    }
                    break;
                case 2:
                    if (my_name!=null) my_name.setText(SharedPreferencesUtils.getSharedPreferences("admin","userName"));
                    break;
                case 3:
                    if (my_ll_inputcode!=null) my_ll_inputcode.setVisibility(View.GONE);
                    break;
                case 4:
                    initData();
                    break;

            }

        }
    };
    String responseBody=null;
}
