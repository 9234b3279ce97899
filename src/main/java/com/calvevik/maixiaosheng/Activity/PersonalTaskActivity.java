/*
 * Shows a user's tasks in two vertical lists, one filled from the everyday part of a single server
 * reply and one from the newbie part. onCreate sets the layout, stores this instance in the static
 * context and weak fields, and finds the views. It then posts one request, and the reply fills
 * both lists on the UI thread. Tapping the rule text opens RuledescriptionActivity. The static
 * finishActivity lets other code close the live instance, onRestart closes it when
 * FloatOnTouchListener.is_jump is set, and onDestroy clears the static context it set.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Adapter.PersonaltaskAdapter;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class PersonalTaskActivity extends Activity implements View.OnClickListener {
    public static Context context;
    RecyclerView personaltask_everyday_recyclerview,personaltask_newpeople_recyclerview;
    TextView personaltask_rule;
    ArrayList<Listviewcommoditydata> everydaylist,newbielist;
    /**
     * Held weakly so that this static field does not by itself keep a finished activity in memory;
     * finishActivity reads it.
     */
    public static WeakReference<PersonalTaskActivity> weak;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaltask);
        context = this;
        weak = new WeakReference<>(PersonalTaskActivity.this);
        // initview must run before initData, because the reply callback writes to the RecyclerView
        // fields that initview assigns.
        initview();
        initData();
    }
    public static void finishActivity() {
        // Both checks are needed: weak stays null until some instance has run onCreate, and get()
        // returns null once the activity has been collected.
        if (weak != null && weak.get() != null) {
            weak.get().finish();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is only read here, on return to this screen; when it is set, the screen closes
        // instead of being shown again.
        if (FloatOnTouchListener.is_jump){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static context; only this one is cleared.
        if (context == this) {
            context = null;
        }
    }
    private void initData(){
        String url = getResources().getString(R.string.personal_task);
        // The access token saved under the "admin" preferences is sent, with an empty JSON body,
        // to the URL held in the personal_task string resource.
        String token = SharedPreferencesUtils.getSharedPreferences("admin","access_token");
        JSONObject jsonObject = new JSONObject();
        new MyPostTask(){
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A null result takes the toast branch. A non-null result that fails
                // Httpcode.requestcode is dropped without any message.
                if (o!=null){
                    String result = (String)o;
                    Log.e("返回值",result);
                    if (Httpcode.requestcode(result)){
                        // Both lists are parsed from the same "data" field of the reply. A null
                        // from either parser leaves that RecyclerView with no adapter.
                        everydaylist = ParseJson.getpersonaleverydaytaskJsonArray(result,"data");
                        newbielist = ParseJson.getpersonalnewbittaskJsonArray(result,"data");
                        try{
                            new JSONObject(result).getString("msg");
                        }catch (Exception e){

                        }
                        if (everydaylist!=null){
                            // Each RecyclerView gets its own LinearLayoutManager, because one
                            // manager cannot be attached to two views at once.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(PersonalTaskActivity.this);
                            personaltask_everyday_recyclerview.setLayoutManager(layoutManager);
                            PersonaltaskAdapter adapter = new PersonaltaskAdapter(everydaylist);
                            personaltask_everyday_recyclerview.setAdapter(adapter);
                            //滚动效果
                            personaltask_everyday_recyclerview.setNestedScrollingEnabled(false);
                        }
                        if (newbielist!=null){
                            LinearLayoutManager layoutManager = new LinearLayoutManager(PersonalTaskActivity.this);
                            personaltask_newpeople_recyclerview.setLayoutManager(layoutManager);
                            PersonaltaskAdapter adapter = new PersonaltaskAdapter(newbielist);
                            personaltask_newpeople_recyclerview.setAdapter(adapter);
                            //滚动效果
                            personaltask_newpeople_recyclerview.setNestedScrollingEnabled(false);
                        }
                    }
                }else {
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(jsonObject,url,token);
    }
    public void close() {
        finish();
    }
    @Override
    public void finish() {
        super.finish();
    }

    private void initview(){
        everydaylist = new ArrayList<>();
        newbielist = new ArrayList<>();
        personaltask_rule = (TextView)findViewById(R.id.personaltask_rule);
        personaltask_everyday_recyclerview = (RecyclerView)findViewById(R.id.personaltask_everyday_recyclerview);
        personaltask_newpeople_recyclerview = (RecyclerView)findViewById(R.id.personaltask_newpeople_recyclerview);
        personaltask_rule.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.personaltask_rule:
                startActivity(new Intent(PersonalTaskActivity.this, RuledescriptionActivity.class));
                break;
        }
    }
    public void back(View view){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
