package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.ElmActivity;
import com.calvevik.maixiaosheng.Activity.FoodieActivity;
import com.calvevik.maixiaosheng.Activity.FreefornewcomersActivity;
import com.calvevik.maixiaosheng.Activity.LimitedtimekillActivity;
import com.calvevik.maixiaosheng.Activity.NinezoneActvity;
import com.calvevik.maixiaosheng.Activity.SalesvolumeActivity;
import com.calvevik.maixiaosheng.Activity.SignupActivity;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The product list screens and the take-out coupons. */
public class ListsTest extends AppTest {
    private MainActivity main;

    /** The app started as a user starts it, on the Home tab. */
    private MainActivity home() {
        SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** Taps a view and brings up the screen the tap started. */
    @SuppressWarnings("unchecked")
    private static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    private static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.ninezone_recyclerview);
        waitFor(rows + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= rows);
        return rv;
    }

    private static void scrollToEnd(RecyclerView rv) {
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing the title; returns the details intent started from the given activity. */
    private static Intent openRow(RecyclerView rv, String title, Activity startedFrom) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (texts(row).contains(title)) {
                row.findViewById(R.id.item_click_ll).performClick();
                Intent next = shadowOf(startedFrom).getNextStartedActivity();
                assertEquals(DetailspageActivity.class.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(rv));
    }

    private static View popup(int id) {
        View found = null;
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        for (String name : g.getViewRootNames()) {
            View v = g.getRootView(name).findViewById(id);
            if (v != null) found = v;
        }
        return found;
    }

    @Test
    public void selectionShowsSixSectionsAndOpensDetailsAndMore() throws Exception {
        Activity gs = tap(home(), R.id.home_ninezone);
        waitFor("sections", () -> screen(gs).contains("新疆阿克苏冰糖心苹果5斤装") && screen(gs).contains("五香瓜子500g袋装炒货")
                && screen(gs).contains("销量榜") && ((TextView) gs.findViewById(R.id.home_foodie_price1)).getText().length() > 0
                && ((RecyclerView) gs.findViewById(R.id.high_recyclerview)).getChildCount() == 4);
        assertEquals("氨基酸洗面奶温和清洁女士150ml", ((TextView) gs.findViewById(R.id.zerobuy_text1)).getText().toString());
        assertEquals("唯品会", ((TextView) gs.findViewById(R.id.zerobuy_platform1)).getText().toString());
        assertEquals("手机快充数据线Type-C 1米", ((TextView) gs.findViewById(R.id.nine_text1)).getText().toString());
        assertEquals("19.90", ((TextView) gs.findViewById(R.id.home_salesvolume_price1)).getText().toString());
        assertEquals("26.90", ((TextView) gs.findViewById(R.id.home_foodie_price1)).getText().toString());
        assertTrue(texts(gs.findViewById(R.id.high_recyclerview)).contains("手工红糖姜茶冲饮小袋装"));

        gs.findViewById(R.id.zerobuy_ll1).performClick();
        Intent zero = shadowOf(gs).getNextStartedActivity();
        assertEquals("800610005", zero.getStringExtra("id"));
        assertEquals(1, zero.getIntExtra("type", 0));
        assertEquals(1, zero.getIntExtra("zeroYuan", 0));
        gs.findViewById(R.id.nine_ll1).performClick();
        Intent nine = shadowOf(gs).getNextStartedActivity();
        assertEquals("100020006", nine.getStringExtra("id"));
        assertEquals(2, nine.getIntExtra("type", 0));
        assertFalse(nine.hasExtra("zeroYuan"));

        int[] more = {R.id.goodselect_nine_tomore, R.id.goodselect_tomore, R.id.home_foodie, R.id.home_salesvolume, R.id.high_more};
        Class<?>[] screens = {NinezoneActvity.class, FreefornewcomersActivity.class, FoodieActivity.class,
                SalesvolumeActivity.class, LimitedtimekillActivity.class};
        for (int i = 0; i < more.length; i++) {
            gs.findViewById(more[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(gs).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue("high_more opens the high-commission mode", Fragmenthome.is_highcommission);
        gs.findViewById(R.id.home_limitedtimekill).performClick();
        assertFalse(Fragmenthome.is_highcommission);
    }

    @Test
    public void flashSaleCountsDownAndOpensDetails() throws Exception {
        Activity a = tap(home(), R.id.home_limitedtimekill);
        RecyclerView rv = list(a, 5);
        TextView time = rv.getChildAt(0).findViewById(R.id.item_time);
        waitFor("countdown", () -> time.getText().toString().matches("距结束:\\d\\d:\\d\\d:\\d\\d"));
        String before = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(before + " then " + time.getText(), time.getText().toString().compareTo(before) < 0);
        Intent details = openRow(rv, "新疆阿克苏冰糖心苹果5斤装", a);
        assertEquals("330040001", details.getStringExtra("id"));
        assertEquals(4, details.getIntExtra("type", 0));
    }

    @Test
    public void highCommissionHasNoCountdownAndPagesOn() throws Exception {
        Activity gs = tap(home(), R.id.home_ninezone);
        Activity a = tap(gs, R.id.high_more);
        RecyclerView rv = list(a, 10);
        assertTrue(screen(a).contains("氨基酸洗面奶温和清洁女士150ml"));
        assertFalse(screen(a).contains("距结束"));
        scrollToEnd(rv);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() >= 20);
        scrollToEnd(rv);
        assertTrue(screen(a).contains("男士商务休闲皮带自动扣真皮腰带"));
    }

    @Test
    public void nineZoneListsCheapestFirstAndOpensDetails() throws Exception {
        Activity a = tap(tap(home(), R.id.home_ninezone), R.id.goodselect_nine_tomore);
        RecyclerView rv = list(a, 8);
        assertTrue(texts(rv.getChildAt(0)).contains("手机快充数据线Type-C 1米|￥|6.90|￥19.90|预计补贴 6.90"));
        Intent details = openRow(rv, "五香瓜子500g袋装炒货", a);
        assertEquals("330040004", details.getStringExtra("id"));
    }

    @Test
    public void zeroPurchaseAndTodaysRecommendations() throws Exception {
        Activity zero = tap(home(), R.id.home_zero_purchase);
        RecyclerView rv = list(zero, 7);
        assertTrue(texts(rv.getChildAt(0)).contains("螺蛳粉正宗柳州特产3袋"));
        assertEquals("330040007", openRow(rv, "螺蛳粉正宗柳州特产3袋", main).getStringExtra("id"));

        Activity rec = tap(main, R.id.fragment3_recomment);
        RecyclerView rv2 = list(rec, 8);
        assertTrue(screen(rec).contains("纯棉短袖T恤男夏季宽松圆领上衣"));
        assertFalse(screen(rec).contains("螺蛳粉"));
        assertEquals(rec.getColor(R.color.recomment), ((ColorDrawable) rec.findViewById(R.id.foodie_bg).getBackground()).getColor());
        assertEquals("800610001", openRow(rv2, "纯棉短袖T恤男夏季宽松圆领上衣", main).getStringExtra("id"));
    }

    @Test
    public void newcomerItemsOpenAsZeroYuan() throws Exception {
        Activity a = tap(tap(home(), R.id.home_ninezone), R.id.goodselect_tomore);
        RecyclerView rv = list(a, 11);
        waitFor("footer", () -> screen(a).contains("已经到底了"));
        assertEquals("all eleven newcomer items, unpaged", 11, rv.getAdapter().getItemCount());
        assertTrue(screen(a).contains("五香瓜子500g袋装炒货|新人价 ￥0|￥15.90|补贴 7.90"));
        Intent details = openRow(rv, "网红辣条零食大礼包整箱", a);
        assertEquals("610030002", details.getStringExtra("id"));
        assertEquals(3, details.getIntExtra("type", 0));
        assertEquals(1, details.getIntExtra("zeroYuan", 0));
    }

    @Test
    public void salesRankingHasHeaderFooterAndPagesOn() throws Exception {
        Activity a = tap(home(), R.id.home_salesvolume);
        RecyclerView rv = list(a, 12);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertTrue(texts(rv.getChildAt(1)).contains("新疆阿克苏冰糖心苹果5斤装|￥|19.90|￥39.90|销量：100000"));
        assertEquals("330040002", openRow(rv, "一次性洗脸巾加厚抽取式3包", main).getStringExtra("id"));
        rv.scrollBy(0, 100000);
        assertTrue(texts(rv.getChildAt(rv.getChildCount() - 1)).contains("正在加载更多…"));
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 22);
        scrollToEnd(rv);
        assertTrue(screen(a).contains("316不锈钢保温杯大容量男女学生水杯|￥|8.90|￥29.90|销量：12040"));
    }

    /** True when every product row on screen shows its picture. */
    private static boolean pictures(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView image = rv.getChildAt(i).findViewById(R.id.item_image);
            if (image != null && !(image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap() != null)) return false;
        }
        return true;
    }

    @Test
    public void salesRankingRowsSkippedByAJumpStillLoadTheirPictures() throws Exception {
        Activity a = tap(home(), R.id.home_salesvolume);
        RecyclerView rv = list(a, 12);
        waitFor("first rows' pictures", () -> pictures(rv));
        rv.scrollToPosition(11);
        waitFor("last rows' pictures", () -> pictures(rv));
        rv.scrollToPosition(3);
        waitFor("pictures of the rows jumped over", () -> pictures(rv));
    }

    @Test
    public void salesRankingKeepsItsPagesWhenASecondRankingOpens() throws Exception {
        Activity a = tap(home(), R.id.home_salesvolume);
        RecyclerView rv = list(a, 12);
        scrollToEnd(rv);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 22);
        list(tap(main, R.id.home_salesvolume), 12);
        assertEquals(22, rv.getAdapter().getItemCount());
    }

    @Test
    public void takeoutOpensMeituanAndSharesItsLink() throws Exception {
        signInSeededUser();
        Activity mt = tap(tap(home(), R.id.home_highcommission), R.id.waimai_mt);
        mt.findViewById(R.id.mt_btn).performClick();
        waitFor("no-app toast", () -> "请先安装美团app".equals(ShadowToast.getTextOfLatestToast()));
        PackageInfo app = new PackageInfo();
        app.packageName = "com.sankuai.meituan";
        shadowOf(mt.getPackageManager()).installPackage(app);
        mt.findViewById(R.id.mt_btn).performClick();
        waitFor("Meituan opened", () -> shadowOf(mt).peekNextStartedActivity() != null);
        Intent open = shadowOf(mt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(HOST + "/takeout/1?u=10001", open.getDataString());

        mt.findViewById(R.id.mt_share_btn).performClick();
        waitFor("share menu", () -> popup(R.id.share_link) != null);
        popup(R.id.share_link).performClick();
        ClipboardManager cm = (ClipboardManager) mt.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(HOST + "/takeout/1?u=10001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        mt.findViewById(R.id.mt_share_btn).performClick();
        waitFor("share menu", () -> popup(R.id.share_image) instanceof View && popup(R.id.share_link) != null);
        popup(R.id.share_image).performClick();
        waitFor("poster", () -> popup(R.id.share_qr_code) != null);
        assertNotNull(((ImageView) popup(R.id.share_qr_code)).getDrawable());
    }

    @Test
    public void elemeGoesThroughTaobaoAndSignedOutUserIsSentToSignIn() throws Exception {
        signInSeededUser();
        Activity elm = tap(tap(home(), R.id.home_highcommission), R.id.waimai_elm);
        elm.findViewById(R.id.elm_btn).performClick();
        waitFor("no-app toast", () -> "未安装淘宝app".equals(ShadowToast.getTextOfLatestToast()));
        PackageInfo app = new PackageInfo();
        app.packageName = "com.taobao.taobao";
        shadowOf(elm.getPackageManager()).installPackage(app);
        elm.findViewById(R.id.elm_btn).performClick();
        waitFor("Taobao opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HOST + "/takeout/2?u=10001", shadowOf(main).getNextStartedActivity().getDataString());

        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", "");
        Activity elm2 = Robolectric.buildActivity(ElmActivity.class).setup().get();
        elm2.findViewById(R.id.elm_btn).performClick();
        waitFor("sign-in", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SignupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void highCommissionGridKeepsItsFourCardsAfterTheZeroPurchaseList() throws Exception {
        Activity gs = tap(home(), R.id.home_ninezone);
        RecyclerView high = gs.findViewById(R.id.high_recyclerview);
        waitFor("grid", () -> high.getChildCount() == 4);
        String grid = texts(high);
        Activity foodie = tap(gs, R.id.home_foodie);
        list(foodie, 7);
        foodie.finish();
        high.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, high.getChildCount());
        assertEquals(grid, texts(high));
        assertEquals("610030006", openRow(high, "手工红糖姜茶冲饮小袋装", main).getStringExtra("id"));
    }
}
