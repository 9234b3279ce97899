/*
 * Shows one team tab. The tab number given to the constructor picks the row layout in
 * onCreateViewHolder, the views the inner ViewHolder looks up, and the fields onBindViewHolder
 * fills. Every row gets a round avatar, a name and a people count; the rest depends on the tab.
 * Avatars are downloaded on an AsyncTask and kept in a per-adapter map keyed by their address, so
 * an address is fetched only while no copy is held. The constructor also empties and replaces the
 * static image cache on ProductlistAdapter, which this class does not otherwise use.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.TeamListActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.CircleImageViewDrawable;
import com.calvevik.maixiaosheng.Utils.Gettime;
import com.calvevik.maixiaosheng.Utils.addhttps;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Team list with three row layouts, chosen by the tab id given to the constructor: 0 or 1 for team
 * members, 2 for today's commission, anything else for today's new invites.
 */
public class TeamlistAdapter extends RecyclerView.Adapter<TeamlistAdapter.ViewHolder>{

    public ArrayList<Listviewcommoditydata> arrayList;
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * Set once by the constructor and read at every holder creation and every bind.
     */
    int tab=0;
    static int j=0;
    // Avatars already downloaded, by address, so a rebind shows them without a new download.
    HashMap<String, Bitmap> avatars = new HashMap<>();
    public TeamlistAdapter(ArrayList<Listviewcommoditydata> arrayList,int tab) {
        this.arrayList=arrayList;
        this.tab=tab;
        if (ProductlistAdapter.sparseArray != null) {
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray=new SparseArray<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view=null;
            Log.e("i=====",tab+"");
            // Every holder in one adapter uses the same layout, since the choice rests on tab, not
            // on viewType. For example, tab 2 inflates the commission row, while tab 3, or any
            // value other than 0, 1 or 2, inflates the invite row.
            if (tab==0||tab==1){
                 view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teamlist,parent,false);
            }else {
                 if(tab==2){
                     view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_commission,parent,false);
                 }else {
                     view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_invitenew, parent, false);
                 }
            }
    return new ViewHolder(view);
}

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are read from the list given to the constructor, which is kept by reference.
        Listviewcommoditydata listviewcommoditydata=arrayList.get(position);

            // The avatar is downloaded once and then taken from avatars. The view is tagged with
            // its row, so a download finishing after the holder was rebound to another row only
            // fills the cache.
            holder.item_head_icon.setTag(listviewcommoditydata);
            // The task is built on every bind but only executed when the map has no bitmap for
            // this address.
            AsyncTask avatarTask = new AsyncTask() {

                @Override
                protected Object doInBackground(Object[] objects) {
                    try {
                        // The stored address goes through addhttps.addhttps before it is opened. A
                        // malformed address or a read failure is printed and yields null.
                        String httpurl = addhttps.addhttps(listviewcommoditydata.getHeadimgurl());

                        Log.e("httpurl", httpurl);

                        URL url = new URL(httpurl);
                        try (InputStream in = url.openStream()) {
                            return BitmapFactory.decodeStream(in);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // A null result is not cached, so the next bind of that row starts another
                    // download.
                    Bitmap bitmap = (Bitmap) o;
                    if (bitmap != null) {
                        avatars.put(listviewcommoditydata.getHeadimgurl(), bitmap);
                    }
                    // The check compares references, so two entries with equal contents still
                    // count as different rows.
                    if (holder.item_head_icon.getTag() != listviewcommoditydata) {
                        return;
                    }

                    CircleImageViewDrawable drawable = new CircleImageViewDrawable(bitmap);

                    holder.item_head_icon.setImageDrawable(drawable);
                }
            };
            // A cache hit is drawn at once. A miss first clears the image, so a recycled holder
            // shows no earlier avatar while the download runs.
            Bitmap avatar = avatars.get(listviewcommoditydata.getHeadimgurl());
            if (avatar != null) {
                holder.item_head_icon.setImageDrawable(new CircleImageViewDrawable(avatar));
            } else {
                holder.item_head_icon.setImageDrawable(null);
                avatarTask.execute();
            }

            holder.item_name.setText(listviewcommoditydata.getUserName());
            holder.team_people_number.setText(listviewcommoditydata.getTotalPeopleNumber()+"人");
            Log.e("jackma","====="+"i"+TeamListActivity.tabId);
        // Any exception in the tab-specific fill is caught and dropped. The remaining views of
        // that row then keep whatever text they held before.
        try {
            // Tabs 0 and 1 fill the team totals, using the views the holder looked up for the team
            // layout.
            if (tab==0||tab==1){
                holder.team_profit.setText(listviewcommoditydata.getTotalProfit());
                holder.item_order.setText(listviewcommoditydata.getTotalOrder());
                holder.item_today_order.setText(listviewcommoditydata.getTodayProfit());
                holder.today_new.setText(listviewcommoditydata.getTodayPullNew());

            }else {
                if(tab==2){
                    // getType() "1" marks a self-purchase (自购商品); any other value marks a
                    // second-level purchase.
                    if(listviewcommoditydata.getType().equals("1")){
                        holder.item_type.setText("自购商品");
                    }else{
                        holder.item_type.setText("二级购买");
                    }

                    // The commission shows with a leading "+", and both order times are converted
                    // with Gettime.switchCreateTime before display.
                    holder.item_commission.setText("+"+listviewcommoditydata.getBalance());
                    holder.item_order_time.setText(Gettime.switchCreateTime(listviewcommoditydata.getStartOrderTime()));
                    holder.item_over_time.setText(Gettime.switchCreateTime(listviewcommoditydata.getEndOrderTime()));
                }else {
                    holder.item_today_invitenew.setText(listviewcommoditydata.getTodayPullNew());
                    holder.item_currentnumber.setText(listviewcommoditydata.getTotalPeopleNumber());
                    holder.item_addteam_time.setText("于"+ Gettime.switchCreateTime(listviewcommoditydata.getAddOperatorTime())+"加入团队");
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Non-static so it can read tab. Views belonging to the two layouts not chosen stay null, so
     * binding must follow the same tab branches.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView item_head_icon;
        TextView item_name;
        TextView item_currentnumber;
        TextView team_people_number;
        //一级二级
        TextView team_profit;
        TextView item_order;
        TextView item_today_order;
        TextView today_new;

        //今日收益
        TextView item_type;
        TextView item_commission;
        TextView item_order_time;
        TextView item_over_time;

        //今日邀新
        TextView item_today_invitenew;
        TextView item_addteam_time;

        public ViewHolder(View itemView) {
            super(itemView);

            item_head_icon=itemView.findViewById(R.id.item_head_icon);
            item_name=itemView.findViewById(R.id.item_name);
            team_people_number=itemView.findViewById(R.id.team_people_number);

            // Each branch matches the layout chosen in onCreateViewHolder. For example, under tab
            // 2 only the four commission views are looked up.
            if (tab==0||tab==1){
                team_profit=itemView.findViewById(R.id.team_profit);
                item_order=itemView.findViewById(R.id.item_order);
                item_today_order=itemView.findViewById(R.id.item_today_order);
                today_new=itemView.findViewById(R.id.today_new);
            }else {
                if(tab==2){
                    item_type=itemView.findViewById(R.id.item_type);
                    item_commission=itemView.findViewById(R.id.item_commission);
                    item_order_time=itemView.findViewById(R.id.item_order_time);
                    item_over_time=itemView.findViewById(R.id.item_over_time);
                }else {
                    item_today_invitenew=itemView.findViewById(R.id.item_today_invitenew);
                    item_currentnumber=itemView.findViewById(R.id.item_currentnumber);
                    item_addteam_time=itemView.findViewById(R.id.item_addteam_time);
                }
            }
        }
    }
}
