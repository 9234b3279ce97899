package com.calvevik.maixiaosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvevik.maixiaosheng.Activity.CollectionActivity;
import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Activity.SignupActivity;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class DetailsTest extends AppTest {
    private MainActivity main;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void start(boolean signedIn) {
        if (signedIn) signInSeededUser();
        else SharedPreferencesUtils.putSharedPreferences("phone", "agree", "agree");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(app()).getNextStartedActivity() != null) ;
    }

    private static Intent started(String what, Predicate<Intent> ok) {
        Intent[] found = new Intent[1];
        waitFor(what, () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (ok.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void buy(DetailspageActivity d, String url) {
        d.findViewById(R.id.details_tv_purchase).performClick();
        started(url, i -> Intent.ACTION_VIEW.equals(i.getAction()) && i.getDataString().startsWith(url));
    }

    private DetailspageActivity openFromSearch(String keyword) {
        main.findViewById(R.id.home_search_ll_btn).performClick();
        ProductlistActivity list = Robolectric.buildActivity(ProductlistActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) list.findViewById(R.id.productlist_edt)).setText(keyword);
        list.findViewById(R.id.productlist_jd).performClick();
        RecyclerView rv = list.findViewById(R.id.productlist_recyclerview);
        waitFor("results", () -> rv.getChildCount() > 1 && texts(rv).contains(keyword));
        rv.getChildAt(0).findViewById(R.id.item_click_ll).performClick();
        return details(started("details", i -> i.getComponent() != null));
    }

    private static DetailspageActivity details(Intent intent) {
        DetailspageActivity d = Robolectric.buildActivity(DetailspageActivity.class, intent).setup().get();
        waitFor("details shown", () -> screen(d).contains("猜你喜欢|") && screen(d).contains("宝贝评价分"));
        return d;
    }

    private static Intent detailsIntent(String id, int type) {
        return new Intent(app(), DetailspageActivity.class).putExtra("type", type).putExtra("id", id);
    }

    private static void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(pi);
    }

    private static String post(String name, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(HOST + "/" + name).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("Authorization", "bearer " + token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void detailsShowTheProductAndTheRedPacketRecomputesThePay() {
        start(true);
        DetailspageActivity d = openFromSearch("机械键盘");
        String shown = screen(d);
        for (String s : new String[]{"机械键盘青轴有线游戏键盘104键", "1/3", "169.00", "299.00", "售4300件", "到手价 |￥143.6",
                "再补贴25.40元", "优惠券|40", "京东外设旗舰店", "宝贝评价分:", "店铺评价分:", "￥3.00", "实付￥169.00"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        ((ViewPager) d.findViewById(R.id.details_img_viewpager)).setCurrentItem(1);
        assertTrue(screen(d).contains("2/3"));
        d.findViewById(R.id.datailspage_seedata).performClick();
        assertTrue(screen(d).contains("收起详情"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.detailspage_ll_detaimage).getVisibility());
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recyclerviewdeta)).getAdapter().getItemCount());
        d.findViewById(R.id.datailspage_seedata).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.detailspage_ll_detaimage).getVisibility());
        d.findViewById(R.id.datailspage_redpackage_use_click_ll).performClick();
        assertTrue(screen(d).contains("实付￥166.0|"));
        d.findViewById(R.id.datailspage_redpackage_use_click_ll).performClick();
        assertTrue(screen(d).contains("实付￥169.00|"));
        RecyclerView like = d.findViewById(R.id.recyclerviewlike);
        waitFor("similar goods", () -> like.getChildCount() > 0);
        like.getChildAt(0).findViewById(R.id.item_click_ll).performClick();
        Intent similar = started("similar goods", i -> i.getComponent() != null);
        assertTrue(texts(like.getChildAt(0)).contains("手机快充数据线") && "100020006".equals(similar.getStringExtra("id")));
    }

    @Test
    public void pictureSwipedAwayBeforeItsDownloadLeavesThePager() {
        start(false);
        ViewPager pager = details(detailsIntent("100020007", 2)).findViewById(R.id.details_img_viewpager);
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        pager.getAdapter().destroyItem(pager, 0, page);
        waitFor("picture", () -> ((ImageView) page.findViewById(R.id.imageloaderimageview)).getDrawable() != null);
        assertNull(page.getParent());
    }

    @Test
    public void zeroYuanItemIsFreeOnceAndAnUnknownProductIsRefused() {
        start(true);
        DetailspageActivity d = details(detailsIntent("330040004", 4).putExtra("zeroYuan", 1));
        String shown = screen(d);
        assertTrue(shown, shown.contains("到手价 |￥0|") && shown.contains("再补贴7.90元") && shown.contains("实付￥0|"));
        install("com.xunmeng.pinduoduo");
        buy(d, "https://mobile.pdd.shop.example/goods.html?goods_id=330040004&pid=10001&zeroYuan=1");
        details(detailsIntent("610030002", 3).putExtra("zeroYuan", 1)).findViewById(R.id.details_tv_purchase).performClick();
        waitFor("only once", () -> "抱歉！该活动只能购买一次".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(DetailspageActivity.class, detailsIntent("123456", 2)).setup().get();
        waitFor("refusal", () -> "该商品已经下架或者不是联盟商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyOpensTheLinkInEachShoppingApp() {
        start(true);
        buy(openFromSearch("机械键盘"), "https://item.jd.shop.example/100020007.html?pid=10001");
        install("com.taobao.taobao");
        buy(details(detailsIntent("590050001", 5)), "https://detail.tmall.shop.example/item.htm?id=590050001&pid=10001");
        install("com.achievo.vipshop");
        buy(details(detailsIntent("800610001", 1)), "https://detail.vip.shop.example/detail-800610001.html?pid=10001");
        install("com.xunmeng.pinduoduo");
        buy(details(detailsIntent("330040001", 4)), "https://mobile.pdd.shop.example/goods.html?goods_id=330040001&pid=10001");
    }

    @Test
    public void buyNeedsSignInAndTheShoppingApp() {
        start(false);
        DetailspageActivity d = details(detailsIntent("610030001", 3));
        d.findViewById(R.id.details_tv_purchase).performClick();
        assertEquals(SignupActivity.class.getName(), started("sign-in", i -> i.getComponent() != null).getComponent().getClassName());
        signInSeededUser();
        d.findViewById(R.id.details_tv_purchase).performClick();
        waitFor("no Taobao", () -> "未安装淘宝app".equals(ShadowToast.getTextOfLatestToast()));
        // A user who has not authorised Pinduoduo is sent to its authorisation page first.
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", "seed-access-b");
        install("com.xunmeng.pinduoduo");
        DetailspageActivity pdd = details(detailsIntent("330040002", 4));
        buy(pdd, "https://mobile.pdd.shop.example/auth.html?uid=10002");
        buy(pdd, "https://mobile.pdd.shop.example/goods.html?goods_id=330040002&pid=10002");
    }

    @Test
    public void priceRatioDialogOffersToCollectFirst() {
        start(true);
        install("com.taobao.taobao");
        DetailspageActivity d = details(detailsIntent("610030003", 3));
        d.findViewById(R.id.details_tv_purchase).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("建议先加入收藏"));
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertTrue(screen(d).contains("已收藏|"));
        assertEquals(View.GONE, d.findViewById(R.id.avi).getVisibility());
        waitFor("collected", () -> post("query_allcollectionId", "{}", "seed-access-a").contains("610030003"));
        d.findViewById(R.id.details_tv_purchase).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_refuse).performClick();
        started("Taobao app", i -> i.getDataString().startsWith("https://item.taobao.shop.example/item.htm?id=610030003"));
    }

    @Test
    public void selectAllWithNoCollectionsAndOnlyAWholeCollectedIdCounts() throws Exception {
        start(true);
        CollectionActivity none = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitFor("no collections", () -> none.findViewById(R.id.collection_null).getVisibility() == View.VISIBLE);
        none.findViewById(R.id.collection_all_select).performClick();
        assertFalse(screen(none).contains("删除0"));
        post("add_collection", "{\"goodsId\":\"1000200071\",\"type\":2}", "seed-access-a");
        DetailspageActivity d = details(detailsIntent("100020007", 2));
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("1000200071 holds 100020007 only as a part", screen(d).contains("已收藏|"));
        }
    }

    @Test
    public void collectedProductIsListedSelectedDeletedAndOpened() throws Exception {
        start(true);
        DetailspageActivity d = openFromSearch("机械键盘");
        d.findViewById(R.id.details_ll_collection).performClick();
        assertTrue(screen(d).contains("已收藏|"));
        details(detailsIntent("610030001", 3)).findViewById(R.id.details_ll_collection).performClick();
        DetailspageActivity again = details(detailsIntent("100020007", 2));
        waitFor("shown as saved", () -> screen(again).contains("已收藏|"));
        get("/stub/price?goodsId=100020007&price=159");
        get("/stub/price?goodsId=610030001&price=12.4");

        main.findViewById(R.id.main_my).performClick();
        waitFor("my tab", () -> main.findViewById(R.id.my_ll_collection) != null);
        main.findViewById(R.id.my_ll_collection).performClick();
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = c.findViewById(R.id.collection_recyclerview);
        waitFor("collections", () -> rv.getChildCount() == 2);
        String shown = texts(rv);
        c.findViewById(R.id.collection_delete).performClick();
        waitFor("nothing to delete", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown, shown.contains("ins风陶瓷马克杯") && shown.contains("距加入上涨￥2.5") && shown.contains("距加入下降￥10.0|"));
        rv.getChildAt(1).findViewById(R.id.iten_ll_select).performClick();
        waitFor("one selected", () -> screen(c).contains("删除 1|"));
        c.findViewById(R.id.collection_all_select).performClick();
        assertTrue(screen(c).contains("删除2|"));
        waitFor("all ticked", () -> rv.getChildAt(0).findViewById(R.id.item_select).isSelected());
        c.findViewById(R.id.collection_all_select).performClick();
        assertTrue(screen(c).contains("|删除|"));
        waitFor("none ticked", () -> !rv.getChildAt(1).findViewById(R.id.item_select).isSelected());
        rv.getChildAt(1).findViewById(R.id.iten_ll_select).performClick();
        c.findViewById(R.id.collection_delete).performClick();
        waitFor("deleted", () -> rv.getAdapter().getItemCount() == 1);
        assertFalse(post("query_collection", "{}", "seed-access-a").contains("100020007"));
        rv.getChildAt(0).findViewById(R.id.item_click_ll).performClick();
        Intent open = started("details", i -> i.getComponent() != null);
        assertEquals("610030001/3", open.getStringExtra("id") + "/" + open.getIntExtra("type", 0));
    }

    @Test
    public void selectionOfALeftCollectionsScreenIsNotDeleted() {
        start(true);
        post("add_collection", "{\"goodsId\":\"100020007\",\"type\":2}", "seed-access-a");
        ActivityController<CollectionActivity> left = Robolectric.buildActivity(CollectionActivity.class).setup();
        RecyclerView rv = left.get().findViewById(R.id.collection_recyclerview);
        waitFor("collection", () -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.iten_ll_select).performClick();
        left.pause().stop().destroy();
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitFor("collection again", () -> ((RecyclerView) c.findViewById(R.id.collection_recyclerview)).getChildCount() == 1);
        c.findViewById(R.id.collection_delete).performClick();
        waitFor("nothing to delete", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("query_collection", "{}", "seed-access-a").contains("100020007"));
    }

    @Test
    public void recycledRowOfAProductStillEstimatingOpensNothing() throws Exception {
        start(true);
        post("add_collection", "{\"goodsId\":\"610030001\",\"type\":3}", "seed-access-a");
        post("add_collection", "{\"goodsId\":\"610030003\",\"type\":3}", "seed-access-a");
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView rv = c.findViewById(R.id.collection_recyclerview);
        waitFor("collections", () -> rv.getChildCount() == 2 && screen(c).contains("正在预估中~"));
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 1);
        rv.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.item_click_ll).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private static void share(DetailspageActivity d, int item) {
        d.findViewById(R.id.details_ll_share).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static View poster(DetailspageActivity d) {
        share(d, R.id.share_image);
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        waitFor("poster", () -> shadowOf(app()).getLatestPopupWindow() != sheet);
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void shareSendsALinkCardAPosterWithQrCodeAndCopiesTheLink() throws Exception {
        start(true);
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        Myapp.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) a[0]);
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
        DetailspageActivity d = openFromSearch("机械键盘");
        share(d, R.id.share_freind);
        share(d, R.id.share_pyq);
        waitFor("link cards", () -> sent.size() == 2);
        WXWebpageObject card = (WXWebpageObject) sent.get(0).message.mediaObject;
        assertEquals("机械键盘青轴有线游戏键盘104键", sent.get(0).message.title);
        assertNotNull(sent.get(0).message.thumbData);
        assertEquals("0/1", sent.get(0).scene + "/" + sent.get(1).scene);
        String link = URLDecoder.decode(card.webpageUrl.substring("http://buy.example/?path=".length()), "UTF-8");
        assertEquals("appscheme://goods.example:8080/goods?goodsId=100020007&stype=2&szeroYuan=0&qrcode=MXS001", link);

        View poster = poster(d);
        String shown = texts(poster);
        assertTrue(shown, shown.contains("机械键盘") && shown.contains("￥169.00") && shown.contains("预计再补贴￥25.40"));
        assertNotNull(((ImageView) poster.findViewById(R.id.share_qr_code)).getDrawable());
        poster.findViewById(R.id.share_freind).performClick();
        assertEquals(3, sent.size());
        assertTrue(sent.get(2).message.mediaObject instanceof WXImageObject);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        poster(d).findViewById(R.id.share_preserve).performClick();
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());

        share(d, R.id.share_link);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(card.webpageUrl, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharedLinkShowsTheProductAndBindsTheSharer() throws Exception {
        String phone = "13700000009";
        post("pathcode", "{\"keyWord\":\"" + phone + "\"}", null);
        String code = new JSONObject(get("/stub/sms?phone=" + phone)).getString("latest");
        String token = new JSONObject(post("pathsignin", "{\"phone\":\"" + phone + "\",\"code\":" + code + "}", null))
                .getJSONObject("data").getString("access_token");
        SharedPreferencesUtils.putSharedPreferences("admin", "access_token", token);
        SharedPreferencesUtils.putSharedPreferences("admin", "online", "on");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://goods.example:8080/goods?goodsId=590050001&stype=5&szeroYuan=0&qrcode=MXS001"));
        assertEquals(DetailspageActivity.class.getName(), app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        DetailspageActivity d = details(view);
        assertTrue(screen(d).contains("保湿精华液补水修护30ml"));
        waitFor("inviter bound", () -> post("admin_information", "{}", token).contains("\"superiorCode\":\"MXS001\""));
        RecyclerView like = d.findViewById(R.id.recyclerviewlike);
        waitFor("similar goods", () -> like.getChildCount() > 0);
        Context home = MainActivity.context;
        Activity homeActivity = MainActivity.activity;
        MainActivity.context = null; // as on a cold start from the link: no MainActivity yet
        MainActivity.activity = null;
        try {
            install("com.taobao.taobao");
            buy(d, "https://detail.tmall.shop.example/item.htm?id=590050001");
            share(d, R.id.share_link);
            like.getChildAt(0).findViewById(R.id.item_click_ll).performClick();
        } finally {
            MainActivity.context = home;
            MainActivity.activity = homeActivity;
        }
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DetailspageActivity.class.getName(), started("similar good", i -> i.getComponent() != null).getComponent().getClassName());
        d.onBack(null);
        assertEquals(MainActivity.class.getName(), started("home", i -> i.getComponent() != null).getComponent().getClassName());
    }
}
