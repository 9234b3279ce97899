/*
 * Fills one plain list row from a Listviewcommoditydata item. Each getView call inflates a new
 * view from the layout id given to the constructor, then copies the item's image resource and
 * seven text fields into it.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;

import java.util.List;

/**
 * 适配器
 */
public class ListViewAdapter extends ArrayAdapter {
    /**
     * The layout id is kept because getView inflates it itself instead of relying on ArrayAdapter.
     */
    private final int resource;

    public ListViewAdapter(@NonNull Context context, int resource, @NonNull List<Listviewcommoditydata> objects) {
        super(context,resource,objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // ArrayAdapter is used raw here, so the item is cast, and the list must hold only
        // Listviewcommoditydata.
        Listviewcommoditydata item = (Listviewcommoditydata) getItem(position);
        // Inflating with a null parent means the root's layout parameters are not applied, and
        // convertView is not reused.
        View view = LayoutInflater.from(getContext()).inflate(resource,null);

        ImageView iconImageview = view.findViewById(R.id.item_image);
        TextView item_platform = view.findViewById(R.id.item_platform);
        TextView item_commodity_data = view.findViewById(R.id.item_commodity_data);
        TextView item_price = view.findViewById(R.id.item_price);
        TextView item_number_people = view.findViewById(R.id.item_number_people);
        TextView item_estimate = view.findViewById(R.id.item_estimate);
        TextView item_coupon = view.findViewById(R.id.item_coupon);
        TextView item_shop = view.findViewById(R.id.item_shop);

        // The layout must contain every id looked up above. A missing id gives null, and the
        // setter call on it throws.
        iconImageview.setImageResource(item.getItem_ImageId());//商品主图
        item_platform.setText(item.getItem_platform());//平台
        item_commodity_data.setText(item.getItem_commodity_data());//商品数据
        item_price.setText(item.getItem_price());//现在价格
        item_number_people.setText(item.getItem_number_people());
        item_estimate.setText(item.getItem_estimate());
        item_coupon.setText(item.getItem_coupon());//券
        item_shop.setText(item.getItem_shop());//店铺

        return view;
    }
}
