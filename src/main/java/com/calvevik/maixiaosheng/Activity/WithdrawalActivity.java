/*
 * Runs the withdrawal screen: the user picks WeChat (2) or Alipay (3), enters an amount of at
 * least 0.3 and taps OK, which sends the amount, platform and an optional SMS code to the server
 * through MyPostTask. The reply code chosen in requstcode either opens the success or failure
 * screen, shows a toast, opens SetActivity for authorisation, or opens the verification dialog,
 * which calls request again with the typed code. The static is_success flag, set by
 * WithdrawalSuccessActivity, makes this screen finish itself when the user comes back from the
 * success screen.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.FragmentMy;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Edit2PointTextWatcher2;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

/**
 * 提现页面
 */

public class WithdrawalActivity extends Activity implements OnClickListener {

    LinearLayout withdrawal_ll_wechat, withdrawal_ll_alipay;
    ImageView withdrawal_img_selectwechat, wthdrawal_img_selectalipay;
    TextView withdrawal_balance, withdrawal_btn_allbalance, withdrawal_btn_ok;
    EditText withdrawal_edt;
    /**
     * Starts at 0, so OK is refused until one of the two platform rows has been tapped.
     */
    int platfrom = 0;//平台(0.未选择 2.微信 3.支付宝)
    AVLoadingIndicatorView avi;
    /**
     * Shared with WithdrawalSuccessActivity, which sets it to true; read and cleared in onResume
     * here.
     */
    public static boolean is_success = false;
    /**
     * Last amount parsed from the input; showCodeDialog gets its amount as a parameter instead.
     */
    Double balance;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        avi = findViewById(R.id.avi);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
         * 提现成功界面的返回键操作
         * */
        if (is_success) {
            is_success = false;
            finish();
        }
    }

    void startAnim() {
        avi.show();
    }

    void stopAnim() {
        avi.hide();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // FloatOnTouchListener.is_jump is a shared static; while it is true, this screen closes
        // whenever it is restarted from the background.
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    private void initView() {
        withdrawal_balance = findViewById(R.id.withdrawal_balance);
        withdrawal_balance.setText(FragmentMy.balance);
        withdrawal_edt = findViewById(R.id.withdrawal_edt);
        // The watcher gets the input field, the balance view and the balance text as read at this
        // moment, after it was filled from FragmentMy.balance above.
        withdrawal_edt.addTextChangedListener(new Edit2PointTextWatcher2(withdrawal_edt, withdrawal_balance, withdrawal_balance.getText().toString()));
        withdrawal_btn_allbalance = findViewById(R.id.withdrawal_btn_allbalance);
        withdrawal_btn_allbalance.setOnClickListener(this);
        withdrawal_ll_wechat = findViewById(R.id.withdrawal_ll_wechat);
        withdrawal_ll_wechat.setOnClickListener(this);
        withdrawal_img_selectwechat = findViewById(R.id.withdrawal_img_selectwechat);
        withdrawal_ll_alipay = findViewById(R.id.withdrawal_ll_alipay);
        withdrawal_ll_alipay.setOnClickListener(this);
        wthdrawal_img_selectalipay = findViewById(R.id.wthdrawal_img_selectalipay);
        withdrawal_btn_ok = findViewById(R.id.withdrawal_btn_ok);
        withdrawal_btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawal_ll_wechat:
                platfrom = 2;//微信提现
                withdrawal_img_selectwechat.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.mipmap.signin_select));
                wthdrawal_img_selectalipay.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_hollow));
                break;
            case R.id.withdrawal_ll_alipay:
                platfrom = 3;//支付宝提现
                wthdrawal_img_selectalipay.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.mipmap.signin_select));
                withdrawal_img_selectwechat.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_hollow));
                break;

            case R.id.withdrawal_btn_allbalance://全部金额
                // Balance text "0" gives a toast; any other text is copied into the amount field,
                // which also passes it through the text watcher.
                if (withdrawal_balance.getText().equals("0"))
                    ToastUtils.toast("哦阔！没有余额");
                else {
                    String str_balance = withdrawal_balance.getText().toString();
                    withdrawal_edt.setText(str_balance);
                }
                break;
            case R.id.withdrawal_btn_ok:
                // 0 means no platform is chosen; only 2 and 3 go on to the amount checks.
                if (platfrom == 0)
                    ToastUtils.toast("请先选择提现平台");
                else if (platfrom == 2 || platfrom == 3) {
                    if (withdrawal_edt.getText() == null)
                        ToastUtils.toast("请输入提现金额");
                    else if (withdrawal_edt.getText().length() < 1)
                        ToastUtils.toast("请输入提现金额");
                    else {
                        balance = Double.parseDouble(withdrawal_edt.getText().toString());
                        // Amounts are compared after parsing, so "0.29" gives the toast and "0.3"
                        // or "5" sends a request with a null code, meaning no SMS code.
                        if (balance >= 0.3) {//微信，支付宝最低为0.3元
                            // The OK button stays unclickable and the spinner stays visible until
                            // request's callback re-enables and hides them.
                            withdrawal_btn_ok.setClickable(false);//开启防重复点击
                            startAnim();//开启加载动画
                            request(balance, platfrom, null);
                        } else {
                            ToastUtils.toast("提现金额必须多于0.3元");
                        }
                    }

                }
                break;
        }
    }

    /*
     * 验证码弹出框
     * */
    private void showCodeDialog(final Double balance, final Context context) {
        // Builds the SMS-code dialog shown after reply code 2002; it keeps the amount so the retry
        // sends the same value.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal_verification, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        // Color.TRANSPARENT gives the dialog window a fully transparent background, so only the inflated
        // layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling is turned off, so the dialog closes only through the agree or close buttons.
        dialog.setCancelable(false);//设置无法点击外部关闭
        final EditText dialog_verificationcode = dialogView.findViewById(R.id.dialog_verificationcode);
        final TextView dialog_obtain_verificationcode = dialogView.findViewById(R.id.dialog_obtain_verificationcode);//获取验证码
        /*
         * 默认倒计时60秒
         * */
        MyCountDownTimer timer = new MyCountDownTimer(60000, 1000, dialog_obtain_verificationcode);
        // Starts a 60-second countdown on the "get code" label as soon as the dialog is built.
        // onTick makes the label unclickable until onFinish.
        timer.start();
        TextView dialog_agree = dialogView.findViewById(R.id.dialog_agree);
        /*
         * 点击获取验证码
         * */
        dialog_obtain_verificationcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new 60-second countdown on the same label; taps only reach
                // here once a countdown has finished and made the label clickable again.
                MyCountDownTimer retryTimer = new MyCountDownTimer(60000, 1000, dialog_obtain_verificationcode);
                retryTimer.start();
            }
        });
        dialog_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gives "cannot be empty" and 1 to 3 characters give "wrong code".
                // Four or more characters are sent as typed, leading zeros included.
                if (dialog_verificationcode.getText().length() >= 1) {
                    if (dialog_verificationcode.getText().length() >= 4) {
                        String code = dialog_verificationcode.getText().toString();
                        startAnim();//开启加载动画
                        // A non-null code makes request add the "code" key, so the server receives
                        // balance, platform and code together.
                        request(balance, platfrom, code);
                        dialog.dismiss();
                    } else {
                        ToastUtils.toast("验证码错误");
                    }

                } else {
                    ToastUtils.toast("验证码不能为空");
                }

            }
        });
        ImageView dialog_disagree = dialogView.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The width is set after show(). With a 1080-pixel screen, 1080 / 5 * 4 = 864 in integer
        // maths; WRAP_CONTENT leaves the height to wrap its content.
        dialog.show();
        // 弹窗宽度为屏幕宽度的4/5，高度自适应
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /*
     * 提现
     * */
    void request(final double amount, final int platform, String code) {
        // Both platforms post to the same URL string resource; the platform number in the body
        // tells them apart.
        final String url = ResourcesUtils.getString(R.string.withdrawal_wechat);
        // The stored access token is passed to MyPostTask together with the body and URL.
        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("balance", amount);
            jsonObject.put("platform", platform);
            // null marks "no code yet", so the first attempt omits the key and the retry from the
            // dialog includes it.
            if (code != null)
                jsonObject.put("code", code);
        } catch (Exception e) {
        }
        new MyPostTask() {
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String result = (String) o;
                if (result != null) {
                    Log.e("返回值", result);
                    withdrawal_btn_ok.setClickable(true);//恢复按钮点击
                    stopAnim();//关闭加载动画
                    requstcode(result, amount);
                } else {
                    withdrawal_btn_ok.setClickable(true);//恢复按钮点击
                    stopAnim();//关闭加载动画
                    ToastUtils.toast("网络异常");
                }
            }
        }.execute(jsonObject, url, access_token);

    }

    /*
     * 提现返回码
     * */
    void requstcode(String result, double amount) {
        try {
            // A body that is not valid JSON or has no "code" is caught below and shows nothing.
            // Codes not listed in the switch also pass without any message.
            JSONObject jsn = new JSONObject(result);
            String code = jsn.getString("code");
            switch (code) {
                case "0":
                    String data = jsn.getString("data");
                    // On success the shared balance string is reduced by the withdrawn amount
                    // through MainActivity.subDouble, and the label here is refreshed. The
                    // server's "data" text goes to the success screen as "money".
                    FragmentMy.balance = (MainActivity.subDouble(Double.parseDouble(FragmentMy.balance), amount)) + "";
                    withdrawal_balance.setText(FragmentMy.balance);
                    Intent intent = new Intent(this, WithdrawalSuccessActivity.class);
                    intent.putExtra("money", data);
                    startActivity(intent);
                    break;
                case "1015":
                    ToastUtils.toast("手机号码未绑定");
                    break;
                case "50004":
                    ToastUtils.toast("提现的余额不能为空");
                    break;
                case "50005":
                    ToastUtils.toast("提现金额大于5000");
                    break;
                case "70001":
                    ToastUtils.toast("微信未授权,请先授权");
                    // Reply 70001 (WeChat) and 70002 (Alipay) send the user to SetActivity after
                    // the toast.
                    startActivity(new Intent(this, SetActivity.class));
                    break;
                case "70002":
                    ToastUtils.toast("支付宝未授权,请先授权");
                    startActivity(new Intent(this, SetActivity.class));
                    break;
                case "70003":
                    ToastUtils.toast("提现金额大于用户可提现余额");
                    break;
                //提现失败
                case "70004":
                    startActivity(new Intent(this, WithdrawalFailActivity.class));
                    break;
                case "70005":
                    ToastUtils.toast("审核通过后提现金额即可到账");
                    break;
                case "2002":
                    // 2002 opens the verification dialog with the same amount, and its agree
                    // button calls request again with the typed code.
                    showCodeDialog(amount,this);
                    break;
                case "2003":
                    ToastUtils.toast("短信发送失败");
                    break;
                case "-5" :
                    ToastUtils.toast("验证码为空或者不一致");
                    break;
                case "-1" :
                    ToastUtils.toast("系统繁忙，请稍后再试");
                    break;

            }
        } catch (Exception e) {
        }

    }

    /*
     * 验证码倒计时
     * */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * The label whose text and clickability the countdown controls.
         */
        TextView textView;
        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            // Whole seconds left, for example 59999 ms / 1000 gives "59秒".
            textView.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Shows the "get again" text and makes the label clickable again, so the next
            // countdown can be started.
            textView.setText("重新获取");
            textView.setClickable(true);

        }
    }

    public void onback(View v) {
        // Leaves through the normal back handling; is_success stays false on this path.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
