/*
 * Drives login for the app in two ways: a phone number with an SMS code, or third-party
 * authorization through WeChat or Alipay, after which the server may ask for a phone number to be
 * bound. Phone login and binding post JSON with MyPostTask and handle each reply in an inline
 * onPostExecute override. Third-party login starts outside the activity and comes back as an
 * "authlogin" broadcast, which makes getWechatToken send the stored authorization code through
 * Requsetrun. The static signHandler either saves the user and closes the screen, or calls setView
 * to switch this same screen into binding mode. Binding mode is remembered only in the button text
 * and the static data key, and many views are static so the handler and setView can reach them
 * without an instance.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Fragmenthome;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.Network.Requsetrun;
import com.calvevik.maixiaosheng.Network.RequestCallback;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Animation;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ReadPhoneNumber;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.alipay.AlipaySignup;
import com.calvevik.maixiaosheng.wxapi.HttpCallBackListener;
import com.calvevik.maixiaosheng.wxapi.HttpUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends Activity implements View.OnClickListener {
    EditText editTextphonenumber,editTextverificationcode;
    //验证码
    int verificationcode;
    ImageView ivSelect;
    //是否选择了用户信息协议
    boolean is_select=false;

    LinearLayout signup_wechat,signup_alipay;

    //登陆按钮
    static Button btSignup;
    //获取验证码文字
    TextView tvobtainverificationcode,tv_userprivate,tv_usergreement;

    static TextView signup_title,signup_prompt;
    static LinearLayout wechat_and_alipay;

    /**
     * Phone number last read from the input, reused by both the SMS code request and the login or
     * binding request.
     */
    String phonenumber;
    /**
     * JSON body for the SMS code request, rebuilt on every tap.
     */
    JSONObject jsonObject;
    /**
     * JSON body for the login or binding request; its keys differ by mode (code/phone for login,
     * id/keyWord/key for binding).
     */
    JSONObject jsonObjectSignup;


    static String  data;//key  用于绑定手机号  第三方登陆成功的时候，服务器会返回

    //微信登陆广播
    public ReceiveBroadCast receiveBroadCast;
    /**
     * Points to the most recently created instance, set in onCreate; signHandler finishes this
     * instance after a third-party login that needs no binding.
     */
    static SignupActivity  signupActivity;

    /**
     * Last user parsed from any login reply; it is saved through SharedPreferencesUtils before the
     * screen closes.
     */
    public static Listviewcommoditydata listviewcommoditydataUser;


    /**
     * Endpoint strings are read from resources once per instance, when the field initializers run
     * before onCreate.
     */
    String pathcode= ResourcesUtils.getString(R.string.pathcode);
    String pathsignin= ResourcesUtils.getString(R.string.pathsignin);
    String pathiphone= ResourcesUtils.getString(R.string.pathiphone);
    /**
     * Set just before WeChat or Alipay authorization starts and read later by getWechatToken, when
     * the broadcast arrives, to choose which server endpoint receives the code.
     */
    private boolean platform=true;//true 微信  false 支付宝 默认微信
    //登陆的动画效果
    public static AVLoadingIndicatorView avi;

    /**
     * Handles third-party login replies: what 1 carries the reply JSON string in obj, and what 2
     * means the request timed out. Being static, it touches only static fields, so onCreate and
     * init must already have filled avi, signupActivity and the binding views.
     */
    public static Handler signHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case  1:
                    try {
                        Animation.stopAnim(avi);
                        String onJson=(String)msg.obj;
                        if(onJson!=null){
                            Log.e("返回值",onJson);
                            // Httpcode.requestcode decides whether the reply counts as a success;
                            // a false result and a null reply both end with the same timeout
                            // toast.
                            boolean request= Httpcode.requestcode(onJson);
                            if(request){
                                listviewcommoditydataUser= ParseJson.getUserJson(onJson,"data");
                                // is_user stays 0 if the reply lacks "code" or fails to parse,
                                // which sends the flow into the normal login branch.
                                int is_user = 0;
                                try {
                                    JSONObject jsonObject=new JSONObject(onJson);
                                    if(jsonObject.has("code")){
                                        is_user= jsonObject.getInt("code");
                                    }
                                    if(jsonObject.has("data")){
                                        // Example: a reply with code 1015 and data "k1" stores
                                        // "k1" here, and the later binding request sends it as
                                        // "key".
                                        data=jsonObject.getString("data");
                                    }
                                }catch (Exception e){}
                                Animation.stopAnim(avi);
                                //需要绑定手机号
                                if(is_user==1015){
                                   setView();//调整login界面
                                   SharedPreferencesUtils.putUser1(listviewcommoditydataUser);
                                }else {
                                    //保存用户信息
                                    SharedPreferencesUtils.putUser(listviewcommoditydataUser);
                                    //更新fragment俩次
                                    MainActivity.is_signup=true;
                                    Fragmenthome.is_tonext=true;
                                    signupActivity.finish();
                                }
                            }else{
                                Animation.stopAnim(avi);
                                ToastUtils.toast("网络超时");
                            }
                        }else{
                            Animation.stopAnim(avi);
                            ToastUtils.toast("网络超时");
                        }
                    }catch (Exception e){
                        Log.e("登录异常",e.toString());
                    }
                    break;
                case  2:
                    Animation.stopAnim(avi);
                    ToastUtils.toast("登录超时");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(),true);
        // avi is static and shared with the handler, so it has to be assigned before any request
        // can finish.
        avi =  findViewById(R.id.avi);
        init();//初始化控件

        //微信登陆广播
        receiveBroadCast=new ReceiveBroadCast();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("authlogin");
        // Set after init so the static handler finds both the views and this instance.
        signupActivity=this;
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from this app reach it. Older versions have no such flag and use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiveBroadCast,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiveBroadCast,intentFilter);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the static jump flag is set, coming back to this screen closes it instead of
        // showing it again.
        if( FloatOnTouchListener.is_jump){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is always created in onCreate, so this undoes that registration; without it
        // the registration would outlive the activity.
        if(receiveBroadCast!=null){
            unregisterReceiver(receiveBroadCast);
        }

    }

    //初始化控件
    private void init() {
        editTextphonenumber=(EditText)findViewById(R.id.signup_phonenumber);
        editTextverificationcode=(EditText)findViewById(R.id.signup_verificationcode);
        tvobtainverificationcode=(TextView) findViewById(R.id.signup_obtain_verificationcode);
        ivSelect=(ImageView)findViewById(R.id.signup_wether_select);
        btSignup=(Button)findViewById(R.id.signup_btn);
        tv_userprivate=(TextView)findViewById(R.id.signup_user_private);
        tv_usergreement=(TextView)findViewById(R.id.signup_user_greement);


        tvobtainverificationcode.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        btSignup.setOnClickListener(this);
        tv_userprivate.setOnClickListener(this);
        tv_usergreement.setOnClickListener(this);

        //第三方登陆
        signup_wechat=(LinearLayout) findViewById(R.id.signup_wechat);
        signup_wechat.setOnClickListener(this);
        signup_alipay=(LinearLayout) findViewById(R.id.signup_alipay);
        signup_alipay.setOnClickListener(this);

        //绑定的UI调整  等一系列
        signup_title=(TextView) findViewById(R.id.signup_title);
        wechat_and_alipay=(LinearLayout) findViewById(R.id.wechat_and_alipay);
        signup_prompt=(TextView)findViewById(R.id.signup_prompt);
    }

    //倒计时器
    class MyCountDownTimer extends CountDownTimer {
        /**
         * Counts down on the "get code" label, showing the remaining whole seconds, and keeps the
         * label unclickable until the count ends.
         */
        TextView textView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval,TextView tvobtainverificationcode) {
            super(millisInFuture, countDownInterval);
            this.textView=tvobtainverificationcode;
        }
        //计时过程
        @Override
        public void onTick(long millisUntilFinished) {
            //防止计时过程中重复点击
            textView.setClickable(false);
            // Integer division floors the remaining time: with 59400 ms left the label reads
            // "59秒". The first tick comes right after start, with about 60000 ms left.
            textView.setText(millisUntilFinished/1000 + "秒");
        }
        //计时完毕的方法
        @Override
        public void onFinish() {
            // Re-enabling the click here is the only way the label becomes tappable again after a
            // request.
            textView.setText("重新获取");
            //重新给Button设置文字
            textView.setClickable(true);
        }
    }
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //获取验证码
            case R.id.signup_obtain_verificationcode:
                // Only an exact length of 11 characters is checked here; the digits themselves are
                // not validated.
                if(editTextphonenumber.getText().length()==11){
                   //设置焦点
                    editTextverificationcode.setFocusable(true);
                    editTextverificationcode.setFocusableInTouchMode(true);
                    //请求获得焦点
                    editTextverificationcode.requestFocus();
                    //显示光标
                    editTextverificationcode.setCursorVisible(true);
                    // 60000 ms total with 1000 ms ticks gives about 60 one-second updates. The
                    // first onTick disables the label at once, which blocks further taps while the
                    // count runs.
                    MyCountDownTimer timer = new MyCountDownTimer(60000, 1000,tvobtainverificationcode);
                    timer.start();

                    phonenumber=editTextphonenumber.getText().toString();
                    //提交服务器获取验证码
                    try {
                        jsonObject = new JSONObject();
                        // The body carries the fixed id 2 and the phone number as keyWord; the
                        // reply to this request is not read.
                        jsonObject.put("id", 2);
                        jsonObject.put("keyWord", phonenumber);
                    }catch (Exception e){}
                    new MyPostTask().execute(jsonObject,pathcode);
                }else{
                   ToastUtils.toast("手机号码不正确");
                }
                break;
            case  R.id.signup_user_private:
                startActivity(new Intent(this, PrivacypolicyActivity.class));
                break;
            case R.id.signup_user_greement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
             //选中用户信息协议
            case R.id.signup_wether_select:
                // is_select starts false, so the user must tap this once before either login
                // branch sends anything.
                if(is_select){
                    ivSelect.setImageResource(R.mipmap.signin_noselect);
                    is_select=false;
                }else{
                    ivSelect.setImageResource(R.mipmap.signin_select);
                    is_select=true;
                }
                break;
            //登陆界面
            case R.id.signup_btn:
                // The mode is read from the button text, which only setView changes to "立即绑定".
                // Binding is therefore chosen exactly when a reply with code 1015 has come through
                // signHandler.
                if(btSignup.getText().toString().equals("立即绑定")){//第三方绑定手机号
                    String pathbindphone= ResourcesUtils.getString(R.string.binding_mobile_phone);
                    //判断能否登陆
                    if(editTextphonenumber.getText().length() == 11){
                        phonenumber=editTextphonenumber.getText().toString();
                        if(editTextverificationcode.getText().length()>=1){
                            // parseInt turns the typed code into a number, e.g. "4821" becomes
                            // 4821, so it is sent as a JSON number rather than a string.
                            verificationcode=Integer.parseInt(editTextverificationcode.getText().toString());
                            if(is_select){
                                jsonObjectSignup=new JSONObject();
                                try {
                                    // In binding mode the SMS code travels as "id", the phone as
                                    // "keyWord" and the key saved from the third-party reply as
                                    // "key", together with Myapp.datatoken.
                                    jsonObjectSignup.put("id", verificationcode);
                                    jsonObjectSignup.put("keyWord", phonenumber);
                                    jsonObjectSignup.put("key", data);
                                    jsonObjectSignup.put("machineCode", Myapp.datatoken);
                                }catch (Exception e){}
                                Animation.startAnim(avi);
                                MyPostTask task=new MyPostTask(){
                                    @Override
                                    public void onPostExecute(Object o) {
                                        super.onPostExecute(o);
                                        String onJson=(String)o;
                                        if(onJson!=null){
                                            Log.e("返回值",onJson);
                                            boolean request= Httpcode.requestcode(onJson);
                                            // On success the user is saved even if parsing
                                            // returned null. The screen closes only when a user
                                            // object was parsed; otherwise it stays open with the
                                            // spinner stopped and no message.
                                            if(request){
                                                Animation.stopAnim(avi);
                                                listviewcommoditydataUser= ParseJson.getUserJson(onJson,"data");
                                                SharedPreferencesUtils.putUser(listviewcommoditydataUser);
                                                if(listviewcommoditydataUser!=null){
                                                    Log.e("返回值","jinlaile");
                                                    //更新fragment俩次
                                                    MainActivity.is_signup=true;
                                                    Fragmenthome.is_tonext=true;
                                                    SignupActivity.this.finish();
                                                }
                                            }else{
                                                Animation.stopAnim(avi);
                                            }
                                        }else{
                                            Animation.stopAnim(avi);
                                            ToastUtils.toast("网络异常");
                                        }
                                    }
                                };task.execute(jsonObjectSignup,pathbindphone);
                            }else{
                                ToastUtils.toast("同意隐私条款用户协议才能登录/注册");
                            }
                        }else{
                            ToastUtils.toast("验证码不能为空");
                        }
                    }else{
                        ToastUtils.toast("手机号码不能正确");
                    }

                }else{
                    //判断能否登陆
                    if(editTextphonenumber.getText().length() == 11){
                        phonenumber=editTextphonenumber.getText().toString();
                        if(editTextverificationcode.getText().length()>=1){
                            verificationcode=Integer.parseInt(editTextverificationcode.getText().toString());
                            if(is_select){
                                jsonObjectSignup=new JSONObject();
                                try {
                                    // Login mode sends the code as "code" and the phone as
                                    // "phone", with no third-party key.
                                    jsonObjectSignup.put("code", verificationcode);
                                    jsonObjectSignup.put("phone", phonenumber);
                                    jsonObjectSignup.put("machineCode", Myapp.datatoken);
                                }catch (Exception e){}
                                Animation.startAnim(avi);

                                MyPostTask task=new MyPostTask(){
                                    @Override
                                    public void onPostExecute(Object o) {
                                        super.onPostExecute(o);
                                        String onJson=(String)o;
                                        if(onJson!=null){
                                            Log.e("返回值",onJson);
                                            boolean request= Httpcode.requestcode(onJson);
                                            if(request){
                                                Animation.stopAnim(avi);
                                                listviewcommoditydataUser= ParseJson.getUserJson(onJson,"data");
                                                //保存用户信息
                                                SharedPreferencesUtils.putUser(listviewcommoditydataUser);
                                                String msg="";
                                                try {
                                                    JSONObject jsonObject=new JSONObject(onJson);
                                                    msg=jsonObject.getString("msg");
                                                }catch (Exception e){}
                                                // Same rule as in the binding reply: save first, and
                                                // finish only when a user was parsed.
                                                if(listviewcommoditydataUser!=null){
                                                    Log.e("返回值","jinlaile");
                                                    //更新fragment俩次
                                                    MainActivity.is_signup=true;
                                                    Fragmenthome.is_tonext=true;
                                                    SignupActivity.this.finish();
                                                }
                                            }else{
                                                Animation.stopAnim(avi);
                                            }
                                        }else{
                                            Animation.stopAnim(avi);
                                            ToastUtils.toast("网络异常");
                                        }
                                    }
                                };task.execute(jsonObjectSignup,pathsignin);
                            }else{
                                ToastUtils.toast("同意隐私条款用户协议才能登录/注册");
                            }
                        }else{
                            ToastUtils.toast("验证码不能为空");
                        }
                    }else{
                        ToastUtils.toast("手机号码不能正确");
                    }
                }
                break;
            case  R.id.signup_wechat:  //使用微信方法授权登陆
                // platform is set before each authorization so that getWechatToken later picks the
                // matching endpoint.
                platform=true;
                sendAuth();
                break;
            case  R.id.signup_alipay:  //使用支付宝授权登陆
                //支付宝授权登陆
                platform=false;
               Log.e("phoneNumber",String.valueOf(ReadPhoneNumber.ReadPhoneNumbers(this)));
                signupAlipay();
                break;
            default:
                break;
        }
    }

    //  微信登陆一系列方法
    //调用微信登陆接口
    private void sendAuth() {
        // Builds a WeChat SDK auth request with the snsapi_userinfo scope and sends it through the
        // app-wide Myapp.api; the result is not handled here.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        Myapp.api.sendReq(req);

    }

    //支付宝授权登陆
    public void signupAlipay(){
        // Asks the server for Alipay authorization info with an empty JSON body, then passes the
        // returned "data" string to AlipaySignup.authV2.
        String pathalipay=ResourcesUtils.getString(R.string.alipay_empower);
        JSONObject jsonObject=new JSONObject();
        Animation.startAnim(avi);
        MyPostTask myPostTask=new MyPostTask(){
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String onjson=(String)o;
                if(onjson!=null){
                    Log.e("返回值",onjson);
                    boolean request=Httpcode.requestcode(onjson);
                    if(request){
                        // The spinner stops before Alipay takes over, so it is not left running
                        // behind the Alipay screen.
                        Animation.stopAnim(avi);
                        String authInfo="";
                        try {
                            JSONObject jsonObject=new JSONObject(onjson);
                            authInfo=jsonObject.getString("data");
                        }catch (Exception e){}
                        // authInfo stays "" if the reply has no readable "data", so that case ends with
                        // the "登录失败" toast instead of starting Alipay.
                        if(!authInfo.equals("")){
                            AlipaySignup alipaySignup=new  AlipaySignup();
                            alipaySignup.authV2(authInfo,SignupActivity.this);
                        }else{
                            ToastUtils.toast("登录失败");
                        }
                    }else{
                        Animation.stopAnim(avi);
                    }
                }else{
                    Animation.stopAnim(avi);
                    ToastUtils.toast("网络异常");
                }
            }
        };myPostTask.execute(jsonObject,pathalipay);
    }


    /**
     * 淘宝SDK登录
     */
    public void getLogin() {
        // Shows the Baichuan login UI; both callbacks only log, so nothing is saved or shown to
        // the user here.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code, String userId, String nick) {
                Log.d("Tag", "登录成功");
                /*通过调用AlibcLogin的getSession方法获得当前登录用户信息*/
                Log.i("Tag", "获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("Tag", "登录失败");
            }
        });
    }


    /**
     * Exchanges the WeChat code stored in WX_SP under "code" for tokens by calling the WeChat
     * OAuth endpoint directly. It writes access_token, refresh_token and openid back to WX_SP,
     * then requests the profile.
     */
    public void getAccessToken() {
        SharedPreferences wxSp = getApplicationContext().getSharedPreferences("WX_SP", getApplicationContext().MODE_PRIVATE);
        final String code = wxSp.getString("code", "");
        final SharedPreferences.Editor WxSpEditor = wxSp.edit();
        Log.d("TAG", "-----获取到的code----");
        //        https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
        final String urlGetAccessToken = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=&code=" + code + "&grant_type=authorization_code";
        Log.d("TAG", "--------即将获取到的access_token的地址--------");
        HttpUtil.sendHttpRequest(urlGetAccessToken, new HttpCallBackListener() {
            @Override
            public void onFinish(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Log.d("TAG", "-----获取到的json数据1-----");
                    // getString throws JSONException when a key is missing, so a reply without one
                    // of these fields stores nothing and goes to the catch.
                    final String openId, accessToken, refreshToken;
                    accessToken = jsonObject.getString("access_token");
                    Log.d("TAG", "--------获取到的access_token的地址--------");

                    openId = jsonObject.getString("openid");
                    refreshToken = jsonObject.getString("refresh_token");
                    if (!accessToken.equals("")) {
                        WxSpEditor.putString("access_token", accessToken);
                        WxSpEditor.apply();
                    }
                    if (!refreshToken.equals("")) {
                        WxSpEditor.putString("refresh_token", refreshToken);
                        WxSpEditor.apply();
                    }
                    // The profile request runs only when an openid came back, and it reuses the
                    // access token from this same reply.
                    if (!openId.equals("")) {
                        WxSpEditor.putString("wxopenid", openId);
                        WxSpEditor.apply();
                        getPersonMessage(accessToken, openId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(SignupActivity.this, "通过code获取数据没有成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //    通过openId来获取个人信息
    private void getPersonMessage(String accessToken, String openId) {
        // Only logs the profile JSON returned for this token and openid; nothing is stored.
        String urlGetPersonMessage = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        HttpUtil.sendHttpRequest(urlGetPersonMessage, new HttpCallBackListener() {
            @Override
            public void onFinish(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("TAG", "------获取到的个人信息------" + jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(SignupActivity.this, "通过openid获取数据没有成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the third-party authorization code to this app's server. WeChat and Alipay both read
     * it from the same WX_SP "code" entry, and platform only selects the endpoint.
     */
    private void getWechatToken() {

        Animation.startAnim(avi);

        String pathauthlogin;
        if(platform){  //授权微信
             pathauthlogin = ResourcesUtils.getString(R.string.wechat_empower);
        }else{//授权支付宝
             pathauthlogin = ResourcesUtils.getString(R.string.alipay_admin);
        }

        JSONObject jsonObject=new JSONObject();
        SharedPreferences wxSp = getApplicationContext().getSharedPreferences("WX_SP", getApplicationContext().MODE_PRIVATE);
        // An empty string is sent as keyWord if no code has been stored yet.
        final String code = wxSp.getString("code", "");
        try {
            jsonObject.put("keyWord", code);
            jsonObject.put("machineCode",Myapp.datatoken);
        }catch (Exception e){}
        // The reply goes to RequestCallback, not to an inline onPostExecute as in the phone paths.
        RequestCallback requestCallback=new RequestCallback(); //获得监听事件传入
        Requsetrun requsetrun=new Requsetrun(requestCallback);
        requsetrun.send(new Object[]{jsonObject,pathauthlogin});

    }

    /**
     * Any "authlogin" broadcast reaching this receiver starts getWechatToken. The intent's extras
     * are not read, so the code must already be in WX_SP.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("收到广播啦", "555555555555555555555555555");
            getWechatToken();
        }
    }

    // UI调整
    static void setView(){
        // Switches the screen to binding mode: new title and prompt, the button text that onClick
        // checks, and the third-party row hidden. INVISIBLE keeps its space in the layout, and
        // init must have filled these static views first.
        signup_title.setText("绑定手机号");
        signup_prompt.setText("绑定成功后,立即进入买小生");
        btSignup.setText("立即绑定");
        wechat_and_alipay.setVisibility(View.INVISIBLE);
    }

}
