/*
 * Binds product rows showing image, platform, title, current price, buyer count, top subsidy,
 * coupon and shop, and opens DetailspageActivity with the platform code and item id on a tap. Like
 * FreefornewcomersAdapter, it resets the static ProductlistAdapter.sparseArray in its constructor
 * and then uses it for images, so constructing either adapter empties the store the other relies
 * on. Optional labels whose value is the text "null" are made INVISIBLE, which keeps row height
 * and alignment fixed. Taps start activities from the static MainActivity.context.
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
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;

import java.util.List;

public class FruitAdapter extends RecyclerView.Adapter<FruitAdapter.ViewHolder> {

    private List<Listviewcommoditydata> mFruitList;

    /**
     * Empties and replaces the shared static bitmap store, so bitmaps kept by an earlier adapter
     * that uses it are dropped.
     */
    public FruitAdapter(List<Listviewcommoditydata> mFruitList){
        this.mFruitList = mFruitList;
        if(ProductlistAdapter.sparseArray !=null ) {
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray = new SparseArray<>();
    }
    /**
     * The class is public but its constructor is private, so only this adapter can build a holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageview;
        TextView  item_platform;       //平台名字
        LinearLayout item_click_ll;
        TextView  item_commodity_data;//商品名称
        TextView  item_price;         //现价
        TextView  item_shop;
        TextView  item_commodity_data1;
        TextView  item_number_people;//已买人数(显示时 +“人已买”)
        TextView item_estimate;//最高补贴
        TextView item_coupon;//优惠券(显示时 加“券”)

        private ViewHolder(View view) {
            super(view);
            // In this layout the click target is R.id.item_ll, not the item_click_ll used by the
            // other card layouts.
            item_click_ll = (LinearLayout)view.findViewById(R.id.item_ll);
            iconImageview = (ImageView) view.findViewById(R.id.item_image);
            item_platform = (TextView) view.findViewById(R.id.item_platform);
            item_commodity_data = (TextView) view.findViewById(R.id.item_commodity_data);
            item_commodity_data1  = (TextView) view.findViewById(R.id.item_commodity_data1);
            item_price = (TextView) view.findViewById(R.id.item_price);
            item_number_people = (TextView)view.findViewById(R.id.item_number_people);
            item_estimate = (TextView) view.findViewById(R.id.item_estimate);
            item_coupon = (TextView) view.findViewById(R.id.item_coupon);
            item_shop = (TextView) view.findViewById(R.id.item_shop);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commodity_display, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position);
        // Passes the shared static store, not a per-adapter one, together with the row position.
        SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview,ProductlistAdapter.sparseArray, position);

        holder.item_platform.setText(listviewcommoditydata.getItem_type());
        holder.item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        SetTextview.calculateTag(holder.item_commodity_data,holder.item_commodity_data1,listviewcommoditydata.getItem_commodity_data());
        // The current price is shown as given, with no currency sign and no check for the text
        // "null".
        holder.item_price.setText(listviewcommoditydata.getItem_price());
        // The buyer count gets a suffix, so "120" shows as "120人已买"; the literal "null" hides it
        // but keeps its space.
        if (listviewcommoditydata.getItem_number_people().equals("null")){
            holder.item_number_people.setVisibility(View.INVISIBLE);
        }else {
            holder.item_number_people.setVisibility(View.VISIBLE);
            holder.item_number_people.setText(listviewcommoditydata.getItem_number_people()+"人已买");
        }
        // Unlike FoodieAdapter, the prefix here is "最高补贴 ", so "3" shows as "最高补贴 3".
        if (listviewcommoditydata.getItem_estimate().equals("null")){
            holder.item_estimate.setVisibility(View.INVISIBLE);
        }else {
            holder.item_estimate.setVisibility(View.VISIBLE);
            holder.item_estimate.setText("最高补贴 "+listviewcommoditydata.getItem_estimate());
        }
        // No space follows "券" here, so "5" shows as "券5", and a missing coupon stays INVISIBLE
        // rather than GONE.
        if (listviewcommoditydata.getItem_coupon().equals("null")){
            holder.item_coupon.setVisibility(View.INVISIBLE);
        }else {
            holder.item_coupon.setVisibility(View.VISIBLE);
            holder.item_coupon.setText("券"+listviewcommoditydata.getItem_coupon());
        }
        // The shop name is set without a "null" check, so the text "null" would appear as is.
        holder.item_shop.setText(listviewcommoditydata.getItem_shop());
        // Replaced on every bind, so a recycled row always opens its current item.
        holder.item_click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the id and the platform name must be non-null, or the tap is ignored.
                if (null!=listviewcommoditydata.getItem_id()&&null!=listviewcommoditydata.getItem_type()) {
                    // Five known platform names map to 1 to 5 in the order they are tested; any
                    // other name sends 0.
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
                    // Starts from MainActivity.context and, unlike FreefornewcomersAdapter, adds
                    // no "zeroYuan" extra.
                    Intent intent = new Intent(MainActivity.context, DetailspageActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", listviewcommoditydata.getItem_id());
                    MainActivity.context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read live, so any change to the list needs a notify call to keep
        // RecyclerView in step.
        return mFruitList.size();
    }
}
