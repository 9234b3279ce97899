/*
 * Shows team orders, one row per entry, with an avatar and the order's details, level and
 * commission. Both constructors empty the static image cache in ProductlistAdapter.sparseArray and
 * replace it. onBindViewHolder then passes that cache to SetView.setImage1 together with each
 * row's position.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetView;

import java.util.ArrayList;

public class TeamOrderAdapter extends RecyclerView.Adapter<TeamOrderAdapter.ViewHolder>{
    public ArrayList<Listviewcommoditydata> arrayList;
    /**
     * Static, so the value written by the two-argument constructor is shared by every instance.
     */
    static int i=0;
    public TeamOrderAdapter(ArrayList<Listviewcommoditydata> arrayList, int i) {
        this.arrayList=arrayList;
        this.i=i;
        // The cache is a static field on ProductlistAdapter. Clearing it also empties it for any
        // other adapter still holding the same object, and a new instance is then put in its
        // place.
        if (ProductlistAdapter.sparseArray != null) {
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray=new SparseArray<>();
    }

    /**
     * Works like the other constructor but leaves i as it was.
     */
    public TeamOrderAdapter(ArrayList<Listviewcommoditydata> arrayList) {
        this.arrayList=arrayList;
        if (ProductlistAdapter.sparseArray != null) {
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray=new SparseArray<>();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teamorder,parent,false);
        return new TeamOrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every view is set on each bind, so a recycled row keeps nothing from its earlier order.
        Listviewcommoditydata listviewcommoditydata=arrayList.get(position);

        SetView.setImage1(listviewcommoditydata.getHeadimgurl(),holder.item_head_icon,ProductlistAdapter.sparseArray ,position);

        holder.item_name.setText(listviewcommoditydata.getUserName());
        holder.item_platform.setText(listviewcommoditydata.getItem_type());
        holder.item_type.setText(listviewcommoditydata.getOrderName());
        holder.item_time.setText(listviewcommoditydata.getStrStartTime());
        holder.item_order_price.setText(listviewcommoditydata.getPurchasePrice());
        // getLevel() "1" labels the order first-level (一级订单); any other value labels it
        // second-level.
        if(listviewcommoditydata.getLevel().equals("1")){
            holder.item_lv.setText("一级订单");
        }else{
            holder.item_lv.setText("二级订单");
        }

        // A commission stored as the text "null" shows as "0"; any other text is shown unchanged.
        if (listviewcommoditydata.getCommission().equals("null")){
            holder.item_commission.setText("0");
        }else {
            holder.item_commission.setText(listviewcommoditydata.getCommission());
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Looks up the same eight views for every row, since this adapter has only one layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView item_head_icon;
        TextView item_name;
        TextView item_platform;
        TextView item_type;
        TextView item_commission;
        TextView item_time;
        TextView item_order_price;
        TextView item_lv;
        public ViewHolder(View itemView) {
            super(itemView);

                item_platform = itemView.findViewById(R.id.item_platform);
                item_head_icon = itemView.findViewById(R.id.item_head_icon);
                item_name = itemView.findViewById(R.id.item_name);
                item_type = itemView.findViewById(R.id.item_type);
                item_commission = itemView.findViewById(R.id.item_commission);
                item_time = itemView.findViewById(R.id.item_time);
                item_order_price = itemView.findViewById(R.id.item_order_price);
                item_lv = itemView.findViewById(R.id.item_lv);
        }
    }
}
