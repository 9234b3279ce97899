/*
 * Fetches a list of commodities from the server and shows it in a two-column staggered grid, in
 * one of two modes chosen by the "is_recomment" intent extra. The mode switches the request path,
 * the background colours and the title image. onCreate stores the extra and this activity in
 * static fields, binds views in initView, then initdata posts page 1 without waiting for the
 * reply. The OkHttp callback moves back to the UI thread, hides the loading indicator and, on a
 * success code, builds the layout manager, the adapter and the scroll listener. Each time the grid
 * settles at its last item after a downward scroll, loadMoreData requests page nextPage and increments
 * it, so nextPage is shared between the first load and every later append.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calvevik.maixiaosheng.Adapter.BaseStaggeredGridLayoutManager;
import com.calvevik.maixiaosheng.Adapter.FoodieAdapter;
import com.calvevik.maixiaosheng.Adapter.LimitedtimekillAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.SpacesItemDecoration;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.calvevik.maixiaosheng.Utils.Totop;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class FoodieActivity extends Activity {

    LinearLayout linearLayout;
    /**
     * Public and static, so it can be reached from outside this instance; each new instance of
     * this activity overwrites it in initView.
     */
    public static RecyclerView recyclerView;
    ArrayList<Listviewcommoditydata> listviewcommoditydata;
    String path;

    /**
     * Number of the next page to request. initdata fetches page 1, so the counter starts at 2, is
     * reset to 2 when the first page is rebuilt, and rises by one after each load-more call.
     */
    private int nextPage = 2;
    LimitedtimekillAdapter limitedtimekillAdapter;
    public static FoodieAdapter foodieAdapter;
    ImageView freefornewcomers_totop;
    LinearLayout foodie_bg;
    LinearLayout foodie_title;

    public static Context context;
    /**
     * Set from the intent before initView and initdata read it; because it is static, every reader
     * sees the value of the most recently created instance.
     */
    public static boolean is_recomment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodie);
        context = FoodieActivity.this;
        // Defaults to false when the extra is absent, which selects the foodie path and keeps the
        // layout's own backgrounds.
        is_recomment = getIntent().getBooleanExtra("is_recomment", false);
        initView();
        initdata();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If FloatOnTouchListener.is_jump is set when the user returns to this screen, the
        // activity closes itself instead of showing again.
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    private void initdata() {
        path = ResourcesUtils.getString(R.string.foodie);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject = new JSONObject();
        try {
            // In recommend mode the body carries both id 1 and pageNum 1; otherwise it carries
            // only pageNum 1.
            if (is_recomment) {
                path = ResourcesUtils.getString(R.string.today_recomment);
                jsonObject.put("id", 1);
            } else {
                path = ResourcesUtils.getString(R.string.foodie);
            }
            jsonObject.put("pageNum", 1);
        } catch (Exception e) {
        }
        // The callback runs off the main thread, so both branches wrap their view work in
        // runOnUiThread.
        OkHttpUtil.PostOkHttp(path, jsonObject.toString(), token, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("TAG", "错误: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avi.setVisibility(View.GONE);
                        ToastUtils.toast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read here, on the callback thread, because OkHttp lets a response
                // body be consumed only once and reading it is I/O; only the finished string is
                // handed to the UI thread.
                final String s = response.body().string();
                Log.d("TAG", "结果: " + s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is hidden before any check, so it disappears whether the
                        // response succeeds, fails the code check or fails to parse.
                        avi.setVisibility(View.GONE);
                        if (s != null) {
                            boolean requestcode = Httpcode.requestcode(s);
                            if (requestcode) {
                                listviewcommoditydata = ParseJson.getJsonArray(s, "data");
                                try {
                                    JSONObject jsonObject1 = new JSONObject(s);
                                    String msg = jsonObject1.getString("msg");
                                } catch (Exception e) {
                                }

                                // When the parser returns null, the grid stays empty and no
                                // message is shown.
                                if (listviewcommoditydata != null) {
                                    //创建瀑布流布局管理器
                                    try {
                                        // The manager is also stored in the static field;
                                        // endLoading later casts the RecyclerView's layout manager
                                        // to this type, so this assignment must come before
                                        // endLoading.
                                        manager = new BaseStaggeredGridLayoutManager(
                                                2,
                                                StaggeredGridLayoutManager.VERTICAL
                                        );
                                        //给 RecyclerView 设置布局管理器
                                        recyclerView.setLayoutManager(manager);
                                        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
                                        recyclerView.addItemDecoration(decoration);
                                        //初始化 Adapter 并设置给 RecyclerView
                                        foodieAdapter = new FoodieAdapter(listviewcommoditydata);
                                        recyclerView.setAdapter(foodieAdapter);
                                        // Page 1 has just been shown, so the next load-more
                                        // request asks for page 2.
                                        nextPage = 2;
                                        //滑动到底部时加载更多
                                        endLoading(recyclerView, foodieAdapter);
                                    } catch (Exception e) {
                                        Log.e("BaseStaggeredGrid", e.toString());
                                    }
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

    public static BaseStaggeredGridLayoutManager manager;

    /**
     * Installs a scroll listener that remembers the direction of the latest scroll and, when
     * scrolling stops, checks whether the last item is on screen before calling loadMoreData with
     * the given adapter.
     */
    void endLoading(RecyclerView rv, RecyclerView.Adapter adapter) {
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //标记是否向下滑动
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast depends on initdata having installed a BaseStaggeredGridLayoutManager
                // before this listener can fire.
                BaseStaggeredGridLayoutManager manager = (BaseStaggeredGridLayoutManager) recyclerView.getLayoutManager();
                //瀑布流布局可能每个Item的高度不一致，所以应该算出最后一个Item的位置
                //通过一个查找数组中最大元素的方法来查找最后显示的Item的位置
                int[] positions = new int[manager.getSpanCount()];
                manager.findLastVisibleItemPositions(positions);
                int maxPositions = getMaxElem(positions);
                // Loading starts only when scrolling has stopped, the largest last-visible
                // position equals the final index and the last scroll moved down. For example,
                // with 20 items and columns ending at 18 and 19, the maximum is 19, which equals
                // 20 - 1, so page nextPage is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (maxPositions == manager.getItemCount() - 1 && isSlidingToLast) {
                        //加载更多的数据
                        loadMoreData(adapter);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any zero or negative delta clears the flag, so the last onScrolled call before
                // the list goes idle decides whether more data is loaded.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * 动态获取数组中最大元素的方法
     */
    public static int getMaxElem(int[] arr) {
        // Starting at Integer.MIN_VALUE means an empty array returns MIN_VALUE, which can never
        // equal getItemCount() - 1, so no load is triggered.
        int max = Integer.MIN_VALUE;
        for (int ele : arr) {
            if (ele > max) {
                max = ele;
            }
        }
        return max;
    }

    AVLoadingIndicatorView avi;

    /**
     * The indicator is shown before initdata sends its request. In recommend mode the root, title
     * bar and list backgrounds are replaced, and Totop.totop1 links the list to the back-to-top
     * image.
     */
    private void initView() {
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.ninezone_recyclerview);
        foodie_bg = (LinearLayout) findViewById(R.id.foodie_bg);
        foodie_title = (LinearLayout) findViewById(R.id.foodie_title);
        if (is_recomment) {
            foodie_bg.setBackground(ResourcesUtils.getDrawable(this, R.color.recomment));
            foodie_title.setBackground(ResourcesUtils.getDrawable(this, R.mipmap.hotrecomment));
            recyclerView.setBackground(ResourcesUtils.getDrawable(this, R.color.recomment));

        }
        freefornewcomers_totop = (ImageView) findViewById(R.id.freefornewcomers_totop);
        Totop.totop1(recyclerView, freefornewcomers_totop);
    }


    /**
     * 加载更多
     */
    private void loadMoreData(RecyclerView.Adapter adapter) {
        // Passes the grid's own list and adapter so AddData can append page nextPage to them. The two
        // modes differ only in the path resource and in calling addData2 rather than addData1.
        if (is_recomment) {
            AddData.addData2(R.string.today_recomment, nextPage, listviewcommoditydata, adapter, "getJsonArrayfoodie");
        } else {
            AddData.addData1(R.string.foodie, nextPage, listviewcommoditydata, adapter, "getJsonArrayfoodie");

        }
        // The counter rises as soon as the request is issued, not when its reply arrives.
        nextPage++;
    }

    /**
     * 加载更多1
     */
    private void loadMoreData1() {
        AddData.addData1(R.string.pathhighcommission, nextPage, listviewcommoditydata, limitedtimekillAdapter, "getJsonArray");
        nextPage++;
    }


    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (limitedtimekillAdapter != null) {
            limitedtimekillAdapter.cancelAllTimers();
        }
    }
}
