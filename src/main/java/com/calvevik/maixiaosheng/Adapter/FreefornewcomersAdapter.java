/*
 * Shows a product list whose rows each carry an image, platform, title, a struck-through original
 * price and a subsidy label; a tap opens DetailspageActivity with the extra "zeroYuan" set to 1.
 * The adapter keeps no bitmap store of its own. Its constructor clears and replaces the static
 * ProductlistAdapter.sparseArray, and every bind passes that shared store to SetView.setImageitem.
 * FruitAdapter resets the same static, so constructing either adapter empties the store the other
 * uses. Taps start activities from the static FreefornewcomersActivity.context.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.FreefornewcomersActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;

import java.util.ArrayList;
import java.util.List;

public class FreefornewcomersAdapter extends RecyclerView.Adapter<FreefornewcomersAdapter.ViewHolder>{

    private List<Listviewcommoditydata> mFruitList;

    /**
     * Clearing and then replacing the static store means every user of
     * ProductlistAdapter.sparseArray starts with no bitmaps once this constructor runs.
     */
    public FreefornewcomersAdapter(List<Listviewcommoditydata> mFruitList){
        this.mFruitList = mFruitList;
        if(ProductlistAdapter.sparseArray !=null ) {
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray = new SparseArray<>();
    }
    /**
     * Caches the row's views. In this layout item_number_people shows the original price and
     * item_estimate shows the subsidy.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageview;
        TextView  item_platform;       //平台名字
        LinearLayout item_click_ll;
        TextView  item_commodity_data;//商品名称
        TextView  item_price;
        TextView  item_shop;
        TextView  item_commodity_data1;
        TextView  item_number_people;//原价
        TextView item_estimate;//补贴

        public ViewHolder(View view) {
            super(view);
            iconImageview = (ImageView) view.findViewById(R.id.item_image);
            item_platform = (TextView) view.findViewById(R.id.item_platform);
            item_commodity_data = (TextView) view.findViewById(R.id.item_commodity_data);
            item_commodity_data1  = (TextView) view.findViewById(R.id.item_commodity_data1);
            item_number_people = (TextView)view.findViewById(R.id.item_number_people);
            item_estimate = (TextView) view.findViewById(R.id.item_estimate);
            item_click_ll = (LinearLayout)view.findViewById(R.id.item_click_ll);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_freefornewcomers, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind replaces the static ProductlistAdapter.dateils_arrayList with a new empty
        // list, so anything stored there earlier is dropped whenever a row of this list is shown.
        ProductlistAdapter.dateils_arrayList = new ArrayList<>();
        final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position);
        // Calls setImageitem rather than the setImageitem2 used by FoodieAdapter, with the shared
        // static store and the row position.
        SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview,ProductlistAdapter.sparseArray, position);
        holder.item_platform.setText(listviewcommoditydata.getItem_type());
        holder.item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        SetTextview.calculateTag(holder.item_commodity_data,holder.item_commodity_data1,listviewcommoditydata.getItem_commodity_data());

        // The original price shows as "￥" plus the spot price. The literal "null" hides it but
        // keeps its space; equals is called on the value, so it must not be a Java null.
        if (listviewcommoditydata.getSpotPrice().equals("null")){
            holder.item_number_people.setVisibility(View.INVISIBLE);
        }else {
            holder.item_number_people.setVisibility(View.VISIBLE);
            holder.item_number_people.setText("￥"+listviewcommoditydata.getSpotPrice());
            // Strike-through is set only when the price is shown, added to the view's other paint
            // flags.
            holder.item_number_people.getPaint().setFlags(holder.item_number_people.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The subsidy label shows item_price, not item_estimate: a price of "9.9" becomes "补贴
        // 9.9".
        if (listviewcommoditydata.getItem_price().equals("null")){
            holder.item_estimate.setVisibility(View.INVISIBLE);
        }else {
            holder.item_estimate.setVisibility(View.VISIBLE);
            holder.item_estimate.setText("补贴 "+listviewcommoditydata.getItem_price());
        }
        holder.item_click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does nothing unless both the id and the platform name are non-null.
                if (null!=listviewcommoditydata.getItem_id()&&null!=listviewcommoditydata.getItem_type()) {
                    // Same mapping as the other lists: five known names give 1 to 5, and anything
                    // else sends 0.
                    int type = 0;
                    if (listviewcommoditydata.getItem_type().equals("唯品会")) {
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
                    // Needs FreefornewcomersActivity.context to be set while this list is shown.
                    // "zeroYuan" = 1 is the only extra that sets these opens apart from the other
                    // adapters'.
                    Intent intent = new Intent(FreefornewcomersActivity.context, DetailspageActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", listviewcommoditydata.getItem_id());
                    intent.putExtra("zeroYuan", 1);
                    FreefornewcomersActivity.context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read live from the list, which must be non-null.
        return mFruitList.size();
    }
}
