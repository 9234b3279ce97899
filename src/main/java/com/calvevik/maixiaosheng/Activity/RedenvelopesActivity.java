/*
 * Shows the red-envelope balance with two actions. The balance comes from the caller's Intent
 * extra when that holds a usable value; otherwise it is fetched from the admin_information URL
 * with the stored access token and parsed with ParseJson.getPersonalCenterJson. One action opens
 * RedenvelopesdataActivity; the other closes this screen and posts message 1 to MainActivity's
 * static handler.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import org.json.JSONObject;

public class RedenvelopesActivity extends Activity implements View.OnClickListener {

    TextView redenvelopes_data, redenvelopes_user;
    TextView redenvelopes_balance;
    Listviewcommoditydata listviewcommoditydata;
    /**
     * Balance as a string; it starts as "0", is replaced by the Intent extra in initview (possibly
     * with null), and then by a fetched value.
     */
    String RedEnvelopeBalance = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redenvelopes);

        initview();
    }

    private void initview() {
        // getStringExtra returns null when the extra is absent, which is why the check below also
        // guards null, the literal "null" and the empty string.
        RedEnvelopeBalance = getIntent().getStringExtra("RedEnvelopeBalance");
        redenvelopes_data = findViewById(R.id.redenvelopes_data);
        redenvelopes_data.setOnClickListener(this);
        redenvelopes_balance = findViewById(R.id.redenvelopes_balance);
        // Any usable extra is shown with a "￥" prefix and no request is made; the others fall
        // through to initData.
        if (RedEnvelopeBalance != null && !RedEnvelopeBalance.equals("null") && !RedEnvelopeBalance.equals("")) {
            redenvelopes_balance.setText("￥" + RedEnvelopeBalance);
        } else {
            initData();
        }
        redenvelopes_user = findViewById(R.id.redenvelopes_user);
        redenvelopes_user.setOnClickListener(this);
    }

    private void initData() {
        String get_url = getResources().getString(R.string.admin_information);
        JSONObject par_json_object = new JSONObject();
        String accesstoken = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        try {
            // pageNum 1 is the only parameter sent.
            par_json_object.put("pageNum", 1);
        } catch (Exception e) {
        }

        new MyPostTask() {
            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                String returndata = (String) result;
                if (returndata != null) {
                    Log.e("返回值", returndata);
                    // A body that Httpcode.requestcode rejects leaves the balance text unchanged
                    // and shows no toast.
                    boolean Isrequestsuccess = Httpcode.requestcode(returndata);
                    if (Isrequestsuccess) {
                        listviewcommoditydata = ParseJson.getPersonalCenterJson(returndata, "data");

                        String info_msg=null;
                        try {
                            JSONObject jsonObject = new JSONObject(returndata);
                            info_msg = jsonObject.getString("msg");
                        } catch (Exception e) {
                        }
                        if (listviewcommoditydata != null) {
                            //更新红包的值
                            if (listviewcommoditydata.getRedEnvelopeBalance().equals("null")) {
                                RedEnvelopeBalance = "0";
                            } else {
                                RedEnvelopeBalance = listviewcommoditydata.getRedEnvelopeBalance();
                                redenvelopes_balance.setText("￥" + listviewcommoditydata.getRedEnvelopeBalance());
                            }
                        }
                    }
                } else {
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(par_json_object, get_url, accesstoken);
    }

    //触发跳转返回启动类的界面
    @Override
    protected void onRestart() {
        super.onRestart();
        // Same rule as the other screens: a set FloatOnTouchListener.is_jump closes this activity
        // as soon as it is returned to.
        if (FloatOnTouchListener.is_jump)
            finish();
    }

    public void onback(View view)// 返回按钮响应事件
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.redenvelopes_data:
                Intent intent = new Intent(RedenvelopesActivity.this, RedenvelopesdataActivity.class);
                startActivity(intent);
                break;
            case R.id.redenvelopes_user:
                // Finishes first, then sends a pooled Message with what = 1 to
                // MainActivity.mainHandler; what that handler does with it is decided in
                // MainActivity.
                finish();
                Message message = Message.obtain();
                message.what = 1;
                MainActivity.mainHandler.sendMessage(message);
                break;
        }
    }
}
