package com.calvevik.maixiaosheng.Adapter;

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

/**
 * Team profit rows: the member's avatar, name and level, what the money was for, the amount and
 * the time; the first row of each group carries the group's summary above it.
 */
public class TeamprofitAdapter extends RecyclerView.Adapter<TeamprofitAdapter.ViewHolder> {
    public ArrayList<Listviewcommoditydata> arrayList;

    public TeamprofitAdapter(ArrayList<Listviewcommoditydata> arrayList) {
        this.arrayList = arrayList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_teamprofit_group, item_teamprofit_name, item_teamprofit_level, item_teamprofit_describe;
        TextView item_teamprofit_date, item_teamprofit_money;
        ImageView item_teamprofit_head;

        public ViewHolder(View view) {
            super(view);
            item_teamprofit_group = view.findViewById(R.id.item_teamprofit_group);
            item_teamprofit_head = view.findViewById(R.id.item_teamprofit_head);
            item_teamprofit_name = view.findViewById(R.id.item_teamprofit_name);
            item_teamprofit_level = view.findViewById(R.id.item_teamprofit_level);
            item_teamprofit_describe = view.findViewById(R.id.item_teamprofit_describe);
            item_teamprofit_date = view.findViewById(R.id.item_teamprofit_date);
            item_teamprofit_money = view.findViewById(R.id.item_teamprofit_money);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_profit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Listviewcommoditydata listviewcommoditydata = arrayList.get(position);
        String group = listviewcommoditydata.getGeneralDetails();
        // A group's summary shows once, above its first row.
        if (!group.equals("null") && !group.equals("") && (position == 0 || !group.equals(arrayList.get(position - 1).getGeneralDetails()))) {
            holder.item_teamprofit_group.setVisibility(View.VISIBLE);
            holder.item_teamprofit_group.setText(group);
        } else {
            holder.item_teamprofit_group.setVisibility(View.GONE);
        }
        SetView.setImageitem1(listviewcommoditydata.getHeadimgurl(), holder.item_teamprofit_head);
        holder.item_teamprofit_name.setText(listviewcommoditydata.getUserName());
        holder.item_teamprofit_level.setText(listviewcommoditydata.getLevel().equals("null") ? "" : listviewcommoditydata.getLevel() + "级");
        holder.item_teamprofit_describe.setText(listviewcommoditydata.getDescribe());
        holder.item_teamprofit_money.setText("+" + listviewcommoditydata.getBalance());
        holder.item_teamprofit_date.setText(listviewcommoditydata.getAddTime());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
