package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.*;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Orders, profit details, withdrawal, red envelopes. */
public class EarningsTest extends AppTest {
    static final String PHONE = "13800000001";

    /** Launcher, then the MainActivity it opens, signed in as the seeded user A. */
    static MainActivity start() {
        signInSeededUser();
        OrderActivity.context = null;
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The My tab, loaded from admin_information. */
    static MainActivity my() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.main_my).performClick();
        String balance = balanceOnServer();
        waitFor("my balance", () -> screen(main).contains(balance));
        return main;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a row of My and builds the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        main.findViewById(row).performClick();
        Intent i = next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen, i).setup().get();
    }

    static String post(String name, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + "/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "bearer seed-access-a");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String balanceOnServer() throws Exception {
        return new JSONObject(post("admin_information", "{}")).getJSONObject("data").getString("userBalance");
    }

    static int count(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static void scrollToEnd(Activity a, int list, int expected) {
        RecyclerView rv = a.findViewById(list);
        waitFor(expected + " rows after scrolling", () -> {
            rv.scrollBy(0, 10000);
            return rv.getAdapter().getItemCount() == expected;
        });
    }

    static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderTabListsOrdersByStatusOpensReimbursementAndDetails() {
        MainActivity main = start();
        main.findViewById(R.id.main_order).performClick();
        waitFor("all orders", () -> shown(main, R.id.profit_fragment).contains("无线蓝牙耳机半入耳式降噪运动耳机"));
        View list = main.findViewById(R.id.profit_fragment);
        String all = texts(list);
        assertTrue(all, all.contains("已付款|京东|无线蓝牙耳机半入耳式降噪运动耳机|￥|99.00|x1|实付 ￥|99.00|预计补贴 9.90元|确认收货后可立即到账"));

        main.findViewById(R.id.profit_commission).performClick();
        waitFor("signed-for orders", () -> texts(list).contains("保湿精华液补水修护30ml"));
        String signed = texts(list);
        assertFalse(signed, signed.contains("已付款") || signed.contains("无线蓝牙耳机"));
        assertTrue(signed, signed.matches(".*已签收\\|天猫\\|保湿精华液补水修护30ml.*预计补贴 39.80元\\|预计\\d{4}-\\d\\d-\\d\\d到账\\|点击补贴按钮可立即报销.*"));

        View row = row(list, "点击补贴按钮");
        row.findViewById(R.id.item_estimate).performClick();
        assertEquals(ImmediaterembursementActivity.class.getName(), next().getComponent().getClassName());
        row.findViewById(R.id.item_click_ll).performClick();
        Intent details = next();
        assertEquals(DetailspageActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, details.getIntExtra("type", 0));
        assertEquals("590050001", details.getStringExtra("id"));
    }

    @Test
    public void orderTabQuickTapsKeepEachTabsOwnOrders() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.main_order).performClick();
        waitFor("all orders", () -> shown(main, R.id.profit_fragment).contains("无线蓝牙耳机"));
        main.findViewById(R.id.profit_rembursement).performClick();
        main.findViewById(R.id.profit_commission).performClick();
        Thread.sleep(500); // both replies are in before the screen handles either
        waitFor("signed-for orders", () -> shown(main, R.id.profit_fragment).contains("保湿精华液"));
        main.findViewById(R.id.profit_rembursement).performClick();
        waitFor("paid orders", () -> shown(main, R.id.profit_fragment).contains("无线蓝牙耳机"));
        assertFalse(shown(main, R.id.profit_fragment).contains("保湿精华液"));
    }

    @Test
    public void orderScreenFromMyPagesOnAndFiltersEachTab() throws Exception {
        for (int d = 30; d < 36; d++) get("/stub/order?phone=" + PHONE + "&goods=800610001&status=3&days=" + d);
        OrderActivity orders = open(my(), R.id.my_ll_order, OrderActivity.class);
        waitFor("first page", () -> shown(orders, R.id.profit_fragment).contains("已付款"));
        assertEquals(10, count(orders, R.id.orderson_recycleview));
        scrollToEnd(orders, R.id.orderson_recycleview, 13);

        orders.findViewById(R.id.profit_refund).performClick();
        waitFor("refunded", () -> shown(orders, R.id.profit_fragment).contains("买家已退款"));
        String refunded = shown(orders, R.id.profit_fragment);
        assertTrue(refunded, refunded.contains("已退款|京东") && !refunded.contains("已完成"));
        orders.findViewById(R.id.profit_withdrawal).performClick();
        waitFor("completed", () -> shown(orders, R.id.profit_fragment).contains("已补贴4.50元"));
        assertFalse(shown(orders, R.id.profit_fragment).contains("已退款"));
    }

    @Test
    public void orderTabTappedAgainShowsItsFreshList() throws Exception {
        OrderActivity orders = open(my(), R.id.my_ll_order, OrderActivity.class);
        waitFor("first page", () -> shown(orders, R.id.profit_fragment).contains("已付款"));
        get("/stub/order?phone=" + PHONE + "&goods=100020007");
        orders.findViewById(R.id.profit_refund).performClick();
        waitFor("refunded", () -> shown(orders, R.id.profit_fragment).contains("买家已退款"));
        orders.findViewById(R.id.profit_all).performClick();
        waitFor("new order", () -> shown(orders, R.id.profit_fragment).contains("机械键盘青轴有线游戏键盘104键"));
    }

    @Test
    public void orderAndProfitScreensTakeTheirFirstReplyInTheBackground() throws Exception {
        MainActivity main = my();
        main.findViewById(R.id.my_ll_order).performClick();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, next()).create().start().resume().pause().saveInstanceState(new Bundle()).stop().get();
        main.findViewById(R.id.my_ll_profit).performClick();
        ProfitdetaActivity profit = Robolectric.buildActivity(ProfitdetaActivity.class, next()).create().start().resume().pause().saveInstanceState(new Bundle()).stop().get();
        waitFor("first pages", () -> orders.findViewById(R.id.orderson_recycleview) != null && profit.findViewById(R.id.profit_recycleview) != null);
    }

    @Test
    public void profitDetailsShowTotalLabelsSignsAndPageOn() throws Exception {
        for (int k = 0; k < 3; k++) post("withdrawal_wechat", "{\"balance\":1,\"platform\":2}");
        ProfitdetaActivity profit = open(my(), R.id.my_ll_profit, ProfitdetaActivity.class);
        waitFor("first page", () -> count(profit, R.id.profit_recycleview) == 10);
        assertTrue(screen(profit), screen(profit).contains("全部收益(元)|69.1|"));
        String rows = shown(profit, R.id.profit_fragment);
        assertTrue(rows, rows.matches("(提现\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|-\\|1.00\\|)+"));
        scrollToEnd(profit, R.id.profit_recycleview, 11);

        profit.findViewById(R.id.profit_commission).performClick();
        waitFor("commission", () -> screen(profit).contains("全部佣金(元)|59.2|"));
        String commission = shown(profit, R.id.profit_fragment);
        assertTrue(commission, commission.matches("邀请提成\\|.*\\|\\+\\|1.20\\|佣金\\|.*\\|\\+\\|6.00\\|工资\\|.*\\|\\+\\|50.00\\|"));
        profit.findViewById(R.id.profit_refund).performClick();
        waitFor("refunds", () -> shown(profit, R.id.profit_fragment).matches("退款\\|.*\\|-\\|3.60\\|"));
        assertTrue(screen(profit), screen(profit).contains("全部收益(元)|69.1|"));
    }

    @Test
    public void withdrawFromMyBalanceOpensSuccessAndTakesTheAmount() throws Exception {
        MainActivity main = my();
        WithdrawalActivity w = open(main, R.id.my_immediate, WithdrawalActivity.class);
        assertEquals("128.60", ((TextView) w.findViewById(R.id.withdrawal_balance)).getText().toString());
        w.findViewById(R.id.withdrawal_ll_wechat).performClick();
        ((EditText) w.findViewById(R.id.withdrawal_edt)).setText("12.5");
        w.findViewById(R.id.withdrawal_btn_ok).performClick();
        waitFor("success screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WithdrawalSuccessActivity ok = Robolectric.buildActivity(WithdrawalSuccessActivity.class, next()).setup().get();
        assertTrue(screen(ok), screen(ok).contains("提现成功12.50元"));
        assertEquals("116.1", ((TextView) w.findViewById(R.id.withdrawal_balance)).getText().toString());
        assertEquals("116.10", balanceOnServer());
        ok.findViewById(R.id.withdrawal_btn_ok).performClick();
        assertTrue(ok.isFinishing());
        Robolectric.buildActivity(WithdrawalActivity.class).setup();
        assertFalse(WithdrawalActivity.is_success);
    }

    @Test
    public void withdrawalRefusesBadInputAndFollowsTheReplies() throws Exception {
        WithdrawalActivity w = open(my(), R.id.my_immediate, WithdrawalActivity.class);
        EditText amount = w.findViewById(R.id.withdrawal_edt);
        View ok = w.findViewById(R.id.withdrawal_btn_ok);
        ok.performClick();
        assertEquals("请先选择提现平台", ShadowToast.getTextOfLatestToast());
        w.findViewById(R.id.withdrawal_ll_wechat).performClick();
        ok.performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("0.2");
        ok.performClick();
        assertEquals("提现金额必须多于0.3元", ShadowToast.getTextOfLatestToast());
        amount.setText("500");
        assertEquals("128.60", amount.getText().toString());
        w.findViewById(R.id.withdrawal_btn_allbalance).performClick();
        assertEquals("128.60", amount.getText().toString());

        w.findViewById(R.id.withdrawal_ll_alipay).performClick();
        amount.setText("5");
        ok.performClick();
        toast("支付宝未授权,请先授权");
        assertEquals(SetActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("128.60", balanceOnServer());

        w.findViewById(R.id.withdrawal_ll_wechat).performClick();
        amount.setText("60");
        ok.performClick();
        waitFor("SMS dialog", () -> dialog("短信验证") != null);
        Dialog sms = dialog("短信验证");
        sms.findViewById(R.id.dialog_agree).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        String code = new JSONObject(get("/stub/sms?phone=" + PHONE)).getString("latest");
        ((EditText) sms.findViewById(R.id.dialog_verificationcode)).setText(code);
        sms.findViewById(R.id.dialog_agree).performClick();
        waitFor("success screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WithdrawalSuccessActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("68.60", balanceOnServer());

        for (int k = 0; k < 2; k++) post("withdrawal_wechat", "{\"balance\":1,\"platform\":2}");
        amount.setText("2");
        ok.performClick();
        waitFor("fail screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WithdrawalFailActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("66.60", balanceOnServer());
    }

    @Test
    public void redEnvelopeBalanceUseAndRecordsByDate() throws Exception {
        MainActivity main = my();
        RedenvelopesActivity red = open(main, R.id.my_seedata_ll, RedenvelopesActivity.class);
        assertTrue(screen(red), screen(red).contains("红包余额|￥6.50|"));
        red.findViewById(R.id.redenvelopes_user).performClick();
        waitFor("home tab", () -> screen(main).contains("新手教程"));
        assertTrue(red.isFinishing());
        assertFalse(screen(main).contains("可提现余额"));

        RedenvelopesActivity fetched = Robolectric.buildActivity(RedenvelopesActivity.class).setup().get();
        waitFor("fetched balance", () -> screen(fetched).contains("￥6.50"));
        fetched.findViewById(R.id.redenvelopes_data).performClick();
        RedenvelopesdataActivity records = Robolectric.buildActivity(RedenvelopesdataActivity.class, next()).setup().get();
        waitFor("records", () -> shown(records, R.id.redenvelpoes_recyclerview).contains("新人红包"));
        String all = shown(records, R.id.redenvelpoes_recyclerview);
        assertTrue(all, all.matches("\\d{4}-\\d\\d-\\d\\d\\|签到红包\\|\\+1.50\\|\\d{4}-\\d\\d-\\d\\d\\|购物抵扣\\|-3.00\\|签到红包\\|\\+3.00\\|.*新人红包\\|\\+5.00\\|"));
        records.findViewById(R.id.profit_commission).performClick();
        waitFor("used", () -> !shown(records, R.id.redenvelpoes_recyclerview).contains("签到红包"));
        assertTrue(shown(records, R.id.redenvelpoes_recyclerview).matches("\\d{4}-\\d\\d-\\d\\d\\|购物抵扣\\|-3.00\\|"));
    }

    @Test
    public void redEnvelopeRecordsPageOnAndShowTheEmptyView() throws Exception {
        for (int d = 40; d < 50; d++) get("/stub/red?phone=" + PHONE + "&amount=0.5&days=" + d);
        signInSeededUser();
        RedenvelopesdataActivity records = Robolectric.buildActivity(RedenvelopesdataActivity.class).setup().get();
        waitFor("first page", () -> count(records, R.id.redenvelpoes_recyclerview) == 10);
        scrollToEnd(records, R.id.redenvelpoes_recyclerview, 13);
        assertFalse(records.findViewById(R.id.order_null).isShown());

        post("pathcode", "{\"keyWord\":\"13900000009\"}");
        String code = new JSONObject(get("/stub/sms?phone=13900000009")).getString("latest");
        String token = new JSONObject(post("pathsignin", "{\"phone\":\"13900000009\",\"code\":" + code + "}"))
                .getJSONObject("data").getString("access_token");
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", token);
        RedenvelopesdataActivity empty = Robolectric.buildActivity(RedenvelopesdataActivity.class).setup().get();
        waitFor("empty view", () -> empty.findViewById(R.id.order_null).isShown());
        assertTrue(screen(empty).contains("暂无红包记录"));
    }

    static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    static String shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "" : texts(v);
    }

    /** The shown list row (a RecyclerView child) that holds the text. */
    static View row(View v, String text) {
        if (!v.isShown() || !(v instanceof ViewGroup)) return null;
        if (v.getParent() instanceof RecyclerView && texts(v).contains(text)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }
}
