/*
 * Binds a list of orders into item_order rows, one row per entry, with no header or footer. The id
 * given to the constructor (0 to 4) picks which of five image-cache maps is created and later
 * handed to SetView.setImageitem. Each bind first styles the status badge, the subsidy text and
 * the arrival hint from the order status code. It then fills the fields shared by every status.
 * Tapping the subsidy of a status "2" order opens ImmediaterembursementActivity, and tapping the
 * row opens DetailspageActivity with a platform code and the item id.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.ImmediaterembursementActivity;
import com.calvevik.maixiaosheng.Activity.OrderActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.Gettime;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.SharedPreferencesUtils;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private List<Listviewcommoditydata> mFruitList;

    /**
     * Per-instance maps; only the one matching id is created, and the others stay null.
     */
    SparseArray sparseArray, sparseArray1, sparseArray2, sparseArray3, sparseArray4;

    int id = 0;

    public OrderAdapter(List<Listviewcommoditydata> mlist, int id) {
        this.mFruitList = mlist;
        this.id = id;
        // For an id outside 0 to 4 no map is created, and onBindViewHolder then loads no image,
        // because its switch has no matching case either.
        switch (id) {
            case 0:
                if (sparseArray != null) {
                    sparseArray.clear();
                }
                sparseArray = new SparseArray<>();
                break;
            case 1:
                if (sparseArray1 != null) {
                    sparseArray1.clear();
                }
                sparseArray1 = new SparseArray<>();
                break;
            case 2:
                if (sparseArray2 != null) {
                    sparseArray2.clear();
                }
                sparseArray2 = new SparseArray<>();
                break;
            case 3:
                if (sparseArray3 != null) {
                    sparseArray3.clear();
                }
                sparseArray3 = new SparseArray<>();
                break;
            case 4:
                if (sparseArray4 != null) {
                    sparseArray4.clear();
                }
                sparseArray4 = new SparseArray<>();
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageview;
        TextView item_commodity_data, item_price, item_actual_payment;
        TextView item_platform, item_number_people, item_estimate,
                item_tv_time, item_tv_platform, item_number, item_tv_state, item_estimate_time,
                item_btn;
        LinearLayout item_click_ll;
        TextView item_toast, item_commodity_data1;

        public ViewHolder(View view) {
            super(view);
            iconImageview = (ImageView) view.findViewById(R.id.item_image);
            item_platform = (TextView) view.findViewById(R.id.item_platform);
            item_commodity_data = (TextView) view.findViewById(R.id.item_commodity_data);
            item_commodity_data1 = (TextView) view.findViewById(R.id.item_commodity_data1);
            item_price = (TextView) view.findViewById(R.id.item_price);
            item_estimate = (TextView) view.findViewById(R.id.item_estimate);
            item_tv_time = (TextView) view.findViewById(R.id.item_tv_time);
            item_tv_platform = (TextView) view.findViewById(R.id.item_tv_platform);
            item_tv_state = (TextView) view.findViewById(R.id.item_tv_state);
            item_actual_payment = view.findViewById(R.id.item_actual_payment);
            item_number = view.findViewById(R.id.item_number);
            item_estimate_time = view.findViewById(R.id.item_estimate_time);
            item_click_ll = (LinearLayout) view.findViewById(R.id.item_click_ll);
            item_toast = view.findViewById(R.id.item_toast);

        }
    }


    /**
     * viewType is ignored because every row uses the same layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each bind replaces ProductlistAdapter.dateils_arrayList with a new empty list.
        ProductlistAdapter.dateils_arrayList = new ArrayList<>();
        final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position);

        // id selects the same map the constructor created, and images are keyed by list position.
        switch (id) {
            case 0:
                SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview, sparseArray, position);
                break;
            case 1:
                SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview, sparseArray1, position);
                break;
            case 2:
                SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview, sparseArray2, position);
                break;
            case 3:
                SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview, sparseArray3, position);
                break;
            case 4:
                SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview, sparseArray4, position);
                break;
        }

        // 复用的条目可能被异常状态隐藏
        holder.item_estimate.setVisibility(View.VISIBLE);
        // Status codes are compared as strings, so "5" or any unlisted code falls to default. A
        // null status would throw from the string switch.
        switch (listviewcommoditydata.getOrderStatus()) {
            case "1":
                holder.item_tv_state.setText("已付款");
                // Drawables come from the application context Myapp.context, not from the row's
                // own context.
                holder.item_tv_state.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_order_orage));
                holder.item_estimate.setText("预计补贴 " + listviewcommoditydata.getItem_estimate() + "元");
                holder.item_estimate.setTextColor(ResourcesUtils.getColor(R.color.orange));
                holder.item_estimate.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle));
                // Recycled holders may still carry the listener set for status "2", so clickable
                // is switched off to stop that listener from firing.
                holder.item_estimate.setClickable(false);
                holder.item_toast.setVisibility(View.GONE);
                holder.item_estimate_time.setVisibility(View.VISIBLE);
                holder.item_estimate_time.setText("确认收货后可立即到账");
                break;
            case "2":
                holder.item_tv_state.setText("已签收");
                holder.item_tv_state.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_order_orage));
                holder.item_estimate.setText("预计补贴 " + listviewcommoditydata.getItem_estimate() + "元");
                holder.item_estimate.setTextColor(ResourcesUtils.getColor(R.color.orange));
                holder.item_estimate.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_delete));
                // The extra hint view is shown only for status "2", the one state whose subsidy is
                // tappable.
                holder.item_toast.setVisibility(View.VISIBLE);
                holder.item_estimate.setClickable(true);
                holder.item_estimate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Prefers OrderActivity.context and falls back to MainActivity.context
                        // when it is null, so this works from either screen.
                        Intent intent;
                        if (OrderActivity.context != null) {
                            intent = new Intent(OrderActivity.context, ImmediaterembursementActivity.class);
                            OrderActivity.context.startActivity(intent);
                        } else {
                            intent = new Intent(MainActivity.context, ImmediaterembursementActivity.class);
                            MainActivity.context.startActivity(intent);
                        }
                    }
                });
                holder.item_estimate_time.setVisibility(View.VISIBLE);
                // The start time is formatted by Gettime.switchCreateTime, passed to
                // Gettime.addtime, and the result is placed between "预计" and "到账".
                holder.item_estimate_time.setText("预计" + Gettime.addtime(Gettime.switchCreateTime(listviewcommoditydata.getStringstartTime())) + "到账");
                break;
            // Refunded orders keep the subsidy text but show it in black with the red badge.
            case "4":
                holder.item_tv_state.setText("已退款");
                holder.item_tv_state.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_order_red));
                holder.item_estimate.setText("预计补贴 " + listviewcommoditydata.getItem_estimate() + "元");
                holder.item_estimate.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
                holder.item_estimate.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle));
                holder.item_estimate.setClickable(false);
                holder.item_toast.setVisibility(View.GONE);
                holder.item_estimate_time.setVisibility(View.VISIBLE);
                holder.item_estimate_time.setText("买家已退款");
                break;
            // Status "6" shows the same "已签收" label as "2", but the subsidy is not clickable and
            // the hint stays hidden.
            case "6":
                holder.item_tv_state.setText("已签收");
                holder.item_tv_state.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_order_orage));
                holder.item_toast.setVisibility(View.GONE);
                holder.item_estimate.setText("预计补贴 " + listviewcommoditydata.getItem_estimate() + "元");
                holder.item_estimate.setTextColor(ResourcesUtils.getColor(R.color.orange));
                holder.item_estimate.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle));
                holder.item_estimate.setClickable(false);
                holder.item_estimate_time.setVisibility(View.VISIBLE);
                holder.item_estimate_time.setText("预计" + Gettime.addtime(Gettime.switchCreateTime(listviewcommoditydata.getStringstartTime())) + "到账");
                break;
            // Completed orders show the amount as already paid, and INVISIBLE keeps the time
            // line's space in the layout.
            case "3":
                holder.item_tv_state.setText("已完成");
                holder.item_tv_state.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_order_orage));
                holder.item_toast.setVisibility(View.GONE);
                holder.item_estimate.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle));
                holder.item_estimate.setText("已补贴" + listviewcommoditydata.getItem_estimate() + "元");
                holder.item_estimate.setTextColor(ResourcesUtils.getColor(R.color.orange));
                holder.item_estimate.setClickable(false);
                holder.item_estimate_time.setVisibility(View.INVISIBLE);
                break;
            // Hiding item_estimate also blocks taps on any old listener, because an invisible view
            // gets no touch events. The visibility is restored at the top of the next bind.
            default:
                holder.item_tv_state.setText("  异常  ");
                holder.item_tv_state.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_order_orage));
                holder.item_toast.setVisibility(View.GONE);
                holder.item_estimate_time.setVisibility(View.INVISIBLE);
                holder.item_estimate.setVisibility(View.INVISIBLE);

        }

        // These fields are set after the status switch for every order, whatever its state.
        holder.item_actual_payment.setText(listviewcommoditydata.getPurchasePrice());
        holder.item_number.setText("x" + listviewcommoditydata.getItemNum());
        // Uses the same formatted start time as the arrival estimate.
        holder.item_tv_time.setText(Gettime.switchCreateTime(listviewcommoditydata.getStringstartTime()));
        holder.item_tv_platform.setText(listviewcommoditydata.getItem_type());
        holder.item_platform.setText(listviewcommoditydata.getItem_type());
        holder.item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        // The unit price; the paid amount goes to item_actual_payment above.
        holder.item_price.setText(listviewcommoditydata.getItem_price());

        holder.item_click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = ResourcesUtils.getString(R.string.detail);
                String apitoken = SharedPreferencesUtils.getSharedPreferences("admin", "access_token");
                // Opens the detail page only when both the item id and the platform name are
                // present; otherwise it shows a network-error toast.
                if (listviewcommoditydata.getItem_id() != null && listviewcommoditydata.getItem_type() != null) {
                    // Example: "淘宝" gives 3 and "拼多多" gives 4. An unmatched name sends 0.
                    int type = 0;
                    if (listviewcommoditydata.getItem_type().equals("唯品会")) { //根据平台名称获得对应数值
                        type = 1;
                    } else if (listviewcommoditydata.getItem_type().equals("京东")) {
                        type = 2;
                    } else if (listviewcommoditydata.getItem_type().equals("淘宝")) {
                        type = 3;
                    } else if (listviewcommoditydata.getItem_type().equals("拼多多")) {
                        type = 4;
                    } else if (listviewcommoditydata.getItem_type().equals("天猫")) {
                        type = 5;
                    }

                    // Always starts from MainActivity.context, unlike the subsidy listener, which
                    // prefers OrderActivity.context.
                    Intent intent = new Intent(MainActivity.context, DetailspageActivity.class);//传递type类型
                    intent.putExtra("type", type);
                    intent.putExtra("id", listviewcommoditydata.getItem_id());
                    MainActivity.context.startActivity(intent);
                } else {
                    ToastUtils.toast("网络异常");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list size alone, because this adapter has no extra rows.
        return mFruitList.size();
    }
}
