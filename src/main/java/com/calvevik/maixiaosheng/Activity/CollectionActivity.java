/*
 * Shows the user's collected goods in a list, lets them select all or some entries, and deletes
 * the selected ones on the server. onCreate binds the views and starts a POST query whose reply
 * fills a CollectionAdapter. The select-all click and the static handler keep the shared static
 * lists, the is_select flag and the delete button's label in step with the selection. Pressing
 * delete sends the selected item ids. After the server accepts, the matching rows are removed by
 * position and the selection state is reset.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.CollectionAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.Network.OkHttpUtil;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetchangeStatusBarTextImgColor;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionActivity extends Activity implements View.OnClickListener {
    LinearLayout collection_all_select;
    /**
     * Static so the static handler can restyle the select-all icon; it refers to the view of the
     * most recently created instance.
     */
    static  LinearLayout details_img_collection;
    LinearLayout collection_null;
    static TextView collection_delete;
    RecyclerView recyclerView;
    CollectionAdapter collectionAdapter;
    List<Listviewcommoditydata>listviewcommoditydataList;
    /**
     * Item ids of the selected goods, sent as goodsIds in the delete request.
     */
    public static List<String> list = new ArrayList<>();
    /**
     * Adapter positions of the selected rows, stored as decimal strings such as "0" or "2"; they
     * are parsed to integers only when deleting.
     */
    public static List<String> listint = new ArrayList<>();
    /**
     * Positions from listint parsed and sorted just before rows are removed.
     */
    public static List<Integer> integerList = new ArrayList<>();
    /**
     * True while every row counts as selected; it decides which branch a select-all click takes,
     * and the handler also updates it.
     */
    public static boolean is_select = false;
    /**
     * Set to the current activity in onCreate; used to load the delete button's drawables,
     * including from the static handler.
     */
    public static Context context;
    AVLoadingIndicatorView avi;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        context=this;
        // The static selection may still hold an earlier screen's ids and positions; a new
        // screen starts with nothing selected.
        list.clear();
        listint.clear();
        is_select=false;
        SetchangeStatusBarTextImgColor.changeStatusBarTextImgColor(getWindow(),true);
        listviewcommoditydataList=new ArrayList<>();
        recyclerView=findViewById(R.id.collection_recyclerview);
        // initView must run before initData because the reply callback hides avi and may show
        // collection_null.
        initView();
        initData();
    }

    private void initView() {
        collection_null=findViewById(R.id.collection_null);
        collection_null.setVisibility(View.GONE);
        collection_all_select=findViewById(R.id.collection_all_select);
        collection_all_select.setOnClickListener(this);
        collection_delete=findViewById(R.id.collection_delete);
        collection_delete.setOnClickListener(this);
        details_img_collection=findViewById(R.id.details_img_collection);
        details_img_collection.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.drawable.circle_hollow));
        avi=findViewById(R.id.avi);
        // The loading indicator stays visible until the query callback hides it, on either failure
        // or reply.
        avi.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When this screen is returned to while FloatOnTouchListener.is_jump is set, the activity
        // closes itself instead of showing again.
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }

    private void initData() {
        // The query posts an empty JSON object with the stored access token, so the server's reply
        // alone decides the list.
        String url=getResources().getString(R.string.query_collection);
        String accessToken = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
        JSONObject jsonObject = new JSONObject();
         OkHttpUtil.PostOkHttp(url, jsonObject.toString(), accessToken, new Callback() {
             @Override
             public void onFailure(@NotNull Call call, @NotNull IOException e) {
                 // 请求失败的处理
                 Log.d("TAG", "错误: " + e.getMessage());
                 // 在主线程中处理失败逻辑
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         avi.setVisibility(View.GONE);
                         ToastUtils.toast("网络异常");
                     }
                 });
             }

             @Override
             public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                 // The body is read before switching threads, so the Runnable captures only the
                 // finished string.
                 final String responseText = response.body().string();
                 Log.d("TAG", "结果: " + responseText);
                 // 在主线程中处理结果
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         avi.setVisibility(View.GONE);
                         if (responseText!=null){
                             Log.e("返回值",""+  responseText);
                             // Only a reply that Httpcode.requestcode accepts is parsed; any other
                             // reply leaves the list and the empty view untouched and shows no
                             // message.
                             if(Httpcode.requestcode(responseText)) {
                                 listviewcommoditydataList = ParseJson.getJsonArray(responseText, "data");
                                 if (listviewcommoditydataList!=null){
                                     // A non-empty "data" array gets a fresh layout manager and
                                     // adapter, while an empty one shows collection_null instead,
                                     // so collectionAdapter is assigned only in the first case.
                                     if (listviewcommoditydataList.size()>0) {
                                         LinearLayoutManager layoutManager=new LinearLayoutManager(CollectionActivity.this);
                                         recyclerView.setLayoutManager(layoutManager);
                                         collectionAdapter=new CollectionAdapter(listviewcommoditydataList);
                                         recyclerView.setAdapter(collectionAdapter);
                                     }else {
                                         collection_null.setVisibility(View.VISIBLE);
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

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.collection_all_select:
                //全选
                // With no collections there is no adapter and nothing to select.
                if (collectionAdapter==null){
                    break;
                }
                if (is_select){
                    is_select=false;
                    collectionAdapter.nextData();
                    details_img_collection.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.drawable.circle_hollow));
                    list.clear();
                    listint.clear();
                    CollectionAdapter.select.clear();
                    collection_delete.setText("删除");
                    collection_delete.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    collection_delete.setBackground(ResourcesUtils.getDrawable(CollectionActivity.context,R.drawable.circle_delete_black));
                }else {
                    // Select all fills list with every item id and listint with every position
                    // from CollectionAdapter.mFruitList, and the contains checks keep entries
                    // unique if some were already chosen. With 4 rows, listint becomes "0" to "3"
                    // and the button reads 删除4.
                    CollectionAdapter.select.clear();
                    is_select=true;
                    collectionAdapter.nextData();
                    details_img_collection.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.mipmap.signin_select));
                    for (int i=0;i<CollectionAdapter.mFruitList.size();i++){
                        if (!list.contains(CollectionAdapter.mFruitList.get(i).getItem_id())){
                            list.add(CollectionAdapter.mFruitList.get(i).getItem_id());
                        }
                        if (!listint.contains(""+i)){
                            listint.add(""+i);
                        }
                    }
                    collection_delete.setText("删除"+CollectionAdapter.mFruitList.size());
                    collection_delete.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    collection_delete.setBackground(ResourcesUtils.getDrawable(CollectionActivity.context,R.drawable.circle_delete));
                }
                break;
            case R.id.collection_delete:
                //删除点击
                Log.e("list",""+list.toString());
                Log.e("listint",""+listint.toString());
                // The request body is {"goodsIds":[ids from list]}; if building it throws, the
                // exception is ignored and an empty object {} is posted.
                String url=getResources().getString(R.string.delete_collection);
                String accessToken = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
                JSONObject jsonObject = new JSONObject();
                try {
                    if (list!=null){
                        JSONArray jsonArray = new JSONArray(list);
                        jsonObject.put("goodsIds",jsonArray) ;
                    }
                }catch (Exception e){
                }
                OkHttpUtil.PostOkHttp(url, jsonObject.toString(), accessToken, new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        // 请求失败的处理
                        Log.d("TAG", "错误: " + e.getMessage());
                        // 在主线程中处理失败逻辑
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toast("网络异常");
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                        final String responseText = response.body().string();
                        Log.d("TAG", "结果: " + responseText);
                        // 在主线程中处理结果
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (responseText!=null){
                                    Log.e("返回值",""+  responseText);
                                    // Rows are removed only after the server accepts the delete; a
                                    // failed or unaccepted reply keeps the selection as it was.
                                    if(Httpcode.requestcode(responseText)) {
                                        list.clear();
                                        integerList = getintgerArr(listint);
                                        Collections.sort(integerList);
                                        Log.e("下标为",""+integerList);
                                        // 每删除一项，后面的下标前移一位
                                        int i=0;
                                        for (int j=0;j<listint.size();j++){
                                            Log.e("下标为",""+(integerList.get(j)-i));
                                            collectionAdapter.removeData(integerList.get(j)-i);
                                            // These resets repeat on every pass; the end state is
                                            // the same as running them once.
                                            is_select=false;
                                            details_img_collection.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.drawable.circle_hollow));
                                            collection_delete.setText("删除");
                                            collection_delete.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                                            collection_delete.setBackground(ResourcesUtils.getDrawable(CollectionActivity.context,R.drawable.circle_delete_black));
                                            i++;
                                        }
                                        // All selection state is cleared because the stored
                                        // positions no longer match the rows after removal.
                                        integerList.clear();
                                        listint.clear();
                                        CollectionAdapter.select.clear();
                                    }
                                }else {
                                    ToastUtils.toast("网络异常");
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Handles selection-count updates sent as what==1 with an Integer count in obj, reaching the
     * views through the static fields rather than an activity reference.
     */
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // A count of zero restores the plain 删除 label; any other count is shown, so 2
                // gives "删除 2" in orange.
                if ((int)msg.obj==0){
                    collection_delete.setText("删除");
                    collection_delete.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                    collection_delete.setBackground(ResourcesUtils.getDrawable(CollectionActivity.context,R.drawable.circle_delete_black));
                }else {
                    collection_delete.setText("删除 "+(int)msg.obj);
                    collection_delete.setTextColor(ResourcesUtils.getColor(R.color.orange));
                    collection_delete.setBackground(ResourcesUtils.getDrawable(CollectionActivity.context,R.drawable.circle_delete));
                }
                // When the count equals the number of rows, the select-all icon is checked and
                // is_select is set, so the next select-all press clears everything. For example, 3
                // of 3 selected turns it on, and 2 of 3 turns it off.
                if ((int)msg.obj==CollectionAdapter.mFruitList.size()){
                    details_img_collection.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.mipmap.signin_select));
                    is_select=true;
                }else {
                    details_img_collection.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.drawable.circle_hollow));
                    is_select=false;
                }
            }
        }
    };

    /**
     * Converts each position string with Integer.parseInt and keeps the order. The select-all
     * branch writes these strings as ""+i, and an empty list gives an empty result.
     */
    private ArrayList<Integer> getintgerArr(List<String> list) {
        ArrayList<Integer> positions=new ArrayList<>();
        for (int i=0;i<list.size();i++) {
            positions.add(Integer.parseInt(list.get(i)));
        }
        return positions;
    }
}
