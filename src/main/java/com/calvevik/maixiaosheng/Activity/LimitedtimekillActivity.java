/*
 * Shows one of two product lists, chosen by Fragmenthome.is_highcommission: the limited-time list
 * or the high-commission list, each with its own header image and endpoint. initView picks the
 * header and shows the spinner. initdata then fetches the first page on an OkHttp thread and, back
 * on the UI thread, stores the parsed list in Fragmenthome.limitedtimekillarraylist, builds the
 * adapter and attaches an endless-scroll listener. Later pages are appended by AddData to that
 * same shared list and adapter, with nextPage counting up from 2. onDestroy cancels the adapter's
 * timers.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.LimitedtimekillAdapter;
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
import com.calvevik.maixiaosheng.Utils.Totop;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LimitedtimekillActivity extends Activity {

    RecyclerView recyclerView;
    /**
     * Static and set outside this class; when it is non-empty, limited-time paging goes through
     * addDatalimitandnine with this id.
     */
    public  static String limitminId = "";
    /**
     * Page number for the next load-more request; reset to 2 each time a first page is shown.
     */
    private int nextPage = 2;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    static public Context context;
    LinearLayout linearLayout;
    /**
     * Holds the list adapter, which is null until a first page arrives.
     */
    LimitedtimekillAdapter limitedtimekillAdapter;
    ImageView freefornewcomers_totop;
    AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limitedkill);
        context = this;
        // initView runs first so the spinner and recycler exist before either response callback
        // touches them.
        initView();
        initdata();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes this screen when the user returns to it while FloatOnTouchListener.is_jump is
        // set.
        if (FloatOnTouchListener.is_jump) finish();
    }

    private void initdata() {

        // Both branches share the same flow and differ only in endpoint, first pageNum and which
        // load-more method the scroll listener calls.
        if (!Fragmenthome.is_highcommission) {
            String path = ResourcesUtils.getString(R.string.pathlimitedtimekill);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject jsonObject = new JSONObject();
            try {
                // The limited-time first request asks for pageNum 1.
                jsonObject.put("pageNum", 1);
            } catch (Exception e) {
            }

            OkHttpUtil.PostOkHttp(path, jsonObject.toString(), token, new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    LimitedtimekillActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is hidden on failure and on every response, whatever its
                            // content.
                            avi.setVisibility(View.GONE);
                            ToastUtils.toast("网络异常");

                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String responseBody = response.body().string();
                    Log.d("TAG", "结果: " + responseBody);
                    LimitedtimekillActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avi.setVisibility(View.GONE);
                            if (responseBody != null) {
                                if (Httpcode.requestcode(responseBody)) {
                                    // Stored in Fragmenthome's static list so AddData can append
                                    // later pages to the same object the adapter shows.
                                    Fragmenthome.limitedtimekillarraylist = ParseJson.getJsonArray(responseBody, "data");
                                    // The adapter's static tempTime is stamped before the adapter
                                    // is built from this page.
                                    LimitedtimekillAdapter.tempTime=System.currentTimeMillis();
                                    String msg = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseBody);
                                        msg = jsonObject.getString("msg");
                                    } catch (Exception e) {

                                    }
                                    if (Fragmenthome.limitedtimekillarraylist != null) {

                                        LinearLayoutManager layoutManager = new LinearLayoutManager(LimitedtimekillActivity.this);
                                        recyclerView.setLayoutManager(layoutManager);
                                        limitedtimekillAdapter = new LimitedtimekillAdapter(Fragmenthome.limitedtimekillarraylist);
                                        recyclerView.setAdapter(limitedtimekillAdapter);
                                        // With page 1 on screen, the first scroll to the end
                                        // requests page 2, the next one page 3.
                                        nextPage = 2;
                                        // The listener's currentPage is ignored; nextPage is the
                                        // only page counter used.
                                        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                            @Override
                                            public void onLoadMore(int currentPage) {
                                                loadMoreData();
                                            }
                                        });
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
            String path = ResourcesUtils.getString(R.string.pathhighcommission);
            String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
            JSONObject jsonObject = new JSONObject();
            try {
                // The high-commission first request sends pageNum 0, yet paging also continues
                // from 2.
                jsonObject.put("pageNum", 0);
            } catch (Exception e) {
            }

            OkHttpUtil.PostOkHttp(path, jsonObject.toString(), token, new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    Log.d("TAG", "错误: " + e.getMessage());
                    LimitedtimekillActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avi.setVisibility(View.GONE);
                            ToastUtils.toast("网络异常");

                        }
                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    final String responseBody = response.body().string();
                    Log.d("TAG", "结果: " + responseBody);
                    LimitedtimekillActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avi.setVisibility(View.GONE);
                            if (responseBody != null) {
                                if (Httpcode.requestcode(responseBody)) {
                                    Fragmenthome.limitedtimekillarraylist = ParseJson.getJsonArray(responseBody, "data");
                                    LimitedtimekillAdapter.tempTime=System.currentTimeMillis();
                                    String msg = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseBody);
                                        msg = jsonObject.getString("msg");
                                    } catch (Exception e) {

                                    }
                                    if (Fragmenthome.limitedtimekillarraylist != null) {

                                        LinearLayoutManager layoutManager = new LinearLayoutManager(LimitedtimekillActivity.this);
                                        recyclerView.setLayoutManager(layoutManager);
                                        limitedtimekillAdapter = new LimitedtimekillAdapter(Fragmenthome.limitedtimekillarraylist);
                                        recyclerView.setAdapter(limitedtimekillAdapter);
                                        nextPage = 2;
                                        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
                                            @Override
                                            public void onLoadMore(int currentPage) {

                                                // High-commission paging always uses addData1 and
                                                // never reads limitminId.
                                                loadMoreData1();

                                            }
                                        });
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

    private void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.limit_ll);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setVisibility(View.VISIBLE);
        Resources resources = getResources();
        Drawable drawable;

        // The same flag that picks the endpoint in initdata picks the header image here.
        if (Fragmenthome.is_highcommission) {
            drawable = resources.getDrawable(R.mipmap.limited_highcomission);
        } else {
            drawable = resources.getDrawable(R.mipmap.limitedtimekill_title);
        }
        linearLayout.setBackground(drawable);

        recyclerView = (RecyclerView) findViewById(R.id.ninezone_recyclerview);
        freefornewcomers_totop = (ImageView) findViewById(R.id.freefornewcomers_totop);
        // Totop links the to-top button to this recycler.
        Totop.totop(recyclerView, freefornewcomers_totop);
    }

    public void back(View view) {
        // Public View-taking handler that only delegates to onBackPressed.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadMoreData() {
        // An empty limitminId takes the plain pager; otherwise the id is passed along with the
        // same page, list and adapter.
        if (limitminId.equals("")) {
            AddData.addData1(R.string.pathlimitedtimekill, nextPage, Fragmenthome.limitedtimekillarraylist, limitedtimekillAdapter,"getJsonArray");
        } else
            AddData.addDatalimitandnine(limitminId, R.string.pathlimitedtimekill, nextPage, Fragmenthome.limitedtimekillarraylist, limitedtimekillAdapter,"getJsonArray");

        // Increments on every call whatever the request's outcome, so two load-more events ask for
        // pages 2 and then 3.
        nextPage++;
    }
    private void loadMoreData1() {
            // Appends the requested page from the high-commission endpoint to the shared list,
            // parsed with "getJsonArray".
            AddData.addData1(R.string.pathhighcommission, nextPage, Fragmenthome.limitedtimekillarraylist, limitedtimekillAdapter,"getJsonArray");

        nextPage++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when no first page was ever shown, so the timers are cancelled only
        // if it exists.
        if (limitedtimekillAdapter!=null){
            limitedtimekillAdapter.cancelAllTimers();
        }
    }
}
