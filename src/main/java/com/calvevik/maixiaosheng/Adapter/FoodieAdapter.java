/*
 * Turns a list of Listviewcommoditydata items into square-image product cards for a RecyclerView,
 * and opens DetailspageActivity when a card is tapped. Each ViewHolder sizes its image from the
 * screen width and a 50 dp margin, using MainActivity.context, so that context must be set before
 * the first holder is created. onBindViewHolder copies the item fields into the views and hides
 * optional labels whose value is the text "null". It also hands the image URL, this adapter's own
 * sparseArray and the row position to SetView.setImageitem2. updateData only calls
 * notifyDataSetChanged, so callers change mFruitList in place and then call it.
 */
package com.calvevik.maixiaosheng.Adapter;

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

public class FoodieAdapter extends RecyclerView.Adapter<FoodieAdapter.ViewHolder> {
    public static ArrayList<Listviewcommoditydata> dateils_arrayList;
    /**
     * Held by reference: the caller's list is what getItemCount and onBindViewHolder read, so
     * edits made to it show once updateData is called.
     */
    public ArrayList<Listviewcommoditydata> mFruitList;
    /**
     * Bitmap store owned by this adapter instance and passed to SetView.setImageitem2 on every
     * bind, so its contents last as long as the adapter, across view recycling.
     */
    public SparseArray<Bitmap> sparseArray;

    /**
     * Looks up a card's views once, then gives the image and the block below it the same computed
     * width so the cards line up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageview;
        TextView  item_platform;
        LinearLayout item_click_ll;
        LinearLayout item_bottom;
        TextView item_red_envelopes;//红包
        TextView  item_commodity_data;
        TextView  item_commodity_data1;
        TextView  item_price;
        TextView  item_original_price;
        TextView item_estimate;//补贴
        TextView item_coupon;//卷

        public ViewHolder(View view) {
            super(view);
            iconImageview = (ImageView) view.findViewById(R.id.item_image);
            item_bottom = (LinearLayout) view.findViewById(R.id.item_bottom);//包裹除了图片外的其它块
            item_platform = (TextView) view.findViewById(R.id.item_platform);
            item_commodity_data = (TextView) view.findViewById(R.id.item_commodity_data);
            item_commodity_data1  = (TextView) view.findViewById(R.id.item_commodity_data1);
            item_price = (TextView) view.findViewById(R.id.item_price);
            item_original_price = (TextView) view.findViewById(R.id.item_original_price);
            item_estimate = (TextView) view.findViewById(R.id.item_commission);
            item_coupon = (TextView) view.findViewById(R.id.item_coupon);//卷
            item_red_envelopes = (TextView) view.findViewById(R.id.item_red_envelopes);//红包
            item_click_ll = (LinearLayout)view.findViewById(R.id.item_click_ll);

            //设置Imageview宽高
            int screenWidth = ScreenUtils.getScreenWidth(MainActivity.context);
            ViewGroup.LayoutParams layoutparams = iconImageview.getLayoutParams();
            // Integer pixels: (screen width − dip2px(50)) / 2. For example, on a 1080 px screen
            // where dip2px(50) gives 150, the width is (1080 − 150) / 2 = 465.
            layoutparams.width = (screenWidth - DensityUtil.dip2px(MainActivity.context,50)) / 2;
            Log.e("width",layoutparams.width+ "");
            // Uses the same formula as the width, so the image is square.
            layoutparams.height = (screenWidth - DensityUtil.dip2px(MainActivity.context,50)) / 2;
            ViewGroup.LayoutParams bottomLayoutParams = item_bottom.getLayoutParams();
            // The text block below the image takes the image's width, so both parts of the card
            // are exactly as wide.
            bottomLayoutParams.width = layoutparams.width;
            item_bottom.setLayoutParams(bottomLayoutParams);
            // The params object was changed in place, and setLayoutParams is what makes the view
            // request a new layout with it.
            iconImageview.setLayoutParams(layoutparams);
            iconImageview.setMaxWidth(screenWidth);
            iconImageview.setMaxHeight(screenWidth*5);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guess_like, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    /**
     * Each adapter starts with a fresh, empty bitmap store.
     */
    public FoodieAdapter(ArrayList<Listviewcommoditydata> mFruitList){
        this.mFruitList = mFruitList;
        if(sparseArray !=null ) {
            sparseArray.clear();
        }
        sparseArray = new SparseArray<Bitmap>();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured as final for the click listener; because a new listener replaces the old one on
        // every bind, a recycled holder always opens the item it currently shows.
        final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position);
        SetView.setImageitem2(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview,sparseArray, position);
        holder.item_platform.setText(listviewcommoditydata.getItem_type());
        holder.item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        // This runs after item_commodity_data already holds the full title, so any split it makes
        // between the two title views replaces that text.
        SetTextview.calculateTag(holder.item_commodity_data,holder.item_commodity_data1,listviewcommoditydata.getItem_commodity_data());
        holder.item_price.setText(listviewcommoditydata.getItem_price());
        // Optional fields mark a missing value with the literal text "null". equals is called on
        // the value, so the getter must not return a Java null. INVISIBLE keeps the label's space,
        // so the price row does not shift.
        if (listviewcommoditydata.getSpotPrice().equals("null")){
            holder.item_original_price.setVisibility(View.INVISIBLE);
        }else {
            holder.item_original_price.setVisibility(View.VISIBLE);
            holder.item_original_price.setText("￥"+listviewcommoditydata.getSpotPrice());
        }
        // setFlags adds strike-through to the paint's other flags, and it runs on every bind
        // whether or not the price is shown.
        holder.item_original_price.getPaint().setFlags(holder.item_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (listviewcommoditydata.getOrderGetEnvelopeBalance().equals("null")){
            // Unlike the prices, the red-envelope label uses GONE, so its space is freed when
            // there is no value.
            holder.item_red_envelopes.setVisibility(View.GONE);
        }else {
            holder.item_red_envelopes.setVisibility(View.VISIBLE);
            holder.item_red_envelopes.setText("红包 "+listviewcommoditydata.getOrderGetEnvelopeBalance());
        }
        // Uses INVISIBLE like the original price, so the subsidy slot keeps its space.
        if (listviewcommoditydata.getItem_estimate().equals("null")){
            holder.item_estimate.setVisibility(View.INVISIBLE);
        }else {
            holder.item_estimate.setVisibility(View.VISIBLE);
            holder.item_estimate.setText("补贴 "+listviewcommoditydata.getItem_estimate());
        }
        // Uses GONE like the red-envelope label; a coupon value "5" shows as "券 5".
        if (listviewcommoditydata.getItem_coupon().equals("null")){
            holder.item_coupon.setVisibility(View.GONE);
        }else {
            holder.item_coupon.setVisibility(View.VISIBLE);
            holder.item_coupon.setText("券 "+listviewcommoditydata.getItem_coupon());
        }
        // Set again on every bind, replacing the listener left by the row's previous item.
        holder.item_click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does nothing unless both the id and the platform name are present.
                if (null!=listviewcommoditydata.getItem_id()&&null!=listviewcommoditydata.getItem_type()) {
                    // The five platform names map to codes 1 to 5 in the order they are tested;
                    // any other name leaves 0, and that 0 is still sent.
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
                    Log.e("进来了","wuuwuw");
                    new DetailspageActivity().close();
                    // Starts from the static MainActivity.context rather than the clicked view's
                    // context. "type" and "id" are the extra keys DetailspageActivity receives.
                    Intent intent = new Intent(MainActivity.context, DetailspageActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", listviewcommoditydata.getItem_id());
                    MainActivity.context.startActivity(intent);
                }
            }
        });
    }
    /**
     * Re-binds every row from mFruitList after the caller has changed that list.
     */
    public void updateData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list, so the list must be non-null, and any change to it
        // needs a notify call to keep RecyclerView in step.
        return mFruitList.size();
    }
}
