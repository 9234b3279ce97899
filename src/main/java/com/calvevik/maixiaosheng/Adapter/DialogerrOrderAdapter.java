/*
 * Fills a dialog's list of after-sale order rows with image, platform, description, order amount,
 * commission and the time the after-sale started. Binding is display-only: no listeners are
 * installed. The list constructor resets the shared ProductlistAdapter.sparseArray that
 * SetView.setImageitem receives. cancelAllTimers cancels every timer held in countDownMap.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetView;

import java.util.ArrayList;
import java.util.List;

// 普通的适配器
public class DialogerrOrderAdapter extends RecyclerView.Adapter<DialogerrOrderAdapter.ViewHolder> {

    /**
     * Only the one-argument constructor sets this, so getItemCount needs an adapter built that
     * way.
     */
    private List<Listviewcommoditydata> mFruitList;
    /**
     * Timers keyed by int. It stays null with the no-argument constructor, which cancelAllTimers
     * checks.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Static: setGetTime writes through this to the one shared value, so every instance sees the
     * last time set.
     */
    public static long tempTime;//记录下刚开始倒计时的时间

    /**
     * Only the image, platform, description, price, estimate and time views are looked up here;
     * the other fields stay null in this class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageview;//商品主图

        TextView item_platform; // 平台
        TextView item_commodity_data; // 商品数据(带叠加标签)
        LinearLayout item_click_ll; // 商品点击
        TextView item_price; // 商品价格
        TextView item_estimate; // 预估补贴
        TextView item_coupon; // 优惠券

        TextView item_shop; // 店铺名称
        TextView item_number_people; // 商品人数
        public CountDownTimer countDownTimer;
        TextView item_time;// 订单时间


        public ViewHolder(View view) {
            super(view);
            iconImageview = (ImageView) view.findViewById(R.id.item_image);

            item_platform = (TextView) view.findViewById(R.id.item_platform);
            item_commodity_data = (TextView) view.findViewById(R.id.item_commodity_data);
            item_price = (TextView) view.findViewById(R.id.item_price);
            item_estimate = (TextView) view.findViewById(R.id.item_estimate);

            item_time = (TextView) view.findViewById(R.id.item_time);

        }
    }


    public DialogerrOrderAdapter() {

    }

    public DialogerrOrderAdapter(List<Listviewcommoditydata> mFruitList) {
        this.mFruitList = mFruitList;
        countDownMap = new SparseArray<>();
        if (ProductlistAdapter.sparseArray != null) {
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray = new SparseArray<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_err_order, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    // 定义一个记录初始时间的变量
    public void setGetTime(long getTime) {
        // Stores the start time in the static tempTime, overwriting any earlier value.
        this.tempTime = getTime;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductlistAdapter.dateils_arrayList = new ArrayList<>();
        final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position);

        SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview, ProductlistAdapter.sparseArray, position);//加载图片

        holder.item_platform.setText(listviewcommoditydata.getItem_type()); // 平台
        holder.item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        // Shows the order's spot price, not the list price, and the estimate text with no prefix.
        holder.item_price.setText(listviewcommoditydata.getSpotPrice());// 订单金额
        holder.item_estimate.setText(listviewcommoditydata.getItem_estimate());// 订单返佣
        holder.item_time.setText("发生售后时间:" + listviewcommoditydata.getStrStartTime());


    }


    @Override
    public int getItemCount() {
        return mFruitList.size();
    }


    /**
     * 释放所有CountDownTimer
     */
    public void cancelAllTimers() {
        // Returns at once for an adapter built without a list.
        if (countDownMap == null) {
            return;
        }
        // Walks the map by index through keyAt and cancels each non-null timer. Entries stay in
        // the map afterwards.
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            int key = countDownMap.keyAt(i);
            CountDownTimer timer = countDownMap.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

}
