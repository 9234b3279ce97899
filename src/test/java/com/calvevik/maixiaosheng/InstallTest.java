package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;

import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.pelnotec.xinstall.core.InstallLimiter;
import com.xinstall.XInstall;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Invite code from install attribution: XInstall → install client → the stand-in's /xinstall route. */
public class InstallTest extends AppTest {
    private static final String NONE = "数据获取失败";

    /** Each test is a freshly installed app: a new process has a new install client. */
    @Before
    public void freshProcess() throws Exception {
        for (Field f : new Field[]{XInstall.class.getDeclaredField("client"), InstallLimiter.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        XInstall.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
    }

    @Test
    public void inviteCodeIsStoredOnInstallAndPostedAfterSignIn() throws Exception {
        get("/stub/install?code=MXS002");
        String token = signInNewUser("13912345678");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("code stored", () -> code().equals("MXS002"));
        c.pause().resume();
        waitFor("code posted", () -> code().equals(NONE));
        JSONObject me = new JSONObject(post("/admin_information", "{\"pageNum\":1}", token)).getJSONObject("data");
        assertEquals("MXS002", me.getString("superiorCode"));
    }

    @Test
    public void codeIsKeptFromTheFirstFetchOnlyAndAWrongOneIsRefused() throws Exception {
        get("/stub/install?code=NOSUCH");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("code stored", () -> code().equals("NOSUCH"));
        c.pause().resume();
        assertEquals("NOSUCH", code()); // signed out: nothing posted yet
        signInNewUser("13912345679");
        c.pause().resume();
        waitFor("code posted", () -> code().equals(NONE));
        assertEquals("邀请码不存在或者不能更改", ShadowToast.getTextOfLatestToast());
        // a later launch of the same install: no first fetch, nothing stored again
        get("/stub/install?code=MXS003");
        int fetches = ShadowLog.getLogsForTag("obtaincode").size();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("second fetch", () -> ShadowLog.getLogsForTag("obtaincode").size() > fetches);
        assertEquals(NONE, code());
    }

    private static String code() {
        return SharedPreferencesUtils.getSharedPreferences("phone", "code");
    }

    /** Phone sign-in on the stand-in (its SMS outbox gives the code), stored as the app stores it. */
    private static String signInNewUser(String phone) throws Exception {
        post("/pathcode", "{\"keyWord\":\"" + phone + "\"}", null);
        String sms = new JSONObject(get("/stub/sms?phone=" + phone)).getString("latest");
        JSONObject data = new JSONObject(post("/pathsignin", "{\"phone\":\"" + phone + "\",\"code\":\"" + sms + "\"}", null)).getJSONObject("data");
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", data.getString("access_token"));
        SharedPreferencesUtils.putSharedPreferences("admin", "refresh_token", data.getString("refresh_token"));
        SharedPreferencesUtils.putSharedPreferences("admin", "online", "on");
        MainActivity.is_signup = true;
        return data.getString("access_token");
    }

    private static String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("Authorization", "bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
