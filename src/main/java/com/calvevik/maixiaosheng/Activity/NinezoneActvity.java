/*
 * Shows a paged list. onCreate shows a spinner, then initdata posts pageNum 0 with the stored
 * token and, when the reply is accepted, stores its "data" array in the static
 * Fragmenthome.ninezonearraylist and binds that list to a NinezoneAdapter. Reaching the end of the
 * list calls loadMoreData, which has AddData append page nextPage to the same list and adapter,
 * then advances nextPage. Because the list is shared static state, onDestroy empties it so the
 * next visit fetches again.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.EndLessOnScrollListener;
import com.calvevik.maixiaosheng.Adapter.NinezoneAdapter;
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

public class NinezoneActvity extends Activity implements View.OnClickListener {

    AVLoadingIndicatorView avi;
    RecyclerView recyclerView;
    NinezoneAdapter ninezoneAdapter;
    /**
     * An empty string selects AddData.addData1; any other value is passed to addDatalimitandnine.
     * It is static, so its value outlives any one instance of this screen.
     */
    public static String nineminId = "";
    /**
     * Page index for the next load. The first request uses 0 and scrolling continues from 2, so
     * three end-of-list events fetch pages 2, 3 and 4.
     */
    private int nextPage = 2;//下一页

    /**
     * Static reference to the most recently created instance, assigned in onCreate and cleared
     * when that instance is destroyed.
     */
    public static Context context;
    ImageView freefornewcomers_totop;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_ninezone);
        context = this;
        initView();
        initdata();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (FloatOnTouchListener.is_jump) {
            finish();
        }
    }

    private void initdata() {
        String path = ResourcesUtils.getString(R.string.pathnine);
        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", 0);
        } catch (Exception e) {
        }
        // OkHttp delivers these callbacks off the main thread, so both branches switch to
        // runOnUiThread before they touch any views.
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
                // The body can be read only once, so it is read here on the callback thread and
                // the string is passed into the UI runnable.
                String responseBody = response.body().string();
                Log.d("TAG", "结果: " + responseBody);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avi.setVisibility(View.GONE);
                        if (responseBody != null) {
                            if (Httpcode.requestcode(responseBody)) {
                                // The parsed array replaces the static list. If the result is
                                // null, no adapter is set and the user just sees the spinner
                                // disappear.
                                Fragmenthome.ninezonearraylist = ParseJson.getJsonArray(responseBody, "data");
                                Log.e("ninezonearraylist2", (Fragmenthome.ninezonearraylist == null ? 0 : Fragmenthome.ninezonearraylist.size()) + "");
                                try {
                                    new JSONObject(responseBody).getString("msg");
                                } catch (Exception e) {
                                }
                                if (Fragmenthome.ninezonearraylist != null) {
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(NinezoneActvity.this);
                                    recyclerView.setLayoutManager(layoutManager);
                                    ninezoneAdapter = new NinezoneAdapter(Fragmenthome.ninezonearraylist);
                                    recyclerView.setAdapter(ninezoneAdapter);
                                    // Resetting the counter means every fresh first page starts
                                    // paging again from page 2.
                                    nextPage = 2;
                                    //滚动到底加载数据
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
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        if (nineminId.equals("")) {
            AddData.addData1(R.string.pathnine, nextPage, Fragmenthome.ninezonearraylist, ninezoneAdapter, "getJsonArray");
        } else {
            AddData.addDatalimitandnine(nineminId, R.string.pathnine, nextPage, Fragmenthome.ninezonearraylist, ninezoneAdapter, "getJsonArray");
        }
        // The counter advances as soon as the request is started, not when it finishes, so
        // triggers in quick succession ask for consecutive pages.
        nextPage += 1;
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        avi = findViewById(R.id.avi);
        // Visible from the start; each network callback hides it again.
        avi.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.ninezone_recyclerview);
        freefornewcomers_totop = findViewById(R.id.freefornewcomers_totop);
        Totop.totop(recyclerView, freefornewcomers_totop);
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared rather than set to null, so the adapter that still holds it sees an
        // empty list. The null check covers a fetch that never stored a list.
        if (Fragmenthome.ninezonearraylist != null) {
            Log.e("情况数据啦", Fragmenthome.ninezonearraylist.size() + "");
            Fragmenthome.ninezonearraylist.clear();//清空临时数据，返回时，数据应该重新获取
        }
        // Only this screen's rows read context, so it is let go here unless a newer screen set it.
        if (context == this) {
            context = null;
        }
    }
}
