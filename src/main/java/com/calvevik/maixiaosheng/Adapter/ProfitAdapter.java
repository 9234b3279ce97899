/*
 * Lists income and expense records in a RecyclerView. Each row shows a label, a sign, an amount
 * and a date. onBindViewHolder turns each record's type code into a Chinese label and picks the
 * sign and color for the amount. Every bind also saves the row's type code into a static
 * SparseArray keyed by adapter position, which each new adapter instance resets.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.util.Log;
import android.util.SparseArray;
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

public class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.ViewHolder> {
    public ArrayList<Listviewcommoditydata> arrayList;
    /**
     * The static map is replaced in the constructor, so it only holds types for positions bound
     * since the newest adapter was created.
     */
    public static SparseArray<String> type;
    public  ProfitAdapter(ArrayList<Listviewcommoditydata> profitList){
        this.arrayList=profitList;
        type=new SparseArray<>();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_profit_type;
        TextView item_profit_add;
        TextView item_profit_money;
        TextView item_profit_date;

        public ViewHolder(View view) {
            super(view);
            item_profit_type = (TextView)view.findViewById(R.id.item_profit_type);
            item_profit_add =(TextView)view.findViewById(R.id.item_profit_add);
            item_profit_money=view.findViewById(R.id.item_profit_money);
            item_profit_date =(TextView)view.findViewById(R.id.item_profit_date);

        }
    }

    @Override
    public ProfitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit,parent,false);
        return new ProfitAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfitAdapter.ViewHolder holder, int position) {
        /********** 设置数据 ***********/

        Listviewcommoditydata listviewcommoditydata = arrayList.get(position);
        // A bind for position 3 with type "3" stores "3" under key 3. Rebinding a position
        // overwrites its previous entry.
        type.put(position,listviewcommoditydata.getType());
        Log.e("type",type.get(position)+" ** "+position);
        // A type code outside "1" to "10" leaves the label empty and sets neither the sign nor the
        // colors, so the holder keeps whatever sign and colors its last bind gave it.
        String label="";
        // Only codes "3" and "4" show a minus sign in green. Every other listed code shows a plus
        // sign in red.
        switch (listviewcommoditydata.getType()){
            case "1":
                label="补贴";
                holder.item_profit_add.setText("+");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.red));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.red));

                break;
            case "2":
                label="佣金";
                holder.item_profit_add.setText("+");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.red));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.red));
                break;
            case "3":
                label="提现";
                holder.item_profit_add.setText("-");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.green));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.green));
                break;
            case "4":
                label="退款";
                holder.item_profit_add.setText("-");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.green));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.green));
                break;
            case "5":
                label="待审核";
                holder.item_profit_add.setText("+");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.red));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.red));
            break;
            case "6":
                label="审核成功";
                holder.item_profit_add.setText("+");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.red));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.red));
                break;
            case "7":
                label="审核失败";
                holder.item_profit_add.setText("+");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.red));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.red));
                break;
            case "8":
                label="邀请奖励";
                holder.item_profit_add.setText("+");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.red));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.red));
                break;
            case "9":
                label="邀请提成";
                holder.item_profit_add.setText("+");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.red));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.red));
                break;
            case "10":
                label="工资";
                holder.item_profit_add.setText("+");
                holder.item_profit_add.setTextColor(ResourcesUtils.getColor(R.color.red));
                holder.item_profit_money.setTextColor(ResourcesUtils.getColor(R.color.red));
                break;
        }
        // The balance text is shown as given, after the separate sign view. Type "3" with balance
        // "20.00" therefore reads "-" and "20.00", both green.
        holder.item_profit_money.setText(listviewcommoditydata.getBalance());
        holder.item_profit_type.setText(label);
        holder.item_profit_date.setText(listviewcommoditydata.getAddTime());
    }

    @Override
    public int getItemCount() {
        // Row count equals the record count, with no header or footer rows.
        return arrayList.size();
    }
}
