/*
 * Turns a list of product records into RecyclerView cards built from item_guess_like, each showing
 * an image, platform, title, prices and optional red packet, subsidy and coupon labels. The
 * ViewHolder makes each card's image a square about half the screen wide, using the context stored
 * by the constructor. onBindViewHolder fills a card from mFruitList at its position and loads the
 * image through SetView with this adapter's SparseArray bitmap cache. Tapping a card turns the
 * platform name into a numeric type and opens DetailspageActivity with that type and the product
 * id; callers that change mFruitList in place call updateData to redraw.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;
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
import com.calvevik.maixiaosheng.Utils.DensityUtil;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;

import java.util.ArrayList;

/*
为分页获取到的数据包装成一个商品布局然后在Recyclerview展示
 */
public class GuesslikeAdapter extends RecyclerView.Adapter<GuesslikeAdapter.ViewHolder> {
    public static ArrayList<Listviewcommoditydata> dateils_arrayList;
    public ArrayList<Listviewcommoditydata> mFruitList;
    /**
     * Set by the constructor only when the list passed in is not null; the ViewHolder reads it for
     * sizing and the click handler uses it to start the details page.
     */
    public Context context;
    /**
     * Bitmap cache handed to SetView.setImageitem2 together with the bound position; each adapter
     * instance starts with a new, empty one.
     */
    public SparseArray<Bitmap> sparseArray;

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageview;
        TextView item_commodity_data, item_platform, item_original_price, item_price, item_coupon, item_red_envelopes;
        TextView  item_commodity_data1;
        TextView item_estimate;
        LinearLayout item_bottom,item_click_ll;

        public ViewHolder(View view) {
            super(view);
            iconImageview=view.findViewById(R.id.item_image);
            item_bottom=view.findViewById(R.id.item_bottom);
            item_platform = view.findViewById(R.id.item_platform);
            item_commodity_data = view.findViewById(R.id.item_commodity_data);
            item_commodity_data1 = view.findViewById(R.id.item_commodity_data1);
            item_price = view.findViewById(R.id.item_price);
            item_original_price = view.findViewById(R.id.item_original_price);
            item_estimate = view.findViewById(R.id.item_commission);
            item_coupon = view.findViewById(R.id.item_coupon);
            item_red_envelopes = view.findViewById(R.id.item_red_envelopes);
            item_click_ll=view.findViewById(R.id.item_click_ll);
            // Without a context the card keeps the sizes from its XML layout.
            if (context == null) {
                return;
            }
            int screenWidth = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams layoutParams = iconImageview.getLayoutParams();
            // Two cards share the row, so the screen width minus 50dp is halved; for example, a
            // 1080 px screen where dip2px(context, 50) gives 150 px yields (1080 - 150) / 2 = 465
            // px, used for both width and height.
            layoutParams.width = (screenWidth - DensityUtil.dip2px(context, 50)) / 2;
            layoutParams.height = layoutParams.width;
            iconImageview.setLayoutParams(layoutParams);
            // The bottom text block takes the image's width so it lines up exactly under the
            // square image.
            layoutParams = item_bottom.getLayoutParams();
            layoutParams.width = iconImageview.getLayoutParams().width;
            item_bottom.setLayoutParams(layoutParams);

        }
    }

    public GuesslikeAdapter(ArrayList<Listviewcommoditydata> fruitList,Context context1) {
        if(fruitList!=null)
        {
            context=context1;
        }
        mFruitList = fruitList;
        if (sparseArray != null) {
            sparseArray.clear();
        }
        // Every adapter gets its own cache, so positions cached for an earlier list are not
        // reused.
        sparseArray = new SparseArray<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_guess_like, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position);
        // The cache is keyed by adapter position, so it only matches while the list order
        // stays the same.
        SetView.setImageitem2(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview, sparseArray, position);
        holder.item_platform.setText(listviewcommoditydata.getItem_type());
        holder.item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        SetTextview.calculateTag(holder.item_commodity_data,holder.item_commodity_data1,listviewcommoditydata.getItem_commodity_data());
        holder.item_price.setText(listviewcommoditydata.getItem_price());
        // The literal string "null" marks an absent value. The original price uses INVISIBLE, so
        // it keeps its space, while the red packet and coupon use GONE and collapse.
        if(listviewcommoditydata.getSpotPrice().equals("null")){
            holder.item_original_price.setVisibility(View.INVISIBLE);
        }else{
            holder.item_original_price.setVisibility(View.VISIBLE);
            holder.item_original_price.setText("￥"+listviewcommoditydata.getSpotPrice());
        }
        // OR-ing keeps the paint's other flags, and setting the strike-through bit again on a
        // recycled card changes nothing.
        holder.item_original_price.getPaint().setFlags(holder.item_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        if(listviewcommoditydata.getOrderGetEnvelopeBalance().equals("null")){
            holder.item_red_envelopes.setVisibility(View.GONE);
        }else{
            holder.item_red_envelopes.setVisibility(View.VISIBLE);
            holder.item_red_envelopes.setText("红包 "+listviewcommoditydata.getOrderGetEnvelopeBalance());
        }
        // An absent subsidy hides the view, so a recycled card does not show the previous
        // product's subsidy.
        if(listviewcommoditydata.getItem_estimate().equals("null")){
            holder.item_estimate.setVisibility(View.INVISIBLE);
        }else{
            holder.item_estimate.setVisibility(View.VISIBLE);
            holder.item_estimate.setText("补贴 "+listviewcommoditydata.getItem_estimate());
        }
        if(listviewcommoditydata.getItem_coupon().equals("null")){
            holder.item_coupon.setVisibility(View.GONE);
        }else{
            holder.item_coupon.setVisibility(View.VISIBLE);
            holder.item_coupon.setText("券 "+listviewcommoditydata.getItem_coupon());
        }
        holder.item_click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless both the id and the platform name are present; a platform
                // name not listed below leaves type 0, while "京东", for example, gives 2.
                if (listviewcommoditydata.getItem_id()!=null&&listviewcommoditydata.getItem_type()!=null) {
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
                    Log.e("进来了", "wuuwuw");
                    new DetailspageActivity().close();
                    // Started from the context this adapter holds, so it also works on a details
                    // page opened from a link before MainActivity exists.
                    Intent intent = new Intent(context, DetailspageActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", listviewcommoditydata.getItem_id());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Redraws every card from the current mFruitList; the bitmap cache is kept, still keyed by
     * position.
     */
    public void updateData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mFruitList.size();
    }
}
