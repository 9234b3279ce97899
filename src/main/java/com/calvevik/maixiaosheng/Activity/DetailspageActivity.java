/*
 * Shows one product's detail page. It reads the product id and type either from a deep-link URI or
 * from Intent extras, posts them to the detail endpoint, and fills a picture pager, price, coupon,
 * rating, red-envelope and commission rows from the first parsed record. That record sits in
 * listviewcommoditydata, and the recommendation list, collection check, purchase-link requests,
 * collecting and sharing all read it; the click listeners are only registered in initView, after
 * the record exists. Each OkHttp callback returns to the UI thread with runOnUiThread before
 * touching views. Login state, access token and referral code come from SharedPreferencesUtils
 * under "admin", and optional fields are compared with the literal text "null" to decide whether
 * their row is shown.
 */
package com.calvevik.maixiaosheng.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.calvevik.maixiaosheng.Adapter.DetaRecycleviewAdapter;
import com.calvevik.maixiaosheng.Adapter.GuesslikeAdapter;
import com.calvevik.maixiaosheng.Adapter.MyPagerAdapter;
import com.calvevik.maixiaosheng.Adapter.ProductlistAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Dialog.SharePopwindow;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Fragmenthome;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.JumpApp;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.ShareImage;
import com.calvevik.maixiaosheng.Utils.ShareWechat;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.SpacesItemDecoration;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class DetailspageActivity extends Activity implements View.OnClickListener {
    /**
     * Built by initData from goodsId, stype and szeroYuan, plus the referral code when logged in.
     * Every share target in itemsonclick and the copy-link action send this value, so it follows
     * whatever goodsId held when initData last ran.
     */
    private String shareUrl;
    /**
     * Created anew on each tap of the share row; itemsonclick dismisses it before running the
     * chosen action.
     */
    private SharePopwindow mpopwindow;
    /**
     * The displayed product, taken as the first entry of the detail response. It stays null until
     * that response is parsed, and initView, initGuesslike, initLoopView, turnLink, collection and
     * the share actions all read it.
     */
    Listviewcommoditydata listviewcommoditydata;
    /**
     * Recommended products parsed from the initGuesslike reply and handed to GuesslikeAdapter.
     */
    ArrayList<Listviewcommoditydata> listviewcommoditydataguesslike;
    ViewPager viewPager;
    TextView details_tv_number, details_tv_price, details_tv_purchasepeoplenumber, details_tv_collection, details_tv_textdetails, details_tv_textdetails1;
    TextView datailspage_coupon, datailspage_coupon_time, datailspage_commission, datailspage_seedata_text, datailspage_baby_data, datailspage_baby_comment, datailspage_baby_service, datailspage_shop, datailspage_redpackage_value,
            datailspage_redpackage_balance, datailspage_user_redpackage_toast, details_ll_share_money;
    LinearLayout datailspage_coupon_visibility, datailspage_redpackage_use_click_ll, datailspage_redpackage_tosee_ll, datailspage_seedata, details_ll_home,
            datailspage_comment_visibility, datailspage_user_redpackage_visibility, high_lv_invisibility, datailspage_uplv, datailspage_requset_redpakage_visibility, details_ll_share, details_ll_collection;
    ImageView details_img_collection, datailspage_redpakage_select, datailspage_seedata_iamge, details_totop, datailspage_comment_icon;

    RecyclerView recyclerviewlike, recyclerView;
    LinearLayout detailspage_ll_guesslike, details_ll_imagetext, detailspage_ll_detaimage, details_tv_purchase;
    NestedScrollView details_nestedscrollview;
    TextView details_tv_platfrom, datailspage_highcommission, datailspage_togetprice, datailspage_requset_redpakage, details_tv_original_price, details_tv_reimbursement, details_tv_estimatedreimbursement;
    AVLoadingIndicatorView avi;
    /**
     * Static and assigned in onCreate, so it refers to the most recently created instance of this
     * activity. GuesslikeAdapter, the price-ratio dialog and the clipboard lookup all receive it.
     */
    public static Context context;
    /**
     * Product type as text. On a link start it comes from the stype query parameter; on an Intent
     * start initData writes the int extra as type + "", so 3 becomes "3". It is also written into
     * the share URL.
     */
    String stype;
    /**
     * Zero-price flag as text. initData parses it into zeroYuan on link starts and rebuilds it
     * from zeroYuan on Intent starts, so the share URL always carries it.
     */
    String szeroYuan;
    /**
     * An empty goodsId means no link supplied one, which makes initData fall back to the Intent
     * extras. Qrcode keeps the link's qrcode parameter once it has been sent through bind.
     */
    String goodsId, Qrcode;
    /**
     * Tracks whether the red-envelope deduction is ticked. Only the
     * datailspage_redpackage_use_click_ll branch of onClick flips it, always together with state.
     */
    boolean is_select_redpackage = false;
    /**
     * state goes into every purchase-link request: 1 while the red-envelope deduction is ticked, 0
     * otherwise. zeroYuan equal to 1 switches initView to zero-price display, and shared equal to
     * 1 makes initView open the share popup at once.
     */
    int state = 0, zeroYuan = 0, shared;
    /**
     * Receives the appUrl of the latest successful purchase-link reply just before it is handed to
     * JumpApp.
     */
    String url = "";
    boolean isRunning = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailspage);
        avi = findViewById(R.id.avi);
        // The loading indicator stays visible until the detail reply or its failure calls
        // stopAnim.
        avi.setVisibility(View.VISIBLE);
        context = this;
        // Empty strings rather than null let the equals checks in readLinkParams and initData run
        // without null handling, and an empty goodsId later selects the Intent branch of initData.
        goodsId = "";
        stype = "";
        szeroYuan = "";
        Qrcode = "";
        // readLinkParams must run before initData, because initData picks its data source by
        // whether goodsId was already filled from the link.
        readLinkParams();
        initData();
    }

    public void readLinkParams() {
        // getData returns a URI only when the activity was started with one, such as a tapped
        // share link; a plain Intent start leaves it null and this method does nothing.
        Uri data = getIntent().getData();
        if (data != null) {
            // Makes onBack open MainActivity instead of calling onBackPressed for pages opened
            // from a link.
            is_url_jump = true;
            try {
                String decodeMsg = data.toString();
                Log.e("decodeMsg", URLDecoder.decode(decodeMsg, "UTF-8"));
                Log.e("测试", "url: " + url);
                Log.e("测试", "scheme: " + data.getScheme());
                Log.e("测试", "host: " + data.getHost());
                Log.e("测试", "host: " + data.getPort());
                Log.e("测试", "path: " + data.getPath());
                data.getPathSegments();
                Log.e("测试", "query: " + data.getQuery());
                // A parameter whose value is the text "null" leaves its field at the empty
                // default. If a parameter is absent, getQueryParameter returns null, equals
                // throws, and the catch below skips every later read, so the order goodsId, stype,
                // szeroYuan, qrcode decides what survives.
                if (!data.getQueryParameter("goodsId").equals("null")) {
                    goodsId = data.getQueryParameter("goodsId");
                }
                Log.e("测试", "goodsId: " + goodsId);
                if (!data.getQueryParameter("stype").equals("null")) {
                    stype = data.getQueryParameter("stype");
                }
                Log.e("测试", "stype: " + stype);
                if (!data.getQueryParameter("szeroYuan").equals("null")) {
                    szeroYuan = data.getQueryParameter("szeroYuan");
                }
                Log.e("测试", "szeroYuan: " + szeroYuan);
                // The referral code is only bound for a logged-in user, recorded as the value
                // "on". The qrcode parameter is the one initData appends to share links made by
                // logged-in users.
                String is_login = SharedPreferencesUtils.getSharedPreferences("admin", "online");
                if (is_login.equals("on"))
                    if (!data.getQueryParameter("qrcode").equals("null")) {
                        Qrcode = data.getQueryParameter("qrcode");
                        // An empty code is never posted to the server.
                        if (!Qrcode.equals(""))
                            bind(Qrcode);
                    }

            } catch (Exception e) {
                // Any failure is only logged; fields read before it keep their values and initData
                // still runs afterwards.
                Log.e("log", e.toString());
            }

        }
    }

    //输入信息码
    private void bind(String code) {
        // Posts the code under keyWord to the inputcode endpoint with the stored access token;
        // nothing on this page reads the outcome apart from logs and toasts.
        String url = getResources().getString(R.string.inputcode);
        String Token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject json = new JSONObject();
        try {
            json.put("keyWord", code);
        } catch (Exception e) {
        }
        OkHttpUtil.PostOkHttp(url, json.toString(), Token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                DetailspageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String body = response.body().string();
                Log.d("TAG", "结果: " + body);
                DetailspageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {

                            Log.e("返回值", body);
                            try {
                                JSONObject obj = new JSONObject(body);
                                String code = obj.getString("code");
                                // Replies with code 30001 or 30003 end the callback silently.
                                // Every other reply, including one that cannot be parsed as JSON,
                                // is passed to Httpcode.requestcode, whose return value is ignored
                                // here.
                                if (code.equals("30001") || code.equals("30003")) {
                                    return;
                                }
                            } catch (Exception e) {

                            }
                            Httpcode.requestcode(body);

                        } else {

                            // Shown only when the reply body string is null.
                            ToastUtils.toast("请求失败");

                        }
                    }
                });

            }
        });
        Bundle outState = new Bundle();
        onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // FloatOnTouchListener.is_jump is a static flag set outside this class; when it is true as
        // the user comes back to this page, the page closes itself instead of reappearing.
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before reloading so later resumes do not reload again.
        // Because onResume also follows onCreate, a flag already set at launch makes initData run
        // twice.
        if (Fragmenthome.is_tonext) {
            Fragmenthome.is_tonext = false;
            initData();
        }
    }

    //开启动画
    void startAnim() {
        avi.show();
    }

    //结束动画
    void stopAnim() {
        avi.hide();
    }

    /**
     * Public so code holding this activity can close it.
     */
    public void close() {
        finish();
    }

    private void initData() {
        // Fetches the product record, and also builds shareUrl so sharing works as soon as the
        // views appear.
        String url = ResourcesUtils.getString(R.string.detail);
        String Token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        int type;
        String id = "";
        // Intent start: type, id, zeroYuan and shared come from extras, with 0 when an int extra
        // is missing.
        if (goodsId.equals("")) {
            Intent intent = getIntent();
            type = intent.getIntExtra("type", 0);
            stype = type + "";
            id = intent.getStringExtra("id");
            // Storing the id in goodsId makes any later call, such as the one from onResume, take
            // the else branch and reparse stype and szeroYuan, which were written here from the
            // same extras.
            goodsId = id;
            zeroYuan = intent.getIntExtra("zeroYuan", 0);
            shared = intent.getIntExtra("shared", 0);
            szeroYuan = zeroYuan + "";
        } else {
            Log.e("测试", "type: " + 0);
            type = 0;
            // On link starts a non-numeric stype leaves type at 0 and skips zeroYuan parsing
            // altogether, while a bad szeroYuan alone leaves zeroYuan at its previous value.
            try {
                id = goodsId;
                Log.e("stype", stype);
                type = Integer.parseInt(stype);
                try {
                    zeroYuan = Integer.parseInt(szeroYuan);
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
        }
        String url_share;
        String is_login = SharedPreferencesUtils.getSharedPreferences("admin", "online");
        // For a logged-in user the deep link carries four query parameters: goodsId 123, stype "3"
        // and szeroYuan "0" give goodsId=123&stype=3&szeroYuan=0&qrcode= followed by the stored
        // referral code. readLinkParams reads the same four names back.
        if (is_login.equals("on")) {
            String qrcode = SharedPreferencesUtils.getSharedPreferences("admin", "referralCode");
            url_share = "appscheme://goods.example:8080/goods?goodsId=" + this.goodsId + "&stype=" + stype + "&szeroYuan=" + szeroYuan + "&qrcode=" + qrcode;
        } else
            url_share = "appscheme://goods.example:8080/goods?goodsId=" + this.goodsId + "&stype=" + stype + "&szeroYuan=" + szeroYuan;
        String encodeMsg = "";
        try {
            // The whole deep link is URL-encoded so that its ":", "?" and "&" become %3A, %3F and
            // %26 and survive as one parameter value of the web address. If encoding failed,
            // encodeMsg would stay empty.
            encodeMsg = URLEncoder.encode(url_share, "UTF-8");
            Log.e("encodeMsg", encodeMsg);

        } catch (Exception e) {

        }
        shareUrl = "http://buy.example/?path=" + encodeMsg;
        Log.e("shareUrl", shareUrl);
        JSONObject json = new JSONObject();
        try {
            // The detail request sends the product id as keyWord and the numeric type as id.
            json.put("keyWord", id);
            json.put("id", type);
        } catch (Exception e) {

        }
        OkHttpUtil.PostOkHttp(url, json.toString(), Token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                DetailspageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAnim();
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String body = response.body().string();
                Log.d("TAG", "结果: " + body);
                DetailspageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is stopped before the null check so it disappears on every
                        // reply.
                        stopAnim();
                        if (body != null) {

                            Log.e("返回值", body);
                            boolean code = Httpcode.requestcode(body);
                            if (code) {
                                // The parsed list is also kept in the static
                                // ProductlistAdapter.dateils_arrayList, where other classes can
                                // read it. Only its first entry is displayed, so an empty list
                                // would make get(0) throw inside this callback.
                                ProductlistAdapter.dateils_arrayList = ParseJson.getDetailsJsonArray(body, "data");
                                if (ProductlistAdapter.dateils_arrayList != null) {
                                    listviewcommoditydata = ProductlistAdapter.dateils_arrayList.get(0);
                                    // Order matters: initView assigns viewPager and the text views
                                    // that initLoopView updates, and it also starts the collection
                                    // check and may open the share popup.
                                    initView();
                                    initLoopView();
                                    initGuesslike();
                                    // Detail pictures prefer the bottom image list; the main
                                    // picture list is used only when the bottom list is empty, and
                                    // with both empty the list is left unset.
                                    if (listviewcommoditydata.getBottomimagelist().size() > 0) {
                                        recyclerView = findViewById(R.id.recyclerviewdeta);
                                        LinearLayoutManager layoutmanager = new LinearLayoutManager(DetailspageActivity.this);
                                        recyclerView.setLayoutManager(layoutmanager);
                                        DetaRecycleviewAdapter adapter = new DetaRecycleviewAdapter(listviewcommoditydata.getBottomimagelist());
                                        recyclerView.setAdapter(adapter);
                                        // With nested scrolling off, the list's rows scroll as
                                        // part of the outer NestedScrollView instead of capturing
                                        // touch scrolls themselves.
                                        recyclerView.setNestedScrollingEnabled(false);
                                    } else {
                                        if (listviewcommoditydata.getImagelist().size() > 0) {
                                            recyclerView = findViewById(R.id.recyclerviewdeta);
                                            LinearLayoutManager layoutmanager = new LinearLayoutManager(DetailspageActivity.this);
                                            recyclerView.setLayoutManager(layoutmanager);
                                            DetaRecycleviewAdapter adapter = new DetaRecycleviewAdapter(listviewcommoditydata.getImagelist());
                                            recyclerView.setAdapter(adapter);
                                            recyclerView.setNestedScrollingEnabled(false);
                                        }

                                    }

                                }

                            }
                        } else {

                            ToastUtils.toast("请求失败");

                        }
                    }
                });

            }
        });
    }

    //猜你喜欢
    private void initGuesslike() {
        recyclerviewlike = findViewById(R.id.recyclerviewlike);
        String url = getResources().getString(R.string.recommend_commodity);
        String Token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        // No recommendation request is made when the product has no title, which is sent as the
        // search keyword.
        if (listviewcommoditydata.getItem_commodity_data() != null) {
            String itemname = listviewcommoditydata.getItem_commodity_data();

            int itemtype = 0;
            // Platform labels map to the codes 1 to 5 by exact string match, the same mapping
            // turnLink and collection use; an unknown label keeps 0.
            if (listviewcommoditydata.getItem_type().equals("唯品会"))
                itemtype = 1;
            else if (listviewcommoditydata.getItem_type().equals("京东"))
                itemtype = 2;
            else if (listviewcommoditydata.getItem_type().equals("淘宝"))
                itemtype = 3;
            else if (listviewcommoditydata.getItem_type().equals("拼多多"))
                itemtype = 4;
            else if (listviewcommoditydata.getItem_type().equals("天猫"))
                itemtype = 5;
            JSONObject json = new JSONObject();
            try {
                // The body carries the title as keyWord, the platform code as id and the product
                // id as key.
                json.put("keyWord", itemname);
                json.put("id", itemtype);
                json.put("key", listviewcommoditydata.getItem_id());
            } catch (Exception e) {

            }
            OkHttpUtil.PostOkHttp(url, json.toString(), Token, new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    DetailspageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ToastUtils.toast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String body = response.body().string();
                    Log.d("TAG", "结果: " + body);
                    DetailspageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (body != null) {

                                Log.e("返回值", body);
                                boolean code = Httpcode.requestcode(body);
                                if (code) {
                                    // When getJsonArray yields null, the recommendation list stays
                                    // empty and no error is shown.
                                    listviewcommoditydataguesslike = ParseJson.getJsonArray(body, "data");
                                    if (listviewcommoditydataguesslike != null) {
                                        //两列瀑布流
                                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                        recyclerviewlike.setLayoutManager(staggeredGridLayoutManager);
                                        // Adds an 8-unit gap decoration; each run of this callback
                                        // adds another decoration to the same RecyclerView.
                                        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
                                        recyclerviewlike.addItemDecoration(decoration);
                                        // The adapter receives the static context, which is this
                                        // activity.
                                        GuesslikeAdapter guesslikeAdapter = new GuesslikeAdapter(listviewcommoditydataguesslike, context);
                                        recyclerviewlike.setAdapter(guesslikeAdapter);
                                    }
                                }
                            } else {

                                ToastUtils.toast("请求失败");

                            }
                        }
                    });

                }
            });
        }
    }

    @SuppressLint("ResourceType")
    private void initView() {

        //优惠券
        datailspage_coupon_visibility = findViewById(R.id.datailspage_coupon_visibility);
        datailspage_coupon = findViewById(R.id.datailspage_coupon);
        datailspage_coupon_time = findViewById(R.id.datailspage_coupon_time);
        datailspage_commission = findViewById(R.id.datailspage_commission);
        //佣金优惠
        high_lv_invisibility = findViewById(R.id.high_lv_invisibility);
        datailspage_highcommission = findViewById(R.id.datailspage_highcommission);
        datailspage_uplv = findViewById(R.id.datailspage_uplv);
        // Every listener registered here exists only after the detail reply, so taps before that
        // do nothing.
        datailspage_uplv.setOnClickListener(this);
        datailspage_togetprice = findViewById(R.id.datailspage_togetprice);
        //红包结算
        datailspage_requset_redpakage_visibility = findViewById(R.id.datailspage_requset_redpakage_visibility);
        datailspage_requset_redpakage = findViewById(R.id.datailspage_requset_redpakage);
        //宝贝评价
        datailspage_comment_visibility = findViewById(R.id.datailspage_comment_visibility);
        datailspage_comment_icon = findViewById(R.id.datailspage_comment_icon);
        datailspage_shop = findViewById(R.id.datailspage_shop);
        //分享
        details_ll_share = findViewById(R.id.details_ll_share);
        details_ll_share.setOnClickListener(this);
        datailspage_baby_data = findViewById(R.id.datailspage_baby_data);
        datailspage_baby_comment = findViewById(R.id.datailspage_baby_comment);
        datailspage_baby_service = findViewById(R.id.datailspage_baby_service);
        datailspage_seedata = findViewById(R.id.datailspage_seedata);
        datailspage_seedata.setOnClickListener(this);
        datailspage_seedata_text = findViewById(R.id.datailspage_seedata_text);
        datailspage_seedata_iamge = findViewById(R.id.datailspage_seedata_iamge);
        details_ll_home = findViewById(R.id.details_ll_home);
        details_ll_home.setOnClickListener(this);
        details_ll_share_money = findViewById(R.id.details_ll_share_money);

        detailspage_ll_guesslike = findViewById(R.id.detailspage_ll_guesslike);
        detailspage_ll_detaimage = findViewById(R.id.detailspage_ll_detaimage);
        // Detail pictures start collapsed; the datailspage_seedata branch of onClick expands and
        // collapses them.
        detailspage_ll_detaimage.setVisibility(View.GONE);
        viewPager = findViewById(R.id.details_img_viewpager);
        details_tv_number = findViewById(R.id.details_tv_number);
        details_tv_price = findViewById(R.id.details_tv_price);
        details_tv_original_price = findViewById(R.id.details_tv_original_price);
        details_tv_purchasepeoplenumber = findViewById(R.id.details_tv_purchasepeoplenumber);
        details_tv_platfrom = findViewById(R.id.details_tv_platfrom);
        details_tv_platfrom.setVisibility(View.VISIBLE);
        details_tv_textdetails = findViewById(R.id.details_tv_textdetails);
        details_tv_textdetails1 = findViewById(R.id.details_tv_textdetails1);
        details_ll_collection = findViewById(R.id.details_ll_collection);
        details_ll_collection.setOnClickListener(this);
        details_tv_purchase = findViewById(R.id.details_tv_purchase);
        details_tv_purchase.setOnClickListener(this);
        details_totop = findViewById(R.id.details_totop);
        details_totop.setOnClickListener(this);
        // Hidden until the scroll listener finds the price scrolled out of view.
        details_totop.setVisibility(View.GONE);
        details_tv_reimbursement = findViewById(R.id.details_tv_reimbursement);
        details_img_collection = findViewById(R.id.details_img_collection);
        details_tv_collection = findViewById(R.id.details_tv_collection);
        details_nestedscrollview = findViewById(R.id.details_nestedscrollview);

        //宝贝评价
        if (listviewcommoditydata.getBabyDescriptionPoints().equals("null")) {
            datailspage_comment_visibility.setVisibility(View.GONE);
        } else {
            datailspage_comment_visibility.setVisibility(View.VISIBLE);
            // Picks the rating icon by platform label; two labels share one icon, and an unknown
            // label leaves the layout's icon as it is.
            switch (listviewcommoditydata.getItem_type()) {
                case "京东":
                    //京东
                    datailspage_comment_icon.setBackground(getDrawable(R.mipmap.datailspage2_jd));
                    break;
                case "拼多多":
                    datailspage_comment_icon.setBackground(getDrawable(R.mipmap.datailspage2_pdd));
                    //拼多多
                    break;
                case "唯品会":
                    datailspage_comment_icon.setBackground(getDrawable(R.mipmap.datailspage2_wph));
                    break;
                case "天猫":
                case "淘宝":
                    datailspage_comment_icon.setBackground(getDrawable(R.mipmap.datailspage2_tb));
                    break;
                default:
                    break;
            }
            if (listviewcommoditydata.getItem_shop().equals("null")) {
                datailspage_shop.setVisibility(View.INVISIBLE);
            } else {
                datailspage_shop.setText(listviewcommoditydata.getItem_shop());
            }
            datailspage_baby_data.setText("宝贝评价分:" + listviewcommoditydata.getBabyDescriptionPoints());
//店铺评价分
            if (!listviewcommoditydata.getShopDescriptionPoints().equals("null")) {
                datailspage_baby_comment.setText("店铺评价分:" + listviewcommoditydata.getShopDescriptionPoints());
            } else {
                datailspage_baby_comment.setVisibility(View.INVISIBLE);
            }
            if (listviewcommoditydata.getLogisticsDescriptionPoints().equals("null")) {
                datailspage_baby_service.setVisibility(View.INVISIBLE);
            } else {
                datailspage_baby_service.setText("物流评价分:" + listviewcommoditydata.getLogisticsDescriptionPoints());
            }
        }
        //用户红包处理
        datailspage_user_redpackage_visibility = findViewById(R.id.datailspage_user_redpackage_visibility);
        datailspage_user_redpackage_toast = findViewById(R.id.datailspage_user_redpackage_toast);
        datailspage_redpakage_select = findViewById(R.id.datailspage_redpakage_select);
//使用红包
        datailspage_redpackage_use_click_ll = findViewById(R.id.datailspage_redpackage_use_click_ll);
        datailspage_redpackage_use_click_ll.setOnClickListener(this);
        datailspage_redpackage_value = findViewById(R.id.datailspage_redpackage_value);
        //去查看
        datailspage_redpackage_tosee_ll = findViewById(R.id.datailspage_redpackage_tosee_ll);
        datailspage_redpackage_tosee_ll.setOnClickListener(this);
        //用户红包余额
        datailspage_redpackage_balance = findViewById(R.id.datailspage_redpackage_balance);
        // The balance text replaces the layout's text only when it is neither empty nor "null".
        if (!listviewcommoditydata.getUserRedEnvelopeBalance().equals("null") && !listviewcommoditydata.getUserRedEnvelopeBalance().equals("")) {
            datailspage_redpackage_balance.setText(listviewcommoditydata.getUserRedEnvelopeBalance());
        }
        //抵扣
        if (!listviewcommoditydata.getRedEnvelopeDeduction().equals("null")) {
            datailspage_user_redpackage_visibility.setVisibility(View.VISIBLE);
            datailspage_redpackage_value.setText("￥" + listviewcommoditydata.getRedEnvelopeDeduction());
        }
        // The scroll listener and the collection query start here because both need the views
        // found above and the loaded product.
        scrollviewListener();
        initCollection();

        // The pager counter starts on page one, so five pictures show "1/5"; initLoopView updates
        // it on each page change.
        details_tv_number.setText("1/" + listviewcommoditydata.getImagelist().size());
        // togetprice returns an empty string when either value is not a number, for example when
        // the estimate is "null".
        datailspage_togetprice.setText(togetprice(listviewcommoditydata.getItem_price(), listviewcommoditydata.getItem_estimate()));

        //判断零元产品
        if (zeroYuan == 1) {
            details_tv_price.setText("0");
            datailspage_togetprice.setText("￥0");
            datailspage_user_redpackage_visibility.setVisibility(View.GONE);
            datailspage_commission.setText("再补贴" + listviewcommoditydata.getItem_price() + "元");
        } else {
            details_tv_price.setText(listviewcommoditydata.getItem_price());
            if (!listviewcommoditydata.getItem_estimate().equals("null")) {
                datailspage_commission.setText("再补贴" + listviewcommoditydata.getItem_estimate() + "元");
            } else {
                datailspage_commission.setText("再补贴0元");
            }
        }
        details_tv_original_price.setText(listviewcommoditydata.getSpotPrice());
        // setFlags replaces the whole flag set of the TextView's paint with the strike-through
        // flag alone.
        details_tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The payable line disappears when the item price is "null"; in zero-price mode it reads 0
        // whatever the price.
        if (listviewcommoditydata.getItem_price().equals("null")) {
            details_tv_reimbursement.setVisibility(View.GONE);
        } else {
            if (zeroYuan == 1) {
                details_tv_reimbursement.setText("实付￥0");
            } else {
                details_tv_reimbursement.setText("实付￥" + listviewcommoditydata.getItem_price());
            }
        }
        //分享赚
        if (!listviewcommoditydata.getShareMakeMoney().equals("null") && !listviewcommoditydata.getShareMakeMoney().equals("")) {
            // The share-earnings label is hidden when the value is empty or "null".
            details_ll_share_money.setText("赚￥" + listviewcommoditydata.getShareMakeMoney());
        } else
            details_ll_share_money.setVisibility(View.GONE);

        if (!listviewcommoditydata.getItem_number_people().equals("null")) {
            details_tv_purchasepeoplenumber.setText("售" + listviewcommoditydata.getItem_number_people() + "件");
        } else {
            details_tv_purchasepeoplenumber.setVisibility(View.INVISIBLE);
        }
        //查询优惠券
        if (listviewcommoditydata.getItem_coupon().equals("null")) {
            datailspage_coupon_visibility.setVisibility(View.GONE);
        } else {
            datailspage_coupon_visibility.setVisibility(View.VISIBLE);
            datailspage_coupon.setText(listviewcommoditydata.getItem_coupon());
        }
        //优惠券起始时间
        if (listviewcommoditydata.getStrStartTime().equals("null")) {
            datailspage_coupon_time.setVisibility(View.INVISIBLE);
        } else {
            // Shows start and end separated by a dash; only the start time is checked for "null".
            datailspage_coupon_time.setText(listviewcommoditydata.getStrStartTime() + "-" + listviewcommoditydata.getStrEndTime());
        }
        //用户升级赚钱
        if (listviewcommoditydata.getHighestCommission().equals("null")) {
            high_lv_invisibility.setVisibility(View.GONE);
        } else {
            high_lv_invisibility.setVisibility(View.VISIBLE);
            datailspage_highcommission.setText("￥" + listviewcommoditydata.getHighestCommission());
        }
        if (listviewcommoditydata.getOrderGetEnvelopeBalance().equals("null")) {
            datailspage_requset_redpakage_visibility.setVisibility(View.GONE);
        } else {
            datailspage_requset_redpakage.setText("￥" + listviewcommoditydata.getOrderGetEnvelopeBalance());
        }

        details_tv_platfrom.setText(listviewcommoditydata.getItem_type());

        details_tv_textdetails.setText(listviewcommoditydata.getItem_commodity_data());


        // SetTextview.calculateTag receives both title views and the title text and sets their
        // content.
        SetTextview.calculateTag(details_tv_textdetails, details_tv_textdetails1, listviewcommoditydata.getItem_commodity_data());
        // Must stay last: performClick runs the share branch of onClick at once, which needs the
        // listener registered above and the shareUrl built in initData.
        if (shared == 1)
            details_ll_share.performClick();
    }

    //需要链接处理
    void turnLink() {

        // Requests a purchase link for the product from the id_link endpoint and opens it through
        // JumpApp. Each platform branch sends its code, the product id, the parsed price, zeroYuan
        // and state; only the two labels grouped further down may stop for the price-ratio dialog
        // first.
        String is_login = SharedPreferencesUtils.getSharedPreferences("admin", "online");
        if (is_login.equals("on")) {
            avi.setVisibility(View.VISIBLE);
            switch (listviewcommoditydata.getItem_type()) {
                case "京东":
                    //JD  type:2
                    String url = getResources().getString(R.string.id_link);
                    JSONObject json = new JSONObject();
                    String Token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                    try {
                        json.put("id", 2);
                        json.put("keyWord", listviewcommoditydata.getItem_id());
                        // Price is sent as a double; if the item price is not a number,
                        // parseDouble throws and the zeroYuan and state keys are left out of the
                        // body.
                        json.put("price", Double.parseDouble(listviewcommoditydata.getItem_price()));
                        json.put("zeroYuan", zeroYuan);
                        json.put("state", state);
                    } catch (Exception e) {

                    }
                    OkHttpUtil.PostOkHttp(url, json.toString(), Token, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            Log.d("TAG", "错误: " + e.getMessage());
                            DetailspageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    // Re-enabling the purchase button undoes the
                                    // setClickable(false) done in onClick, so the user can try
                                    // again after a failure.
                                    details_tv_purchase.setClickable(true);
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            final String body = response.body().string();
                            Log.d("TAG", "结果: " + body);
                            DetailspageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    details_tv_purchase.setClickable(true);
                                    if (body != null) {


                                        // The link is only read when Httpcode.requestcode accepts
                                        // the reply body.
                                        boolean code_ = Httpcode.requestcode(body);
                                        if (code_) {
                                            Log.e("返回值", body);
                                            String appUrl = "";
                                            try {
                                                // The link sits at data.appUrl; data is read as a
                                                // string and parsed again. Any parse failure leaves
                                                // appUrl empty, and nothing is opened.
                                                JSONObject json1 = new JSONObject(body);
                                                String data1 = json1.getString("data");
                                                JSONObject json2 = new JSONObject(data1);
                                                appUrl = json2.getString("appUrl");

                                            } catch (Exception e) {

                                            }
                                            if (!appUrl.equals("")) {
                                                Log.e("TAG", "唯品会");
                                                // A non-empty appUrl is saved in url and opened with
                                                // JumpApp.openJD.
                                                DetailspageActivity.this.url = appUrl;
                                                if (!DetailspageActivity.this.url.equals(""))
                                                    JumpApp.openJD(DetailspageActivity.this, DetailspageActivity.this.url);
                                                avi.setVisibility(View.GONE);
                                            }
                                        } else {
                                            avi.setVisibility(View.GONE);
                                        }
                                    } else {
                                        avi.setVisibility(View.GONE);
                                        ToastUtils.toast("网络异常");
                                    }
                                }
                            });

                        }
                    });
                    break;
                case "唯品会":
                    //唯品会 type：1
                    String url1 = getResources().getString(R.string.id_link);
                    JSONObject json1 = new JSONObject();
                    String Token1 = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                    try {
                        json1.put("id", 1);
                        json1.put("keyWord", listviewcommoditydata.getItem_id());
                        json1.put("price", Double.parseDouble(listviewcommoditydata.getItem_price()));
                        json1.put("zeroYuan", zeroYuan);
                        json1.put("state", state);
                    } catch (Exception e) {

                    }
                    OkHttpUtil.PostOkHttp(url1, json1.toString(), Token1, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            Log.d("TAG", "错误: " + e.getMessage());
                            DetailspageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi.setVisibility(View.GONE);
                                    details_tv_purchase.setClickable(true);
                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            final String body = response.body().string();
                            Log.d("TAG", "结果: " + body);
                            DetailspageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    details_tv_purchase.setClickable(true);
                                    if (body != null) {


                                        boolean code_ = Httpcode.requestcode(body);
                                        if (code_) {
                                            Log.e("返回值", body);
                                            String appUrl = "";
                                            try {
                                                JSONObject json1 = new JSONObject(body);
                                                String data1 = json1.getString("data");
                                                JSONObject json2 = new JSONObject(data1);
                                                appUrl = json2.getString("appUrl");

                                            } catch (Exception e) {

                                            }
                                            if (!appUrl.equals("")) {
                                                Log.e("TAG", "唯品会");
                                                DetailspageActivity.this.url = appUrl;
                                                if (!DetailspageActivity.this.url.equals(""))
                                                    JumpApp.openWPH(DetailspageActivity.this, DetailspageActivity.this.url);
                                                avi.setVisibility(View.GONE);
                                            }
                                        } else {
                                            avi.setVisibility(View.GONE);
                                        }
                                    } else {
                                        avi.setVisibility(View.GONE);
                                        ToastUtils.toast("网络异常");
                                    }
                                }
                            });

                        }
                    });
                    break;
                case "淘宝":
                case "天猫":
                    // A priceRatio of "2" shows the dialog before any request. Its submit-anyway
                    // button sets priceRatio to "1" and calls turnLink again, which then reaches
                    // the request below.
                    if (listviewcommoditydata.getPriceRatio().equals("2")) {
                        priceRatioDialog();
                    } else {
                        //淘宝 id：3，天猫 id：5
                        String url2 = getResources().getString(R.string.id_link);
                        JSONObject json2 = new JSONObject();
                        String Token2 = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                        try {
                            // Within this case only the codes 3 or 5 can result, since the label
                            // is one of the two handled here.
                            int type = 0;
                            if (listviewcommoditydata.getItem_type().equals("唯品会"))
                                type = 1;
                            else if (listviewcommoditydata.getItem_type().equals("京东"))
                                type = 2;
                            else if (listviewcommoditydata.getItem_type().equals("淘宝"))
                                type = 3;
                            else if (listviewcommoditydata.getItem_type().equals("拼多多"))
                                type = 4;
                            else if (listviewcommoditydata.getItem_type().equals("天猫"))
                                type = 5;

                            json2.put("id", type);
                            json2.put("keyWord", listviewcommoditydata.getItem_id());
                            json2.put("price", Double.parseDouble(listviewcommoditydata.getItem_price()));
                            json2.put("state", state);
                            json2.put("zeroYuan", zeroYuan);
                        } catch (Exception e) {

                        }
                        OkHttpUtil.PostOkHttp(url2, json2.toString(), Token2, new Callback() {
                            @Override
                            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                Log.d("TAG", "错误: " + e.getMessage());
                                DetailspageActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        avi.setVisibility(View.GONE);
                                        details_tv_purchase.setClickable(true);
                                        ToastUtils.toast("网络异常");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                final String body = response.body().string();
                                Log.d("TAG", "结果: " + body);
                                DetailspageActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Indicator and button are reset before the body check, so
                                        // they recover whatever the reply contains.
                                        avi.setVisibility(View.GONE);
                                        details_tv_purchase.setClickable(true);


                                        if (body != null) {


                                            boolean code_ = Httpcode.requestcode(body);
                                            if (code_) {
                                                Log.e("返回值", body);
                                                String appUrl = "";
                                                try {
                                                    JSONObject json = new JSONObject(body);
                                                    String data = json.getString("data");
                                                    JSONObject json1 = new JSONObject(data);
                                                    appUrl = json1.getString("appUrl");

                                                } catch (Exception e) {

                                                }
                                                if (!appUrl.equals("")) {
                                                    DetailspageActivity.this.url = appUrl;
                                                    // Both labels open their link through
                                                    // JumpApp.openTianMao.
                                                    if (!DetailspageActivity.this.url.equals(""))
                                                        JumpApp.openTianMao(DetailspageActivity.this, DetailspageActivity.this.url);
                                                }
                                            }
                                        } else {
                                            ToastUtils.toast("网络异常");
                                        }
                                    }
                                });

                            }
                        });

                    }
                    break;
                case "拼多多":
                    //pdd  id：4
                    {
                        // Platform code 4; here the price-ratio check runs on the reply instead of
                        // before the request.
                        String url3 = getResources().getString(R.string.id_link);
                        JSONObject json3 = new JSONObject();
                        String Token3 = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                        try {
                            json3.put("id", 4);
                            json3.put("keyWord", listviewcommoditydata.getItem_id());
                            json3.put("price", Double.parseDouble(listviewcommoditydata.getItem_price()));
                            json3.put("state", state);
                            json3.put("zeroYuan", zeroYuan);
                        } catch (Exception e) {

                        }
                        OkHttpUtil.PostOkHttp(url3, json3.toString(), Token3, new Callback() {
                            @Override
                            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                Log.d("TAG", "错误: " + e.getMessage());
                                DetailspageActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        avi.setVisibility(View.GONE);
                                        details_tv_purchase.setClickable(true);
                                        ToastUtils.toast("网络异常");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                final String body = response.body().string();
                                Log.d("TAG", "结果: " + body);
                                DetailspageActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        avi.setVisibility(View.GONE);
                                        details_tv_purchase.setClickable(true);


                                        if (body != null) {


                                            boolean code_ = Httpcode.requestcode(body);
                                            if (code_) {
                                                Log.e("返回值", body);
                                                String appUrl = "";
                                                String priceRatio = "";
                                                try {
                                                    JSONObject json1 = new JSONObject(body);
                                                    String data1 = json1.getString("data");
                                                    JSONObject json2 = new JSONObject(data1);
                                                    appUrl = json2.getString("appUrl");
                                                    // A reply without priceRatio throws after appUrl has
                                                    // been read, so the link still opens.
                                                    priceRatio = json2.getString("priceRatio");
                                                    Log.e("getPriceRatio", priceRatio);
                                                    // A reply with priceRatio "2" shows the dialog and
                                                    // returns from run without opening the link, but
                                                    // only while is_priceratia is true; the dialog's
                                                    // submit-anyway button clears it, so the repeated
                                                    // request opens the link.
                                                    if (priceRatio.equals("2")) {
                                                        if (is_priceratia){
                                                            priceRatioDialog();
                                                            return;
                                                        }
                                                    }
                                                } catch (Exception e) {

                                                }

                                                if (!appUrl.equals("")) {
                                                    DetailspageActivity.this.url = appUrl;
                                                    if (!DetailspageActivity.this.url.equals(""))
                                                        JumpApp.openPDD(DetailspageActivity.this, DetailspageActivity.this.url);
                                                }

                                            }
                                        } else {
                                            ToastUtils.toast("网络异常");
                                        }
                                    }
                                });

                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //提示框
    private void priceRatioDialog() {
        // No link will open until the user picks an option, so the indicator is hidden and the
        // purchase button re-enabled.
        avi.setVisibility(View.GONE);
        details_tv_purchase.setClickable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_price_ratio, null, false);
        //对话框
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialog_sure = view.findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button collects the product instead of buying it.
                collection();
                dialog.dismiss();
            }
        });
        //仍然提交
        LinearLayout dialog_refuse = view.findViewById(R.id.dialog_refuse);
        dialog_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit anyway: priceRatio "1" lets the two-label branch of turnLink send its
                // request, and clearing is_priceratia skips the reply-side check in the code-4
                // branch.
                listviewcommoditydata.setPriceRatio("1");
                is_priceratia = false;
                turnLink();
                dialog.dismiss();
            }
        });
        ImageView dialog_disagree = view.findViewById(R.id.dialog_disagree);
        dialog_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The dialog takes four fifths of the screen width with integer division, so a 1080-pixel
        // screen gives 216 times 4, 864 pixels. It is set after show so the size applies to the
        // window being shown.
        int width = ScreenUtils.getScreenWidth(context) / 5;
        dialog.getWindow().setLayout(width * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * True until the user chooses submit anyway in the price-ratio dialog; nothing sets it back,
     * so later purchases on this page skip the reply-side check.
     */
    boolean is_priceratia = true;

    private void scrollviewListener() {
        details_nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //视图可见性控制
                Rect rect = new Rect();
                // The hit rect is written into rect, which getLocalVisibleRect then overwrites
                // with the price view's visible area.
                details_nestedscrollview.getHitRect(rect);
                // getLocalVisibleRect returns false when no part of the price text is on screen;
                // only then is the back-to-top button shown.
                if (details_tv_price.getLocalVisibleRect(rect)) {
                    details_totop.setVisibility(View.GONE);
                } else {
                    details_totop.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    //查询是否存在于收藏夹
    private void initCollection() {
        // Only logged-in users have collections, so nothing is requested or changed when offline.
        String is_login = SharedPreferencesUtils.getSharedPreferences("admin", "online");
        if (is_login.equals("on")) {
            String url = getResources().getString(R.string.query_allcollectionId);
            // The request body is an empty JSON object; the server answers with the user's
            // collected ids under data.
            JSONObject json = new JSONObject();
            String Token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");

            OkHttpUtil.PostOkHttp(url, json.toString(), Token, new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    DetailspageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ToastUtils.toast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String body = response.body().string();
                    Log.d("TAG", "结果: " + body);
                    DetailspageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (body != null) {

                                Log.e("返回值", body);
                                boolean code = Httpcode.requestcode(body);
                                if (code) {

                                    String data = "";
                                    try {
                                        JSONObject json = new JSONObject(body);
                                        json.getString("msg");
                                        data = json.getString("data");
                                    } catch (Exception e) {

                                    }
                                    Log.e("id", data);
                                    // Only a whole collected id marks this product as collected.
                                    int collectedIndex = -1;
                                    try {
                                        // The ids are compared to the product id as strings with
                                        // exact equality. With data ["101","205"] and item id
                                        // "205", index 1 matches; if data is not a JSON array the
                                        // constructor throws and the index stays -1.
                                        JSONArray ids = new JSONArray(data);
                                        for (int i = 0; i < ids.length(); i++) {
                                            if (ids.getString(i).equals(listviewcommoditydata.getItem_id())) {
                                                collectedIndex = i;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Only the collected state is ever set here; a product not
                                    // found keeps the layout's default label and icon.
                                    if (collectedIndex > -1) {
                                        details_tv_collection.setText("已收藏");
                                        details_tv_collection.setTextColor(ResourcesUtils.getColor(R.color.orange));
                                        details_img_collection.setImageResource(R.mipmap.details_already_collection);
                                    }
                                }
                            } else {

                                ToastUtils.toast("网络异常");
                            }
                        }
                    });

                }
            });
        }
    }


    public void initLoopView() {
        // Needs viewPager, which initView assigns, so this must run after initView.
        viewPager.setAdapter(new MyPagerAdapter(listviewcommoditydata.getImagelist(), this));
        // setOnPageChangeListener replaces any earlier listener, so reloading the detail does not
        // stack counters.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of five pictures, position 2, shows
                // "3/5".
                details_tv_number.setText(position + 1 + "/" + listviewcommoditydata.getImagelist().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Set by readLinkParams when the page was opened from a link.
     */
    private boolean is_url_jump = false;

    public void onBack(View view) {
        // A page opened from a link goes to MainActivity on the first back tap; the flag is
        // cleared so the next tap goes back normally, and this page is not finished.
        if (is_url_jump) {
            is_url_jump = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour; onBack relies on it for Intent starts.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Listeners for every case are registered in initView, so none of these branches run
        // before the product is loaded.
        switch (v.getId()) {
            case R.id.datailspage_uplv:
                //跳转去升级页面
                Intent intent = new Intent(context, PersonalTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.datailspage_seedata:
                //展开或收起详情图
                String text = datailspage_seedata_text.getText() != null ? datailspage_seedata_text.getText().toString() : "";
                if (text.equals("点击查看")) {
                    detailspage_ll_detaimage.setVisibility(View.VISIBLE);
                    datailspage_seedata_text.setText("收起详情");
                    datailspage_seedata_iamge.setBackground(getDrawable(R.mipmap.datailspage2_top));
                } else {
                    detailspage_ll_detaimage.setVisibility(View.GONE);
                    datailspage_seedata_text.setText("点击查看");
                    datailspage_seedata_iamge.setBackground(getDrawable(R.mipmap.datailspage2_bottom));
                }
                break;
            case R.id.details_ll_home:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.datailspage_redpackage_use_click_ll:
                // Unticking sets state back to 0 and shows the full item price as the payable
                // amount.
                if (is_select_redpackage) {
                    is_select_redpackage = false;
                    state = 0;
                    datailspage_redpakage_select.setBackground(getDrawable(R.mipmap.datailspage2_select));
                    //不使用红包抵扣，取消减去抵扣金额
                    details_tv_reimbursement.setText("实付￥" + listviewcommoditydata.getItem_price());
                } else {
                    is_select_redpackage = true;
                    state = 1;
                    // The prompt is hidden on the first tick and never shown again by this page.
                    datailspage_user_redpackage_toast.setVisibility(View.GONE);
                    datailspage_redpakage_select.setBackground(getDrawable(R.mipmap.signin_select));
                    // Price "99.00" and deduction "10" reach MainActivity.subDouble as 99.0 and
                    // 10.0. If the price fails to parse both stay 0; if only the deduction fails,
                    // the price is kept and the deduction is 0.
                    double price = 0, deduction = 0;
                    try {
                        price = Double.parseDouble(listviewcommoditydata.getItem_price());
                        deduction = Double.parseDouble(listviewcommoditydata.getRedEnvelopeDeduction());
                    } catch (Exception e) {
                    }
                    //使用红包抵扣，减去抵扣金额
                    details_tv_reimbursement.setText("实付￥" + MainActivity.subDouble(price, deduction));

                }
                break;
            case R.id.datailspage_redpackage_tosee_ll:
                //跳转去查看红包
                Intent intent2 = new Intent(this, RedenvelopesActivity.class);
                startActivity(intent2);
                break;
            // 收藏夹
            case R.id.details_ll_collection:
                String is_login = SharedPreferencesUtils.getSharedPreferences("admin", "online");
                if (is_login.equals("on")) {
                    // The collected label and icon change before the request is sent, and a failed
                    // request does not restore them.
                    details_tv_collection.setText("已收藏");
                    details_tv_collection.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    details_img_collection.setImageResource(R.mipmap.details_already_collection);
                    String url = getResources().getString(R.string.add_collection);
                    JSONObject json = new JSONObject();
                    String Token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                    try {
                        // The body's price key carries getSpotPrice and its spotPrice key carries
                        // getItem_price, along with id, picture, title and platform code.
                        json.put("goodsId", listviewcommoditydata.getItem_id());
                        json.put("pictureUrl", listviewcommoditydata.getIten_ImageUrl());
                        json.put("price", listviewcommoditydata.getSpotPrice());
                        json.put("spotPrice", listviewcommoditydata.getItem_price());
                        json.put("title", listviewcommoditydata.getItem_commodity_data());

                        int type = 0;
                        if (listviewcommoditydata.getItem_type().equals("唯品会"))
                            type = 1;
                        else if (listviewcommoditydata.getItem_type().equals("京东"))
                            type = 2;
                        else if (listviewcommoditydata.getItem_type().equals("淘宝"))
                            type = 3;
                        else if (listviewcommoditydata.getItem_type().equals("拼多多"))
                            type = 4;
                        else if (listviewcommoditydata.getItem_type().equals("天猫"))
                            type = 5;
                        json.put("type", type);
                    } catch (Exception e) {

                    }
                    OkHttpUtil.PostOkHttp(url, json.toString(), Token, new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            Log.d("TAG", "错误: " + e.getMessage());
                            DetailspageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ToastUtils.toast("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            final String body = response.body().string();
                            Log.d("TAG", "结果: " + body);
                            DetailspageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (body != null) {

                                        Log.e("返回值", body);
                                        boolean code = Httpcode.requestcode(body);
                                        if (code) {
                                            // statu keeps -1 when the code field is missing or not
                                            // a number.
                                            int statu = -1;
                                            try {
                                                JSONObject json = new JSONObject(body);
                                                String code1 = json.getString("code");
                                                statu = Integer.parseInt(code1);
                                            } catch (Exception e) {

                                            }
                                            if (statu == 0) {
                                                //添加收藏成功
                                            }
                                        }
                                    } else {

                                        ToastUtils.toast("网络异常");
                                    }
                                }
                            });

                        }
                    });
                } else {
                    // Logged-out users are sent to the sign-up page instead of collecting.
                    Intent intent3 = new Intent(this, SignupActivity.class);
                    startActivity(intent3);
                }
                break;
            //商品购买
            case R.id.details_tv_purchase:
                Log.e("111111111111111","kkkkkkkkkkkkkkkkkkk");
                String is_login1 = SharedPreferencesUtils.getSharedPreferences("admin", "online");
                if (is_login1.equals("on")) {
                    // The button stays disabled until a turnLink callback or priceRatioDialog
                    // enables it again, which blocks repeated purchase requests while one is
                    // pending.
                    details_tv_purchase.setClickable(false);
                    turnLink();
                } else {
                    Intent intent11 = new Intent(this, SignupActivity.class);
                    startActivity(intent11);
                }
                break;
            case R.id.details_ll_share:
                //弹出框分享
                mpopwindow = new SharePopwindow(this, itemsonclick);
                ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                mpopwindow.setBackgroundDrawable(dw);
                mpopwindow.backgroundalpha(this, 0.5f);//0.0-1.0
                mpopwindow.showAtLocation(details_ll_share, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.details_totop:
                // fling(0) replaces any running fling with a zero-velocity one so it cannot carry
                // the view away from the top during the smooth scroll.
                details_nestedscrollview.fling(0);
                details_nestedscrollview.smoothScrollTo(0, 0);
                // Hidden right away; the scroll listener would hide it anyway once the price comes
                // back into view.
                details_totop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsonclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup closes before any action, so it is gone even when the action shows a
            // toast.
            mpopwindow.dismiss();
            switch (v.getId()) {
                case R.id.share_freind:
                    // Shares shareUrl with the product picture and title to the chat session
                    // scene; the next case uses the timeline scene.
                    ShareWechat.sharelink(shareUrl, listviewcommoditydata.getIten_ImageUrl(), listviewcommoditydata.getItem_commodity_data(), SendMessageToWX.Req.WXSceneSession);
                    break;
                case R.id.share_pyq:
                    ShareWechat.sharelink(shareUrl, listviewcommoditydata.getIten_ImageUrl(), listviewcommoditydata.getItem_commodity_data(), SendMessageToWX.Req.WXSceneTimeline);
                    break;
                case R.id.share_image:
                    if (listviewcommoditydata != null) {
                        String img = listviewcommoditydata.getIten_ImageUrl();
                        // Hands the picture URL, this activity, the share row as anchor, shareUrl
                        // and the product to ShareWechat.generateImage.
                        ShareWechat.generateImage(img, DetailspageActivity.this, details_ll_share,  shareUrl,listviewcommoditydata);
                    } else {
                        ToastUtils.toast("网络异常");
                    }
                    break;
                case R.id.share_link:
                    // Copying depends on getGoodsUrl being non-null, but what goes to the
                    // clipboard is shareUrl.
                    if (listviewcommoditydata.getGoodsUrl() != null) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        //将分享链接复制到剪贴板
                        cm.setPrimaryClip(ClipData.newPlainText("Label", shareUrl));
                        ToastUtils.toast("复制成功");
                    } else {
                        ToastUtils.toast("复制失败");
                    }

                    break;
                default:
                    break;
            }

        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code from ShareImage is handled; a granted first permission hands the
        // static ShareImage.mBitmap to ShareImage.saveToLocal.
        if (requestCode == ShareImage.REQUEST_STATE_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //有权限执行的代码
                ShareImage.saveToLocal(ShareImage.mBitmap, context, null, null);
            }
        }
    }

    //收藏夹
    void collection() {
        // Same add-to-collection request as the collection branch of onClick; the price-ratio
        // dialog's confirm button calls it.
        String is_login = SharedPreferencesUtils.getSharedPreferences("admin", "online");
        if (is_login.equals("on")) {
            // As in onClick, the label switches to collected before the request and stays so if it
            // fails.
            details_tv_collection.setText("已收藏");
            details_tv_collection.setTextColor(ResourcesUtils.getColor(R.color.orange));
            details_img_collection.setImageResource(R.mipmap.details_already_collection);
            String url = getResources().getString(R.string.add_collection);
            JSONObject json = new JSONObject();
            String Token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            try {
                json.put("goodsId", listviewcommoditydata.getItem_id());
                json.put("pictureUrl", listviewcommoditydata.getIten_ImageUrl());
                json.put("price", listviewcommoditydata.getSpotPrice());
                json.put("spotPrice", listviewcommoditydata.getItem_price());
                json.put("title", listviewcommoditydata.getItem_commodity_data());

                int type = 0;
                if (listviewcommoditydata.getItem_type().equals("唯品会"))
                    type = 1;
                else if (listviewcommoditydata.getItem_type().equals("京东"))
                    type = 2;
                else if (listviewcommoditydata.getItem_type().equals("淘宝"))
                    type = 3;
                else if (listviewcommoditydata.getItem_type().equals("拼多多"))
                    type = 4;
                else if (listviewcommoditydata.getItem_type().equals("天猫"))
                    type = 5;
                json.put("type", type);
            } catch (Exception e) {

            }
            OkHttpUtil.PostOkHttp(url, json.toString(), Token, new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    DetailspageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ToastUtils.toast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String body = response.body().string();
                    Log.d("TAG", "结果: " + body);
                    DetailspageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (body != null) {

                                // The reply is only parsed when Httpcode.requestcode accepts it; a
                                // code of 0 leaves the page unchanged.
                                boolean code = Httpcode.requestcode(body);
                                if (code) {
                                    Log.e("返回值", body);
                                    int statu = -1;
                                    try {
                                        JSONObject json = new JSONObject(body);
                                        String code1 = json.getString("code");
                                        statu = Integer.parseInt(code1);
                                    } catch (Exception e) {

                                    }
                                    if (statu == 0) {
                                        //添加收藏成功
                                    }
                                }
                            } else {

                                ToastUtils.toast("网络异常");
                            }
                        }
                    });

                }
            });
        } else {
            // Logged-out users are sent to sign up instead.
            Intent intent3 = new Intent(this, SignupActivity.class);
            startActivity(intent3);
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the default; pending OkHttp callbacks are not cancelled here.
        super.onDestroy();
    }

    String togetprice(String item_price, String item_estimate) {
        // Prices "99.00" and "12.5" reach MainActivity.subDouble as 99.0 and 12.5, and its result
        // follows the currency sign. If either string is not a number, such as "null", parseDouble
        // throws and the method returns an empty string.
        try {
            double d_price = Double.parseDouble(item_price);
            double d_estimate = Double.parseDouble(item_estimate);
            return "￥" + MainActivity.subDouble(d_price, d_estimate);
        } catch (Exception e) {
            return "";
        }
    }
}
