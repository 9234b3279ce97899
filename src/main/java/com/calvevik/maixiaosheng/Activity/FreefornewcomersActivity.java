/*
 * Fetches the new-user free items from the server once and shows them in a vertical list placed
 * inside a NestedScrollView. onCreate binds the views, wires the back-to-top button and the scroll
 * listener, then initdata posts an empty JSON body. The callback returns to the UI thread, hides
 * the loading indicator and, on a success code, attaches a LinearLayoutManager and the adapter and
 * reveals the bottom text. All scrolling happens in the outer scroll view, which also shows or
 * hides the back-to-top button depending on whether limit_ll is still on screen.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.FreefornewcomersAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Fragmenthome;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.AddData;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class FreefornewcomersActivity extends Activity {

    /**
     * Set to this instance in onCreate; being static, it holds whichever instance was created
     * last, until that one is destroyed.
     */
    public static Context context;

    LinearLayout linearLayout;
    RecyclerView recyclerView;
    ArrayList<Listviewcommoditydata> freefornewcomersList;

    /**
     * Stays null until the first successful response creates it; loadMoreData hands it to AddData
     * so new rows can be appended.
     */
    FreefornewcomersAdapter freefornewcomersAdapter;

    NestedScrollView freefornewcomers_nestedscrollview;
    ImageView freefornewcomers_totop;
    LinearLayout limit_ll;
    TextView freefornewcomers_bottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freefornewcomers);
        context = FreefornewcomersActivity.this;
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
        String path = ResourcesUtils.getString(R.string.freefornewcomers);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        // Nothing is put into the object, so the body sent is {}; this request carries no page
        // number.
        JSONObject jsonObject = new JSONObject();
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
                // Read on the callback thread because OkHttp lets a response body be consumed only
                // once; only the resulting string crosses to the UI thread.
                final String s = response.body().string();
                Log.d("TAG", "结果: " + s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is hidden first, so it disappears whatever the response
                        // holds.
                        avi.setVisibility(View.GONE);
                        if (s != null) {
                            boolean requestcode = Httpcode.requestcode(s);
                            if (requestcode) {
                                freefornewcomersList = ParseJson.getJsonArray(s, "data");
                                if (freefornewcomersList != null) {
                                    LinearLayoutManager linearLayoutManager =
                                            new LinearLayoutManager(FreefornewcomersActivity.this);
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                    // With nested scrolling off, the RecyclerView lays out all of
                                    // its rows inside the NestedScrollView, and the outer view
                                    // does the scrolling that scrollviewListener and the
                                    // back-to-top button depend on.
                                    recyclerView.setNestedScrollingEnabled(false);
                                    freefornewcomersAdapter = new FreefornewcomersAdapter(freefornewcomersList);
                                    recyclerView.setAdapter(freefornewcomersAdapter);
                                    // The bottom text appears only once a non-null list has been
                                    // attached.
                                    freefornewcomers_bottom.setVisibility(View.VISIBLE);
                                    // Page 1 has just been shown, so the next load-more request
                                    // asks for page 2.
                                    nextPage = 2;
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

    AVLoadingIndicatorView avi;

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.ninezone_recyclerview);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setVisibility(View.VISIBLE);
        freefornewcomers_nestedscrollview = (NestedScrollView) findViewById(R.id.freefornewcomers_nestedscrollview);
        freefornewcomers_bottom = (TextView) findViewById(R.id.freefornewcomers_bottom);
        freefornewcomers_totop = (ImageView) findViewById(R.id.freefornewcomers_totop);
        freefornewcomers_totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero-velocity fling is issued before the smooth scroll to the top, and the
                // button is hidden at once instead of waiting for the scroll listener to hide it.
                freefornewcomers_nestedscrollview.fling(0);
                freefornewcomers_nestedscrollview.smoothScrollTo(0, 0);
                freefornewcomers_totop.setVisibility(View.GONE);
            }
        });
        limit_ll = (LinearLayout) findViewById(R.id.limit_ll);
        scrollviewListener();
    }

    /**
     * Number of the next page to request, shared by initdata, which resets it, and the load-more
     * methods, which increment it.
     */
    private int nextPage = 2;

    private void scrollviewListener() {
        freefornewcomers_nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // On every scroll change, getLocalVisibleRect reports whether any part of limit_ll
                // is on screen and writes its visible area into rect. While limit_ll is visible
                // the button stays hidden; once limit_ll has scrolled fully out of view, the
                // button appears.
                Rect rect = new Rect();
                freefornewcomers_nestedscrollview.getHitRect(rect);
                if (limit_ll.getLocalVisibleRect(rect)) {
                    freefornewcomers_totop.setVisibility(View.GONE);
                } else {
                    freefornewcomers_totop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Appends page nextPage from the pathlimitedtimekill resource to the shown list and adapter,
        // then increments nextPage as soon as the request is issued rather than when it completes.
        AddData.addData1(R.string.pathlimitedtimekill, nextPage, freefornewcomersList, freefornewcomersAdapter, "getJsonArray");
        nextPage++;
    }

    /**
     * 加载更多1
     */
    private void loadMoreData1() {
        AddData.addData1(R.string.pathhighcommission, nextPage, Fragmenthome.limitedtimekillarraylist, freefornewcomersAdapter, "getJsonArray");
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
        // Only this screen's rows read context, so it is let go here unless a newer screen set it.
        if (context == this) {
            context = null;
        }
    }
}
