/*
 * Builds a curated product page that fills several fixed showcase sections from separate network
 * requests. onCreate binds every view first and then calls reload, which starts one POST for each
 * section whose list is still null or empty. Each response is read on the OkHttp callback, then
 * handed to the UI thread, checked with Httpcode.requestcode and parsed by ParseJson into a list
 * of Listviewcommoditydata. The first two, three or four entries are written into that section's
 * views. Tapping a filled product card opens DetailspageActivity with a numeric platform code and
 * the product id.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calvevik.maixiaosheng.Adapter.BaseStaggeredGridLayoutManager;
import com.calvevik.maixiaosheng.Adapter.FoodieAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Fragmenthome;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.SpacesItemDecoration;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the fixed navigation buttons. Product cards get their
 * own anonymous listeners once their data has arrived.
 */
public class GoodSelectionActivity extends Activity implements View.OnClickListener {

    /**
     * Container of the zero-price section. Only setZerobuyView sets its visibility, so until three
     * items arrive it keeps whatever visibility the layout gives it.
     */
    LinearLayout goodselect_visi_0purchase;

    /**
     * The limited-time section's views are bound in initLimittime rather than initView, and filled
     * by setLimittimeView. home_limit_kill_ll is the outer container, and ll1 to ll3 are the three
     * tappable cards.
     */
    LinearLayout home_limit_kill_ll ,home_limit_kill_ll1,home_limit_kill_ll2,home_limit_kill_ll3;
    TextView home_limit_kill_commission1,home_limit_kill_commoditydata1,home_limit_kill_price1,home_limit_kill_original_price1;
    TextView   home_limit_kill_commission2,home_limit_kill_commoditydata2,home_limit_kill_price2,home_limit_kill_original_price2;
    TextView   home_limit_kill_commission3,home_limit_kill_commoditydata3,home_limit_kill_price3,home_limit_kill_original_price3;
    ImageView home_limit_kill_image1,home_limit_kill_image2,home_limit_kill_image3;

    /**
     * Bound in initSalesvolume. home_salesvolume opens the full list, and the two ll fields are
     * the tappable cards filled by setSalesvolumeView.
     */
    LinearLayout home_salesvolume,home_salesvolume_ll1,home_salesvolume_ll2;
    TextView home_salesvolume_commission1,home_salesvolume_price1;
    ImageView home_salesvolume_image1;
    TextView home_salesvolume_commission2,home_salesvolume_price2;
    ImageView home_salesvolume_image2;
    /**
     * Static, so the layout manager built by the latest successful high-commission response stays
     * reachable from outside this instance until the screen is destroyed. Each such response
     * replaces it.
     */
    public static BaseStaggeredGridLayoutManager manager ;

    /**
     * Foodie section views, also bound in initSalesvolume and filled by setFoodieView from the
     * first two foodie items.
     */
    LinearLayout home_foodie,home_foodie_ll1,home_foodie_ll2;
    TextView home_foodie_commission1,home_foodie_price1;
    ImageView home_foodie_image1;
    TextView home_foodie_commission2,home_foodie_price2;
    ImageView home_foodie_image2;
    LinearLayout home_limitedtimekill;
    /**
     * Static adapter for the high-commission grid. initdata replaces it with a new FoodieAdapter
     * over highlist on each successful response.
     */
    public static FoodieAdapter highAdapter;
    RecyclerView high_recyclerview;


    /**
     * Each section list also tells reload whether to fetch. A list that holds at least one item,
     * even too few to display, stops that section from being requested again.
     */
    ArrayList<Listviewcommoditydata> foodieList;
    /**
     * Holds only the first four high-commission items, copied from commodityList. It stays null
     * when the response has fewer than four.
     */
    ArrayList<Listviewcommoditydata> highlist;
    ArrayList<Listviewcommoditydata> salesvolumeList;
    ArrayList<Listviewcommoditydata> limitedtimekilllist;
    ArrayList<Listviewcommoditydata> ninelist;
    ArrayList<Listviewcommoditydata> zerobuylist;
    public static ArrayList<Listviewcommoditydata> carouselmaparraylist;
    public static ArrayList<Listviewcommoditydata> ninezonearraylist;
    public static ArrayList<Listviewcommoditydata> arrayList;
    public static ArrayList<Listviewcommoditydata> limitedtimekillarraylist;
    /**
     * Three product cards in the "nine" section, each with a subsidy label, title, image, price
     * and struck-through original price, filled by setNineView.
     */
    TextView nine_comission1, nine_text1, nine_price1, nine_orginprice1;
    ImageView nine_icon1;

    TextView nine_comission2, nine_text2, nine_price2, nine_orginprice2;
    ImageView nine_icon2;

    TextView nine_comission3, nine_text3, nine_price3, nine_orginprice3;
    ImageView nine_icon3;
    LinearLayout nine_ll1,nine_ll2,nine_ll3;
    ImageView goodselect_tomore;
    /**
     * Three zero-price cards, each also showing a platform label taken from the item's type.
     */
    TextView zerobuy_text1, zerobuy_orginprice1, zerobuy_price1, zerobuy_platform1;

    TextView zerobuy_text2, zerobuy_orginprice2, zerobuy_price2, zerobuy_platform2;

    TextView zerobuy_text3, zerobuy_orginprice3, zerobuy_price3, zerobuy_platform3;
    LinearLayout zerobuy_ll1,zerobuy_ll2,zerobuy_ll3;
    ImageView zerobuy_image1,zerobuy_image2,zerobuy_image3;
    /**
     * Buttons that open full listing screens. high_more and recommend_more open the same activity,
     * and onClick tells them apart only through a static flag.
     */
    ImageView high_more,goodselect_nine_tomore,recommend_more;
    /**
     * Full parsed high-commission response, from which highlist takes its first four entries.
     */
    ArrayList<Listviewcommoditydata> commodityList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodselection);
        // All view lookups must finish before reload, because the response handlers write straight
        // into these fields. A handler running before binding would meet null views.
        initView();
        initLimittime();

        initSalesvolume();
        // On first creation every list is null, so all six section requests start here at once,
        // and they may finish in any order.
        reload();
    }
    /**
     * Binds the navigation buttons and the nine and zero-price views, and registers this activity
     * as their click listener.
     */
    private void initView() {

        home_limitedtimekill = findViewById(R.id.home_limitedtimekill);
        home_limitedtimekill.setOnClickListener(this);
        high_recyclerview = findViewById(R.id.high_recyclerview);
        high_more=findViewById(R.id.high_more);
        high_more.setOnClickListener(this);
        recommend_more=findViewById(R.id.recommend_more);
        recommend_more.setOnClickListener(this);
        goodselect_nine_tomore = findViewById(R.id.goodselect_nine_tomore);
        goodselect_nine_tomore.setOnClickListener(this);

        // These cards first get this activity as listener, but onClick has no case for their ids,
        // so taps do nothing until llClick replaces the listener once data arrives.
        nine_ll1=findViewById(R.id.nine_ll1);
        nine_ll1.setOnClickListener(this);
        nine_ll2=findViewById(R.id.nine_ll2);
        nine_ll2.setOnClickListener(this);
        nine_ll3=findViewById(R.id.nine_ll3);
        nine_ll3.setOnClickListener(this);

        nine_icon1 = findViewById(R.id.nine_icon1);
        nine_icon2 = findViewById(R.id.nine_icon2);
        nine_icon3 = findViewById(R.id.nine_icon3);
        nine_comission1 = findViewById(R.id.nine_comission1);
        nine_comission2 = findViewById(R.id.nine_comission2);
        nine_comission3 = findViewById(R.id.nine_comission3);
        nine_text1 = findViewById(R.id.nine_text1);
        nine_text2 = findViewById(R.id.nine_text2);
        nine_text3 = findViewById(R.id.nine_text3);
        nine_price1 = findViewById(R.id.nine_price1);
        nine_price2 = findViewById(R.id.nine_price2);
        nine_price3 = findViewById(R.id.nine_price3);
        nine_orginprice1 = findViewById(R.id.nine_orginprice1);
        nine_orginprice2 = findViewById(R.id.nine_orginprice2);
        nine_orginprice3 = findViewById(R.id.nine_orginprice3);
        goodselect_tomore = findViewById(R.id.goodselect_tomore);
        goodselect_tomore.setOnClickListener(this);


        // The zero-price cards below are bound here while still empty. llClick1 later gives them
        // their product listeners.
        goodselect_visi_0purchase = findViewById(R.id.goodselect_visi_0purchase);
        zerobuy_ll1=findViewById(R.id.zerobuy_ll1);
        zerobuy_ll1.setOnClickListener(this);
        zerobuy_ll2=findViewById(R.id.zerobuy_ll2);
        zerobuy_ll2.setOnClickListener(this);
        zerobuy_ll3=findViewById(R.id.zerobuy_ll3);
        zerobuy_ll3.setOnClickListener(this);
        zerobuy_image1=findViewById(R.id.zerobuy_image1);
        zerobuy_image2=findViewById(R.id.zerobuy_image2);
        zerobuy_image3=findViewById(R.id.zerobuy_image3);
        zerobuy_platform1 = findViewById(R.id.zerobuy_platform1);
        zerobuy_platform2 = findViewById(R.id.zerobuy_platform2);
        zerobuy_platform3 = findViewById(R.id.zerobuy_platform3);
        zerobuy_text1 = findViewById(R.id.zerobuy_text1);
        zerobuy_text2 = findViewById(R.id.zerobuy_text2);
        zerobuy_text3 = findViewById(R.id.zerobuy_text3);
        zerobuy_price1 = findViewById(R.id.zerobuy_price1);
        zerobuy_price2 = findViewById(R.id.zerobuy_price2);
        zerobuy_price3 = findViewById(R.id.zerobuy_price3);
        zerobuy_orginprice1 = findViewById(R.id.zerobuy_orginprice1);
        zerobuy_orginprice2 = findViewById(R.id.zerobuy_orginprice2);
        zerobuy_orginprice3 = findViewById(R.id.zerobuy_orginprice3);
    }

    /**
     * When the activity comes back to the front and FloatOnTouchListener.is_jump is set, it closes
     * itself instead of showing again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    /**
     * The static grid manager and adapter refer to this screen's grid; only the high-commission
     * reply reads them, right after setting them, so they are let go here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager = null;
        highAdapter = null;
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs. It
     * behaves like the system back action.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Handles only the fixed navigation buttons. Product cards use llClick or llClick1 listeners,
     * so their ids never reach this switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goodselect_nine_tomore:
                startActivity(new Intent(this,NinezoneActvity.class));
                break;
            case R.id.goodselect_tomore:
                startActivity(new Intent(this,FreefornewcomersActivity.class));
                break;
            case R.id.high_more:
                // Fragmenthome.is_highcommission is static and shared. It must be set before each
                // start, because the three buttons leading to LimitedtimekillActivity differ only
                // in this value: true here, false for the other two.
                Fragmenthome.is_highcommission=true;
                startActivity(new Intent(this,LimitedtimekillActivity.class));
                break;
            case R.id.recommend_more:
                Fragmenthome.is_highcommission=false;
                startActivity(new Intent(this,LimitedtimekillActivity.class));
                break;
            case R.id.home_limitedtimekill:
                Fragmenthome.is_highcommission=false;
                startActivity(new Intent(this,LimitedtimekillActivity.class));
                break;
            // The listeners for home_foodie and home_salesvolume are registered in
            // initSalesvolume, which onCreate runs before any click can happen.
            case R.id.home_foodie:
                startActivity(new Intent(this,FoodieActivity.class));
                break;
            case  R.id.home_salesvolume:
                startActivity(new Intent(this,SalesvolumeActivity.class));
                break;
        }
    }
    //重新加载
    void reload(){
        // Starts a request only for sections with nothing loaded. Sections that are already filled
        // keep their data, and a failed or empty section is tried again on the next call.
        if (zerobuylist == null || zerobuylist.size() <= 0) {
                initDataZerobuy();
        }

            if (ninelist == null || ninelist.size() <= 0) {
                initDataNine();
            }

            if (limitedtimekilllist == null || limitedtimekilllist.size() <= 0) {

                    initDataLimittime();

            }
            if (salesvolumeList == null || salesvolumeList.size() <= 0) {

                initDataSalesvolume();

        }
        if (foodieList == null || foodieList.size() <= 0) {

            initDataFoodie();

        }

        // The high-commission section is checked by highlist, not commodityList. A response with
        // one to three items leaves highlist null, so this section is requested again on every
        // reload.
        if (highlist == null || highlist.size() <= 0) {

            initdata();

        }
    }
    /**
     * Loads the high-commission grid. Its request body is an empty JSON object. On success it
     * keeps the first four items and builds a two-column staggered grid over them in
     * high_recyclerview.
     */
    private void initdata(){
        String path = ResourcesUtils.getString(R.string.pathhighcommission);

        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        // An empty JSONObject serializes to "{}", so this request sends no paging field, unlike
        // the zero-price, nine and limited-time requests.
        String str = new JSONObject().toString();
        // The token is read from the "admin" preferences under "access_token" and handed to
        // PostOkHttp with the path and body. The result comes back only through the Callback.
        OkHttpUtil.PostOkHttp(path, str, access_token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // On a transport failure only a toast appears. The list stays null, so a later
                // reload will try again.
                Log.d("TAG", "错误: " + e.getMessage());
                //网络异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body can be read as a string only once. It is read here on the callback
                // thread, before switching threads, and the final copy is captured by the UI
                // runnable.
                final String s = response.body().string();
                Log.d("TAG", "结果: " + s);
                // OkHttp callbacks may run off the main thread, and views may only be touched on
                // the UI thread. All parsing and view work is therefore posted here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null) {
                            // Nothing is shown unless Httpcode.requestcode accepts the response
                            // text. A rejected response shows no toast and leaves the list
                            // unchanged.
                            boolean code = Httpcode.requestcode(s);
                            if (code) {


                                // ParseJson turns the array under "data" into product items. A
                                // null result skips the whole grid setup below.
                                commodityList = ParseJson.getJsonArray(s, "data");
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String msg = jsonObject.getString("msg");

                                } catch (Exception e) {


                                }
                                if(commodityList!=null) {
                                    // At least four items are needed, and exactly indices 0 to 3
                                    // are copied. With ten items, highlist holds items 0, 1, 2 and
                                    // 3 and the other six are dropped.
                                    if(commodityList.size()>=4) {
                                        highlist = new ArrayList<>();
                                        for (int i = 0; i <= 3; i++) {
                                            highlist.add(commodityList.get(i));
                                        }
                                    }
                                    try {
                                        // Any exception while configuring the grid is caught and
                                        // logged under the "BaseStaggeredGrid" tag, so a failure
                                        // here leaves the rest of the page working.
                                        manager = new BaseStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                        high_recyclerview.setLayoutManager(manager);
                                        high_recyclerview.setNestedScrollingEnabled(false);

                                        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
                                        high_recyclerview.addItemDecoration(decoration);
                                        // The adapter is built over highlist, the four-item
                                        // subset, not the full commodityList.
                                        highAdapter = new FoodieAdapter(highlist);
                                        high_recyclerview.setAdapter(highAdapter);

                                    }catch (Exception e ){
                                        // Only the exception text is logged. No toast tells the
                                        // user the grid failed.
                                        Log.e("BaseStaggeredGrid",e.toString() );
                                    }
                                }
                            }
                        }else {
                            // Shown when the response text is null. Other paths in this method use
                            // the same message as transport failures.
                            ToastUtils.toast("网络异常");
                        }
                    }
                });
            }
        });

    }

    /**
     * Binds the limited-time container, its three cards and their text and image views. It must
     * run before initDataLimittime's response arrives.
     */
    void initLimittime(){
        home_limit_kill_ll=findViewById(R.id.home_limit_kill_ll);
        home_limit_kill_ll1=findViewById(R.id.home_limit_kill_ll1);
        home_limit_kill_ll2=findViewById(R.id.home_limit_kill_ll2);
        home_limit_kill_ll3=findViewById(R.id.home_limit_kill_ll3);

        home_limit_kill_commission1=findViewById(R.id.home_limit_kill_commission1);
        home_limit_kill_commoditydata1=findViewById(R.id.home_limit_kill_commoditydata1);
        home_limit_kill_image1=findViewById(R.id.home_limit_kill_image1);
        home_limit_kill_price1=findViewById(R.id.home_limit_kill_price1);
        home_limit_kill_original_price1=findViewById(R.id.home_limit_kill_original_price1);
        home_limit_kill_commission2=findViewById(R.id.home_limit_kill_commission2);
        home_limit_kill_commoditydata2=findViewById(R.id.home_limit_kill_commoditydata2);
        home_limit_kill_image2=findViewById(R.id.home_limit_kill_image2);
        home_limit_kill_price2=findViewById(R.id.home_limit_kill_price2);
        home_limit_kill_original_price2=findViewById(R.id.home_limit_kill_original_price2);
        home_limit_kill_commission3=findViewById(R.id.home_limit_kill_commission3);
        home_limit_kill_commoditydata3=findViewById(R.id.home_limit_kill_commoditydata3);
        home_limit_kill_image3=findViewById(R.id.home_limit_kill_image3);
        home_limit_kill_price3=findViewById(R.id.home_limit_kill_price3);
        home_limit_kill_original_price3=findViewById(R.id.home_limit_kill_original_price3);

    }
    /**
     * Binds the sales-volume and foodie sections and registers their header views with this
     * activity's onClick. Their card layouts get product listeners later, from llClick.
     */
    void initSalesvolume(){
        home_salesvolume_ll1=findViewById(R.id.home_salesvolume_ll1);
        home_salesvolume_ll2=findViewById(R.id.home_salesvolume_ll2);
        home_foodie_ll1=findViewById(R.id.home_foodie_ll1);
        home_foodie_ll2=findViewById(R.id.home_foodie_ll2);

        home_salesvolume = findViewById(R.id.home_salesvolume);
        home_salesvolume.setOnClickListener(this);
        home_salesvolume_image1 = findViewById(R.id.home_salesvolume_image1);
        home_salesvolume_commission1 = findViewById(R.id.home_salesvolume_commission1);
        home_salesvolume_price1 = findViewById(R.id.home_salesvolume_price1);
        home_salesvolume_image2 = findViewById(R.id.home_salesvolume_image2);
        home_salesvolume_commission2 = findViewById(R.id.home_salesvolume_commission2);
        home_salesvolume_price2 = findViewById(R.id.home_salesvolume_price2);

        home_foodie = findViewById(R.id.home_foodie);
        home_foodie.setOnClickListener(this);
        home_foodie_image1 = findViewById(R.id.home_foodie_image1);
        home_foodie_commission1 = findViewById(R.id.home_foodie_commission1);
        home_foodie_price1 = findViewById(R.id.home_foodie_price1);
        home_foodie_image2 = findViewById(R.id.home_foodie_image2);
        home_foodie_commission2 = findViewById(R.id.home_foodie_commission2);
        home_foodie_price2 = findViewById(R.id.home_foodie_price2);

    }

    /**
     * Requests the first page of zero-price items and fills the three zero-price cards once at
     * least three items come back.
     */
    void initDataZerobuy() {//0元购

        //网络请求
        String path = ResourcesUtils.getString(R.string.freefornewcomers);

        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject=new JSONObject();
        try {
            // JSONObject.put can declare a JSONException, which is caught and ignored. The body is
            // normally {"pageNum":1}, always asking for the first page.
            jsonObject.put("pageNum",1);
        } catch (Exception e) {
        }
        String str = jsonObject.toString();
        OkHttpUtil.PostOkHttp(path, str, access_token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                //网络异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String s = response.body().string();
                Log.d("TAG", "结果: " + s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null) {
                            Log.e("返回值",s);
                            boolean code = Httpcode.requestcode(s);
                            if (code) {
                                // The list is assigned before the size check. A response with one
                                // or two items marks the section as loaded for reload while still
                                // leaving the cards empty.
                                zerobuylist = ParseJson.getJsonArray(s, "data");
                                if (zerobuylist != null) {
                                    // Exactly three cards exist, so at least three items are
                                    // needed and only indices 0, 1 and 2 are used.
                                    if (zerobuylist.size()>=3) {
                                        setZerobuyView(zerobuylist.get(0),zerobuylist.get(1),zerobuylist.get(2));
                                    }
                                }
                            }
                        }else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });

    }

    //    0元购
    void setZerobuyView(Listviewcommoditydata item1,Listviewcommoditydata item2,Listviewcommoditydata item3){
        // Reveals the zero-price container only now that all three cards have data to show.
        goodselect_visi_0purchase.setVisibility(View.VISIBLE);
        zerobuy_text1.setText(item1.getItem_commodity_data());
        SetView.setImageitem3(item1.getIten_ImageUrl(), zerobuy_image1);
        zerobuy_price1.setText(item1.getItem_price());
        // The original price gets a "￥" prefix and a strike-through, so it reads as a crossed-out
        // old price next to the current one.
        zerobuy_orginprice1.setText("￥" + item1.getSpotPrice());
        zerobuy_orginprice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        zerobuy_text2.setText(item2.getItem_commodity_data());
        SetView.setImageitem3(item2.getIten_ImageUrl(), zerobuy_image2);
        zerobuy_price2.setText(item2.getItem_price());
        zerobuy_orginprice2.setText("￥" + item2.getSpotPrice());
        zerobuy_orginprice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        zerobuy_text3.setText(item3.getItem_commodity_data());
        SetView.setImageitem3(item3.getIten_ImageUrl(), zerobuy_image3);
        zerobuy_price3.setText(item3.getItem_price());
        zerobuy_orginprice3.setText("￥" + item3.getSpotPrice());
        zerobuy_orginprice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The platform label shows the raw item type string. llClick1 uses the same string to pick
        // the numeric type code.
        zerobuy_platform1.setText(item1.getItem_type());
        zerobuy_platform2.setText(item2.getItem_type());
        zerobuy_platform3.setText(item3.getItem_type());
        // Uses llClick1 rather than llClick, so these detail pages also get the zeroYuan extra.
        llClick1(zerobuy_ll1,item1);
        llClick1(zerobuy_ll2,item2);
        llClick1(zerobuy_ll3,item3);
    }
    /**
     * Requests page 1 of the nine section and fills its three cards when at least three items
     * arrive. It follows the same callback and threading pattern as initDataZerobuy.
     */
    void initDataNine() {
        //网络请求
        String path = ResourcesUtils.getString(R.string.pathnine);

        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageNum",1);
        } catch (Exception e) {

        }
        String str = jsonObject.toString();
        OkHttpUtil.PostOkHttp(path, str, access_token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                //网络异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String s = response.body().string();
                Log.d("TAG", "结果: " + s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null) {
                            Log.e("返回值",s);
                            boolean code = Httpcode.requestcode(s);
                            if (code) {
                                // As with the other sections, a non-null list of any size stops
                                // reload from asking again, even when fewer than three items leave
                                // the cards unfilled.
                                ninelist = ParseJson.getJsonArray(s, "data");
                                if (ninelist != null) {
                                    if (ninelist.size()>=3) {
                                        setNineView(ninelist.get(0),ninelist.get(1),ninelist.get(2));
                                    }
                                }
                            }
                        }else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });

    }
    /**
     * Writes three items into the nine cards. The subsidy label is "补贴" followed by the item's
     * estimate.
     */
    void setNineView(Listviewcommoditydata item1,Listviewcommoditydata item2,Listviewcommoditydata item3){
        // The first card's label has no space after "补贴", while cards two and three put one before
        // the estimate.
        nine_comission1.setText("补贴"+item1.getItem_estimate());
        nine_text1.setText(item1.getItem_commodity_data());
        SetView.setImageitem3(item1.getIten_ImageUrl(), nine_icon1);
        nine_price1.setText(item1.getItem_price());
        nine_orginprice1.setText("￥" + item1.getSpotPrice());
        nine_orginprice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        nine_comission2.setText("补贴 " + item2.getItem_estimate());
        nine_text2.setText(item2.getItem_commodity_data());
        SetView.setImageitem3(item2.getIten_ImageUrl(), nine_icon2);
        nine_price2.setText(item2.getItem_price());
        nine_orginprice2.setText("￥" + item2.getSpotPrice());
        nine_orginprice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        nine_comission3.setText("补贴 " + item3.getItem_estimate());
        nine_text3.setText(item3.getItem_commodity_data());
        SetView.setImageitem3(item3.getIten_ImageUrl(), nine_icon3);
        nine_price3.setText(item3.getItem_price());
        nine_orginprice3.setText("￥" + item3.getSpotPrice());
        nine_orginprice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // These product listeners replace the activity listener set on the same layouts in
        // initView.
        llClick(nine_ll1,item1);
        llClick(nine_ll2,item2);
        llClick(nine_ll3,item3);
    }
    /**
     * Requests page 1 of limited-time items. Three or more items fill the cards through
     * setLimittimeView.
     */
    void initDataLimittime(){
        //网络请求
        String path = ResourcesUtils.getString(R.string.pathlimitedtimekill);

        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageNum",1);
        } catch (Exception e) {
        }
        String str = jsonObject.toString();
        OkHttpUtil.PostOkHttp(path, str, access_token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                //网络异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String s = response.body().string();
                Log.d("TAG", "结果: " + s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null) {
                            Log.e("返回值",s);
                            boolean code = Httpcode.requestcode(s);
                            if (code) {
                                // Stored in the instance field limitedtimekilllist, not in the
                                // static limitedtimekillarraylist.
                                limitedtimekilllist = ParseJson.getJsonArray(s, "data");
                                if (limitedtimekilllist != null) {
                                    if (limitedtimekilllist.size()>=3) {
                                        setLimittimeView(limitedtimekilllist.get(0),limitedtimekilllist.get(1),limitedtimekilllist.get(2));
                                    }
                                }
                            }
                        }else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });

    }
    /**
     * Shows the limited-time container and fills its three cards the same way setNineView fills
     * the nine cards, then attaches detail-page listeners.
     */
    void setLimittimeView(Listviewcommoditydata item1,Listviewcommoditydata item2,Listviewcommoditydata item3){
        // This is the only place the container is made visible, so it appears only after a
        // response with three or more items.
        home_limit_kill_ll.setVisibility(View.VISIBLE);
        home_limit_kill_commission1.setText("补贴"+item1.getItem_estimate());
        home_limit_kill_commoditydata1.setText(item1.getItem_commodity_data());
        SetView.setImageitem3(item1.getIten_ImageUrl(), home_limit_kill_image1);
        home_limit_kill_price1.setText(item1.getItem_price());
        home_limit_kill_original_price1.setText("￥" + item1.getSpotPrice());
        home_limit_kill_original_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        home_limit_kill_commission2.setText("补贴 " + item2.getItem_estimate());
        home_limit_kill_commoditydata2.setText(item2.getItem_commodity_data());
        SetView.setImageitem3(item2.getIten_ImageUrl(), home_limit_kill_image2);
        home_limit_kill_price2.setText(item2.getItem_price());
        home_limit_kill_original_price2.setText("￥" + item2.getSpotPrice());
        home_limit_kill_original_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        home_limit_kill_commission3.setText("补贴 " + item3.getItem_estimate());
        home_limit_kill_commoditydata3.setText(item3.getItem_commodity_data());
        SetView.setImageitem3(item3.getIten_ImageUrl(), home_limit_kill_image3);
        home_limit_kill_price3.setText(item3.getItem_price());
        home_limit_kill_original_price3.setText("￥" + item3.getSpotPrice());
        home_limit_kill_original_price3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        llClick(home_limit_kill_ll1,item1);
        llClick(home_limit_kill_ll2,item2);
        llClick(home_limit_kill_ll3,item3);
    }
    /**
     * Requests sales-volume items with an empty JSON body. Only two cards exist, so two items are
     * enough to fill them.
     */
    void initDataSalesvolume(){
        //网络请求
        String path = ResourcesUtils.getString(R.string.salesvolume);

        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        String str = new JSONObject().toString();
        OkHttpUtil.PostOkHttp(path, str, access_token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                //网络异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String s = response.body().string();
                Log.d("TAG", "结果: " + s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null) {
                            Log.e("返回值",s);
                            boolean code = Httpcode.requestcode(s);
                            if (code) {
                                // Assigned before the size check, so even a single-item response
                                // counts as loaded for reload.
                                salesvolumeList = ParseJson.getJsonArray(s, "data");
                                if (salesvolumeList != null) {
                                    if (salesvolumeList.size()>=2) {
                                        setSalesvolumeView(salesvolumeList.get(0),salesvolumeList.get(1));
                                    }
                                }
                            }
                        }else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });

    }
    /**
     * Requests foodie items with an empty body and fills the two foodie cards when at least two
     * arrive.
     */
    void initDataFoodie(){
        //网络请求
        String path = ResourcesUtils.getString(R.string.foodie);

        String access_token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        String str = new JSONObject().toString();
        OkHttpUtil.PostOkHttp(path, str, access_token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                //网络异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String s = response.body().string();
                Log.d("TAG", "结果: " + s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null) {
                            Log.e("返回值",s);
                            boolean code = Httpcode.requestcode(s);
                            if (code) {
                                // Same rule as the other sections: a non-null, non-empty list
                                // stops later reloads from requesting it.
                                foodieList = ParseJson.getJsonArray(s, "data");
                                if (foodieList != null) {
                                    if (foodieList.size()>=2) {
                                        setFoodieView(foodieList.get(0),foodieList.get(1));
                                    }
                                }
                            }
                        }else {
                            ToastUtils.toast("请求失败");
                        }
                    }
                });
            }
        });

    }
    /**
     * Fills the two sales-volume cards with image, optional subsidy label and price, then attaches
     * detail listeners.
     */
    void setSalesvolumeView(Listviewcommoditydata item1,Listviewcommoditydata item2){
        SetView.setImageitem3(item1.getIten_ImageUrl(), home_salesvolume_image1);
        // The literal text "null" counts as having no estimate. In that case the label is hidden,
        // otherwise it shows "补贴" followed by the estimate.
        if (item1.getItem_estimate().equals("null")) {
            // INVISIBLE rather than GONE keeps the label's space, so both cards keep the same
            // layout whether or not a subsidy is shown.
            home_salesvolume_commission1.setVisibility(View.INVISIBLE);
        } else {
            home_salesvolume_commission1.setVisibility(View.VISIBLE);
            home_salesvolume_commission1.setText("补贴" + item1.getItem_estimate());
        }
        home_salesvolume_price1.setText(item1.getItem_price());

        SetView.setImageitem3(item2.getIten_ImageUrl(), home_salesvolume_image2);
        if ("null".equals(item2.getItem_estimate())) {
            home_salesvolume_commission2.setVisibility(View.INVISIBLE);
        } else {
            home_salesvolume_commission2.setVisibility(View.VISIBLE);

            home_salesvolume_commission2.setText("补贴" + item2.getItem_estimate());
        }
        home_salesvolume_price2.setText(item2.getItem_price());
        llClick(home_salesvolume_ll1,item1);
        llClick(home_salesvolume_ll2,item2);
    }
    /**
     * Same logic as setSalesvolumeView, applied to the two foodie cards.
     */
    void setFoodieView(Listviewcommoditydata item1,Listviewcommoditydata item2){
        SetView.setImageitem3(item1.getIten_ImageUrl(), home_foodie_image1);
        if (item1.getItem_estimate().equals("null")) {
            home_foodie_commission1.setVisibility(View.INVISIBLE);
        } else {
            home_foodie_commission1.setVisibility(View.VISIBLE);
            home_foodie_commission1.setText("补贴" + item1.getItem_estimate());
        }
        home_foodie_price1.setText(item1.getItem_price());

        SetView.setImageitem3(item2.getIten_ImageUrl(), home_foodie_image2);
        if ("null".equals(item2.getItem_estimate())) {
            home_foodie_commission2.setVisibility(View.INVISIBLE);
        } else {
            home_foodie_commission2.setVisibility(View.VISIBLE);

            home_foodie_commission2.setText("补贴" + item2.getItem_estimate());
        }
        home_foodie_price2.setText(item2.getItem_price());
        llClick(home_foodie_ll1,item1);
        llClick(home_foodie_ll2,item2);
    }

    /**
     * Replaces any listener on the given layout with one that opens DetailspageActivity for this
     * item. Calling it again for the same layout leaves only the newest item's listener.
     */
    void llClick(LinearLayout linearLayout,Listviewcommoditydata data){
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both id and type must be non-null, otherwise the tap does nothing at all.
                if (data.getItem_id() != null
                        && data.getItem_type() != null
                ) {
                    // The type string is compared with five fixed platform names in order and
                    // mapped to codes 1 to 5. Any other string keeps 0. For example, a type equal
                    // to the third name compared sends type 3.
                    int type = 0;
                    if (data.getItem_type().equals("唯品会")) {
                        type = 1;
                    } else if (data.getItem_type().equals("京东")) {
                        type = 2;
                    } else if (data.getItem_type().equals("淘宝")) {
                        type = 3;
                    } else if (data.getItem_type().equals("拼多多")) {
                        type = 4;
                    } else if (data.getItem_type().equals("天猫")) {
                        type = 5;
                    }
                    // The detail screen gets the numeric code under "type" and the raw item id
                    // under "id".
                    Intent intent = new Intent(GoodSelectionActivity.this, DetailspageActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", data.getItem_id());

                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Same as llClick, used only for zero-price cards, with one extra flag added to the intent.
     */
    void llClick1(LinearLayout linearLayout,Listviewcommoditydata data){
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getItem_id() != null
                        && data.getItem_type() != null
                ) {
                    int type = 0;
                    if (data.getItem_type().equals("唯品会")) {
                        type = 1;
                    } else if (data.getItem_type().equals("京东")) {
                        type = 2;
                    } else if (data.getItem_type().equals("淘宝")) {
                        type = 3;
                    } else if (data.getItem_type().equals("拼多多")) {
                        type = 4;
                    } else if (data.getItem_type().equals("天猫")) {
                        type = 5;
                    }
                    Intent intent = new Intent(GoodSelectionActivity.this, DetailspageActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", data.getItem_id());
                    // The extra zeroYuan=1 is the only difference from llClick, and it marks the
                    // detail request as coming from a zero-price card.
                    intent.putExtra("zeroYuan", 1);
                    startActivity(intent);
                }
            }
        });
    }
}
