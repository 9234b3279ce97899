package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SearchTest extends AppTest {

    /** Signed in, opens the search screen from the home tab's search bar. */
    private static ProductlistActivity openSearch() {
        signInSeededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_search_ll_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductlistActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProductlistActivity.class, next).setup().get();
    }

    private static RecyclerView list(ProductlistActivity a) {
        return a.findViewById(R.id.productlist_recyclerview);
    }

    /** Product rows shown (the list's last item is its footer). */
    private static int rows(ProductlistActivity a) {
        RecyclerView rv = list(a);
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null ? rv.getAdapter().getItemCount() - 1 : 0;
    }

    /** Clicks v and waits until the list's first row shows the expected text. */
    private static String clickAndWaitFirst(ProductlistActivity a, int viewId, String expected) {
        return clickAndWaitFirst(a, a.findViewById(viewId), expected);
    }

    private static String clickAndWaitFirst(ProductlistActivity a, View v, String expected) {
        RecyclerView.Adapter before = list(a).getAdapter();
        v.performClick();
        waitFor(expected, () -> list(a).getAdapter() != before && list(a).getChildCount() > 0
                && texts(list(a).getChildAt(0)).contains(expected));
        return texts(list(a));
    }

    private static void type(ProductlistActivity a, String text) {
        ((EditText) a.findViewById(R.id.productlist_edt)).setText(text);
    }

    @Test
    public void keywordOnEachPlatformTabListsItsMatches() {
        ProductlistActivity a = openSearch();
        View empty = a.findViewById(R.id.order_null);
        type(a, "没有这种东西");
        a.findViewById(R.id.productlist_btn).performClick();
        waitFor("empty panel", () -> empty.getVisibility() == View.VISIBLE);
        type(a, "不锈钢");
        assertTrue(clickAndWaitFirst(a, R.id.productlist_wph, "316不锈钢保温杯大容量男女学生水杯").contains("唯品会"));
        assertEquals("results hide the empty panel", View.GONE, empty.getVisibility());
        assertTrue(clickAndWaitFirst(a, R.id.productlist_jd, "家用电热水壶1.7L不锈钢快烧壶").contains("京东"));
        assertTrue(clickAndWaitFirst(a, R.id.productlist_pdd, "不锈钢厨房剪刀多功能").contains("拼多多"));
        String tb = clickAndWaitFirst(a, R.id.productlist_tm, "儿童保温饭盒304不锈钢");
        System.out.println("Search 不锈钢 on 淘宝: " + tb);
        assertTrue(tb.contains("天猫") && tb.contains("￥|69.00") && tb.contains("预计补贴 10.40"));
        assertEquals(1, rows(a));
    }

    @Test
    public void tabScreenSearchesTheTabTappedAndTheTextTypedLast() {
        ProductlistActivity1 a = Robolectric.buildActivity(ProductlistActivity1.class).setup().get();
        a.findViewById(R.id.productlist_pdd).performClick();
        ((EditText) a.findViewById(R.id.productlist_edt)).setText("键盘");
        a.findViewById(R.id.productlist_btn).performClick();
        ((EditText) a.findViewById(R.id.productlist_edt)).setText("鼠标");
        a.findViewById(R.id.productlist_btn).performClick();
        Object shown = ReflectionHelpers.getField(a, "mContent");
        assertEquals("4/鼠标", ReflectionHelpers.getField(shown, "code") + "/" + ReflectionHelpers.getField(shown, "searchtext"));
    }

    @Test
    public void aSecondSearchScreenLeavesTheFirstOnesResults() {
        ProductlistActivity a = openSearch();
        type(a, "不锈钢");
        clickAndWaitFirst(a, R.id.productlist_jd, "家用电热水壶1.7L不锈钢快烧壶");
        int shown = rows(a);
        ProductlistActivity b = openSearch();
        b.findViewById(R.id.productlist_tm).performClick();
        type(b, "天猫淘宝");
        clickAndWaitFirst(b, R.id.productlist_btn, "");
        assertEquals(10, rows(b));
        assertEquals(shown, rows(a));
    }

    @Test
    public void sortBarsReorderAndScrollingLoadsTheNextPage() {
        ProductlistActivity a = openSearch();
        a.findViewById(R.id.productlist_tm).performClick();
        a.findViewById(R.id.platfrom_ll_all).performClick();
        type(a, "天猫淘宝");
        clickAndWaitFirst(a, R.id.productlist_btn, "");
        assertEquals(10, rows(a));
        list(a).scrollToPosition(10);
        waitFor("page 2", () -> rows(a) == 16);
        assertTrue(clickAndWaitFirst(a, R.id.platfrom_ll_price, "￥|9.90").contains("9.90"));
        assertTrue(clickAndWaitFirst(a, R.id.platfrom_ll_price, "扫地机器人").contains("899.00"));
        clickAndWaitFirst(a, R.id.platfrom_ll_salesvolume, "北欧简约落地灯");
        clickAndWaitFirst(a, R.id.platfrom_ll_salesvolume, "网红辣条零食大礼包整箱");
        clickAndWaitFirst(a, R.id.platfrom_ll_commission, "ins风陶瓷马克杯");
        clickAndWaitFirst(a, R.id.platfrom_ll_commission, "扫地机器人");
    }

    @Test
    public void historyIsStoredReusedOnTapAndCleared() {
        ProductlistActivity a = openSearch();
        a.findViewById(R.id.productlist_pdd).performClick();
        type(a, "不锈钢");
        ((EditText) a.findViewById(R.id.productlist_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("keyboard search", () -> rows(a) == 1 && texts(list(a)).contains("不锈钢厨房剪刀"));
        ProductlistActivity b = Robolectric.buildActivity(ProductlistActivity.class).setup().get();
        b.findViewById(R.id.productlist_jd).performClick();
        RecyclerView history = b.findViewById(R.id.productlist_gv_ls);
        assertEquals("不锈钢|", texts(history));
        clickAndWaitFirst(b, history.getChildAt(0).findViewById(R.id.gridview_tv_item), "不锈钢厨房剪刀");
        assertEquals("不锈钢", ((TextView) b.findViewById(R.id.productlist_edt)).getText().toString());
        ProductlistActivity c = Robolectric.buildActivity(ProductlistActivity.class).setup().get();
        RecyclerView again = c.findViewById(R.id.productlist_gv_ls);
        assertEquals("不锈钢|", texts(again));
        c.findViewById(R.id.productlist_clear).performClick();
        waitFor("history cleared", () -> texts(again).isEmpty());
        ProductlistActivity d = Robolectric.buildActivity(ProductlistActivity.class).setup().get();
        assertFalse(screen(d).contains("搜索历史"));
    }

    @Test
    public void linkOpensItsDetailsAndEmptyOrUnknownInputIsRefused() {
        ProductlistActivity a = openSearch();
        a.findViewById(R.id.productlist_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(a, "https://item.jd.shop.example/999.html");
        a.findViewById(R.id.productlist_btn).performClick();
        waitFor("link refused", () -> "链接异常，请核对后再搜索".equals(ShadowToast.getTextOfLatestToast()));
        // A search that finds nothing, then a resolvable link searched from a platform tab.
        type(a, "火星土壤");
        a.findViewById(R.id.productlist_btn).performClick();
        waitFor("no result", () -> a.findViewById(R.id.avi).getVisibility() == View.GONE
                && a.findViewById(R.id.order_null).getVisibility() == View.VISIBLE);
        type(a, "好物分享 https://item.jd.shop.example/100020003.html");
        a.findViewById(R.id.productlist_jd).performClick();
        Intent[] next = new Intent[1];
        waitFor("details", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(DetailspageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("100020003", next[0].getStringExtra("id"));
        assertEquals(2, next[0].getIntExtra("type", 0));
    }
}
