/*
 * Binds a list of limited-time sale products to a RecyclerView made of an optional header row, the
 * content rows and one footer row, and gives each product row a one-second countdown to its end
 * time. The constructor resets the image cache shared through ProductlistAdapter.sparseArray, and
 * onBindViewHolder passes that cache to SetView.setImageitem along with the adapter position. Each
 * content holder keeps its own CountDownTimer, and every started timer is also stored in
 * countDownMap so that cancelAllTimers can stop them all at once. Tapping a row turns the platform
 * name into a numeric type and opens DetailspageActivity through the static
 * LimitedtimekillActivity.context.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.LimitedtimekillActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Fragmenthome;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Gettime;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时秒杀列表适配器
 */
public class LimitedtimekillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * With mHeaderCount at 0 no header row is produced, and mBottomCount at 1 adds a single footer
     * row after the data.
     */
    private int mHeaderCount = 0;//头部View个数
    private int mBottomCount = 1;//底部View个数
    /**
     * Keyed by the hashCode of each row's countdown TextView, so a recycled holder replaces its
     * own entry instead of adding another.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private List<Listviewcommoditydata> mFruitList;

    /**
     * Static, so a value written through setGetTime is shared by every instance of this adapter.
     */
    static public long tempTime;

    /**
     * The caller's list is kept by reference, not copied. The shared
     * ProductlistAdapter.sparseArray is cleared and replaced, so it starts empty for this
     * adapter's positions.
     */
    public LimitedtimekillAdapter(List<Listviewcommoditydata> mFruitList) {
        this.mFruitList = mFruitList;
        if (countDownMap == null) {
            countDownMap = new SparseArray<>();
        }

        if (ProductlistAdapter.sparseArray != null){
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray = new SparseArray<>();
    }

    @Override
    public int getItemViewType(int position) {
        //在这里进行了判断，如果位置==0，就是头部View，如果position == itemcount - 1 ，就是底部View
        int dataItemCount = mFruitList.size();
        // For example, with no header and 5 products, positions 0 to 4 are content rows and
        // position 5, the first one at or past 0 + 5, is the footer.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //通过判断显示类型，来创建返回不同的View
        if (viewType == ITEM_TYPE_HEADER){
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewheader, parent, false);
            //这边可以做一些属性设置，甚至事件监听绑定
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
            return headerViewHolder;
        }else if (viewType == ITEM_TYPE_CONTENT){
            //内容View
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_limitedtimekill, parent, false);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }else if (viewType == ITEM_TYPE_BOTTOM){
            //底部View
            View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottomview, parent, false);
            BottomViewHolder bottomViewHolder = new BottomViewHolder(bottomView);
            return bottomViewHolder;
        }
        return null;
    }
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View headerview){
            super(headerview);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View bottomview){
            super(bottomview);
            AVLoadingIndicatorView view = (AVLoadingIndicatorView) bottomview.findViewById(R.id.avi);
            TextView bottomview_text = (TextView) bottomview.findViewById(R.id.bottomview_text);
        }
    }

    public void setGetTime(long tim){
        tempTime = tim;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer rows carry no product data, so nothing is bound to them.
        if (holder instanceof HeaderViewHolder || holder instanceof BottomViewHolder) {
            //headerview或者是bottomview
        } else if (holder instanceof ViewHolder){

            ProductlistAdapter.dateils_arrayList = new ArrayList<>();
            // Subtracting mHeaderCount turns the adapter position into a list index. The footer
            // position never reaches this line because its holder is a BottomViewHolder.
            final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position - mHeaderCount);
            final ViewHolder itemholder = (ViewHolder) holder;
            // The adapter position, not the list index, is the key into the shared image cache.
            SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(),itemholder.iconImageview,ProductlistAdapter.sparseArray,position);

            itemholder.item_platform.setText(listviewcommoditydata.getItem_type());
            itemholder.item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());

            SetTextview.calculateTag(itemholder.item_commodity_data,itemholder.item_commodity_data1,listviewcommoditydata.getItem_commodity_data());

            itemholder.item_price.setText(listviewcommoditydata.getItem_price());

            // An absent optional field arrives as the text "null". The getter must still return a
            // real String, because equals is called on it.
            if (!listviewcommoditydata.getSpotPrice().equals("null")){
                itemholder.item_number_people.setVisibility(View.VISIBLE);
                itemholder.item_number_people.setText("￥"+listviewcommoditydata.getSpotPrice());
                // Strike-through is added to the paint's other flags, and stays on the recycled
                // view.
                itemholder.item_number_people.getPaint().setFlags(itemholder.item_number_people.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                // INVISIBLE keeps the space of the original price. The coupon, red envelope and
                // estimate views below use GONE and collapse instead.
                itemholder.item_number_people.setVisibility(View.INVISIBLE);
            }
            if (!listviewcommoditydata.getItem_coupon().equals("null")){
                itemholder.item_coupon.setVisibility(View.VISIBLE);
                itemholder.item_coupon.setText("券"+listviewcommoditydata.getItem_coupon());
            }else {
                itemholder.item_coupon.setVisibility(View.GONE);
            }

            if (!listviewcommoditydata.getOrderGetEnvelopeBalance().equals("null")){
                itemholder.item_red_envelopes.setVisibility(View.VISIBLE);// 红包
                itemholder.item_red_envelopes.setText("红包 "+listviewcommoditydata.getOrderGetEnvelopeBalance());
            }else {
                itemholder.item_red_envelopes.setVisibility(View.GONE);// 红包
            }

            if (!listviewcommoditydata.getItem_estimate().equals("null")){
                itemholder.item_estimate.setVisibility(View.VISIBLE);//预计
                itemholder.item_estimate.setText("预计补贴 "+listviewcommoditydata.getItem_estimate());
            }else {
                itemholder.item_estimate.setVisibility(View.GONE);//预计
            }

            // The shared Fragmenthome.is_highcommission flag decides for every row whether the
            // countdown is shown.
            if (Fragmenthome.is_highcommission){
                itemholder.item_time.setVisibility(View.INVISIBLE);//抢购时间
            }else {
                Log.e("getTime","getTime:"+listviewcommoditydata.getEndTime()+"----getStartTime:"+listviewcommoditydata.getStartTime());
                // End times are epoch milliseconds compared to the device clock; an item already
                // past its end shows zeros without a timer, and the timer a recycled holder still
                // runs for its previous item is cancelled.
                if (listviewcommoditydata.getEndTime() - System.currentTimeMillis() <= 0){
                    if (itemholder.countDownTimer != null){
                        itemholder.countDownTimer.cancel();
                    }
                    itemholder.item_time.setText("距结束:00:00:00");
                }else {
                    // Example: with an end time 90,000 ms ahead, the timer runs for about 90
                    // seconds and calls onTick roughly once a second with the milliseconds left.
                    // onFinish then writes the zero text.
                    final long time = listviewcommoditydata.getEndTime() - System.currentTimeMillis();
                    Log.e("time1",time+"");

                    Log.e("time","endtime:"+listviewcommoditydata.getEndTime()+ "currenttime"+System.currentTimeMillis());
                    // Cancelling first stops the previous item's countdown from writing into this
                    // reused TextView.
                    if (itemholder.countDownTimer != null){
                        itemholder.countDownTimer.cancel();
                    }
                    // The clock is read again for time, so time can have reached zero since the
                    // outer test. That case also shows zeros.
                    if (time > 0){
                        itemholder.countDownTimer = new CountDownTimer(time, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                itemholder.item_time.setText("距结束:"+ Gettime.formatDuring(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                itemholder.item_time.setText("距结束:00:00:00");
                            }
                        }.start();

                        // Registering the timer lets cancelAllTimers stop it. The key keeps one
                        // entry per row view.
                        countDownMap.put(itemholder.item_time.hashCode(),itemholder.countDownTimer);
                    }else {
                        itemholder.item_time.setText("距结束:00:00:00");
                    }

                }
            }


            // The listener captures the item of this bind, and rebinding the holder replaces it
            // with a listener for the new item.
            itemholder.item_click_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the item has no id or no platform name, a tap does nothing.
                    if (listviewcommoditydata.getItem_id() != null && listviewcommoditydata.getItem_type() != null){
                        // Platform names map to 1 to 5 in the order they are tested. Any other
                        // name keeps 0.
                        int type = 0;
                        if (listviewcommoditydata.getItem_type().equals("唯品会")){
                            type = 1;
                        }else if (listviewcommoditydata.getItem_type().equals("京东")){
                            type = 2;
                        }else if (listviewcommoditydata.getItem_type().equals("淘宝")){
                            type = 3;
                        }else if (listviewcommoditydata.getItem_type().equals("拼多多")){
                            type = 4;
                        }else if (listviewcommoditydata.getItem_type().equals("天猫")){
                            type = 5;
                        }

                        // The activity is started from the static LimitedtimekillActivity.context,
                        // not from the clicked view, so that field must be set when a row is
                        // tapped.
                        Intent intent = new Intent(LimitedtimekillActivity.context, DetailspageActivity.class);
                        intent.putExtra("type",type);
                        intent.putExtra("id",listviewcommoditydata.getItem_id());
                        LimitedtimekillActivity.context.startActivity(intent);
                    }


                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 0 headers plus 10 products plus 1 footer gives 11 rows. An empty list still
        // yields the footer.
        return mHeaderCount + mFruitList.size() + mBottomCount;
    }

    /**
     * Holds the views of one content row and the timer that currently drives its countdown text.
     * The timer field persists across binds of the same holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public CountDownTimer countDownTimer;

        ImageView iconImageview;
        TextView item_platform;
        TextView item_commodity_data;
        TextView item_commodity_data1;
        TextView item_price;
        TextView item_number_people;
        TextView item_estimate;
        TextView item_coupon;
        TextView item_shop;
        TextView item_time;//倒计时
        TextView item_red_envelopes;
        LinearLayout item_click_ll;

        public ViewHolder(View view) {
            super(view);
            iconImageview = view.findViewById(R.id.item_image);
            item_platform = view.findViewById(R.id.item_platform);
            item_commodity_data = view.findViewById(R.id.item_commodity_data);
            item_commodity_data1 = view.findViewById(R.id.item_commodity_data1);
            item_price = view.findViewById(R.id.item_price);
            item_number_people = view.findViewById(R.id.item_number_people);
            item_estimate = view.findViewById(R.id.item_estimate);
            item_red_envelopes = view.findViewById(R.id.item_red_envelopes);
            item_click_ll = view.findViewById(R.id.item_click_ll);
            item_time= view.findViewById(R.id.item_time);//倒计时
            item_coupon = view.findViewById(R.id.item_coupon);

        }
    }

    /**
     * Cancels each registered timer but leaves the entries in the map.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}
