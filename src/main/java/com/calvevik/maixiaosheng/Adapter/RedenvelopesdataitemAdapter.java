/*
 * Fills each nested row with a description and an amount whose sign and colour come from the
 * entry's state.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;

import java.util.ArrayList;

public class RedenvelopesdataitemAdapter extends RecyclerView.Adapter<RedenvelopesdataitemAdapter.ViewHolder>{
    /**
     * The caller's list is held directly, and getItemCount reads its size on each call.
     */
    public ArrayList<Listviewcommoditydata> arrayList;
    public RedenvelopesdataitemAdapter(ArrayList<Listviewcommoditydata> arrayList) {
        this.arrayList=arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_son_redenvelopesdata,parent,false);
        return new RedenvelopesdataitemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getState() of 1 gives a plus sign in red; every other state gives a minus sign in green.
        // For example, a denomination of 5 shows as "+5" in red at state 1 and as "-5" in green at
        // state 0 or 2.
        Listviewcommoditydata listviewcommoditydata=arrayList.get(position);
        if (listviewcommoditydata.getState()==1){
            holder.item_value.setText("+"+listviewcommoditydata.getDenomination());
            holder.item_value.setTextColor(ResourcesUtils.getColor(R.color.red));
        }else {
            holder.item_value.setText("-"+listviewcommoditydata.getDenomination());
            holder.item_value.setTextColor(ResourcesUtils.getColor(R.color.green));
        }
        // Both branches above set text and colour, and the description is set on every bind, so a
        // recycled row keeps nothing from its earlier entry.
        holder.item_type.setText(listviewcommoditydata.getDescribe());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView item_type;
        TextView item_value;

        public ViewHolder(View itemView) {
            super(itemView);

            item_type=itemView.findViewById(R.id.item_type);
            item_value=itemView.findViewById(R.id.item_value);
        }
    }
}
