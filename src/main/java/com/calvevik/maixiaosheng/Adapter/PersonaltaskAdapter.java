/*
 * Shows the user's personal tasks in a RecyclerView, one row per task, with an icon, a name, the
 * experience reward and one action button. Each row's button depends on the task's status string.
 * "2" shows it as done and not clickable. "1" lets the user claim the reward through a POST
 * request. Any other value routes the user to the screen named by the task's skip key. The claim
 * click and the routing both use the static context and finishActivity of PersonalTaskActivity, so
 * that activity must be set up before rows are bound or clicked.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.ImmediaterembursementActivity;
import com.calvevik.maixiaosheng.Activity.InputcodeActivity;
import com.calvevik.maixiaosheng.Activity.PersonalTaskActivity;
import com.calvevik.maixiaosheng.Activity.ReimbursementGuideActivity;
import com.calvevik.maixiaosheng.Activity.SetActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Network.MyPostTask;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Httpcode;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class PersonaltaskAdapter extends RecyclerView.Adapter<PersonaltaskAdapter.ViewHolder> {
    /**
     * The list is held by reference rather than copied, so the status a successful claim writes
     * into an item also lives in the caller's list.
     */
    public ArrayList<Listviewcommoditydata> arrayList;
    public  PersonaltaskAdapter(ArrayList<Listviewcommoditydata> taskList){
        this.arrayList=taskList;
    }
    /**
     * Looks up the four row views once per inflated layout, so binding a recycled row only sets
     * data on views it already has.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView personaltask_icon;
        TextView personaltask_information;
        TextView personaltask_exp;
        TextView personaltask_btn_complete;
        public ViewHolder(View view) {
            super(view);
            personaltask_icon = (ImageView)view.findViewById(R.id.personaltask_icon);
            personaltask_information = (TextView)view.findViewById(R.id.personaltask_information);
            personaltask_exp =(TextView)view.findViewById(R.id.personaltask_exp);
            personaltask_btn_complete=view.findViewById(R.id.personaltask_btn_complete);
        }
    }

    @Override
    public PersonaltaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personaltask,parent,false);
        return new PersonaltaskAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonaltaskAdapter.ViewHolder holder, int position) {
        // Positions map one to one onto the list, because this adapter adds no header or footer
        // rows.
        Listviewcommoditydata listviewcommoditydata = arrayList.get(position);
        SetView.setImageitem1(listviewcommoditydata.getIocUrl(),holder.personaltask_icon);
        holder.personaltask_information.setText(listviewcommoditydata.getName());
        // The growth value is joined into the label, so a value of 10 reads "+10 经验值".
        holder.personaltask_exp.setText("+"+listviewcommoditydata.getGrowthValue()+" 经验值");
        // Recycled holders keep the click listener of their previous row, so the "2" branch clears
        // it and a done task's button does nothing.
        if ( listviewcommoditydata.getTaskStatus().equals("2")){
            // The status is compared as a string, so only exactly "2" or exactly "1" picks one of
            // the first two branches.
            holder.personaltask_btn_complete.setBackground(ResourcesUtils.getDrawable(PersonalTaskActivity.context,R.drawable.personaltask_stroke_btn));
            holder.personaltask_btn_complete.setText("已完成");
            holder.personaltask_btn_complete.setTextColor(ResourcesUtils.getColor(R.color.orange));
            holder.personaltask_btn_complete.setOnClickListener(null);
        }else if (listviewcommoditydata.getTaskStatus().equals("1")){
            // Claimable rows use the same outlined look as done rows and differ only in the text
            // and the click handler set below.
            holder.personaltask_btn_complete.setBackground(ResourcesUtils.getDrawable(PersonalTaskActivity.context,R.drawable.personaltask_stroke_btn));
            holder.personaltask_btn_complete.setText("领   取");
            holder.personaltask_btn_complete.setTextColor(ResourcesUtils.getColor(R.color.orange));
            holder.personaltask_btn_complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is set to "已完成" before the request is sent, so a second tap returns
                    // here and the claim is posted only once per bound view; a failed request
                    // sets the text back so the user can claim again.
                    if (holder.personaltask_btn_complete.getText()==null||holder.personaltask_btn_complete.getText().toString().equals("已完成")){
                        return;
                    }else {

                        holder.personaltask_btn_complete.setText("已完成");
                        // The endpoint comes from a string resource, and the token is the one
                        // stored under the "admin" preferences with the key "access_token".
                        String url = ResourcesUtils.getString(R.string.personaltask_over);
                        String token = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                        // The request body carries only the task's id, taken from the item
                        // captured when this row was bound.
                        JSONObject jsonObject= new JSONObject();
                        try {
                            jsonObject.put("id",listviewcommoditydata.getId());
                        } catch (Exception e) {

                        }
                        // The result is handled on the main thread; a null result means the
                        // request failed, a toast is shown and the button text is reset.
                        new MyPostTask(){
                            @Override
                            public void onPostExecute(Object result) {
                                super.onPostExecute(result);
                                // MyPostTask's result is treated as the raw response text.
                                String data =(String)result;
                                if (data != null) {

                                    Log.e("返回值", data);
                                    // The server's response code handling is left to Httpcode;
                                    // an accepted claim marks the task done, so a rebind of the
                                    // row shows it done and offers no second claim.
                                    if (Httpcode.requestcode(data)) {
                                        listviewcommoditydata.setTaskStatus("2");
                                    }


                                }else {
                                    // The text goes back to "领   取" here because the tap set it to
                                    // "已完成" before sending, and leaving it would block a retry.
                                    ToastUtils.toast("请求失败");
                                    holder.personaltask_btn_complete.setText("领   取");
                                }
                            }
                        }.execute(jsonObject,url,token);

                    }
                }
            });


        }else {
            // This branch covers every status other than "1" and "2", and it gives the button a
            // filled gradient with white text.
            holder.personaltask_btn_complete.setBackground(ResourcesUtils.getDrawable(PersonalTaskActivity.context,R.drawable.circle_gradual_chage_btn));
            holder.personaltask_btn_complete.setText("去完成");
            holder.personaltask_btn_complete.setTextColor(ResourcesUtils.getColor(R.color.white));

            holder.personaltask_btn_complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the skip keys listed below do anything, so a task whose key matches
                    // none of them ignores the tap.
                    switch (listviewcommoditydata.getSkipUrl()){
                        case "home":
                            // "home" closes the task screen and sends message 1 to MainActivity's
                            // handler, which leaves MainActivity to pick what to show, instead of
                            // starting a new activity.
                            PersonalTaskActivity.finishActivity();
                            Message message = Message.obtain();
                            message.what = 1;
                            MainActivity.mainHandler.sendMessage(message);
                            break;
                        case "invitationCode":
                            // The next screen is started before the task screen is finished, so
                            // the new activity is launched from a context that is still live.
                            Intent intent = new Intent(PersonalTaskActivity.context, InputcodeActivity.class);
                            PersonalTaskActivity.context.startActivity(intent);
                            PersonalTaskActivity.finishActivity();
                            break;
                        case "inviteSpecial":
                            Intent intent1 = new Intent(PersonalTaskActivity.context, ImmediaterembursementActivity.class);
                            PersonalTaskActivity.context.startActivity(intent1);
                            PersonalTaskActivity.finishActivity();
                            break;
                        case "authorize":
                            // "authorize", "zfbAuthorize" and "psersonInfo" all open SetActivity.
                            Intent intent2 = new Intent(PersonalTaskActivity.context, SetActivity.class);
                            PersonalTaskActivity.context.startActivity(intent2);
                            PersonalTaskActivity.finishActivity();
                            break;
                        case "zfbAuthorize":
                            Intent intent3 = new Intent(PersonalTaskActivity.context, SetActivity.class);
                            PersonalTaskActivity.context.startActivity(intent3);
                            PersonalTaskActivity.finishActivity();
                            break;
                        case "psersonInfo":
                            Intent intent4 = new Intent(PersonalTaskActivity.context, SetActivity.class);
                            PersonalTaskActivity.context.startActivity(intent4);
                            PersonalTaskActivity.finishActivity();
                            break;
                        case "useGuide":
                            Intent intent5 = new Intent(PersonalTaskActivity.context, ReimbursementGuideActivity.class);
                            PersonalTaskActivity.context.startActivity(intent5);
                            PersonalTaskActivity.finishActivity();
                            break;
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size exactly.
        return arrayList.size();
    }
}
