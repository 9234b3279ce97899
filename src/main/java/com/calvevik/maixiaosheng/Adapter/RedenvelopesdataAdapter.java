/*
 * Shows a list of dated groups; each row holds a time label above its own nested list. That nested
 * list is driven by RedenvelopesdataitemAdapter, fed with the group's getRedEnvelopesVos entries.
 * The adapter keeps the caller's list object itself, not a copy, so changes to that list show
 * after a notify call.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.RedenvelopesdataActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;

import java.util.ArrayList;

public class RedenvelopesdataAdapter extends RecyclerView.Adapter<RedenvelopesdataAdapter.ViewHolder>{
    public ArrayList<Listviewcommoditydata> arrayList;
    public RedenvelopesdataAdapter(ArrayList<Listviewcommoditydata> arrayList) {
        this.arrayList=arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redenvelopesdata,parent,false);
        return new RedenvelopesdataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind builds a fresh LinearLayoutManager and a fresh child adapter, so a recycled
        // holder never keeps the inner list of the group it showed before.
        Listviewcommoditydata listviewcommoditydata=arrayList.get(position);
        holder.item_time.setText(listviewcommoditydata.strTime);

        // The layout manager takes its context from the static RedenvelopesdataActivity.context
        // rather than from the row's own view.
        LinearLayoutManager layoutManager=new LinearLayoutManager(RedenvelopesdataActivity.context);
        holder.item_recyclerview.setLayoutManager(layoutManager);
        RedenvelopesdataitemAdapter adapter=new RedenvelopesdataitemAdapter(listviewcommoditydata.getRedEnvelopesVos());
        holder.item_recyclerview.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView item_time;
        RecyclerView item_recyclerview;

        public ViewHolder(View itemView) {
            super(itemView);

            item_time=itemView.findViewById(R.id.item_time);
            item_recyclerview=itemView.findViewById(R.id.item_recyclerview);
        }
    }
}
