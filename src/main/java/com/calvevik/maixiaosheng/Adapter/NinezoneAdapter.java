/*
 * Feeds a RecyclerView with commodity rows followed by one footer row. Header support exists, but
 * the header count is zero. getItemViewType and getItemCount both place rows from mHeaderCount,
 * the list size and mBottomCount. Content rows read the entry at position minus mHeaderCount. The
 * constructor resets the static image cache held on ProductlistAdapter, and each bind passes that
 * cache to SetView.setImageitem keyed by adapter position. Tapping a row maps its platform name to
 * a number and opens DetailspageActivity through the static NinezoneActvity.context, passing that
 * number and the item id.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Activity.NinezoneActvity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class NinezoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list reference, so later changes the caller makes to
     * that list show up here once the adapter is notified.
     */
    private List<Listviewcommoditydata> mFruitList;

    /**
     * 头部View个数
     */
    private int mHeaderCount = 0;

    /**
     * 底部View个数
     */
    private int mBottomCount = 1;

    /**
     * 内容Item类型
     */
    public static final int ITEM_TYPE_CONTENT = 1;

    /**
     * 头部View Item类型
     */
    public static final int ITEM_TYPE_HEADER = 0;

    /**
     * 底部View Item类型
     */
    public static final int ITEM_TYPE_BOTTOM = 2;

    // 构造函数
    public NinezoneAdapter(List<Listviewcommoditydata> mFruitList) {
        this.mFruitList = mFruitList;
        // The cache is a static field shared with ProductlistAdapter, so building this adapter
        // empties any entries another adapter stored there. Clearing first also empties the old
        // map for anything still holding a reference to it.
        if (ProductlistAdapter.sparseArray != null) {
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray = new SparseArray<>();
    }

    //改变布局view
    @Override
    public int getItemViewType(int position) {
        // Example with 0 headers, 10 items and 1 footer: positions 0 to 9 are content and position
        // 10 is the footer, which matches getItemCount returning 11.
        int dataItemCount = mFruitList.size();
        // 头部View
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            // 底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            // 内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    //扩展必须
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 头部View
        if (viewType == ITEM_TYPE_HEADER) {
            // Header and footer rows inflate fixed layouts; only content rows get a holder with
            // bound fields.
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewheader, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ninezone, parent, false);
            return new ViewHolder(view);
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottomview, parent, false));
        }

        // Reached only for an unknown type, and getItemViewType never produces one.
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageview;
        TextView item_commodity_data, item_price, item_coupon, item_red_envelopes;
        TextView item_platform, item_number_people, item_estimate,item_commodity_data1;
        TextView item_shop;
        LinearLayout item_click_ll;

        public ViewHolder(View view) {
            super(view);
            iconImageview = (ImageView) view.findViewById(R.id.item_image);
            item_platform = view.findViewById(R.id.item_platform);
            item_commodity_data = (TextView) view.findViewById(R.id.item_commodity_data);
            item_commodity_data1 = (TextView) view.findViewById(R.id.item_commodity_data1);
            item_price = (TextView) view.findViewById(R.id.item_price);
            item_number_people = (TextView) view.findViewById(R.id.item_number_people);
            item_estimate = (TextView) view.findViewById(R.id.item_estimate);
            item_coupon = (TextView) view.findViewById(R.id.item_coupon);
            item_red_envelopes = (TextView) view.findViewById(R.id.item_red_envelopes);
            item_click_ll = (LinearLayout) view.findViewById(R.id.item_click_ll);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer rows have nothing to bind, so they are left as inflated.
        if (holder instanceof HeaderViewHolder) {
        } else if (holder instanceof BottomViewHolder) {
        } else if (holder instanceof ViewHolder) {
            // Each content bind replaces ProductlistAdapter.dateils_arrayList with a fresh empty
            // list; nothing here fills it.
            ProductlistAdapter.dateils_arrayList = new ArrayList<>();
            // Subtracts the header count to get the list index; with zero headers the index equals
            // the position.
            final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position - mHeaderCount);

            // The cache key is the adapter position, not the list index, so headers would shift
            // the keys.
            SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), ((ViewHolder) holder).iconImageview, ProductlistAdapter.sparseArray, position);
            ((ViewHolder) holder).item_platform.setText(listviewcommoditydata.getItem_type());
            ((ViewHolder) holder).item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
            SetTextview.calculateTag(((ViewHolder) holder).item_commodity_data, ((ViewHolder) holder).item_commodity_data1, listviewcommoditydata.getItem_commodity_data());
            ((ViewHolder) holder).item_price.setText(listviewcommoditydata.getItem_price());
            // A missing value arrives as the literal text "null". A real Java null here would
            // throw from equals. The original price gets a yuan prefix and a strike-through. When
            // it is missing the view is INVISIBLE, so it keeps its space, while the fields below
            // use GONE and collapse.
            if (!(listviewcommoditydata.getSpotPrice().equals("null"))) {
                ((ViewHolder) holder).item_number_people.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_number_people.setText("￥" + listviewcommoditydata.getSpotPrice());
                ((ViewHolder) holder).item_number_people.getPaint().setFlags(((ViewHolder) holder).item_number_people.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((ViewHolder) holder).item_number_people.setVisibility(View.INVISIBLE);
            }
            // The coupon gets the "券" prefix and disappears entirely when absent.
            if (!(listviewcommoditydata.getItem_coupon().equals("null"))) {
                ((ViewHolder) holder).item_coupon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_coupon.setText("券" + listviewcommoditydata.getItem_coupon());
            } else {
                ((ViewHolder) holder).item_coupon.setVisibility(View.GONE);
            }
            // The red-envelope balance is shown with its label only when present.
            if (listviewcommoditydata.getOrderGetEnvelopeBalance().equals("null")) {
                ((ViewHolder) holder).item_red_envelopes.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).item_red_envelopes.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_red_envelopes.setText("红包 " + listviewcommoditydata.getOrderGetEnvelopeBalance());
            }
            // The estimated subsidy follows the same "null"-text rule as the fields above.
            if (listviewcommoditydata.getItem_estimate().equals("null")) {
                ((ViewHolder) holder).item_estimate.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).item_estimate.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).item_estimate.setText("预计补贴 " + listviewcommoditydata.getItem_estimate());
            }

//            点击事件
            ((ViewHolder) holder).item_click_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing when the item id or platform name is null.
                    if (listviewcommoditydata.getItem_id() != null && listviewcommoditydata.getItem_type() != null) {
                        // Example: "京东" gives 2 and "天猫" gives 5. Any platform name not listed
                        // leaves the code at 0.
                        int type = 0;
                        if (listviewcommoditydata.getItem_type().equals("唯品会")) { //根据平台名称获得对应数值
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
                        // Relies on the static NinezoneActvity.context having been set before a
                        // tap.
                        Intent intent = new Intent(NinezoneActvity.context, DetailspageActivity.class);//传递type类型
                        intent.putExtra("type", type);
                        intent.putExtra("id", listviewcommoditydata.getItem_id());
                        NinezoneActvity.context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The footer is always counted, so an empty list still yields one row.
        return mHeaderCount + mFruitList.size() + mBottomCount;
    }


    /**
     * 头部View
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 底部View
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
            AVLoadingIndicatorView avi = (AVLoadingIndicatorView) itemView.findViewById(R.id.avi);
            TextView bottomviewText = (TextView) itemView.findViewById(R.id.bottomview_text);
        }
    }

}
