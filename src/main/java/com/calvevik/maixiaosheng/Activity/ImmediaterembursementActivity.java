/*
 * Shows the signed-in user's own avatar and name, plus up to three invited users loaded from the
 * server. The button or any empty invite slot opens the invite screen. onCreate binds views in
 * initView, which shows the self header from preferences. When the cached image equals the
 * placeholder string, initView instead fetches and caches the header through initData1. inivData
 * then requests the invite list, stores it in listviewcommoditydata and fills the slots through
 * SetView. Both requests use OkHttp callbacks that read the body on the background thread and
 * switch to the UI thread before touching views.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ImmediaterembursementActivity extends Activity implements View.OnClickListener {
    TextView immediate_btn;

    ImageView immediate_self_header;
    TextView immediate_self_name;

    ImageView immediate_invite_header1;
    ImageView immediate_invite_header2;
    ImageView immediate_invite_header3;

    TextView immediate_invite_name1;
    TextView immediate_invite_name2;
    TextView immediate_invite_name3;

    /**
     * Invite list from the last accepted inivData response; it stays null until then, and SetView
     * is only called once it is non-null.
     */
    ArrayList<Listviewcommoditydata> listviewcommoditydata;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediaterembursement);
        initView();
        inivData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // is_jump is a static flag shared with the floating view; when it is set as the user comes
        // back here, this screen closes instead of reappearing.
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }

    /**
     * Posts an empty JSON body with the stored access token to the query_Invitenew endpoint. A
     * failed call only shows a network toast, and a body that Httpcode.requestcode rejects leaves
     * the slots as they were.
     */
    private void inivData() {
        final String url = getResources().getString(R.string.query_Invitenew);
        JSONObject user = new JSONObject();
        String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
        OkHttpUtil.PostOkHttp(url,user.toString(),token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG","错误: "+ e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The response body can be read only once, and it is read here on the OkHttp
                // thread; the final copy is what the UI runnable uses.
                final String string = response.body().string();
                Log.d("TAG","结果: "+string);
                // Views and the listviewcommoditydata field are touched only on the UI thread, so
                // both the list assignment and SetView run inside this runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (string!=null){
                            if (Httpcode.requestcode(string)) {
                                listviewcommoditydata = ParseJson.getQueryInvitenewList(string,"data");
                                try {
                                    JSONObject response_data = new JSONObject(string);
                                    String msg = response_data.getString("msg");
                                } catch (Exception e) {
                                }
                                if (listviewcommoditydata != null) {
                                    SetView();
                                }
                            }
                        }else{
                            ToastUtils.toast("网络异常");
                        }
                    }
                });
            }
        });

    }

    /**
     * Fills the invite slots in list order, so a list of two fills slots one and two and leaves
     * slot three with its layout defaults; entries after the third are ignored.
     */
    private void SetView() {
        if (listviewcommoditydata.size()>=1){
            SetView.setImage(listviewcommoditydata.get(0).getHeadimgurl(),immediate_invite_header1);
            // initView made every slot clickable by attaching the listener; turning that off here
            // means only the slots still empty keep opening the invite screen.
            immediate_invite_header1.setClickable(false);
            immediate_invite_name1.setText(listviewcommoditydata.get(0).getUserName());
            immediate_invite_name1.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
        }
        if (listviewcommoditydata.size()>=2){
            SetView.setImage(listviewcommoditydata.get(1).getHeadimgurl(),immediate_invite_header2);
            immediate_invite_header2.setClickable(false);
            immediate_invite_name2.setText(listviewcommoditydata.get(1).getUserName());
            immediate_invite_name2.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
        }
        if (listviewcommoditydata.size()>=3){
            SetView.setImage(listviewcommoditydata.get(2).getHeadimgurl(),immediate_invite_header3);
            immediate_invite_header3.setClickable(false);
            immediate_invite_name3.setText(listviewcommoditydata.get(2).getUserName());
            immediate_invite_name3.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
        }
    }



    /**
     * Binds the views and routes the three invite slots and the button to onClick. The self header
     * comes from the "admin" preferences unless the stored image equals the placeholder string, in
     * which case initData1 loads it from the server.
     */
    private void initView (){
        immediate_self_header = (ImageView)findViewById(R.id.immediate_self_header);
        immediate_self_name = (TextView)findViewById(R.id.immediate_self_name);

        immediate_invite_header1 = (ImageView)findViewById(R.id.immediate_invite_header1);
        immediate_invite_header1.setOnClickListener(this);
        immediate_invite_name1 = (TextView)findViewById(R.id.immediate_invite_name1);

        immediate_invite_header2 = (ImageView)findViewById(R.id.immediate_invite_header2);
        immediate_invite_header2.setOnClickListener(this);
        immediate_invite_name2 = (TextView)findViewById(R.id.immediate_invite_name2);

        immediate_invite_header3 = (ImageView)findViewById(R.id.immediate_invite_header3);
        immediate_invite_header3.setOnClickListener(this);
        immediate_invite_name3 = (TextView)findViewById(R.id.immediate_invite_name3);

        immediate_btn =(TextView)findViewById(R.id.immediate_btn);
        immediate_btn.setOnClickListener(this);

        final String headimgurl = SharedPreferencesUtils.getSharedPreferences("admin","headimgurl");
        final String userName = SharedPreferencesUtils.getSharedPreferences("admin","userName");
        if (headimgurl.equals("数据获取失败")){
            initData1();
        }else{
            Setselfheader(headimgurl,userName);
        }
    }


    /**
     * Requests the user's profile with pageNum 1 and the access token. On an accepted reply it
     * saves headimgurl and userName to preferences, so later openings skip this request, and then
     * shows them.
     */
    private void initData1() {
        final String url = getResources().getString(R.string.admin_information);
        JSONObject user = new JSONObject();
        String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
        try {
            user.put("pageNum",1);
        }catch (Exception e){

        }
        OkHttpUtil.PostOkHttp(url,user.toString(),token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG","错误: "+ e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String string = response.body().string();
                Log.d("TAG","结果: "+string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (string!=null){
                            if (Httpcode.requestcode(string)) {
                                Listviewcommoditydata listviewcommoditydata = ParseJson.getPersonalCenterJson(string,"data");
                                try {
                                    JSONObject response_data = new JSONObject(string);
                                    String msg = response_data.getString("msg");
                                } catch (Exception e) {
                                }
                                if (listviewcommoditydata != null) {
                                    SharedPreferencesUtils.putSharedPreferences("admin","headimgurl",listviewcommoditydata.getHeadimgurl());
                                    SharedPreferencesUtils.putSharedPreferences("admin","userName",listviewcommoditydata.getUserName());
                                    Setselfheader(listviewcommoditydata.getHeadimgurl(),listviewcommoditydata.getUserName());
                                }
                            }
                        }else{
                            ToastUtils.toast("网络异常");
                        }
                    }
                });
            }
        });

    }

    /**
     * Loads the avatar through SetView.setImage and sets the name; both callers pass the same pair
     * that is kept in the "admin" preferences.
     */
    private void Setselfheader(String headimgurl, String userName) {
        SetView.setImage(headimgurl,immediate_self_header);
        immediate_self_name.setText(userName);
    }


    public void onback(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The button and all three invite slots open InvitenewActivtity; any other id does
        // nothing.
        switch (view.getId()){
            case R.id.immediate_btn:
            case R.id.immediate_invite_header1:
            case R.id.immediate_invite_header2:
            case R.id.immediate_invite_header3:
                startActivity(new Intent(this,InvitenewActivtity.class));
                break;
        }
    }
}
