package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;

import com.calvevik.maixiaosheng.Activity.SetActivity;
import com.calvevik.maixiaosheng.Activity.SignupActivity;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AccountTest extends AppTest {

    /** Opens the sign-in screen the way a signed-out user reaches it: the My tab. */
    static SignupActivity openSignup() {
        SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignupActivity.class, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String sms(String phone) throws Exception {
        return new JSONObject(get("/stub/sms?phone=" + phone)).optString("latest");
    }

    /** Asks for a code for the phone and reads it from the stand-in's SMS outbox. */
    static String requestCode(SignupActivity s, String phone) {
        type(s, R.id.signup_phonenumber, phone);
        s.findViewById(R.id.signup_obtain_verificationcode).performClick();
        String[] code = new String[1];
        waitFor("SMS code", () -> {
            try {
                code[0] = sms(phone);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return !code[0].equals("null");
        });
        return code[0];
    }

    /** Types the code, ticks the terms and taps the button; waits until the screen closes. */
    static void confirm(SignupActivity s, String code) {
        s.findViewById(R.id.signup_wether_select).performClick();
        type(s, R.id.signup_verificationcode, code);
        s.findViewById(R.id.signup_btn).performClick();
        waitFor("sign-in", s::isFinishing);
    }

    static void signInByPhone(String phone) {
        SignupActivity s = openSignup();
        confirm(s, requestCode(s, phone));
    }

    /** Installs a WeChat app that the SDK accepts, so the SDK's requests go out to it. */
    static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(AppTest.class.getClassLoader(),
                        "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The request the WeChat SDK last sent to WeChat. */
    static Bundle sentToWeChat() {
        Intent req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        return req.getExtras();
    }

    /** WeChat answers a sign-in request the way it does: it starts the app's wxapi entry activity. */
    static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void phoneSignInStoresTokensAndOpensTheTabs() {
        signInByPhone("13912345678");
        assertEquals("on", SharedPreferencesUtils.getSharedPreferences("admin", "online"));
        assertNotEquals("数据获取失败", SharedPreferencesUtils.getSharedPreferences("admin", "access_token"));
        String invite = SharedPreferencesUtils.getSharedPreferences("admin", "referralCode");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        waitFor("My tab of the new user", () -> screen(main).contains("139****5678|") && screen(main).contains(invite));
    }

    @Test
    public void phoneSignInRefusesShortPhoneMissingTermsAndWrongCode() throws Exception {
        SignupActivity s = openSignup();
        type(s, R.id.signup_phonenumber, "1391234567");
        s.findViewById(R.id.signup_obtain_verificationcode).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("null", sms("1391234567"));
        String code = requestCode(s, "13912345678");
        type(s, R.id.signup_verificationcode, code);
        s.findViewById(R.id.signup_btn).performClick();
        assertEquals("同意隐私条款用户协议才能登录/注册", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.signup_wether_select).performClick();
        type(s, R.id.signup_verificationcode, code.equals("123456") ? "654321" : "123456");
        s.findViewById(R.id.signup_btn).performClick();
        waitFor("wrong code toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
        assertEquals("数据获取失败", SharedPreferencesUtils.getSharedPreferences("admin", "online"));
    }

    @Test
    public void weChatSignInOfAKnownAccount() {
        installWeChat();
        SignupActivity s = openSignup();
        s.findViewById(R.id.signup_wechat).performClick();
        assertEquals("snsapi_userinfo", sentToWeChat().getString("_wxapi_sendauth_req_scope"));
        weChatAnswers("wxcode-a");
        waitFor("WeChat sign-in", s::isFinishing);
        assertEquals("MXS001", SharedPreferencesUtils.getSharedPreferences("admin", "referralCode"));
        assertEquals("on", SharedPreferencesUtils.getSharedPreferences("admin", "online"));
    }

    @Test
    public void weChatSignInOfANewAccountBindsAPhone() {
        installWeChat();
        SignupActivity s = openSignup();
        s.findViewById(R.id.signup_wechat).performClick();
        sentToWeChat();
        weChatAnswers("wx-new");
        waitFor("binding mode", () -> screen(s).contains("绑定手机号|"));
        assertTrue(screen(s).contains("立即绑定"));
        String code = requestCode(s, "13912340000");
        s.findViewById(R.id.signup_wether_select).performClick();
        type(s, R.id.signup_verificationcode, code.equals("123456") ? "654321" : "123456");
        s.findViewById(R.id.signup_btn).performClick();
        waitFor("wrong code toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(s, R.id.signup_verificationcode, code);
        s.findViewById(R.id.signup_btn).performClick();
        waitFor("bound and signed in", s::isFinishing);
        assertEquals("on", SharedPreferencesUtils.getSharedPreferences("admin", "online"));
    }

    @Test
    public void alipaySignInBindsAPhoneOnceThenSignsIn() {
        SignupActivity s = openSignup();
        s.findViewById(R.id.signup_alipay).performClick();
        waitFor("binding mode", () -> screen(s).contains("绑定手机号|"));
        confirm(s, requestCode(s, "13912340001"));
        String invite = SharedPreferencesUtils.getSharedPreferences("admin", "referralCode");
        SharedPreferencesUtils.clearSharedPreferences();
        SignupActivity again = openSignup();
        again.findViewById(R.id.signup_alipay).performClick();
        waitFor("Alipay sign-in", again::isFinishing);
        assertEquals(invite, SharedPreferencesUtils.getSharedPreferences("admin", "referralCode"));
        assertEquals("on", SharedPreferencesUtils.getSharedPreferences("admin", "online"));
    }

    @Test
    public void settingsAuthoriseWeChatAndAlipay() {
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", "seed-access-b");
        SharedPreferencesUtils.putSharedPreferences("admin", "online", "on");
        installWeChat();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitFor("labels", () -> screen(set).contains("未授权|"));
        set.findViewById(R.id.set_wechat).performClick();
        assertEquals("snsapi_userinfo", sentToWeChat().getString("_wxapi_sendauth_req_scope"));
        weChatAnswers("wxcode-a");
        waitFor("WeChat account of another user", () -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(set).contains("未授权|"));
        set.findViewById(R.id.set_wechat).performClick();
        sentToWeChat();
        weChatAnswers("wxcode-b");
        waitFor("WeChat authorised", () -> !screen(set).contains("未授权|"));

        signInSeededUser();
        SetActivity setA = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitFor("labels", () -> screen(setA).contains("未授权|"));
        setA.findViewById(R.id.set_alipay).performClick();
        waitFor("Alipay authorised", () -> !screen(setA).contains("未授权|"));
    }
}
