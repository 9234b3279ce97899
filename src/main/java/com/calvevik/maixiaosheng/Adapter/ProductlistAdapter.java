/*
 * Binds a product search or list result into a RecyclerView made of content rows plus one loading
 * footer. With the current counts there is never a header row. getItemViewType decides each
 * position's row type from the header count, the list size and the footer count.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The constructor
 * also toggles the empty-state and history views on ProductlistActivity's static fields, so that
 * activity's views must exist before an adapter is built. Tapping a product opens
 * DetailspageActivity with a numeric platform code and the item id.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.ProductlistActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class ProductlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three values are the only view types getItemViewType returns and the only ones
     * onCreateViewHolder inflates for.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Each adapter keeps its own list; the detail list and the image cache are static, so a new
     * adapter replaces those for every instance.
     */
    public ArrayList<Listviewcommoditydata> mFruitList;
    /**
     * With zero header rows, the header branch of getItemViewType never matches, and content rows
     * start at position 0.
     */
    private int mHeaderCount = 0;//头部View个数
    /**
     * One footer row is always added after the content, so getItemCount is one more than the list
     * size.
     */
    private int mBottomCount = 1;//底部View个数
    public static ArrayList<Listviewcommoditydata> dateils_arrayList;
    public static SparseArray<Bitmap> sparseArray;

    /**
     * An empty list shows order_null, and a non-empty list hides productlist_history. A null list
     * touches neither view.
     */
    public ProductlistAdapter(ArrayList<Listviewcommoditydata> listviewcommoditydata){
        if (listviewcommoditydata!=null){
            if (listviewcommoditydata.size()<1){
                ProductlistActivity.order_null.setVisibility(View.VISIBLE);
            }else {
                ProductlistActivity.productlist_history.setVisibility(View.GONE);
            }
        }
        this.mFruitList = listviewcommoditydata;
        //创建数组
        if(sparseArray != null){
            sparseArray.clear();
        }
        sparseArray=new SparseArray<>();

    }
    /**
     * Holds the views of one product row. The id and image fields that differ by platform are all
     * filled in onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView iconImageview;
    TextView item_platform;
    TextView item_commodity_data;
    TextView item_commodity_data1;
    TextView item_price;
    TextView item_number_people;

    TextView item_estimate;
    TextView item_coupon;
    LinearLayout item_click_ll;
    ImageView recommend;
    TextView item_red_envelopes;
    TextView item_shop;


    public ViewHolder(View view) {
        super(view);
        iconImageview = (ImageView)view.findViewById(R.id.item_image);
        item_platform = (TextView)view.findViewById(R.id.item_platform);
        item_commodity_data = (TextView)view.findViewById(R.id.item_commodity_data);
        item_commodity_data1 = (TextView)view.findViewById(R.id.item_commodity_data1);
        item_price =(TextView)view.findViewById(R.id.item_price);
        item_number_people=view.findViewById(R.id.item_number_people);
        item_estimate = view.findViewById(R.id.item_estimate);
        item_coupon = view.findViewById(R.id.item_coupon);
        item_red_envelopes = view.findViewById(R.id.item_red_envelopes);
        item_shop = view.findViewById(R.id.item_shop);
        item_click_ll = view.findViewById(R.id.item_click_ll);
        recommend=view.findViewById(R.id.recommend);
    }
}

    /**
     * 底部View
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder{
        LinearLayout bottom_ll;
        public BottomViewHolder(View itemView) {
            super(itemView);
            bottom_ll =itemView.findViewById(R.id.bottom_ll);
            // The loading indicator and footer text are looked up but not kept, so only
            // bottom_ll's visibility is changed later.
            AVLoadingIndicatorView avi =  itemView.findViewById(R.id.avi);
            TextView textView =  itemView.findViewById(R.id.bottomview_text);
        }
    }

    /**
     * 头部View
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        /**
         * The header row has no views of its own to bind.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with no header, one footer and 10 items: positions 0 to 9 are content, and
        // position 10 is the footer, since 10 >= 0 + 10.
        int itemcount = mFruitList.size();

        //位于最前面的头部项
        if (mHeaderCount!=0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;//头部
        }
        //需要添加1个Item显示在最后面,position是最后的位置
        else if (mBottomCount!=0 && (position >= mHeaderCount+itemcount)) {
            return ITEM_TYPE_BOTTOM;//底部
        }
        //其余是可以复用的项
        else {
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Each branch pairs a type constant with its layout and holder class, and onBindViewHolder
        // tells them apart again with instanceof.
        if(viewType == ITEM_TYPE_HEADER){
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewheader,parent,false);
            return new HeaderViewHolder(headerView);
        }
        else if(viewType == ITEM_TYPE_CONTENT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productlist,parent,false);
            return new ViewHolder(view);
        }
        else if(viewType == ITEM_TYPE_BOTTOM){
            View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottomview,parent,false);
            return new BottomViewHolder(bottomView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(  RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder){
            //头部View无需绑定数据
        }else if(holder instanceof BottomViewHolder){
            // With fewer than 6 items, for example 4, the footer is made INVISIBLE rather than
            // GONE, so its space stays but no loading indicator shows.
            if (mFruitList!=null&&mFruitList.size()<6){
                ((BottomViewHolder)holder).bottom_ll.setVisibility(View.INVISIBLE);
            }else {
                ((BottomViewHolder)holder).bottom_ll.setVisibility(View.VISIBLE);
            }


        }else if(holder instanceof ViewHolder){
            // Every content bind replaces the static detail list with a new empty list.
            dateils_arrayList=new ArrayList<>();
            // The header count is subtracted to turn an adapter position into a list index. With
            // zero headers, position 3 reads item 3.
            final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position-mHeaderCount);

            /********** 设置数据 ***********/
            // The image cache is keyed by adapter position, not by item, so it only holds while
            // the list stays the same.
            SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(),((ViewHolder) holder).iconImageview,sparseArray,position);

            ((ViewHolder) holder).item_platform.setText(listviewcommoditydata.getItem_type());
            ((ViewHolder) holder).item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
            SetTextview.calculateTag(((ViewHolder) holder).item_commodity_data,((ViewHolder) holder).item_commodity_data1,listviewcommoditydata.getItem_commodity_data());
            ((ViewHolder) holder).item_price.setText(listviewcommoditydata.getItem_price());
            ((ViewHolder) holder).item_number_people.setText(listviewcommoditydata.getItem_number_people());

            // The coupon, red envelope, estimate and shop fields are checked against the literal
            // text "null", not against a Java null. Each one is shown only when it holds other
            // text.
            if (!listviewcommoditydata.getItem_coupon().equals("null")){
                ((ViewHolder) holder).item_coupon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_coupon.setText("券"+listviewcommoditydata.getItem_coupon());
            }else {
                ((ViewHolder) holder).item_coupon.setVisibility(View.GONE);
            }
            // The recommend badge shows only when the flag is exactly "1".
            if (listviewcommoditydata.getRecommend().equals("1")){
                ((ViewHolder) holder).recommend.setVisibility(View.VISIBLE);

            }else {
                ((ViewHolder) holder).recommend.setVisibility(View.GONE);
            }


            if (listviewcommoditydata.getOrderGetEnvelopeBalance().equals("null")){
                ((ViewHolder) holder).item_red_envelopes.setVisibility(View.GONE);
            }else {
                ((ViewHolder) holder).item_red_envelopes.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_red_envelopes.setText("红包 "+listviewcommoditydata.getOrderGetEnvelopeBalance());
            }
            if (listviewcommoditydata.getItem_estimate().equals("null")){
                ((ViewHolder) holder).item_estimate.setVisibility(View.GONE);
            }else {
                ((ViewHolder) holder).item_estimate.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_estimate.setText("预计补贴 "+listviewcommoditydata.getItem_estimate());

            }
            // Without a shop, the field becomes INVISIBLE instead of GONE, so the row keeps the
            // same layout height as rows that have one.
            if (!listviewcommoditydata.getItem_shop().equals("null")){
                ((ViewHolder) holder).item_shop.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_shop.setText(listviewcommoditydata.getItem_shop());

            }else {
                ((ViewHolder) holder).item_shop.setVisibility(View.INVISIBLE);
            }

        /********** 设置点击事件 ***********/
        ((ViewHolder) holder).item_click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A product with no id or no platform name ignores the tap.
                if (listviewcommoditydata.getItem_id()==null||listviewcommoditydata.getItem_type()==null){
                }else {
                    // The platform name is mapped to a code from 1 to 5 for the detail screen. Any
                    // other name, such as an empty string, stays 0.
                    int type=0;
                    if (listviewcommoditydata.getItem_type().equals("唯品会")) {
                        type=1;

                    } else if (listviewcommoditydata.getItem_type().equals("京东")) {
                        type=2;

                    } else if (listviewcommoditydata.getItem_type().equals("淘宝")) {
                        type=3;

                    }else if (listviewcommoditydata.getItem_type().equals("拼多多")) {
                        type=4;

                    } else if (listviewcommoditydata.getItem_type().equals("天猫")) {
                        type=5;

                    }
                        // The detail screen receives the platform code as an int extra "type" and
                        // the item id as extra "id", and it is started from ProductlistActivity's
                        // static context.
                        Intent intent = new Intent(ProductlistActivity.context, DetailspageActivity.class);
                        intent.putExtra("type",type);
                        intent.putExtra("id",listviewcommoditydata.getItem_id());

                        ProductlistActivity.context.startActivity(intent);

                }
            }
        });


    }

    }

    //提供给Activity刷新数据
    public void updateData(){
        //这里需要注意，在刷新的时候调用Adapter自带的notifyDataSetChanged()方法
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 0 headers, 10 items and 1 footer give 11 rows.
        return mHeaderCount + mFruitList.size() + mBottomCount;
    }
}
