/*
 * Settings screen that shows the user's name and avatar and lets them log out, rename themselves,
 * upload a new avatar from the gallery, toggle a floating-window service and link WeChat or
 * Alipay. onCreate builds the views, fetches the account's authorization flags from the server and
 * registers a receiver for the in-app "authlogin" broadcast. Linking takes two steps: a click
 * records the chosen platform in platform and starts that platform's own request, and when the
 * broadcast arrives later getWechatToken posts the stored code to the matching endpoint. The float
 * switch, avatar bitmap and file name are static, so they outlive any one instance of this
 * activity, and results go to MainActivity and FragmentMy through their handlers.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.FloatView.FloatViewService;
import com.calvevik.maixiaosheng.FragmentMy;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.CircleImageViewDrawable;
import com.calvevik.maixiaosheng.Utils.FileUtil;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.Utils.UploadUtil;
import com.calvevik.maixiaosheng.alipay.AlipaySignup;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetActivity extends Activity implements View.OnClickListener{

    /**
     * Static, so the state survives recreation of this screen; initView only ever sets it to true,
     * from the "phone"/"float" preference being "on", and the float row click flips it and writes
     * the preference to match.
     */
    public static boolean float_switch = false;
    /**
     * Request code for the overlay-permission settings screen; onActivityResult has no case for
     * it, so returning from settings leaves the switch unchanged until the user taps it again.
     */
    private static final int REQUEST_OVERLAY = 4444;
    /**
     * Used both as the permission request code in select() and as the activity request code in
     * choosePhoto(); the two arrive through different callbacks, so they do not clash.
     */
    public static final int RC_CHOOSE_PHOTO = 2;
    LinearLayout set_agreement, set_conceal, set_contactme, set_name, set_icon, set_alipay, set_wechat;
    ImageView set_icon_head, set_float;
    TextView set_back, set_name_tv, set_alipay_empower, set_wechat_empower;
    /**
     * Last path segment of the picked image, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; it is only
     * written and logged in this class.
     */
    public static String filename;
    /**
     * Decoded copy of the newly picked avatar; initView draws it at once if an earlier pick left
     * it set, and the upload callback saves and shows it once the server accepts the file.
     */
    public static Bitmap bitmap;
    public ReceiveBroadCast receiveBroadCast;//广播
    /**
     * Written by the WeChat and Alipay clicks before an authorization starts, and read later by
     * getWechatToken and its callback to choose both the endpoint and the label to update.
     */
    private boolean platform = true;// true是微信
    Listviewcommoditydata listviewcommoditydata;
    AVLoadingIndicatorView avi;
    /**
     * Filled by getPictureSize in pixels and multiplied in onActivityResult; the fields are long,
     * so the product is computed in long arithmetic.
     */
    long outHeight = 0;
    long outWidth = 0;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(), true);
        initView();
        initData();
        //动态注册广播
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("authlogin");//只有持有相同的action的接受者才能接收此广播
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app, so only
        // this app can trigger getWechatToken.
        ContextCompat.registerReceiver(this, receiveBroadCast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate; both methods must stay paired or the
        // registration outlives the activity.
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
        }
    }

    private void initView() {
        set_agreement = findViewById(R.id.set_agreement);
        set_agreement.setOnClickListener(this);
        set_conceal = findViewById(R.id.set_conceal);
        set_conceal.setOnClickListener(this);
        set_contactme = findViewById(R.id.set_contactme);
        set_contactme.setOnClickListener(this);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        //头像上传
        set_icon = findViewById(R.id.set_icon);
        set_icon.setOnClickListener(this);
        set_icon_head = findViewById(R.id.set_icon_head);
        set_name = findViewById(R.id.set_name);
        set_name.setOnClickListener(this);
        set_float = findViewById(R.id.set_float);
        set_float.setOnClickListener(this);
        set_name_tv = findViewById(R.id.set_name_tv);
        set_back = findViewById(R.id.set_back);//返回键
        set_back.setOnClickListener(this);
        //授权
        set_alipay = findViewById(R.id.set_alipay);
        set_alipay.setOnClickListener(this);
        set_wechat = findViewById(R.id.set_wechat);
        set_wechat.setOnClickListener(this);
        set_alipay_empower = findViewById(R.id.set_alipay_empower);
        set_wechat_empower = findViewById(R.id.set_wechat_empower);
        // Restores the float switch from the stored preference before the icon is chosen below.
        if(SharedPreferencesUtils.getSharedPreferences("phone","float").equals("on")){
            float_switch = true;
        }
        if (float_switch == true) {
            set_float.setBackground(ResourcesUtils.getDrawable(SetActivity.this, R.mipmap.set_float_select));
        } else {
            set_float.setBackground(ResourcesUtils.getDrawable(SetActivity.this, R.mipmap.set_float_noselect));
        }
        // Shows the avatar cached from a previous pick right away; the download below replaces it
        // when it finishes.
        if (SetActivity.bitmap != null) {
            CircleImageViewDrawable icon_bitmap = new CircleImageViewDrawable(SetActivity.bitmap);
            set_icon_head.setImageDrawable(icon_bitmap);
        }
        set_name_tv.setText(SharedPreferencesUtils.getSharedPreferences("admin","userName"));
        // Downloads the avatar from the URL stored under "admin"/"headimgurl" on a background
        // thread, then wraps the result in a circular drawable on the UI thread; on a bad URL or
        // I/O error doInBackground returns null and the avatar shown stays.
        new AsyncTask() {
            @Override
            protected Bitmap doInBackground(Object[] objects) {
                try {
                    String httpurl = SharedPreferencesUtils.getSharedPreferences("admin","headimgurl");
                    Log.e("httpurl", httpurl);
                    URL url = new URL(httpurl);
                    try (InputStream inStream = url.openStream()) {
                        return BitmapFactory.decodeStream(inStream);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                Bitmap bitmap = (Bitmap) o;
                if (bitmap != null) {
                    CircleImageViewDrawable icon_bitmap = new CircleImageViewDrawable(bitmap);
                    set_icon_head.setImageDrawable(icon_bitmap);
                }
            }
        }.execute();
    }

    /**
     * Posts pageNum 1 with the access token to the profile endpoint; on a successful code it
     * parses the "data" object into listviewcommoditydata and lets setview fill in the
     * authorization labels. A null response shows a request-failed toast.
     */
    private void initData() {
        final String url = getResources().getString(R.string.admin_information);
        JSONObject jsonObject = new JSONObject();
        String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
        //初始化数据
        try {
            jsonObject.put("pageNum", 1);
        } catch (Exception e) {
        }
        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String s = (String) o;
                if (s != null) {
                    Log.e("返回值", s);
                    boolean code = Httpcode.requestcode(s);
                    if (code == true) {
                        //解析值
                        listviewcommoditydata = ParseJson.getPersonalCenterJson(s, "data");
                        String mess = "";
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            mess = jsonObject.getString("msg");
                        } catch (Exception e) {
                        }
                        if (listviewcommoditydata != null) {
                            setview();
                        }
                    }
                } else {
                    ToastUtils.toast("请求失败");
                }
            }
              //地址                 //token
        }.execute(jsonObject, url, token);
    }

    /**
     * Turns the server flags into labels: "1" shows 已授权 (authorized), any other value shows 未授权
     * (not authorized). onClick compares against these exact strings to decide whether to start
     * authorization, so the texts act as state and must change together.
     */
    void setview() {
        if (listviewcommoditydata.getAlipay().equals("1")) {
            set_alipay_empower.setText("已授权");
        } else {
            set_alipay_empower.setText("未授权");
        }
        if (listviewcommoditydata.getWeChat().equals("1")) {
            set_wechat_empower.setText("已授权");
        } else {
            set_wechat_empower.setText("未授权");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the static FloatOnTouchListener.is_jump flag is set when the user comes back, this
        // screen closes itself instead of reappearing.
        if (FloatOnTouchListener.is_jump == true) {
            finish();
        }
    }

    /**
     * Delegates to onBackPressed, which only defers to the default behavior of finishing the
     * activity.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_back:
                //退出登陆
                SharedPreferencesUtils.clearSharedPreferences();
                SharedPreferencesUtils.putSharedPreferences("admin","online","off");
                MainActivity.is_signup = false;
                this.finish();
                Message message = Message.obtain();
                message.what = 1;
                MainActivity.mainHandler.sendMessage(message);
                break;
            case R.id.set_name:
                showDialog();
                break;
            case R.id.set_icon:
                select();
                break;
            case R.id.set_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.set_conceal:
                startActivity(new Intent(this, PrivacypolicyActivity.class));
                break;
            case R.id.set_contactme:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.set_float:
                // Turning the switch off writes "off", swaps the icon and stops FloatViewService
                // through the application context.
                if (float_switch == true) {
                    float_switch = false;
                    SharedPreferencesUtils.putSharedPreferences("phone","float","off");
                    set_float.setBackground(ResourcesUtils.getDrawable(SetActivity.this, R.mipmap.set_float_noselect));
                    Intent intent = new Intent(Myapp.context, FloatViewService.class);
                    Myapp.context.stopService(intent);
                } else {
                    // Turning it on needs overlay permission on API 23 and above; without it the
                    // user is sent to the system settings page and the method returns with the
                    // switch still off. Below API 23 this branch does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(Myapp.context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, REQUEST_OVERLAY);
                            return;
                        }
                        float_switch = true;
                        SharedPreferencesUtils.putSharedPreferences("phone","float","on");
                        set_float.setBackground(ResourcesUtils.getDrawable(SetActivity.this, R.mipmap.set_float_select));
                        Intent intent = new Intent(Myapp.context, FloatViewService.class);
                        startService(intent);
                    }
                }
                break;
            case R.id.set_alipay:
                //支付宝实现授权接口
                if (set_alipay_empower.getText().toString().equals("未授权")) {
                    platform = false;
                    // 发起授权
                    signupAlipay();
                }
                break;
            case R.id.set_wechat:
                //微信授权接口
                if (set_wechat_empower.getText().toString().equals("未授权")) {
                    platform = true;
                    //获取code码
                    sendAuth();
                }
                break;
        }
    }

    private void select() {
        // Asks for storage read permission first and opens the gallery only when it is already
        // granted; otherwise onRequestPermissionsResult opens it.
        if (ContextCompat.checkSelfPermission(SetActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SetActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, RC_CHOOSE_PHOTO);
        } else {
            choosePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RC_CHOOSE_PHOTO:
                // Opens the picker once the permission prompt for RC_CHOOSE_PHOTO returns.
                choosePhoto();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_CHOOSE_PHOTO:
                if (data != null) {
                    String filePath = null;
                    final Uri uri = data.getData();
                    // Resolves the picked content URI to a file path; an empty path skips the
                    // rest, so no upload happens.
                    filePath = FileUtil.getFilePathByUri(this, uri);
                    final String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                    if (!TextUtils.isEmpty(filePath)) {
                        Log.e("filePath", filePath);
                        int start = filePath.lastIndexOf("/");
                        int end = filePath.length();
                        // lastIndexOf returns -1 when the path has no slash, and filename then
                        // keeps its previous value.
                        if (start > -1) {
                            filename = filePath.substring(start + 1, end);
                            Log.e("filename", filename);
                        }

                        try {
                            // Reads only the image dimensions to limit memory before a full
                            // decode. For example, 4000 by 3000 gives 12,000,000, below the
                            // 15,000,000 limit, and is decoded; 5000 by 4000 gives 20,000,000 and
                            // is rejected with a "picture too large" toast.
                            getPictureSize(filePath);
                            final long sum = outHeight * outWidth;
                            FileInputStream fis = new FileInputStream(new File(filePath));
                            Log.e("sum", sum + "");
                            //忽略图片过大的操作
                            if (sum < 15000000) {
                                bitmap = BitmapFactory.decodeStream(fis);
                                // The loading indicator shown here is hidden again in the upload's
                                // onPostExecute.
                                avi.setVisibility(View.VISIBLE);
                                fis.close();
                            } else {
                                ToastUtils.toast("图片过大");
                                fis.close();
                                return;
                            }
                        } catch (Exception e) {

                        }
                        final String finalFilePath = filePath;
                        //上传到服务器上
                        new AsyncTask() {
                            @Override
                            protected String doInBackground(Object[] objects) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("send_userId", "");
                                map.put("send_email", "");
                                map.put("send_name", "name");
                                map.put("receive_email", "emails");
                                Map<String, File> file = new HashMap<String, File>();
                                //传要上传的路径
                                file.put("file", new File(finalFilePath));
                                try {
                                    return UploadUtil.post(ResourcesUtils.getString(R.string.upload_headicon), map, file, token);
                                } catch (Exception e) {
                                    return "ccc";
                                }

                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                avi.setVisibility(View.GONE);
                                super.onPostExecute(o);
                                String s = (String) o;
                                if (s != null) {
                                    Log.e("s", s);
                                    boolean code = Httpcode.requestcode(s);
                                    // When the server accepts the file, the bitmap decoded above
                                    // is stored in preferences, drawn here, and message what=1 is
                                    // sent through FragmentMy's handlericon; a rejected or missing
                                    // response shows a "change failed" toast.
                                    if (code == true) {
                                        try {
                                            //存储头像
                                            SharedPreferencesUtils.SharedPreferencesbitmap(SetActivity.bitmap);
                                            CircleImageViewDrawable icon_bitmap = new CircleImageViewDrawable(SetActivity.bitmap);
                                            set_icon_head.setImageDrawable(icon_bitmap);
                                            Message message = Message.obtain();
                                            message.what = 1;
                                            FragmentMy fragmentMy = new FragmentMy();
                                            fragmentMy.handlericon.sendMessage(message);
                                        } catch (Exception e) {

                                        }
                                    } else {
                                        ToastUtils.toast("头像更换失败");
                                    }
                                } else {
                                    ToastUtils.toast("头像更换失败");
                                }
                            }
                        }.execute();
                    }

                }
                break;
        }
    }

    private void choosePhoto() {
        // Opens the gallery filtered to images; the chosen item returns to onActivityResult under
        // RC_CHOOSE_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    //修改昵称弹窗
    private void showDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View startView = layoutInflater.inflate(R.layout.dialog_modifyname, null, false);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(startView).create();
        // A transparent window background lets the dialog layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText dialog_modifyname_edt = (EditText) startView.findViewById(R.id.dialog_modifyname_edt);
        TextView dialog_modifyname_cancel = (TextView) startView.findViewById(R.id.dialog_modifyname_cancel);
        TextView dialog_modifyname_sure = (TextView) startView.findViewById(R.id.dialog_modifyname_sure);
        dialog_modifyname_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts names of 1 to 14 characters; an empty name or one of 15 or more gets a
                // toast and sends no request.
                if (dialog_modifyname_edt.getText().length() > 0) {
                    if (dialog_modifyname_edt.getText().length() < 15) {
                        final String urlname = getResources().getString(R.string.modify_user_information);
                        final String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                        final JSONObject jsonObject = new JSONObject();
                        //填写参数
                        final String name = dialog_modifyname_edt.getText().toString();
                        try {
                            jsonObject.put("userName", name);
                        } catch (Exception e) {
                        }
                        //访问网络
                        new MyPostTask() {
                            @Override
                            public void onPostExecute(Object o) {
                                super.onPostExecute(o);
                                String s = (String) o;
                                if (s != null) {
                                    Log.e("返回值", s);
                                    boolean code = Httpcode.requestcode(s);
                                    if (code == true) {
                                        //解析值
                                        String mess = "";
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            mess = jsonObject.getString("msg");
                                        } catch (Exception e) {

                                        }
                                        // Success needs both a successful code and a "msg" equal
                                        // to 请求成功 (request successful). Only then is the label
                                        // updated, the name stored under "admin"/"userName",
                                        // message what=2 sent to FragmentMy and the dialog closed.
                                        // Otherwise the dialog stays open.
                                        if (mess.equals("请求成功")) {
                                            set_name_tv.setText(name);
                                            SharedPreferencesUtils.putSharedPreferences("admin","userName",name);
                                            Message message = Message.obtain();
                                            message.what = 2;
                                            FragmentMy fragmentMy = new FragmentMy();
                                            fragmentMy.handlericon.sendMessage(message);
                                            alertDialog.dismiss();
                                        }
                                    }
                                } else {
                                    ToastUtils.toast("网络异常");
                                }
                            }
                        }.execute(jsonObject, urlname, token);
                    } else {
                        ToastUtils.toast("昵称过长");
                    }
                } else {
                    ToastUtils.toast("昵称不能为空");
                }
            }
        });
        dialog_modifyname_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
        //可以设置显示的位置
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asks the WeChat SDK for an authorization code with scope snsapi_userinfo. No reply is
     * handled here; this screen acts only when the "authlogin" broadcast arrives, and then reads
     * the code stored under "WX_SP".
     */
    private void sendAuth() {
        //执行第一步获取Authorization Code
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        Myapp.api.sendReq(req); // 向微信发送请求
    }

    public void signupAlipay() {
        // 发起授权
        String url = ResourcesUtils.getString(R.string.alipay_empower);
        JSONObject jsonObject = new JSONObject();
        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String s = (String) o;
                if (s != null) {
                    Log.e("返回值", s);
                    boolean code = Httpcode.requestcode(s);
                    if (code == true) {
                        //解析值
                        String authInfo = "";
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            authInfo = jsonObject.getString("data");
                        } catch (Exception e) {

                        }
                        if (!authInfo.equals("")) {
                            AlipaySignup alipaySignup = new AlipaySignup();
                            alipaySignup.authV2(authInfo, SetActivity.this);
                        } else {
                            ToastUtils.toast("登录失败");
                        }
                    }
                } else {
                    ToastUtils.toast("网络异常");
                }
            }
        }.execute(jsonObject, url);
    }

    /**
     * Inner (non-static) receiver, so it can call getWechatToken on this activity; it reacts to
     * any "authlogin" intent regardless of its extras.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("收到广播啦", "555555555555555555555555555");
            getWechatToken();
        }
    }

    //微信或支付宝授权结果提交
    private void getWechatToken() {
        String url = "";
        if (platform) {
            url = ResourcesUtils.getString(R.string.wechat_empower_set);
        } else {
            url = ResourcesUtils.getString(R.string.aplipay_empower_set);
        }
        String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
        JSONObject jsonObject = new JSONObject();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("WX_SP", Context.MODE_PRIVATE);
        String code = preferences.getString("code", "");
        try {
            jsonObject.put("keyWord", code);//用于提交后台对比
        } catch (Exception e) {
        }
        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String s = (String) o;
                if (s != null) {
                    Log.e("返回值", s);
                    boolean code = Httpcode.requestcode(s);
                    if (code == true) {
                        if (platform) {
                            set_wechat_empower.setText("已授权");
                        } else {
                            set_alipay_empower.setText("已授权");
                        }
                    } else {
                        ToastUtils.toast("授权失败");
                    }
                } else {
                    ToastUtils.toast("网络异常");
                }
            }
        }.execute(jsonObject, url, token);
    }

    /**
     * 通过filepath获取图片的宽和高
     */
    private void getPictureSize(String filepath) {
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, so the null return here is expected even for a valid image.
        BitmapFactory.Options op = new BitmapFactory.Options();
        // inJustDecodeBounds如果设置为true,仅仅返回图片实际的宽和高,宽和高是赋值给opts.outWidth，opts.outHeight;
        op.inJustDecodeBounds = true;
        if (null == BitmapFactory.decodeFile(filepath, op))
            Log.e("xg", "通过options获取到的bitmap为空 ===");
        outHeight = op.outHeight;
        outWidth = op.outWidth;
        Log.e("xg", "通过Options获取到的图片大小" + "width:" + outWidth + " height: " + outHeight);
    }
}
