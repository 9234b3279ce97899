/*
 * Shows three team tasks, each as a name, progress bar, done/total text and icon, filled from a
 * POST to the team_task resource URL sent with the stored access token. onCreate binds the views
 * before sending the request, because the async callback calls setView, which writes straight into
 * them. The callback parses the response into listviewcommoditydataList, and setView maps its
 * first three entries to the profit, friend and sign-in rows in that order. The upgrade button
 * sends its own request to team_task_complete only when all three row buttons read 完成, and then
 * redraws the rows from that response.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.FloatView.FloatOnTouchListener;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ParseJson;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeamTaskActivity extends Activity implements View.OnClickListener {
    /**
     * Each of the profit, friend and sign-in rows has a title, a pair of bar views passed to
     * SetView.setProgress, a progress label and a button. The button's text doubles as the
     * completion state that onClick reads.
     */
    TextView task_tv_profit,task_expbar_sum_profit,task_expbar_profit,task_btn_profit,task_btn_rule,
            task_tv_profit_progress,task_expbar_friend,task_expbar_sum_friend,task_tv_friend,
            task_btn_friend,task_tv_friend_progress,task_expbar_sum_signin,task_btn_signin,task_expbar_signin,
            task_tv_signin,task_tv_signin_progress,task_btn_upgrade;
    ImageView task_img_profit,task_img_friend,task_img_signin;
    /**
     * Replaced wholesale by each successful response; setView reads entries 0 to 2 by position,
     * not by any key.
     */
    List<Listviewcommoditydata> listviewcommoditydataList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        // Created empty here so the field is non-null before any response arrives.
        listviewcommoditydataList=new ArrayList<Listviewcommoditydata>();
        // initView must run first, because the request callback calls setView, which writes into
        // these views.
        initView();
        initData();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // If the shared FloatOnTouchListener.is_jump flag is set when the user comes back to this
        // screen, the screen closes instead of showing again.
        if(FloatOnTouchListener.is_jump) {
            finish();
        }
    }
    private void initData() {
        String url = getResources().getString(R.string.team_task);
        // The stored access token is passed to MyPostTask together with the empty JSON body and
        // the URL.
        String token=SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
        JSONObject json = new JSONObject();
        new MyPostTask(){
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                String result = (String) o;
                // A null result is treated as a failed request and only shows a toast. A non-null
                // result is logged and must pass Httpcode.requestcode before it is parsed.
                if(result!=null){
                    Log.e("返回值",result);
                    if(Httpcode.requestcode(result)){
                        listviewcommoditydataList=ParseJson.getTeamtaskJsonArray(result,"data");
                        String msg="";
                        try {
                            JSONObject jb = new JSONObject(result);
                            msg=jb.getString("msg");
                        } catch (Exception e) {
                        }
                        // The parser may return null, in which case the rows keep whatever they
                        // showed before.
                        if(listviewcommoditydataList!=null){
                            setView();
                        }
                    }
                }else {
                    ToastUtils.toast("请求失败");
                }
            }
        }.execute(json,url,token);
    }
    /**
     * Each guarded block fills one row only if the list reaches that index, so a two-entry
     * response leaves the sign-in row untouched.
     */
    private void setView() {
        if(listviewcommoditydataList.size()>0){
            task_tv_profit.setText(listviewcommoditydataList.get(0).getName());
            SetView.setProgress(task_expbar_sum_profit,task_expbar_profit,listviewcommoditydataList.get(0).getTaskNum(),listviewcommoditydataList.get(0).getTeamTaskNum());
            task_tv_profit_progress.setText("已完成"+listviewcommoditydataList.get(0).getTeamTaskNum()+"/"+listviewcommoditydataList.get(0).getTaskNum());
            SetView.setImageitem1(listviewcommoditydataList.get(0).getIocUrl(),task_img_profit);
            // A row counts as finished when the total is not the text "null", the done count is
            // not empty, and both strings are equal. For example, 5/5 switches the button to 完成
            // with the task_over background, while 3/5, or "5" against "05", shows the row's undone
            // text and background again.
            if(!listviewcommoditydataList.get(0).getTaskNum().equals("null")&&!listviewcommoditydataList.get(0).getTeamTaskNum().equals("")&&listviewcommoditydataList.get(0).getTaskNum().equals(listviewcommoditydataList.get(0).getTeamTaskNum())){
                task_btn_profit.setText("完成");
                task_btn_profit.setBackgroundResource(R.mipmap.task_over);
            }else{
                task_btn_profit.setText("去完成");
                task_btn_profit.setBackgroundColor(ResourcesUtils.getColor(R.color.orange));
            }
        }
        if(listviewcommoditydataList.size()>1){
            task_tv_friend.setText(listviewcommoditydataList.get(1).getName());
            SetView.setProgress(task_expbar_sum_friend,task_expbar_friend,listviewcommoditydataList.get(1).getTaskNum(),listviewcommoditydataList.get(1).getTeamTaskNum());
            task_tv_friend_progress.setText("已完成"+listviewcommoditydataList.get(1).getTeamTaskNum()+"/"+listviewcommoditydataList.get(1).getTaskNum());
            SetView.setImageitem1(listviewcommoditydataList.get(1).getIocUrl(),task_img_friend);
            if(!listviewcommoditydataList.get(1).getTaskNum().equals("null")&&!listviewcommoditydataList.get(1).getTeamTaskNum().equals("")&&listviewcommoditydataList.get(1).getTaskNum().equals(listviewcommoditydataList.get(1).getTeamTaskNum())){
                task_btn_friend.setText("完成");
                task_btn_friend.setBackgroundResource(R.mipmap.task_over);
            }else{
                task_btn_friend.setText("去邀请");
                task_btn_friend.setBackgroundColor(ResourcesUtils.getColor(R.color.orange));
            }
        }
        if(listviewcommoditydataList.size()>2){
            task_tv_signin.setText(listviewcommoditydataList.get(2).getName());
            SetView.setProgress(task_expbar_sum_signin,task_expbar_signin,listviewcommoditydataList.get(2).getTaskNum(),listviewcommoditydataList.get(2).getTeamTaskNum());
            task_tv_signin_progress.setText("已完成"+listviewcommoditydataList.get(2).getTeamTaskNum()+"/"+listviewcommoditydataList.get(2).getTaskNum());
            SetView.setImageitem1(listviewcommoditydataList.get(2).getIocUrl(),task_img_signin);
            if(!listviewcommoditydataList.get(2).getTaskNum().equals("null")&&!listviewcommoditydataList.get(2).getTeamTaskNum().equals("")&&listviewcommoditydataList.get(2).getTaskNum().equals(listviewcommoditydataList.get(2).getTeamTaskNum())){
                task_btn_signin.setText("完成");
                task_btn_signin.setBackgroundResource(R.mipmap.task_over);
            }else{
                task_btn_signin.setText("去签到");
                task_btn_signin.setBackgroundColor(ResourcesUtils.getColor(R.color.orange));
            }
        }
    }
    /**
     * Only the rule, profit, friend and upgrade buttons are routed to onClick; the sign-in button
     * gets no listener here.
     */
    private void initView() {
        task_btn_rule=findViewById(R.id.task_btn_rule);
        task_btn_rule.setOnClickListener(this);
        task_tv_profit=findViewById(R.id.task_tv_profit);
        task_expbar_sum_profit=findViewById(R.id.task_expbar_sum_profit);
        task_expbar_profit=findViewById(R.id.task_expbar_profit);
        task_btn_profit=findViewById(R.id.task_btn_profit);
        task_btn_profit.setOnClickListener(this);
        task_tv_profit_progress=findViewById(R.id.task_tv_profit_progress);
        task_img_profit=findViewById(R.id.task_img_profit);
        task_expbar_sum_friend=findViewById(R.id.task_expbar_sum_friend);
        task_tv_friend=findViewById(R.id.task_tv_friend);
        task_expbar_friend=findViewById(R.id.task_expbar_friend);
        task_btn_friend=findViewById(R.id.task_btn_friend);
        task_btn_friend.setOnClickListener(this);
        task_tv_friend_progress=findViewById(R.id.task_tv_friend_progress);
        task_img_friend=findViewById(R.id.task_img_friend);
        task_tv_signin=findViewById(R.id.task_tv_signin);
        task_expbar_sum_signin=findViewById(R.id.task_expbar_sum_signin);
        task_expbar_signin=findViewById(R.id.task_expbar_signin);
        task_btn_signin=findViewById(R.id.task_btn_signin);
        task_tv_signin_progress=findViewById(R.id.task_tv_signin_progress);
        task_img_signin=findViewById(R.id.task_img_signin);
        task_btn_upgrade=findViewById(R.id.task_btn_upgrade);
        task_btn_upgrade.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The friend and profit buttons finish this screen after starting the next one, so
        // pressing back there does not return here.
        switch (v.getId()){
            case R.id.task_btn_friend:
                Intent inviteIntent=new Intent(TeamTaskActivity.this, InvitenewActivtity.class);
                startActivity(inviteIntent);
                finish();
                break;
            case R.id.task_btn_profit:
                // The static MainActivity.is_out flag is written before MainActivity is started,
                // so it is already set when that screen starts.
                MainActivity.is_out=true;
                Intent intent=new Intent(TeamTaskActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.task_btn_rule:
                // The rule screen opens on top without finishing this one, so back returns here.
                Intent ruleIntent=new Intent(TeamTaskActivity.this, TeamRuledescriptionActivity.class);
                startActivity(ruleIntent);
                break;
            case R.id.task_btn_upgrade:
                // Completion is read from the button texts that setView writes, so the upgrade
                // request is only sent once all three rows have matching counts. Otherwise a toast
                // says the tasks must be finished first.
                if(task_btn_profit.getText().toString().equals("完成")&&task_btn_friend.getText().toString().equals("完成")&&task_btn_signin.getText().toString().equals("完成")){
                    String url = getResources().getString(R.string.team_task_complete);
                    String token=SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                    JSONObject json = new JSONObject();
                    new MyPostTask(){
                        @Override
                        public void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            String result = (String) o;
                            if(result!=null){
                                Log.e("返回值",result);
                                if(Httpcode.requestcode(result)){
                                    // The upgrade response goes through the same parser and
                                    // setView as the initial load, redrawing the rows from its
                                    // data.
                                    listviewcommoditydataList=ParseJson.getTeamtaskJsonArray(result,"data");
                                    String msg="";
                                    try {
                                        JSONObject jb = new JSONObject(result);
                                        msg=jb.getString("msg");
                                    } catch (Exception e) {
                                    }
                                    if(listviewcommoditydataList!=null){
                                        setView();
                                    }
                                }
                            }else {
                                ToastUtils.toast("请求失败");
                            }
                        }
                    }.execute(json,url,token);
                }else {
                    ToastUtils.toast("完成任务后，才能升级");
                }
                break;
        }
    }
    /**
     * Public with a single View parameter, which is the form a layout's onClick attribute can bind
     * to.
     */
    public void back(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
