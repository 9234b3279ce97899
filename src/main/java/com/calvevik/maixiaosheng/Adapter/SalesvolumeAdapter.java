/*
 * Shows a product list as one header row, then the products, then one footer row, each kind with
 * its own layout and holder class. getItemViewType turns an adapter position into a row kind, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only product rows,
 * shifting the position by the header count to index the product list. Optional fields are hidden
 * when their text is "null". Tapping a product opens DetailspageActivity with a platform number
 * and the product id.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * Product list with one header row, then the products, then one footer row. Each adapter keeps
 * its own product list and image cache.
 */
public class SalesvolumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list object, so changes made to it through that reference
     * are shown after updateData.
     */
    public ArrayList<Listviewcommoditydata> mFruitList;
    /**
     * Static and shared by all instances; every product bind replaces it with a new empty list.
     */
    public static ArrayList<Listviewcommoditydata> dateils_arrayList;
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * Both counts are 1 here. getItemCount adds them to the product count, and getItemViewType
     * checks them for zero before returning a header or footer.
     */
    private int mHeaderCount=1;//头布局的个数
    private int mBottomCount=1; //底部布局的个数

    /**
     * Image cache passed, with the row position, to SetView.setImageitem on each product bind.
     */
    public SparseArray<Bitmap>sparseArray;

    @Override
    public int getItemViewType(int position) {
        //内容布局的个数
        int mContentCount = mFruitList.size();
        // Worked example with three products: getItemCount is 5. Position 0 is the header,
        // positions 1 to 3 are products, and position 4 reaches 1 + 3, so it is the footer.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头布局
            return ITEM_TYPE_HEADER;
        }else if(mBottomCount != 0 && position >= (mHeaderCount + mContentCount)) {
            //底部布局
            return ITEM_TYPE_BOTTOM;
        }else {
            //内容布局
            return ITEM_TYPE_CONTENT;
        }
    }

    public SalesvolumeAdapter(ArrayList<Listviewcommoditydata> fruitList){
        mFruitList = fruitList;

        // A new adapter starts with an empty cache of its own.
        if (sparseArray != null) {
            sparseArray.clear();
        }
        sparseArray=new SparseArray<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // getItemViewType only yields these three values, so the final null return is not reached
         // through it.
         if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewheader,parent,false);
            return new HeaderViewHolder(view);
        }else if (viewType == ITEM_TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salesvolume,parent,false);
            return new ViewHolder(view);
        }else if (viewType == ITEM_TYPE_BOTTOM) {
             View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottomview,parent,false);
             return new BottomViewHolder(view);
        }
        return null;
    }

    /**
     * Shared by all instances; handleMessage adds nothing to the base Handler behaviour.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only product rows are filled; header and footer layouts are shown exactly as inflated.
        if(holder instanceof HeaderViewHolder){

        //如果是头部局，不需要处理任何数据
        } else if(holder instanceof BottomViewHolder){

         //如果是尾部局，不需要处理任何数据
    }else if (holder instanceof ViewHolder ){
      //内容部分数据处理
            dateils_arrayList=new ArrayList<>();
            // The header takes position 0, so adapter position 1 maps to product index 0.
            final Listviewcommoditydata listviewcommoditydata=mFruitList.get(position-mHeaderCount);

            SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), ((ViewHolder) holder).iconImageview,sparseArray ,position);
            ((ViewHolder) holder).item_platform.setText(listviewcommoditydata.getItem_type());
            ((ViewHolder) holder).item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
            SetTextview.calculateTag(((ViewHolder) holder).item_commodity_data,((ViewHolder) holder).item_commodity_data1,listviewcommoditydata.getItem_commodity_data());
            ((ViewHolder) holder).item_price.setText(listviewcommoditydata.getItem_price());
            // The data holds the literal text "null" for missing values. Each optional field is
            // compared against that text and hidden instead of showing it. The old price is then
            // struck through; OR-ing the flag in on every bind leaves it set once, however often
            // the row is rebound.
            if (listviewcommoditydata.getSpotPrice().equals("null")){
                ((ViewHolder) holder).item_original_price.setVisibility(View.INVISIBLE);
            }else {
                ((ViewHolder) holder).item_original_price.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_original_price.setText("￥" + listviewcommoditydata.getSpotPrice());
            }
            ((ViewHolder) holder).item_original_price.getPaint().setFlags(((ViewHolder) holder).item_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
            // The red packet and coupon labels use GONE, which frees their space. The old price,
            // sales and subsidy labels use INVISIBLE, which keeps their space in the row.
            if (listviewcommoditydata.getOrderGetEnvelopeBalance().equals("null")){
                ((ViewHolder) holder).item_red_envelopes.setVisibility(View.GONE);
            }else {
                ((ViewHolder) holder).item_red_envelopes.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_red_envelopes.setText("红包 " + listviewcommoditydata.getOrderGetEnvelopeBalance());
            }
            if (listviewcommoditydata.getItem_number_people().equals("null")){
                ((ViewHolder) holder).item_salesvolume.setVisibility(View.INVISIBLE);
            }else {
                ((ViewHolder) holder).item_salesvolume.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_salesvolume.setText("销量：" + listviewcommoditydata.getItem_number_people());
            }
            if (listviewcommoditydata.getItem_estimate().equals("null")){
                ((ViewHolder) holder).item_estimate.setVisibility(View.INVISIBLE);
            }else {
                ((ViewHolder) holder).item_estimate.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_estimate.setText("补贴 " + listviewcommoditydata.getItem_estimate());
            }
            if (listviewcommoditydata.getItem_coupon().equals("null")){
                ((ViewHolder) holder).item_coupon.setVisibility(View.GONE);
            }else {
                ((ViewHolder) holder).item_coupon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_coupon.setText("券 " + listviewcommoditydata.getItem_coupon());
            }
            ((ViewHolder) holder).item_click_ll.setOnClickListener(new View.OnClickListener() {
                // The listener reads the product captured at bind time, so a tap opens the item
                // this holder showed when it was last bound.
                @Override
                public void onClick(View v) {
                    // Nothing happens when either the id or the platform name is null.
                    if (listviewcommoditydata.getItem_id()!=null){
                        if (listviewcommoditydata.getItem_type()!=null){
                            // Five fixed platform names map to 1 through 5. Any other name leaves
                            // type at 0, and the detail screen is still opened.
                            int type=0;
                            if (listviewcommoditydata.getItem_type().equals("唯品会")){
                                type=1;
                            }else if (listviewcommoditydata.getItem_type().equals("京东")){
                                type=2;
                            }else if (listviewcommoditydata.getItem_type().equals("淘宝")){
                                type=3;
                            }else if (listviewcommoditydata.getItem_type().equals("拼多多")){
                                type=4;
                            }else if (listviewcommoditydata.getItem_type().equals("天猫")){
                                type=5;
                            }
                            Log.e("进来了","wuuwuw");
                            new DetailspageActivity().close();
                            // The intent is built and started from the static
                            // MainActivity.context. It carries the platform number under "type"
                            // and the product id under "id".
                            Intent intent = new Intent(MainActivity.context, DetailspageActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("id", listviewcommoditydata.getItem_id());
                            MainActivity.context.startActivity(intent);
                        }

                    }

                }
            });
        }
    }

    /**
     * Redraws every row, header and footer included, after the product list has changed.
     */
    public void updateData(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One header plus one footer are added on top of the products, so an empty list still
        // gives two rows.
        return mFruitList.size()+mHeaderCount+mBottomCount;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        //绑定尾部局的id
        public BottomViewHolder(View itemView) {
            super(itemView);
            AVLoadingIndicatorView avi = (AVLoadingIndicatorView)itemView.findViewById(R.id.avi);
            TextView bottomText = (TextView) itemView.findViewById(R.id.bottomview_text);
        }
    }

    /**
     * Holder for product rows. item_commodity_data and item_commodity_data1 are both passed, with
     * the product text, to SetTextview.calculateTag.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iconImageview;
        TextView item_platform;
        TextView item_commodity_data,item_commodity_data1;
        TextView item_price;
        TextView item_original_price;
        TextView item_red_envelopes;
        TextView item_salesvolume;
        TextView item_estimate;
        TextView item_coupon;
        LinearLayout item_click_ll;
        LinearLayout item_bottom;

        public ViewHolder(View itemView) {
            super(itemView);

            iconImageview=itemView.findViewById(R.id.item_image);
            item_bottom=itemView.findViewById(R.id.item_bottom);
            item_platform =itemView.findViewById(R.id.item_platform);
            item_commodity_data =itemView.findViewById(R.id.item_commodity_data);
            item_commodity_data1 =itemView.findViewById(R.id.item_commodity_data1);
            item_price =itemView.findViewById(R.id.item_price);
            item_original_price=itemView.findViewById(R.id.item_original_price);
            item_estimate=itemView.findViewById(R.id.item_estimate);
            item_coupon=itemView.findViewById(R.id.item_coupon);
            item_red_envelopes=itemView.findViewById(R.id.item_red_envelopes);
            item_salesvolume=itemView.findViewById(R.id.item_salesvolume);
            item_click_ll=itemView.findViewById(R.id.item_click_ll);

        }
    }
}
