package com.calvevik.maixiaosheng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvevik.maixiaosheng.Activity.*;
import com.calvevik.maixiaosheng.Adapter.HomePagerAdapter;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

    /** Launcher, then the MainActivity it opens (agreement already accepted). */
    static MainActivity start() {
        SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static String post(String name, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + "/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A phone never seen by the stand-in signs in (SMS code from its outbox): a brand-new user. */
    static void signInNewUser(String phone) throws Exception {
        post("pathcode", "{\"keyWord\":\"" + phone + "\"}");
        String code = new JSONObject(get("/stub/sms?phone=" + phone)).getString("latest");
        JSONObject data = new JSONObject(post("pathsignin", "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}")).getJSONObject("data");
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", data.getString("access_token"));
        SharedPreferencesUtils.putSharedPreferences("admin", "online", "on");
        MainActivity.is_signup = true;
    }

    static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    static void tap(Dialog d, int id) { d.findViewById(id).performClick(); }

    static Intent next(MainActivity main) { return shadowOf(main).getNextStartedActivity(); }

    static void assertOpens(MainActivity main, Class<?> screen) {
        Intent i = next(main);
        assertNotNull(screen.getSimpleName(), i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static JSONObject seedProduct(String goodsId) throws Exception {
        JSONArray products = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("goodsId").equals(goodsId)) return products.getJSONObject(i);
        }
        return null;
    }

    /** The banner page the pager shows now. */
    static ImageView shownBanner(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page.findViewById(R.id.imageloaderimageview);
        }
        return null;
    }

    static int selectedDot(ViewGroup dots) {
        int found = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            int color = ((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor();
            if (color == 0xFFFF6A00) {
                assertEquals("one selected dot", -1, found);
                found = i;
            }
        }
        return found;
    }

    static Bitmap picture(ImageView banner) {
        return banner != null && banner.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) banner.getDrawable()).getBitmap() : null;
    }

    @Test
    public void bannerPicturesLoadDotsFollowAndTapOpensSkipUrl() {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        ViewGroup dots = main.findViewById(R.id.viewGroup);
        waitFor("banner picture", () -> dots.getChildCount() == 4 && picture(shownBanner(pager)) != null);
        assertEquals(600, picture(shownBanner(pager)).getWidth());
        assertEquals(pager.getCurrentItem(), selectedDot(dots));
        pager.setCurrentItem(2, false);
        waitFor("page 3", () -> picture(shownBanner(pager)) != null);
        assertEquals(2, selectedDot(dots));
        pager.setCurrentItem(0, false);
        waitFor("page 1", () -> picture(shownBanner(pager)) != null);
        assertEquals(0, selectedDot(dots));
        shownBanner(pager).performClick();
        assertOpens(main, LimitedtimekillActivity.class);
    }

    @Test
    public void bannerTimerEndsWhenTheHomeTabIsDestroyed() {
        List<Thread> before = timers();
        SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = app.get().findViewById(R.id.home_viewpager);
        waitFor("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        List<Thread> started = timers();
        started.removeAll(before);
        assertEquals(1, started.size());
        app.pause().stop().destroy();
        waitFor("timer end", () -> !started.get(0).isAlive());
    }

    /** The live carousel timer threads. */
    static List<Thread> timers() {
        List<Thread> list = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(Fragmenthome.class.getName() + "$")) list.add(t);
        }
        return list;
    }

    @Test
    public void bannerTapFollowsItsAdvertisingType() {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        waitFor("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(1, false);
        waitFor("page 2", () -> shownBanner(pager) != null);
        shownBanner(pager).performClick();
        assertOpens(main, InvitenewActivtity.class);
        pager.setCurrentItem(3, false);
        waitFor("page 4", () -> shownBanner(pager) != null);
        shownBanner(pager).performClick();
        assertNull("type 2 banner opens nothing", next(main));
    }

    @Test
    public void bannerMissingFromTheCacheLoadsAndLeavesThePagerOnceDestroyed() {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        waitFor("banners cached", () -> HomePagerAdapter.bitmapSparseArray != null && HomePagerAdapter.bitmapSparseArray.size() == 4);
        HomePagerAdapter.bitmapSparseArray.remove(0);
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        pager.getAdapter().destroyItem(pager, 0, page);
        waitFor("banner 1 downloaded", () -> picture(page.findViewById(R.id.imageloaderimageview)) != null);
        assertNull(page.getParent());
    }

    @Test
    public void previewsShowProductsAndTapOpensTheirDetails() throws Exception {
        MainActivity main = start();
        waitFor("previews", () -> main.findViewById(R.id.home_limit_kill_ll).getVisibility() == View.VISIBLE
                && text(main, R.id.home_salesvolume_price2).length() > 0 && text(main, R.id.home_foodie_price1).length() > 0);
        int[][] slots = {{R.id.home_limit_kill_ll3, R.id.home_limit_kill_price3, R.id.home_limit_kill_commission3, R.id.home_limit_kill_commoditydata3},
                {R.id.home_salesvolume_ll2, R.id.home_salesvolume_price2, R.id.home_salesvolume_commission2},
                {R.id.home_foodie_ll1, R.id.home_foodie_price1, R.id.home_foodie_commission1}};
        for (int[] slot : slots) {
            main.findViewById(slot[0]).performClick();
            Intent details = next(main);
            assertEquals(DetailspageActivity.class.getName(), details.getComponent().getClassName());
            JSONObject p = seedProduct(details.getStringExtra("id"));
            assertEquals(p.getInt("type"), details.getIntExtra("type", -1));
            assertEquals(String.format("%.2f", p.getDouble("price")), text(main, slot[1]));
            assertEquals("补贴" + String.format("%.2f", p.getDouble("commission")), text(main, slot[2]).replace(" ", ""));
            if (slot.length > 3) assertEquals(p.getString("goodsTitle"), text(main, slot[3]));
        }
    }

    @Test
    public void guessYouLikePagesInAsTheUserScrollsUntilTheEndMarker() {
        MainActivity main = start();
        RecyclerView grid = main.findViewById(R.id.recyclerviewlike);
        NestedScrollView scroll = main.findViewById(R.id.home_nestedscrollview);
        waitFor("first page", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        for (int size = 20; size <= 40; size += 10) {
            scrollToBottom(scroll);
            final int want = size;
            waitFor(size + " items", () -> grid.getAdapter().getItemCount() == want);
        }
        View end = main.findViewById(R.id.home_bottom);
        for (int hits = 0; hits < 3; hits++) {
            assertEquals(View.GONE, end.getVisibility());
            scrollToBottom(scroll);
        }
        assertEquals(40, grid.getAdapter().getItemCount());
        assertTrue(screen(main).contains("我是有底线的~"));
    }

    @Test
    public void guessGridKeepsItsOwnItemsAfterADetailsPage() {
        MainActivity main = start();
        RecyclerView grid = main.findViewById(R.id.recyclerviewlike);
        waitFor("first page", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10 && grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.item_click_ll).performClick();
        Intent first = next(main);
        DetailspageActivity d = Robolectric.buildActivity(DetailspageActivity.class, first).setup().get();
        waitFor("similar goods", () -> ((RecyclerView) d.findViewById(R.id.recyclerviewlike)).getAdapter() != null);
        grid.getAdapter().notifyDataSetChanged();
        waitFor("home grid rebound", () -> !grid.isLayoutRequested() && grid.getChildCount() > 0);
        assertEquals(10, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.item_click_ll).performClick();
        assertEquals(first.getStringExtra("id"), next(main).getStringExtra("id"));
    }

    static void scrollToBottom(NestedScrollView scroll) {
        waitFor("layout", () -> !scroll.isLayoutRequested());
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void tipBarAsksToSignInThenToAuthorise() throws Exception {
        MainActivity main = start();
        assertEquals("提示:您还未登录哦，登录后可查看更多内部优惠~", text(main, R.id.home_bottom_tips_text));
        main.findViewById(R.id.home_bottom_tips_ll).performClick();
        assertOpens(main, SignupActivity.class);

        signInNewUser("13911112222");
        MainActivity signedIn = start();
        waitFor("authorise tip", () -> text(signedIn, R.id.home_bottom_tips_btn).equals("去授权")
                && signedIn.findViewById(R.id.home_bottom_tips_ll).getVisibility() == View.VISIBLE);
        assertEquals("提示:为了您更好的体验，请先授权微信或者支付宝！", text(signedIn, R.id.home_bottom_tips_text));
        signedIn.findViewById(R.id.home_bottom_tips_ll).performClick();
        assertOpens(signedIn, SetActivity.class);
    }

    @Test
    public void newUserRedEnvelopeIsOfferedOpenedAndAddedToTheBalance() throws Exception {
        signInNewUser("13911113333");
        MainActivity main = start();
        waitFor("offer", () -> dialog("恭喜您获得新人专属红包") != null);
        tap(dialog("恭喜您获得新人专属红包"), R.id.dialog_open);
        waitFor("claimed", () -> dialog("新人红包已存入您的红包余额") != null);
        tap(dialog("新人红包已存入您的红包余额"), R.id.dialog_open);
        main.findViewById(R.id.main_my).performClick();
        waitFor("balance on My", () -> text(main, R.id.my_redpackage).equals("￥5.00"));

        start();
        waitFor("sign-in of the day", () -> dialog("签到成功") != null || dialog("签到红包") != null);
        assertNull("offered once", dialog("恭喜您获得新人专属红包"));
    }

    @Test
    public void closingTheOfferAsksAgainAndRefusingKeepsItForLater() throws Exception {
        signInNewUser("13911114444");
        start();
        waitFor("offer", () -> dialog("恭喜您获得新人专属红包") != null);
        tap(dialog("恭喜您获得新人专属红包"), R.id.dialog_disagree);
        waitFor("retention", () -> dialog("确定放弃新人红包吗？") != null);
        tap(dialog("确定放弃新人红包吗？"), R.id.dialog_refuse);
        assertNull(dialog("确定放弃新人红包吗？"));

        start();
        waitFor("offered again", () -> dialog("恭喜您获得新人专属红包") != null);
        tap(dialog("恭喜您获得新人专属红包"), R.id.dialog_disagree);
        waitFor("retention", () -> dialog("确定放弃新人红包吗？") != null);
        tap(dialog("确定放弃新人红包吗？"), R.id.dialog_sure);
        waitFor("claimed", () -> dialog("新人红包已存入您的红包余额") != null);
    }

    @Test
    public void firstVisitSignsInAndTheSigninRedPacketOpens() {
        signInSeededUser();
        start();
        waitFor("sign-in dialog", () -> dialog("签到成功") != null);
        Dialog signed = dialog("签到成功");
        assertEquals("3", ((TextView) signed.findViewById(R.id.dialog_signin_day)).getText().toString());
        assertEquals("+15", ((TextView) signed.findViewById(R.id.dialog_signin_growthvalue)).getText().toString());
        int[] leaves = {R.id.dialog_signin_image1, R.id.dialog_signin_image2, R.id.dialog_signin_image3, R.id.dialog_signin_image4};
        for (int day = 0; day < 4; day++) {
            int shown = shadowOf(((ImageView) signed.findViewById(leaves[day])).getDrawable()).getCreatedFromResId();
            assertEquals("day " + (day + 1), day < 3, shown == R.mipmap.signin_greenleaves);
        }
        tap(signed, R.id.dialog_signin_btn);

        MainActivity later = start();
        waitFor("red packet", () -> dialog("恭喜您获得一个签到红包") != null);
        tap(dialog("恭喜您获得一个签到红包"), R.id.dialog_open);
        waitFor("opened", () -> dialog("签到红包已存入您的红包余额") != null);
        tap(dialog("签到红包已存入您的红包余额"), R.id.dialog_open);
        assertOpens(later, RedenvelopesActivity.class);
    }

    @Test
    public void aThirdVisitTheSameDayIsToldItIsAlreadySignedIn() {
        signInSeededUser();
        start();
        waitFor("sign-in dialog", () -> dialog("签到成功") != null);
        start();
        waitFor("red packet", () -> dialog("恭喜您获得一个签到红包") != null);
        tap(dialog("恭喜您获得一个签到红包"), R.id.dialog_disagree);
        start();
        waitFor("packet still there", () -> dialog("恭喜您获得一个签到红包") != null);
        tap(dialog("恭喜您获得一个签到红包"), R.id.dialog_open);
        waitFor("opened", () -> dialog("签到红包已存入您的红包余额") != null);
        ShadowDialog.reset();
        start();
        waitFor("already signed", () -> "任务已签收".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog("签到成功"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = start();
        waitFor("sections", () -> main.findViewById(R.id.home_limitedtimekill).isShown());
        Object[][] tiles = {{R.id.fragment3_search, ProductlistActivity.class}, {R.id.fragment3_nine, GoodSelectionActivity.class},
                {R.id.fragment3_highcomission, TakeoutfoodActivity.class}, {R.id.home_limitedtimekill, LimitedtimekillActivity.class},
                {R.id.fragment3_invitenew, SignupActivity.class}, {R.id.fragment3_novicecourse, ReimbursementGuideActivity.class},
                {R.id.fragment3_recomment, FoodieActivity.class}, {R.id.home_zero_purchase, FoodieActivity.class},
                {R.id.home_foodie, FoodieActivity.class}, {R.id.home_salesvolume, SalesvolumeActivity.class}};
        for (Object[] tile : tiles) {
            View v = main.findViewById((Integer) tile[0]);
            assertTrue(v.isShown() && v.performClick());
            Intent i = next(main);
            assertEquals(((Class<?>) tile[1]).getName(), i.getComponent().getClassName());
            assertEquals(tile[0].equals(R.id.fragment3_recomment), i.getBooleanExtra("is_recomment", false));
        }
    }

    @Test
    public void signedInAuthorisedUserGetsNoTipAndInviteOpensInviting() {
        signInSeededUser();
        MainActivity main = start();
        waitFor("sign-in dialog", () -> dialog("签到成功") != null);
        assertFalse(main.findViewById(R.id.home_bottom_tips_ll).isShown());
        main.findViewById(R.id.fragment3_invitenew).performClick();
        assertOpens(main, InvitenewActivtity.class);
    }
}
