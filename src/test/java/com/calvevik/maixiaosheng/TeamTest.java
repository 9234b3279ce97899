package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.ImmediaterembursementActivity;
import com.calvevik.maixiaosheng.Activity.InputcodeActivity;
import com.calvevik.maixiaosheng.Activity.InvitenewActivtity;
import com.calvevik.maixiaosheng.Activity.PersonalTaskActivity;
import com.calvevik.maixiaosheng.Activity.RuledescriptionActivity;
import com.calvevik.maixiaosheng.Activity.SetActivity;
import com.calvevik.maixiaosheng.Activity.TeamListActivity;
import com.calvevik.maixiaosheng.Activity.TeamOrderActivity;
import com.calvevik.maixiaosheng.Activity.TeamProfitActivity;
import com.calvevik.maixiaosheng.Activity.TeamRuledescriptionActivity;
import com.calvevik.maixiaosheng.Activity.TeamTaskActivity;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Team tab, team members, orders, profit, upgrade tasks, personal tasks. */
public class TeamTest extends AppTest {

    @Test
    public void teamTabShowsDashboardAndMenuOpensEachScreen() {
        signInSeededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_team).performClick();
        waitFor("dashboard", () -> screen(main).contains("还差1人升级为高级运营商"));
        String s = screen(main);
        for (String t : new String[]{"4/5|去升级", "128.60|当前余额", "14|总订单", "11.69|今日提成", "4|我的新人", "3|下级新人"}) assertTrue(s, s.contains(t));
        assertFalse(s.contains("董事数据"));
        Object[][] menu = {{R.id.team_btn_upgrade, TeamTaskActivity.class, null, 0}, {R.id.team_ll_etrance, TeamListActivity.class, "flag", 0},
                {R.id.team_ll_today_comossion, TeamListActivity.class, "flag", 1}, {R.id.team_ll_today_new, TeamListActivity.class, "flag", 2},
                {R.id.team_my_new_ll, TeamListActivity.class, "flag", 2}, {R.id.team_ll_today_order, TeamOrderActivity.class, "id", 1},
                {R.id.team_ll_sum_order, TeamOrderActivity.class, "id", 0}, {R.id.team_success_ll_order, TeamOrderActivity.class, "id", 3},
                {R.id.team_ll_profit, TeamProfitActivity.class, null, 0}, {R.id.team_ll_invitation, InvitenewActivtity.class, null, 0}};
        for (Object[] m : menu) {
            main.findViewById((Integer) m[0]).performClick();
            Intent next = next(main, (Class<?>) m[1]);
            if (m[2] != null) assertEquals(m[2] + " of " + m[1], m[3], next.getIntExtra((String) m[2], 0));
        }
    }

    @Test
    public void teamDashboardFollowsTheGrade() throws Exception {
        signInSeededUser();
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", "seed-access-b");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_team).performClick();
        waitFor("grade 1", () -> screen(main).contains("还差3人升级为中级运营商"));
        assertTrue(screen(main).contains("2/5|去升级"));
        assertEquals(R.mipmap.team_shop1, picture(main, R.id.team_img_shop));
        assertEquals(R.mipmap.team_lv1, picture(main, R.id.team_img_lv));
        get("/stub/grade?phone=13800000001&g=5");
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", "seed-access-a");
        tap(main, R.id.main_home);
        tap(main, R.id.main_team);
        waitFor("chief block", () -> screen(main).contains("董事数据"));
        String s = screen(main);
        assertTrue(s, s.contains("2|邀请人数|4.00|结算佣金|16.00|已领取次数|4|成交个数|12.00|成交金额"));
        assertFalse(s.contains("去升级"));
        assertEquals(R.mipmap.team_chief, picture(main, R.id.team_img_shop));
    }

    @Test
    public void teamListOpensOnTheFlaggedTabShowsEachRowFormAndPages() throws Exception {
        signInSeededUser();
        for (int k = 1; k <= 4; k++) addFriendOf("MXS001", "1370000001" + k);
        TeamListActivity list = open(TeamListActivity.class, new Intent().putExtra("flag", 2));
        waitFor("new members", () -> screen(list).contains("加入团队"));
        assertTrue(screen(list).contains("|  团队 |0人|今日拉新：|0|当前人数：|0|于"));
        assertFalse(screen(list).contains("一级人数"));
        tap(list, R.id.profit_all);
        waitFor("all members", () -> screen(list).contains("一级人数 8 人|二级人数 3 人"));
        assertTrue(screen(list).contains("阿生|  团队 |2人|8.22|累计收益|5|累计订单"));
        scrollToEnd(shownList(list), 11);
        assertTrue(screen(list).contains("团团|  团队 |0人|0.00|累计收益"));
        tap(list, R.id.profit_commission);
        waitFor("commission", () -> screen(list).contains("自购商品|+5.38|下单时间："));
    }

    @Test
    public void teamRowRecycledToAnotherMemberDropsTheEarlierAvatar() {
        signInSeededUser();
        TeamListActivity list = open(TeamListActivity.class, new Intent().putExtra("flag", 2));
        tap(list, R.id.profit_all);
        waitFor("all members", () -> screen(list).contains("阿生|"));
        RecyclerView rv = shownList(list);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 0);
        ImageView avatar = row.itemView.findViewById(R.id.item_head_icon);
        waitFor("avatar", () -> avatar.getDrawable() != null);
        Drawable first = avatar.getDrawable();
        rv.getAdapter().bindViewHolder(row, 1);
        assertNotSame(first, avatar.getDrawable());
    }

    @Test
    public void teamOrdersOpenOnTheIdTabAndPageAfterTabSwitches() {
        signInSeededUser();
        TeamOrderActivity orders = open(TeamOrderActivity.class, new Intent().putExtra("id", 1));
        waitFor("today", () -> screen(orders).contains("预估佣金 ￥11.69"));
        assertTrue(screen(orders).contains("阿生|一级订单|拼多多|螺蛳粉正宗柳州特产3袋|下单时间："));
        orders.findViewById(R.id.profit_withdrawal).performClick();
        waitFor("completed", () -> screen(orders).contains("宽松牛仔外套女春秋韩版百搭"));
        assertFalse(screen(orders).contains("预估佣金"));
        assertTrue(screen(orders).contains("晓雯|二级订单|淘宝"));
        orders.findViewById(R.id.profit_all).performClick();
        waitFor("all", () -> screen(orders).contains("纯棉毛巾家用吸水4条装"));
        scrollToEnd(orders.findViewById(R.id.teamorder_recyclerview), 14);
        assertTrue(screen(orders).contains("男士运动跑步鞋轻便减震"));
    }

    @Test
    public void teamProfitShowsTabsTotalsAndPages() {
        signInSeededUser();
        TeamProfitActivity profit = open(TeamProfitActivity.class, null);
        waitFor("all", () -> screen(profit).contains("合计 ￥53.31"));
        RecyclerView rows = profit.findViewById(R.id.profit_recycleview);
        assertTrue(texts(rows.getChildAt(0)).matches("合计 ￥53.31\\|大壮\\|1级\\|一级成员下单佣金\\|[-: 0-9]+\\|\\+1.60\\|"));
        assertTrue(texts(rows.getChildAt(1)).startsWith("阿生|1级|一级成员下单佣金|"));
        waitFor("avatar", () -> ((ImageView) rows.getChildAt(0).findViewById(R.id.item_teamprofit_head)).getDrawable() != null);
        scrollToEnd(rows, 17);
        assertTrue(screen(profit).contains("|+17.98|"));
        profit.findViewById(R.id.profit_rembursement).performClick();
        waitFor("subsidy", () -> screen(profit).contains("合计 ￥4.00"));
        assertTrue(screen(profit).contains("邀请新人补贴|") && !screen(profit).contains("下单佣金"));
        profit.findViewById(R.id.profit_commission).performClick();
        waitFor("commission", () -> screen(profit).contains("合计 ￥49.31"));
    }

    @Test
    public void teamProfitAndListTakeTheirFirstReplyInTheBackground() {
        signInSeededUser();
        TeamProfitActivity profit = Robolectric.buildActivity(TeamProfitActivity.class).create().start().resume().pause().saveInstanceState(new Bundle()).stop().get();
        TeamListActivity list = Robolectric.buildActivity(TeamListActivity.class).create().start().resume().pause().saveInstanceState(new Bundle()).stop().get();
        waitFor("first pages", () -> profit.findViewById(R.id.profit_recycleview) != null && list.findViewById(R.id.profit_recycleview) != null);
    }

    @Test
    public void teamTasksAllDoneUpgradeAndRedraw() throws Exception {
        signInSeededUser();
        post("/signin", "{}", "seed-access-a");
        addFriendOf("MXS001", "13700000005");
        TeamTaskActivity task = open(TeamTaskActivity.class, null);
        waitFor("rows", () -> screen(task).contains("直属好友人数|已完成5/5|完成"));
        assertTrue(screen(task).contains("团队累计收益(元)|已完成40/40|完成|"));
        assertTrue(screen(task).contains("连续签到天数|已完成3/3|完成|"));
        task.findViewById(R.id.task_btn_rule).performClick();
        Activity rule = open(TeamRuledescriptionActivity.class, next(task, TeamRuledescriptionActivity.class));
        assertEquals(R.mipmap.team_ruledescrption, picture(rule, R.id.ruledescrptionteam_img_bg));
        task.findViewById(R.id.task_btn_upgrade).performClick();
        waitFor("next grade", () -> screen(task).contains("已完成5/16|去邀请|"));
        assertTrue(screen(task).contains("已完成49/200|去完成|"));
        assertTrue(screen(task).contains("已完成3/5|去签到|"));
        task.findViewById(R.id.task_btn_upgrade).performClick();
        assertEquals("完成任务后，才能升级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamTaskUpgradeNeedsAllRowsAndRowButtonsLeave() {
        signInSeededUser();
        TeamTaskActivity task = open(TeamTaskActivity.class, null);
        waitFor("rows", () -> screen(task).contains("已完成4/5|去邀请"));
        assertTrue(screen(task).contains("已完成2/3|去签到"));
        task.findViewById(R.id.task_btn_upgrade).performClick();
        assertEquals("完成任务后，才能升级", ShadowToast.getTextOfLatestToast());
        task.findViewById(R.id.task_btn_friend).performClick();
        next(task, InvitenewActivtity.class);
        assertTrue(task.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.main_team);
        main.pause().stop();
        TeamTaskActivity task2 = open(TeamTaskActivity.class, null);
        task2.findViewById(R.id.task_btn_profit).performClick();
        next(task2, MainActivity.class);
        assertTrue(task2.isFinishing());
        main.restart().resume();
        waitFor("home tab", () -> homeTabShown(main.get()));
    }

    @Test
    public void personalTaskClaimGrowsExperience() throws Exception {
        signInSeededUser();
        post("/signin", "{}", "seed-access-a");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my).performClick();
        waitFor("experience", () -> screen(main).contains("635/800"));
        main.findViewById(R.id.my_ll_task).performClick();
        PersonalTaskActivity tasks = open(PersonalTaskActivity.class, next(main, PersonalTaskActivity.class));
        waitFor("tasks", () -> screen(tasks).contains("每日签到|+10 经验值|领   取"));
        TextView claim = row(tasks.findViewById(R.id.personaltask_everyday_recyclerview), "每日签到").findViewById(R.id.personaltask_btn_complete);
        claim.performClick();
        assertEquals("已完成", claim.getText().toString());
        until("experience grown", () -> {
            tap(main, R.id.main_home);
            tap(main, R.id.main_my);
        }, () -> screen(main).contains("645/800"));
        tasks.findViewById(R.id.personaltask_rule).performClick();
        Activity rule = open(RuledescriptionActivity.class, next(tasks, RuledescriptionActivity.class));
        assertEquals(R.mipmap.ruledescrption, picture(rule, R.id.ruledescrption_img_bg));
    }

    @Test
    public void personalTaskGoRowsOpenWhereSkipUrlSays() throws Exception {
        signInSeededUser();
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", signUp("13700000006"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my).performClick();
        Object[][] go = {{"填写邀请码", InputcodeActivity.class}, {"授权支付宝", SetActivity.class},
                {"今日邀请一位好友", ImmediaterembursementActivity.class}, {"今日下单一笔", null}};
        for (Object[] g : go) {
            PersonalTaskActivity tasks = open(PersonalTaskActivity.class, null);
            String name = (String) g[0];
            waitFor(name, () -> screen(tasks).contains(name + "|+"));
            RecyclerView rv = tasks.findViewById(name.startsWith("今日") ? R.id.personaltask_everyday_recyclerview : R.id.personaltask_newpeople_recyclerview);
            TextView button = row(rv, name).findViewById(R.id.personaltask_btn_complete);
            assertEquals("去完成", button.getText().toString());
            button.performClick();
            if (g[1] != null) next(tasks, (Class<?>) g[1]);
            assertTrue(tasks.isFinishing());
        }
        waitFor("home tab", () -> homeTabShown(main));
    }

    @Test
    public void doneTaskInARecycledRowRunsNoEarlierButton() {
        signInSeededUser();
        PersonalTaskActivity tasks = open(PersonalTaskActivity.class, null);
        waitFor("tasks", () -> screen(tasks).contains("完善个人信息|+20 经验值|已完成|填写邀请码|+20 经验值|去完成"));
        RecyclerView rv = tasks.findViewById(R.id.personaltask_newpeople_recyclerview);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 1);
        rv.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.personaltask_btn_complete).performClick();
        assertFalse(tasks.isFinishing());
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The next activity of class c that a started (others on the way are skipped). */
    static Intent next(Activity a, Class<?> c) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        throw new AssertionError(c.getSimpleName() + " not started");
    }

    static boolean homeTabShown(MainActivity main) {
        return ((TextView) main.findViewById(R.id.main_tv_home)).getCurrentTextColor() == ResourcesUtils.getColor(R.color.orange);
    }

    static int picture(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    /** The list of the tab fragment now shown. */
    static RecyclerView shownList(Activity a) {
        ViewGroup frame = a.findViewById(R.id.profit_fragment);
        for (int k = 0; k < frame.getChildCount(); k++) {
            if (frame.getChildAt(k).getVisibility() == View.VISIBLE) return frame.getChildAt(k).findViewById(R.id.profit_recycleview);
        }
        throw new AssertionError("no list shown");
    }

    static View row(RecyclerView rv, String text) {
        for (int k = 0; k < rv.getChildCount(); k++) {
            if (texts(rv.getChildAt(k)).contains(text)) return rv.getChildAt(k);
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    /** Scrolls down until the list holds n rows (pages are 10 long). */
    static void scrollToEnd(RecyclerView rv, int n) {
        waitFor(n + " rows", () -> {
            rv.scrollBy(0, 2000);
            return rv.getAdapter().getItemCount() == n;
        });
        rv.scrollBy(0, 4000);
        waitFor("layout", () -> true);
    }

    static String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for the condition, running refresh (a user's re-tap) every half second. */
    static void until(String what, Runnable refresh, BooleanSupplier condition) {
        long[] last = {0};
        waitFor(what, () -> {
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                refresh.run();
            }
            return false;
        });
    }

    /** Another person signs in with the SMS code on their own phone; their access token. */
    static String signUp(String phone) throws Exception {
        post("/pathcode", "{\"keyWord\":\"" + phone + "\"}", null);
        String code = new JSONObject(get("/stub/sms?phone=" + phone)).getString("latest");
        return new JSONObject(post("/pathsignin", "{\"phone\":\"" + phone + "\",\"code\":" + code + "}", null))
                .getJSONObject("data").getString("access_token");
    }

    static void addFriendOf(String inviteCode, String phone) throws Exception {
        post("/inputcode", "{\"keyWord\":\"" + inviteCode + "\"}", signUp(phone));
    }
}
