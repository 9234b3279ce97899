/*
 * Drives the app's home screen. It inflates one layout that holds two alternative home views,
 * wires their entry points, and fills each section from its own POST request; every OkHttp
 * callback moves to the UI thread before it touches a view. onCreateView binds the views and
 * starts the carousel request, while onResume, onHiddenChanged and reload refetch only the
 * sections whose cached list is empty or was cleared through the static is_tonext flag. Sign-in,
 * new-user red envelope and promotion checks chain dialogs to follow-up requests. A timer thread
 * and two Handler loops, which share isFlipping and the index counters, rotate the carousel and
 * the text broadcasts until onStop (the carousel until onDestroy).
 */
package com.calvevik.maixiaosheng;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.FoodieActivity;
import com.calvevik.maixiaosheng.Activity.GoodSelectionActivity;
import com.calvevik.maixiaosheng.Activity.InputcodeActivity;
import com.calvevik.maixiaosheng.Activity.InvitenewActivtity;
import com.calvevik.maixiaosheng.Activity.LimitedtimekillActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Activity.RedenvelopesActivity;
import com.calvevik.maixiaosheng.Activity.ReimbursementGuideActivity;
import com.calvevik.maixiaosheng.Activity.SalesvolumeActivity;
import com.calvevik.maixiaosheng.Activity.SetActivity;
import com.calvevik.maixiaosheng.Activity.SignupActivity;
import com.calvevik.maixiaosheng.Activity.SplashActivity;
import com.calvevik.maixiaosheng.Activity.TakeoutfoodActivity;
import com.calvevik.maixiaosheng.Activity.WebViewActivity;
import com.calvevik.maixiaosheng.Adapter.FruitAdapter;
import com.calvevik.maixiaosheng.Adapter.GuesslikeAdapter;
import com.calvevik.maixiaosheng.Adapter.HomePagerAdapter;
import com.calvevik.maixiaosheng.Data.Fruit;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.Utils.AddData;
import com.calvevik.maixiaosheng.Utils.DensityUtil;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.LoadImage;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.SpacesItemDecoration;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the entry views registered in initView, initSalesvolume
 * and initfragment3 all lead into the single onClick switch, which dispatches on the clicked
 * view's id.
 */
public class Fragmenthome extends Fragment implements View.OnClickListener {
    ViewPager viewPager;
    LinearLayout viewGroup;
    /**
     * Guess-you-like items. When it is null or empty, reload fetches page one again. initData
     * replaces the list on each accepted response and builds a new adapter around it, and
     * loadMoreData passes this same list to AddData.addData1 for later pages.
     */
    ArrayList<Listviewcommoditydata> listviewcommoditydataguesslike;
    ArrayList<Listviewcommoditydata> listviewcommoditydataList;
    RecyclerView recyclerView;
    public static ArrayList<Listviewcommoditydata> arrayList;
    TextView editText;
    ArrayList<Listviewcommoditydata> listviewcommoditydata;
    Handler handler;
    /**
     * Loop condition of the carousel timer thread; it is set true when the thread starts, read
     * on every five-second tick and cleared in onDestroy.
     */
    boolean isRunning = true;
    LinearLayout linearLayoutwelcome, linearLayoutlimitedtimekill, linearLayoutninezone, linearLayouthighcommission;
    Listviewcommoditydata listviewcommoditydataAdmin;
    /**
     * Only is_maotai has an initializer; is_signup and is_newredpackage start false. This
     * is_signup belongs to the fragment and is separate from MainActivity.is_signup. Once it is
     * set, onResume stops repeating the sign-in check, and is_newredpackage likewise stops the
     * envelope query once an offer was found.
     */
    boolean is_signup, is_newredpackage, is_maotai = true;
    /**
     * URL-encoded access token for the promotion page's query string. If encoding throws, it keeps
     * its previous value, which starts as an empty string.
     */
    String encodeMsg = "";
    int y = 2500;
    public Thread playthread;
    /**
     * Carousel index, from 0 to size - 1, of the dot that onPageSelected last marked as selected.
     */
    private int previousSelectedPosition = 0;

    /**
     * Indicator dots, one per carousel picture, in the same order as carouselmaparraylist. The
     * array stays null until the carousel response arrives, which is why onPageSelected checks it
     * before looping.
     */
    ImageView[] imageViews;

    /**
     * Consecutive sign-in days taken from the last sign-in response; it keeps its old value when
     * that response fails to parse.
     */
    int signinday = 0;
    //滚动广播的当前下标
    private int index = 0;
    /**
     * Position in mWarningTextList1 for the second text rotation; runnable2 advances it before use
     * and wraps it at the list size.
     */
    private int index1 = 0;
    /**
     * Public and static, so it holds the scroll view of whichever instance ran initView most
     * recently; initData attaches the load-more scroll listener to it.
     */
    public static NestedScrollView home_nestedscrollview;
    RecyclerView recyclerviewlike;
    /**
     * Not read by any method here; the guess-you-like grid uses GuesslikeAdapter instead.
     */
    private List<Fruit> fruitList = new ArrayList<>();

    FruitAdapter adapter;

    /**
     * Carousel entries parsed from the broadcast response. The field is static, so the latest
     * response replaces the list for every instance. Both the auto-advance handler and
     * onPageSelected divide by its size, and the timer thread that feeds the handler is started
     * only after at least one entry was parsed.
     */
    public static ArrayList<Listviewcommoditydata> carouselmaparraylist;
    /**
     * Records which entry was tapped last: true just before TakeoutfoodActivity is launched, false
     * just before LimitedtimekillActivity.
     */
    public static boolean is_highcommission;
    //滚动广告
    private Handler warningHandler = new Handler();
    private Handler goodsHandler = new Handler();
    /**
     * Shared by both rotations. Each runnable returns without rescheduling when this is false, so
     * stopping either rotation also halts the other at its next tick.
     */
    private boolean isFlipping = false;
    LinearLayout fragmemt3_broadcast;
    /**
     * Broadcast texts collected from the broadcastVos array; each carousel response appends to
     * this list and never clears it.
     */
    private List<String> mWarningTextList = new ArrayList<>();
    /**
     * Items whose name, price and spot price runnable2 writes into the three TextSwitchers;
     * startFlipping1 does nothing while the list holds fewer than two entries.
     */
    private List<Listviewcommoditydata> mWarningTextList1 = new ArrayList<>();
    LinearLayout home_task, home_new;

    //底部优惠信息
    TextView home_bottom_tips_btn, home_bottom_tips_text;
    LinearLayout home_bottom_tips_ll;
    public static ArrayList<Listviewcommoditydata> limitedtimekillarraylist;
    public static ArrayList<Listviewcommoditydata> ninezonearraylist;
    LinearLayout home_loading;
    TextView home_bottom;
    /**
     * Cached section lists. reload refetches a section only when its list is null or empty, and
     * onResume nulls them all when is_tonext is set.
     */
    ArrayList<Listviewcommoditydata> limitedtimekilllist;
    ArrayList<Listviewcommoditydata> salesvolumeList, foodieList;

    String upvalue;
    ArrayList<ImageView> mImgList;
    int mImg[], mImg_id[];
    String searchtext;
    LinearLayout home_salesvolume, home_foodie, home_search_ll_btn;
    ImageView home_logo, home_zero_purchase;
    Button searchButton;

    /**
     * Mirrors which home layout onCreateView made visible: true for the fragment3 layout, false
     * for the standard one.
     */
    public static boolean is_switch = true;
    LinearLayout fragment_home, fragment3_home, fragment_switch;
    LinearLayout fragment3_search, fragment3_recomment, fragment3_nine, fragment3_highcomission, fragment3_novicecourse,
            fragment3_invitenew, fragment3_switch, fragment3_elm, fragment3_mt, fragment3_task, fragment3_freepurchase, fragment3_chief;

    TextSwitcher fragment3_text, fragment3_price, fragment3_orginprice;

    ImageView home_limit_kill_image1, home_limit_kill_image2, home_limit_kill_image3;
    TextView home_limit_kill_commission1, home_limit_kill_commission2, home_limit_kill_commission3,
            home_limit_kill_commoditydata1, home_limit_kill_commoditydata2, home_limit_kill_commoditydata3,
            home_limit_kill_price1, home_limit_kill_price2, home_limit_kill_price3,
            home_limit_kill_original_price1, home_limit_kill_original_price2, home_limit_kill_original_price3;

    LinearLayout home_limit_kill_ll, home_limit_kill_ll1, home_limit_kill_ll2, home_limit_kill_ll3;

    ImageView home_salesvolume_image1, home_salesvolume_image2, home_foodie_image1, home_foodie_image2;
    TextView home_salesvolume_commission1, home_salesvolume_commission2, home_foodie_commission1, home_foodie_commission2,
            home_salesvolume_price1, home_salesvolume_price2, home_foodie_price1, home_foodie_price2;

    LinearLayout home_foodie_ll1, home_foodie_ll2, home_salesvolume_ll1, home_salesvolume_ll2;
    /**
     * Static request to rebuild the page; onResume clears it and nulls every cached section list
     * so that reload fetches all sections again.
     */
    public static boolean is_tonext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        fragment_home = view.findViewById(R.id.fragment_home);
        fragment3_home = view.findViewById(R.id.fragment3_home);
        // The stored "switch" preference picks which of the two home layouts in fragment_home is
        // shown. Only an exact match with the literal compared here selects the fragment3 layout;
        // any other value shows the standard one. Both layouts are still inflated and bound below.
        if (SharedPreferencesUtils.getSharedPreferences("phone", "switch").equals("数据获取失败")) {
            is_switch = true;
            fragment_home.setVisibility(View.GONE);
            fragment3_home.setVisibility(View.VISIBLE);
        } else {
            is_switch = false;
            fragment_home.setVisibility(View.VISIBLE);
            fragment3_home.setVisibility(View.GONE);
        }
        // All view lookups finish before any request starts, because every network callback writes
        // straight into these fields.
        initfragment3(view);
        initView(view);
        initLimittime(view);
        initSalesvolume(view);
        // viewPager and viewGroup must be assigned before initLoopView, whose response sets the
        // pager adapter and appends the dots to viewGroup.
        viewPager = view.findViewById(R.id.home_viewpager);
        viewGroup = view.findViewById(R.id.viewGroup);
        listviewcommoditydataList = new ArrayList<>();
        initLoopView();
        //轮播图自动切换
        handler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (carouselmaparraylist.size() > 0) {
                        // Moves to the next position taken modulo the carousel size; for example,
                        // position 7 with 3 pictures gives (7 + 1) % 3 = 2.
                        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % carouselmaparraylist.size());
                    }
                }

            }
        };
        return view;
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hidden", hidden + "");
        if (!hidden) {
            try {
                initData();
                reload();
            } catch (Exception e) {
            }
        }


    }

    /**
     * 刷新页面
     */
    void reload() {
        if (limitedtimekilllist == null || limitedtimekilllist.size() <= 0) {
            initDataLimittime();
        }
        if (salesvolumeList == null || salesvolumeList.size() <= 0) {
            initDataSalesvolume();
        }
        if (foodieList == null || foodieList.size() <= 0) {
            initDataFoodie();
        }
        if (listviewcommoditydataguesslike == null || listviewcommoditydataguesslike.size() <= 0) {
            initData();
        }
    }

    private void initBottomData() {
        // Chooses the bottom tip. For a signed-in user the tip is hidden until the profile
        // response decides through SetBottomView; otherwise the login prompt is shown. The button
        // label set here is what onClick later compares to pick the target screen.
        if (MainActivity.is_signup) {
            home_bottom_tips_ll.setVisibility(View.GONE);
            Log.e("MainActivity.is_signup", MainActivity.is_signup + "");
            initData1();
        } else {
            home_bottom_tips_ll.setVisibility(View.VISIBLE);
            home_bottom_tips_text.setText("提示:您还未登录哦，登录后可查看更多内部优惠~");
            home_bottom_tips_btn.setText("去登录");
        }
    }

    /**
     * 加载个人信息页面
     */
    private void initData1() {
        // Fetches the signed-in user's profile to decide whether the account still needs a payment
        // authorization.
        String url = getResources().getString(R.string.admin_information);
        JSONObject jsonObject = new JSONObject();
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        try {
            jsonObject.put("pageNum", 1);
        } catch (Exception e) {
        }
        // Every request in this class follows this pattern. The callback runs on OkHttp's thread
        // and returns early when MainActivity.activity is null. Otherwise it posts the rest to the
        // UI thread, where Httpcode.requestcode must accept the body before anything is parsed or
        // shown.
        OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read here, on OkHttp's thread, and captured as a final string for
                // the UI runnable. An OkHttp body can be consumed only once.
                final String result = response.body().string();
                Log.d("TAG", "结果: " + result);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Log.e("返回值", result);
                            if (Httpcode.requestcode(result)) {
                                // The parsed profile is stored through
                                // SharedPreferencesUtils.putUserhome before the tip is updated, so
                                // both reflect the same response. A null parse leaves the tip
                                // hidden, as initBottomData set it.
                                listviewcommoditydataAdmin = ParseJson.getPersonalCenterJson(result, "data");
                                if (listviewcommoditydataAdmin != null) {
                                    SharedPreferencesUtils.putUserhome(listviewcommoditydataAdmin);
                                    SetBottomView(listviewcommoditydataAdmin);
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

    /**
     * Shows the authorize prompt only when the WeChat and Alipay fields are both exactly "0"; if
     * either holds anything else, the tip is hidden. The "去授权" label makes a tap on the tip open
     * SetActivity in onClick.
     */
    private void SetBottomView(Listviewcommoditydata listviewcommoditydata) {
        if (listviewcommoditydata.getWeChat().equals("0") && listviewcommoditydata.getAlipay().equals("0")) {
            home_bottom_tips_ll.setVisibility(View.VISIBLE);
            home_bottom_tips_text.setText("提示:为了您更好的体验，请先授权微信或者支付宝！");
            home_bottom_tips_btn.setText("去授权");
        } else {
            home_bottom_tips_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the three flash-sale slots. Each slot has a container, subsidy text, name, image,
     * price and original price, which setLimittimeView fills later.
     */
    void initLimittime(View view) {
        //限时秒杀
        home_limit_kill_ll = view.findViewById(R.id.home_limit_kill_ll);
        home_limit_kill_ll1 = view.findViewById(R.id.home_limit_kill_ll1);
        home_limit_kill_ll2 = view.findViewById(R.id.home_limit_kill_ll2);
        home_limit_kill_ll3 = view.findViewById(R.id.home_limit_kill_ll3);

        home_limit_kill_commission1 = view.findViewById(R.id.home_limit_kill_commission1);
        home_limit_kill_commoditydata1 = view.findViewById(R.id.home_limit_kill_commoditydata1);
        home_limit_kill_image1 = view.findViewById(R.id.home_limit_kill_image1);
        home_limit_kill_price1 = view.findViewById(R.id.home_limit_kill_price1);
        home_limit_kill_original_price1 = view.findViewById(R.id.home_limit_kill_original_price1);

        home_limit_kill_commission2 = view.findViewById(R.id.home_limit_kill_commission2);
        home_limit_kill_commoditydata2 = view.findViewById(R.id.home_limit_kill_commoditydata2);
        home_limit_kill_image2 = view.findViewById(R.id.home_limit_kill_image2);
        home_limit_kill_price2 = view.findViewById(R.id.home_limit_kill_price2);
        home_limit_kill_original_price2 = view.findViewById(R.id.home_limit_kill_original_price2);

        home_limit_kill_commission3 = view.findViewById(R.id.home_limit_kill_commission3);
        home_limit_kill_commoditydata3 = view.findViewById(R.id.home_limit_kill_commoditydata3);
        home_limit_kill_image3 = view.findViewById(R.id.home_limit_kill_image3);
        home_limit_kill_price3 = view.findViewById(R.id.home_limit_kill_price3);
        home_limit_kill_original_price3 = view.findViewById(R.id.home_limit_kill_original_price3);

    }

    /**
     * Binds two product slots each for the sales ranking and the zero-purchase sections; the
     * section headers open their full list screens through onClick.
     */
    void initSalesvolume(View view) {
        //销量榜和零元购
        home_salesvolume_ll1 = view.findViewById(R.id.home_salesvolume_ll1);
        home_salesvolume_ll2 = view.findViewById(R.id.home_salesvolume_ll2);

        home_foodie_ll1 = view.findViewById(R.id.home_foodie_ll1);
        home_foodie_ll2 = view.findViewById(R.id.home_foodie_ll2);

        home_salesvolume = view.findViewById(R.id.home_salesvolume);
        home_salesvolume.setOnClickListener(this);
        home_salesvolume_image1 = view.findViewById(R.id.home_salesvolume_image1);
        home_salesvolume_commission1 = view.findViewById(R.id.home_salesvolume_commission1);
        home_salesvolume_price1 = view.findViewById(R.id.home_salesvolume_price1);

        home_salesvolume_image2 = view.findViewById(R.id.home_salesvolume_image2);
        home_salesvolume_commission2 = view.findViewById(R.id.home_salesvolume_commission2);
        home_salesvolume_price2 = view.findViewById(R.id.home_salesvolume_price2);

        home_foodie = view.findViewById(R.id.home_foodie);
        home_foodie.setOnClickListener(this);
        home_foodie_image1 = view.findViewById(R.id.home_foodie_image1);
        home_foodie_commission1 = view.findViewById(R.id.home_foodie_commission1);
        home_foodie_price1 = view.findViewById(R.id.home_foodie_price1);

        home_foodie_image2 = view.findViewById(R.id.home_foodie_image2);
        home_foodie_commission2 = view.findViewById(R.id.home_foodie_commission2);
        home_foodie_price2 = view.findViewById(R.id.home_foodie_price2);

    }

    /**
     * 限时秒杀
     */
    void initDataLimittime() {
        // Requests page one of the flash-sale list with the user's token.
        String url = ResourcesUtils.getString(R.string.pathlimitedtimekill);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", 1);
        } catch (Exception e) {

        }
        OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String result = response.body().string();
                Log.d("TAG", "结果: " + result);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Log.e("返回值", result);
                            if (Httpcode.requestcode(result)) {
                                // All three slots must be filled. With fewer than three items or a
                                // failed parse, the section keeps its layout state and gets no
                                // click targets, because setLimittimeView is the only place that
                                // makes it visible.
                                limitedtimekilllist = ParseJson.getJsonArray(result, "data");
                                if (limitedtimekilllist != null && limitedtimekilllist.size() >= 3) {
                                    setLimittimeView(limitedtimekilllist.get(0), limitedtimekilllist.get(1), limitedtimekilllist.get(2));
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

    void setLimittimeView(Listviewcommoditydata listviewcommoditydata1, Listviewcommoditydata listviewcommoditydata2, Listviewcommoditydata listviewcommoditydata3) {
        // Fills the three flash-sale slots from three separate items and then binds each slot's
        // tap to its own item.
        home_limit_kill_ll.setVisibility(View.VISIBLE);
        //第一栏
        home_limit_kill_commission1.setText("补贴" + listviewcommoditydata1.getItem_estimate());
        home_limit_kill_commoditydata1.setText(listviewcommoditydata1.getItem_commodity_data());
        SetView.setImageitem3(listviewcommoditydata1.getIten_ImageUrl(), home_limit_kill_image1);
        home_limit_kill_price1.setText(listviewcommoditydata1.getItem_price());
        // The original price gets a currency sign and a strike-through paint flag, while the sale
        // price is shown as delivered.
        home_limit_kill_original_price1.setText("￥" + listviewcommoditydata1.getSpotPrice());
        home_limit_kill_original_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //第2栏
        home_limit_kill_commission2.setText("补贴 " + listviewcommoditydata2.getItem_estimate());
        home_limit_kill_commoditydata2.setText(listviewcommoditydata2.getItem_commodity_data());
        SetView.setImageitem3(listviewcommoditydata2.getIten_ImageUrl(), home_limit_kill_image2);
        home_limit_kill_price2.setText(listviewcommoditydata2.getItem_price());
        home_limit_kill_original_price2.setText("￥" + listviewcommoditydata2.getSpotPrice());
        home_limit_kill_original_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //第3栏
        home_limit_kill_commission3.setText("补贴 " + listviewcommoditydata3.getItem_estimate());
        home_limit_kill_commoditydata3.setText(listviewcommoditydata3.getItem_commodity_data());
        SetView.setImageitem3(listviewcommoditydata3.getIten_ImageUrl(), home_limit_kill_image3);
        home_limit_kill_price3.setText(listviewcommoditydata3.getItem_price());
        home_limit_kill_original_price3.setText("￥" + listviewcommoditydata3.getSpotPrice());
        home_limit_kill_original_price3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Click handlers are bound here, not in initLimittime, because each one captures the item
        // it opens.
        llClick(home_limit_kill_ll1, listviewcommoditydata1);
        llClick(home_limit_kill_ll2, listviewcommoditydata2);
        llClick(home_limit_kill_ll3, listviewcommoditydata3);
    }

    /**
     * 销量榜
     */
    void initDataSalesvolume() {
        // Posts an empty JSON object, so unlike the flash-sale request this one sends no page
        // number.
        String url = ResourcesUtils.getString(R.string.salesvolume);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject = new JSONObject();
        OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String result = response.body().string();
                Log.d("TAG", "结果: " + result);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Log.e("返回值", result);
                            if (Httpcode.requestcode(result)) {
                                salesvolumeList = ParseJson.getJsonArray(result, "data");
                                // Two items are required; with fewer, the section's slots keep
                                // their layout state and get no click targets.
                                if (salesvolumeList != null && salesvolumeList.size() >= 2) {
                                    setSalesvolumeView(salesvolumeList.get(0), salesvolumeList.get(1));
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

    /**
     * 零元购
     */
    void initDataFoodie() {
        // Same request shape as the sales ranking, against the zero-purchase endpoint.
        String url = ResourcesUtils.getString(R.string.foodie);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject = new JSONObject();
        OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String result = response.body().string();
                Log.d("TAG", "结果: " + result);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Log.e("返回值", result);
                            if (Httpcode.requestcode(result)) {
                                foodieList = ParseJson.getJsonArray(result, "data");
                                // As with the sales ranking, both slots must be filled before any
                                // of them is bound.
                                if (foodieList != null && foodieList.size() >= 2) {
                                    setFoodieView(foodieList.get(0), foodieList.get(1));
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


    /**
     * A subsidy holding the text "null" hides the badge as INVISIBLE, which keeps its space in the
     * layout; any other value is shown after the subsidy prefix. Visibility is set on both
     * branches, so a badge hidden by an earlier load reappears when a later item has a value.
     */
    void setSalesvolumeView(Listviewcommoditydata listviewcommoditydata1, Listviewcommoditydata listviewcommoditydata2) {
        //销量榜
        SetView.setImageitem3(listviewcommoditydata1.getIten_ImageUrl(), home_salesvolume_image1);
        if (listviewcommoditydata1.getItem_estimate().equals("null")) {
            home_salesvolume_commission1.setVisibility(View.INVISIBLE);
        } else {
            home_salesvolume_commission1.setVisibility(View.VISIBLE);
            home_salesvolume_commission1.setText("补贴" + listviewcommoditydata1.getItem_estimate());
        }

        home_salesvolume_price1.setText(listviewcommoditydata1.getItem_price());
        SetView.setImageitem3(listviewcommoditydata2.getIten_ImageUrl(), home_salesvolume_image2);
        if (listviewcommoditydata2.getItem_estimate().equals("null")) {
            home_salesvolume_commission2.setVisibility(View.INVISIBLE);
        } else {
            home_salesvolume_commission2.setVisibility(View.VISIBLE);
            home_salesvolume_commission2.setText("补贴" + listviewcommoditydata2.getItem_estimate());
        }

        home_salesvolume_price2.setText(listviewcommoditydata2.getItem_price());
        llClick(home_salesvolume_ll1, listviewcommoditydata1);
        llClick(home_salesvolume_ll2, listviewcommoditydata2);

    }

    /**
     * Mirrors setSalesvolumeView for the zero-purchase slots, with the same "null" rule for the
     * subsidy badge.
     */
    void setFoodieView(Listviewcommoditydata listviewcommoditydata1, Listviewcommoditydata listviewcommoditydata2) {
        //零元购
        SetView.setImageitem3(listviewcommoditydata1.getIten_ImageUrl(), home_foodie_image1);
        if (listviewcommoditydata1.getItem_estimate().equals("null")) {
            home_foodie_commission1.setVisibility(View.INVISIBLE);
        } else {
            home_foodie_commission1.setVisibility(View.VISIBLE);
            home_foodie_commission1.setText("补贴" + listviewcommoditydata1.getItem_estimate());
        }
        home_foodie_price1.setText(listviewcommoditydata1.getItem_price());
        SetView.setImageitem3(listviewcommoditydata2.getIten_ImageUrl(), home_foodie_image2);
        if (listviewcommoditydata2.getItem_estimate().equals("null")) {
            home_foodie_commission2.setVisibility(View.INVISIBLE);
        } else {
            home_foodie_commission2.setVisibility(View.VISIBLE);
            home_foodie_commission2.setText("补贴" + listviewcommoditydata2.getItem_estimate());
        }
        home_foodie_price2.setText(listviewcommoditydata2.getItem_price());
        llClick(home_foodie_ll1, listviewcommoditydata1);
        llClick(home_foodie_ll2, listviewcommoditydata2);
    }

    /**
     * Each tap maps the item's platform label to a type code for DetailspageActivity: the five
     * labels in the chain below give 1 to 5 in their listed order, and any other label gives 0. An
     * item with no id or no platform label ignores the tap. The activity is started through
     * MainActivity.context rather than through the fragment.
     */
    void llClick(LinearLayout linearLayout, final Listviewcommoditydata listviewcommoditydata) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listviewcommoditydata.getItem_id() != null && listviewcommoditydata.getItem_type() != null) {
                    int type = 0;
                    if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                        type = 1;
                    } else if (listviewcommoditydata.getItem_type().equals("京东")) {
                        type = 2;
                    } else if (listviewcommoditydata.getItem_type().equals("淘宝")) {
                        type = 3;
                    } else if (listviewcommoditydata.getItem_type().equals("拼多多")) {
                        type = 4;
                    } else if (listviewcommoditydata.getItem_type().equals("天猫")) {
                        type = 5;
                    }
                    Intent intent = new Intent(MainActivity.context, DetailspageActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", listviewcommoditydata.getItem_id());
                    MainActivity.context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Binds the standard layout's entry points to onClick and starts the bottom tip hidden;
     * initBottomData later decides whether it appears.
     */
    private void initView(View view) {
        home_zero_purchase = (ImageView) view.findViewById(R.id.home_zero_purchase);
        home_zero_purchase.setOnClickListener(this);
        recyclerviewlike = view.findViewById(R.id.recyclerviewlike);
        // The 8-unit spacing is added once, at view creation; initData replaces only the layout
        // manager and the adapter, so reloads do not add the spacing again.
        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
        recyclerviewlike.addItemDecoration(decoration);
        linearLayoutwelcome = (LinearLayout) view.findViewById(R.id.home_welcome);
        linearLayoutwelcome.setOnClickListener(this);
        editText = (TextView) view.findViewById(R.id.home_search_edt);
        searchButton = view.findViewById(R.id.home_search_btn);
        searchButton.setOnClickListener(this);
        linearLayoutninezone = (LinearLayout) view.findViewById(R.id.home_ninezone);
        linearLayoutninezone.setOnClickListener(this);
        linearLayoutlimitedtimekill = (LinearLayout) view.findViewById(R.id.home_limitedtimekill);
        linearLayoutlimitedtimekill.setOnClickListener(this);
        linearLayouthighcommission = (LinearLayout) view.findViewById(R.id.home_highcommission);
        linearLayouthighcommission.setOnClickListener(this);
        home_search_ll_btn = (LinearLayout) view.findViewById(R.id.home_search_ll_btn);
        home_search_ll_btn.setOnClickListener(this);
        home_nestedscrollview = view.findViewById(R.id.home_nestedscrollview);
        home_task = view.findViewById(R.id.home_task);
        home_task.setOnClickListener(this);
        home_new = view.findViewById(R.id.home_new);
        home_new.setOnClickListener(this);
        home_bottom_tips_ll = view.findViewById(R.id.home_bottom_tips_ll);
        home_bottom_tips_ll.setOnClickListener(this);
        home_bottom_tips_ll.setVisibility(View.GONE);
        home_bottom_tips_text = view.findViewById(R.id.home_bottom_tips_text);
        home_bottom_tips_btn = view.findViewById(R.id.home_bottom_tips_btn);
        home_loading = view.findViewById(R.id.home_loading);
        home_bottom = view.findViewById(R.id.home_bottom);
        home_logo = view.findViewById(R.id.home_logo);
        // When the splash bitmap exists it fills the logo at once, and the Glide load below
        // replaces it once that asynchronous load completes.
        if (SplashActivity.bitmap != null) {
            home_logo.setImageBitmap(SplashActivity.bitmap);
        }

        Glide.with(this).load(ResourcesUtils.getString(R.string.home_logo)).into(home_logo);
    }

    /**
     * 查询新人红包
     */
    void RequsetQueryNewredenevelope() {
        // Runs only for a signed-in user. A data field that is not JSON null, which org.json reads
        // as the text "null", marks the offer as found so onResume stops asking, and then opens
        // the offer dialog. Parse errors are swallowed and leave the flag false, so the next
        // resume asks again.
        if (MainActivity.is_signup) {
            String url = ResourcesUtils.getString(R.string.query_newredenevelope);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject jsonObject = new JSONObject();
            OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    if (MainActivity.activity == null) {
                        return;
                    }
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("TAG", "结果: " + result);
                    if (MainActivity.activity == null) {
                        return;
                    }
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                Log.e("返回值", result);
                                if (Httpcode.requestcode(result)) {
                                    try {
                                        JSONObject object = new JSONObject(result);
                                        if (!object.getString("data").equals("null")) {
                                            is_newredpackage = true;
                                            showNewRedenevelopeDialog();
                                        }
                                    } catch (Exception e) {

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

    /**
     * 领取新人红包
     */
    void RequsetReceiveNewredenevelope() {
        // Claims the envelope. Only an accepted response opens the success dialog; a rejected one
        // shows nothing.
        if (MainActivity.is_signup) {
            String url = ResourcesUtils.getString(R.string.receive_newredenevelope);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject jsonObject = new JSONObject();
            OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    if (MainActivity.activity == null) {
                        return;
                    }
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("TAG", "结果: " + result);
                    if (MainActivity.activity == null) {
                        return;
                    }
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                Log.e("返回值", result);
                                if (Httpcode.requestcode(result)) {
                                    showNewRedenevelopesuccessDialog();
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

    /**
     * 显示新人红包
     */
    private void showNewRedenevelopeDialog() {
        // The offer dialog ignores back presses and outside taps, so the user must choose: opening
        // claims the envelope, and the close image leads to the retention dialog.
        View view = LayoutInflater.from(MainActivity.context).inflate(R.layout.dialog_newredenevelope, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.context)
                .setView(view)
                .create();
        // The window background is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ImageView disagreeView = view.findViewById(R.id.dialog_disagree);
        TextView openView = view.findViewById(R.id.dialog_open);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RequsetReceiveNewredenevelope();
            }
        });
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showNewRedenevelopefailDialog();
            }
        });
        dialog.show();
        // Width is five sixths of the screen, divided first in integers: 1080 px gives 1080 / 6 *
        // 5 = 900, and 1079 px gives 179 * 5 = 895. Height wraps the content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 放弃领取新人红包时的挽留弹窗
     */
    private void showNewRedenevelopefailDialog() {
        // Second chance to accept: confirming sends the same claim request, and refusing only
        // closes the dialog. is_newredpackage stays true either way, so this instance does not
        // query the offer again.
        View view = LayoutInflater.from(MainActivity.context).inflate(R.layout.dialog_newredenevelope_fail, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.context)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView refuseView = view.findViewById(R.id.dialog_refuse);
        TextView sureView = view.findViewById(R.id.dialog_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RequsetReceiveNewredenevelope();
            }
        });
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 领取新人红包成功
     */
    private void showNewRedenevelopesuccessDialog() {
        // Both controls only dismiss; no request follows from this dialog.
        View view = LayoutInflater.from(MainActivity.context).inflate(R.layout.dialog_newredenevelope_success, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.context)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ImageView disagreeView = view.findViewById(R.id.dialog_disagree);
        TextView openView = view.findViewById(R.id.dialog_open);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 请求茅台活动是否进行
     */
    void requsetMaotaiActivity() {
        // Sent with an empty token, so the check does not depend on being signed in. The promotion
        // dialog opens only when the response has a data field whose text is neither empty nor
        // "null"; a missing field leaves data empty and shows nothing.
        String url = ResourcesUtils.getString(R.string.maotai_activity);
        String token = "";
        JSONObject jsonObject = new JSONObject();
        OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String result = response.body().string();
                Log.d("TAG", "结果: " + result);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Log.e("返回值", result);
                            if (Httpcode.requestcode(result)) {
                                String data = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("data")) {
                                        data = jsonObject.getString("data");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!data.equals("null") && !data.equals("")) {
                                    showMoutaidialog();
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

    /**
     * Non-cancelable promotion dialog: the button opens WebViewActivity and closes the dialog, and
     * the close image only dismisses it.
     */
    private void showMoutaidialog() {
        View view = LayoutInflater.from(MainActivity.context).inflate(R.layout.dialog_moutaiactivity, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.context)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ImageView closeView = view.findViewById(R.id.dialog_close);
        ImageView btnView = view.findViewById(R.id.dialog_btn);
        // The stored access token is URL-encoded with UTF-8 so that it can stand as a query
        // parameter value; if encoding throws, encodeMsg keeps whatever it held before.
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        try {
            encodeMsg = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {
        }
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.context, WebViewActivity.class);
                intent.putExtra("url", "https://promo.shop.example/hd/index.html?token=" + encodeMsg);
                MainActivity.context.startActivity(intent);
                dialog.dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 判断用户是否签到
     */
    void requsetJudgeSignin() {
        // Asks whether the user has signed in. A data value of "1" opens the unopened red-packet
        // dialog, and any other value runs the sign-in request in showDialog. Both branches set
        // this fragment's is_signup, so onResume skips the check afterwards; a parse failure
        // leaves it false and the next resume tries again.
        if (MainActivity.is_signup) {
            String url = ResourcesUtils.getString(R.string.judge_signin);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject jsonObject = new JSONObject();
            OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    if (MainActivity.activity == null) {
                        return;
                    }
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("TAG", "结果: " + result);
                    if (MainActivity.activity == null) {
                        return;
                    }
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                Log.e("返回值", result);
                                if (Httpcode.requestcode(result)) {
                                    try {
                                        JSONObject object = new JSONObject(result);
                                        String code = object.getString("data");
                                        if (code.equals("1")) {
                                            is_signup = true;
                                            showSigninRedPackageNoOpenDialog();
                                        } else {
                                            is_signup = true;
                                            showDialog();
                                        }
                                    } catch (Exception e) {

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

    /**
     * Unlike the new-user dialogs, this one stays cancelable. Opening it triggers
     * requestOpenRedPackage; closing just dismisses it, and since is_signup is already set, the
     * check does not bring it back while this instance lives.
     */
    private void showSigninRedPackageNoOpenDialog() {
        View view = LayoutInflater.from(MainActivity.context).inflate(R.layout.dialog_signin_redpackage_no_open, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.context)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView disagreeView = view.findViewById(R.id.dialog_disagree);
        TextView openView = view.findViewById(R.id.dialog_open);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestOpenRedPackage();
            }
        });
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 请求开启红包
     */
    void requestOpenRedPackage() {
        // Opens the sign-in red packet; an accepted response shows the opened-packet dialog, whose
        // button leads to RedenvelopesActivity.
        if (MainActivity.is_signup) {
            String url = ResourcesUtils.getString(R.string.signin_redpackage);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject jsonObject = new JSONObject();
            OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    if (MainActivity.activity == null) {
                        return;
                    }
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("TAG", "结果: " + result);
                    if (MainActivity.activity == null) {
                        return;
                    }
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                Log.e("返回值", result);
                                if (Httpcode.requestcode(result)) {
                                    showSigninRedPackageOpenDialog();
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

    private void showSigninRedPackageOpenDialog() {
        View view = LayoutInflater.from(MainActivity.context).inflate(R.layout.dialog_signin_redpackage_open, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.context)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView disagreeView = view.findViewById(R.id.dialog_disagree);
        TextView openView = view.findViewById(R.id.dialog_open);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.context, RedenvelopesActivity.class);
                // Launched through the fragment's own startActivity, whereas llClick and the
                // promotion dialog go through MainActivity.context.
                startActivity(intent);
            }
        });
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 签到
     */
    private void showDialog() {
        // Despite its name, this first posts the sign-in request and builds the dialog only from
        // an accepted response.
        String url = getResources().getString(R.string.signin);
        JSONObject jsonObject = new JSONObject();
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String result = response.body().string();
                Log.d("TAG", "结果: " + result);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Log.e("返回值", result);
                            if (Httpcode.requestcode(result)) {
                                try {
                                    // data is itself a JSON string holding continuitySignin and
                                    // grow, so it is parsed a second time. If either step fails,
                                    // signinday and upvalue keep their earlier values and the
                                    // dialog is still shown.
                                    String data = new JSONObject(result).getString("data");
                                    JSONObject signin = new JSONObject(data);
                                    signinday = Integer.parseInt(signin.getString("continuitySignin"));
                                    upvalue = signin.getString("grow");
                                } catch (Exception e) {

                                }
                                View view = LayoutInflater.from(MainActivity.context).inflate(R.layout.dialogsingin, null, false);
                                final AlertDialog dialog = new AlertDialog.Builder(MainActivity.context)
                                        .setView(view)
                                        .create();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                ImageView closeView = view.findViewById(R.id.dialog_signin_close);//关闭的imageview对象
                                TextView btnView = view.findViewById(R.id.dialog_signin_btn);//确认按钮
                                TextView daytextview = view.findViewById(R.id.dialog_signin_day);//连续签到的天数
                                TextView growthvalue = view.findViewById(R.id.dialog_signin_growthvalue);//成长值
                                ImageView image1 = view.findViewById(R.id.dialog_signin_image1);
                                ImageView image2 = view.findViewById(R.id.dialog_signin_image2);
                                ImageView image3 = view.findViewById(R.id.dialog_signin_image3);
                                ImageView image4 = view.findViewById(R.id.dialog_signin_image4);
                                ImageView image5 = view.findViewById(R.id.dialog_signin_image5);
                                ImageView image6 = view.findViewById(R.id.dialog_signin_image6);
                                ImageView image7 = view.findViewById(R.id.dialog_signin_image7);
                                daytextview.setText(signinday + "");
                                growthvalue.setText("+" + upvalue);
                                // Leaves fill cumulatively from slot 2: a streak of 4 turns images
                                // 2, 3 and 4 green, and only a streak above 6 swaps slot 7 to the
                                // open gift bag. Slot 1 always keeps its layout image, as does
                                // every slot beyond the streak.
                                if (signinday > 1) {
                                    image2.setImageResource(R.mipmap.signin_greenleaves);
                                    if (signinday > 2) {
                                        image3.setImageResource(R.mipmap.signin_greenleaves);
                                        if (signinday > 3) {
                                            image4.setImageResource(R.mipmap.signin_greenleaves);
                                            if (signinday > 4) {
                                                image5.setImageResource(R.mipmap.signin_greenleaves);
                                                if (signinday > 5) {
                                                    image6.setImageResource(R.mipmap.signin_greenleaves);
                                                    if (signinday > 6) {
                                                        image7.setImageResource(R.mipmap.signin_giftbag_on);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                closeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btnView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(MainActivity.context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                        } else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });
    }


    /**
     * Creates size dots, each 10 dp square with 7 dp margins on the left and right, converted to
     * pixels through DensityUtil. Dot 0 starts selected, which matches the pager's starting
     * position mapping to picture 0.
     */
    private void initPoint(final int size) {
        imageViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(MainActivity.context);
            int width = DensityUtil.dip2px(MainActivity.context, 10);
            int margin = DensityUtil.dip2px(MainActivity.context, 7);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(margin, 0, margin, 0);
            imageView.setLayoutParams(params);

            imageViews[i] = imageView;

            if (i == 0) {
                imageViews[i].setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.drawable.shape_point_select));
            } else {
                imageViews[i].setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.drawable.shape_point_noselect));
            }
            viewGroup.addView(imageViews[i]);
        }
    }

    /**
     * 初始化轮播图
     */
    private void initLoopView() {
        // A single request with id 2 and no token returns both the text broadcasts and the
        // carousel pictures.
        String url = ResourcesUtils.getString(R.string.searchAdvertsAndBroadcasts);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", 2);
        } catch (Exception e) {
        }
        OkHttpUtil.PostOkHttp(url, jsonObject.toString(), "", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String result = response.body().string();
                Log.d("TAG", "结果: " + result);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Log.e("返回值", result);
                            if (Httpcode.requestcode(result)) {
                                String data = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    data = jsonObject.getString("data");
                                    JSONObject dataObject = new JSONObject(data);
                                    Log.e("data", data);
                                    // Each broadcastVos entry contributes its content string. Any
                                    // JSON error stops the loop there, skips startFlipping, and
                                    // falls through to the carousel parsing below, which reads the
                                    // same body on its own.
                                    JSONArray jsonArray = dataObject.getJSONArray("broadcastVos");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject broadcast = (JSONObject) jsonArray.get(i);
                                        mWarningTextList.add(broadcast.getString("content"));
                                    }
                                    Log.e("mWarningTextList", mWarningTextList.size() + "");
                                    startFlipping();
                                } catch (Exception e) {

                                }
                                //设置轮播图
                                carouselmaparraylist = ParseJson.getcarouselmapJsonArray(result, "data");
                                if (carouselmaparraylist != null && carouselmaparraylist.size() > 0) {
                                    // Bitmaps are fetched only when the static SparseArray does
                                    // not exist yet, keyed by carousel index i. Once created, it
                                    // is reused by later responses and instances without
                                    // refetching.
                                    if (HomePagerAdapter.bitmapSparseArray == null) {
                                        HomePagerAdapter.bitmapSparseArray = new SparseArray<>();
                                        for (int i = 0; i < carouselmaparraylist.size(); i++) {
                                            LoadImage.LoadImage(carouselmaparraylist.get(i).getPictureUrl(), HomePagerAdapter.bitmapSparseArray, i);
                                        }
                                    }
                                    viewPager.setAdapter(new HomePagerAdapter(carouselmaparraylist, MainActivity.context));
                                    initPoint(carouselmaparraylist.size());
                                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        //这里实现小点的更改
                                        public void onPageSelected(int position) {
                                            // The dot of the selected picture gets the selected
                                            // shape, every other dot the unselected one.
                                            int currentPosition = position % carouselmaparraylist.size();
                                            // 记录当前选中的小圆点
                                            previousSelectedPosition = currentPosition;
                                            if (imageViews != null) {
                                                // 当前位置的小圆点设为选中，其余设为未选中
                                                for (int i = 0; i < imageViews.length; i++) {
                                                    if (i == currentPosition) {
                                                        imageViews[i].setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.drawable.shape_point_select));
                                                    } else {
                                                        imageViews[i].setBackground(ResourcesUtils.getDrawable(MainActivity.context, R.drawable.shape_point_noselect));
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });
                                    //定时切换轮播图
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            isRunning = true;
                                            while (isRunning) {
                                                try {
                                                    Thread.sleep(5000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }

                                                Message msg = handler.obtainMessage();
                                                msg.what = 0;
                                                msg.sendToTarget();
                                            }
                                        }

                                    }.start();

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

    /**
     * 初始化猜你喜欢
     */
    private void initData() {
        // Hides the end-of-list marker, then fetches page one of guess-you-like.
        home_bottom.setVisibility(View.GONE);
        String url = getResources().getString(R.string.guess_like);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject = new JSONObject();
        OkHttpUtil.PostOkHttp(url, jsonObject.toString(), token, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String result = response.body().string();
                Log.d("TAG", "结果: " + result);
                if (MainActivity.activity == null) {
                    return;
                }
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Log.e("返回值", result);
                            if (Httpcode.requestcode(result)) {
                                listviewcommoditydataguesslike = ParseJson.getJsonArray(result, "data");
                                //设置猜你喜欢
                                if (listviewcommoditydataguesslike != null) {
                                    // Each accepted response rebuilds the two-column staggered
                                    // grid with a new adapter around the freshly parsed list, so
                                    // pages appended earlier are no longer shown.
                                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                    recyclerviewlike.setLayoutManager(staggeredGridLayoutManager);
                                    final GuesslikeAdapter adapter = new GuesslikeAdapter(listviewcommoditydataguesslike, MainActivity.context);
                                    recyclerviewlike.setAdapter(adapter);
                                    y = 2500;
                                    // The page counter restarts at 2 because this response is page
                                    // one.
                                    page = 2;
                                    // Setting the listener replaces any earlier one, so only the
                                    // newest adapter receives further pages.
                                    home_nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                        @Override
                                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                            //判断是否滑动到底部
                                            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                                                if (page < 7) {
                                                    home_loading.setVisibility(View.VISIBLE);
                                                    loadMoreData(adapter);
                                                } else {
                                                    home_loading.setVisibility(View.GONE);
                                                    home_bottom.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    });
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

    /**
     * Alternative load-more trigger for a RecyclerView; the cast below requires a
     * StaggeredGridLayoutManager and fails with any other layout manager.
     */
    void endLoading(final RecyclerView recyclerView, final RecyclerView.Adapter adapter) {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //如果滑动到最后一条数据，加载下一页
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Last visible positions are gathered per span and combined through
                // FoodieActivity.getMaxElem. More is loaded only when scrolling has stopped on the
                // last item and the last scroll step moved downward (dy > 0).
                int[] lastPositions = new int[layoutManager.getSpanCount()];
                layoutManager.findLastVisibleItemPositions(lastPositions);
                int lastPosition = FoodieActivity.getMaxElem(lastPositions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == layoutManager.getItemCount() - 1) {
                    //判断是否滑动到最底下，是否正在向下滑动
                    if (isSlidingToLast) {
                        // 加载更多
                        loadMoreData(adapter);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

    }

    //实现加载更多
    private int page = 2;

    /**
     * Requests the next page of the guess_like endpoint through AddData.addData1, which receives
     * the shared list, the adapter and the parser name "getJsonArray". page advances at once,
     * before that request completes, so a quick second bottom hit asks for the following page.
     */
    private void loadMoreData(final RecyclerView.Adapter adapter) {
        AddData.addData1(R.string.guess_like, page, listviewcommoditydataguesslike, adapter, "getJsonArray");
        page++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the carousel timer thread at its next tick.
        isRunning = false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; registered ids that are not listed, such as
        // fragment_switch, fall through with no action.
        switch (v.getId()) {
            case R.id.home_search_ll_btn:
                startActivity(new Intent(MainActivity.context, ProductlistActivity.class));
                break;
            case R.id.home_ninezone:
                startActivity(new Intent(MainActivity.context, GoodSelectionActivity.class));
                break;
            // is_highcommission is written before each launch of TakeoutfoodActivity or
            // LimitedtimekillActivity; the fragment3 high-commission entry sets it the same way.
            case R.id.home_highcommission:
                is_highcommission = true;
                startActivity(new Intent(MainActivity.context, TakeoutfoodActivity.class));
                break;
            case R.id.home_limitedtimekill:
                is_highcommission = false;
                startActivity(new Intent(MainActivity.context, LimitedtimekillActivity.class));
                break;
            case R.id.home_welcome:
                // Entries that need an account send a signed-out user to SignupActivity instead,
                // decided by MainActivity.is_signup at tap time.
                if (MainActivity.is_signup) {
                    startActivity(new Intent(MainActivity.context, InvitenewActivtity.class));
                } else {
                    startActivity(new Intent(MainActivity.context, SignupActivity.class));
                }
                break;
            case R.id.fragment3_search:
                startActivity(new Intent(MainActivity.context, ProductlistActivity.class));
                break;
            case R.id.home_new:
            case R.id.home_task:
                startActivity(new Intent(MainActivity.context, ReimbursementGuideActivity.class));
                break;
            case R.id.home_bottom_tips_ll:
                // The tip's target follows the button label set by initBottomData or
                // SetBottomView, so changing those texts means changing these comparisons as well;
                // an unmatched label does nothing.
                if (home_bottom_tips_btn.getText() != null) {
                    if (home_bottom_tips_btn.getText().toString().equals("去登录")) {
                        startActivity(new Intent(MainActivity.context, SignupActivity.class));
                    } else if (home_bottom_tips_btn.getText().toString().equals("填写邀请码")) {
                        startActivity(new Intent(MainActivity.context, InputcodeActivity.class));
                    } else if (home_bottom_tips_btn.getText().toString().equals("去授权")) {
                        startActivity(new Intent(MainActivity.context, SetActivity.class));
                    }
                }
                break;
            case R.id.home_salesvolume:
                startActivity(new Intent(MainActivity.context, SalesvolumeActivity.class));
                break;
            case R.id.home_zero_purchase:
            case R.id.home_foodie:
                startActivity(new Intent(MainActivity.context, FoodieActivity.class));
                break;
            case R.id.fragment3_highcomission:
                is_highcommission = true;
                startActivity(new Intent(MainActivity.context, TakeoutfoodActivity.class));
                break;
            case R.id.fragment3_nine:
                startActivity(new Intent(MainActivity.context, GoodSelectionActivity.class));
                break;
            case R.id.fragment3_invitenew:
                if (MainActivity.is_signup) {
                    startActivity(new Intent(MainActivity.context, InvitenewActivtity.class));
                } else {
                    startActivity(new Intent(MainActivity.context, SignupActivity.class));
                }
                break;
            case R.id.fragment3_novicecourse:
                startActivity(new Intent(MainActivity.context, ReimbursementGuideActivity.class));
                break;
            case R.id.fragment3_recomment:
                // This entry reuses FoodieActivity with the is_recomment extra set, while the
                // zero-purchase entries open it without extras.
                Intent intent = new Intent(MainActivity.context, FoodieActivity.class);
                intent.putExtra("is_recomment", true);
                startActivity(intent);
                break;
            case R.id.home_search_btn:
                // The search button only shows a prompt; the product list screen is reached
                // through home_search_ll_btn or fragment3_search.
                ToastUtils.toast("请输入搜索内容");
                break;
        }
    }

    /**
     * Starts or restarts the broadcast rotation when there are at least two texts. Removing the
     * pending runnable first keeps repeated calls, from onResume and from the carousel response,
     * from stacking several loops.
     */
    public void startFlipping() {
        if (mWarningTextList.size() > 1) {
            warningHandler.removeCallbacks(runnable);
            isFlipping = true;
            warningHandler.postDelayed(runnable, 3000);
        }
    }

    @SuppressLint("ResourceType")
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick advances index and wraps it to 0 when it reaches the list size, so with 3
            // texts it runs 1, 2, 0. It then reschedules itself through startFlipping, which also
            // sets isFlipping back to true.
            if (!isFlipping) {
                return;
            }
            index++;
            Log.e("mWarningTextList.size()", index % mWarningTextList.size() + "");
            if (index == mWarningTextList.size()) {
                index = 0;
            }
            startFlipping();
        }
    };

    public void startFlipping1() {
        if (mWarningTextList1.size() > 1) {
            goodsHandler.removeCallbacks(runnable2);
            isFlipping = true;
            goodsHandler.postDelayed(runnable2, 3000);
        }
    }

    /**
     * index1 is incremented before use and read modulo the size, so with 3 items the shown item
     * goes 1, 2, 0, and index1 is reset after reaching 3. Name, price and spot price all come from
     * the same item.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (!isFlipping) {
                return;
            }
            index1++;
            Log.e("mWarningTextList.size()", index1 % mWarningTextList1.size() + "");
            fragment3_text.setText(mWarningTextList1.get(index1 % mWarningTextList1.size()).getItem_commodity_data());
            fragment3_price.setText("￥" + mWarningTextList1.get(index1 % mWarningTextList1.size()).getItem_price());
            fragment3_orginprice.setText("￥" + mWarningTextList1.get(index1 % mWarningTextList1.size()).getSpotPrice());
            if (index1 == mWarningTextList1.size()) {
                index1 = 0;
            }
            startFlipping1();
        }
    };

    /**
     * Clearing isFlipping is what ends the loops: a pending runnable that still fires returns
     * early without rescheduling.
     */
    public void stopFlipping() {
        if (mWarningTextList.size() > 1) {
            isFlipping = false;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Same as stopFlipping for the product-text rotation; since isFlipping is shared, either call
     * halts both loops.
     */
    public void stopFlipping1() {
        if (mWarningTextList1.size() > 1) {
            isFlipping = false;
            handler.removeCallbacks(runnable2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initBottomData();
        if (is_tonext) {
            //重新加载页面
            is_tonext = false;
            // Nulling the lists makes reload treat every section as empty, including
            // guess-you-like.
            limitedtimekilllist = null;
            salesvolumeList = null;
            foodieList = null;
            listviewcommoditydataguesslike = null;
        }
        reload();
        if (!is_signup) {
            requsetJudgeSignin();
        }
        startFlipping();
        startFlipping1();
        if (!is_newredpackage) {
            RequsetQueryNewredenevelope();
        }

    }


    @Override
    public void onStop() {
        // Stopping the rotations here pairs with startFlipping and startFlipping1 in onResume.
        super.onStop();
        stopFlipping();
        stopFlipping1();
    }

    /**
     * Binds the alternative layout's entry points and the layout switch to onClick.
     */
    void initfragment3(View view) {
        fragment_switch = view.findViewById(R.id.fragment_switch);
        fragment_switch.setOnClickListener(this);
        fragment3_search = view.findViewById(R.id.fragment3_search);
        fragment3_search.setOnClickListener(this);
        fragment3_recomment = view.findViewById(R.id.fragment3_recomment);
        fragment3_recomment.setOnClickListener(this);
        fragment3_nine = view.findViewById(R.id.fragment3_nine);
        fragment3_nine.setOnClickListener(this);
        fragment3_highcomission = view.findViewById(R.id.fragment3_highcomission);
        fragment3_highcomission.setOnClickListener(this);
        fragment3_novicecourse = view.findViewById(R.id.fragment3_novicecourse);
        fragment3_novicecourse.setOnClickListener(this);
        fragment3_invitenew = view.findViewById(R.id.fragment3_invitenew);
        fragment3_invitenew.setOnClickListener(this);
    }

}
