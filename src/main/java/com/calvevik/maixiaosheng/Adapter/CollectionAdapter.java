/*
 * Shows the user's saved commodities in a RecyclerView and lets rows be picked for a bulk action
 * on the hosting CollectionActivity. Each bind greys out expired rows (isValid "2"), shows the
 * estimation state and the price change since the item was added, and sets the selection mark.
 * Selection is held in several places at once: the view's own selected flag, the static select
 * array keyed by position, and CollectionActivity.list (item ids) and listint (positions as
 * strings). After each toggle the count of selected ids is sent to CollectionActivity.handler. The
 * global CollectionActivity.is_select flag forces every row to show as checked on its next bind.
 * Tapping an active row opens DetailspageActivity with a platform code and the item id.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.maixiaosheng.Activity.CollectionActivity;
import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ResourcesUtils;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.SetView;
import com.calvevik.maixiaosheng.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    /**
     * Static, so the constructor's assignment through this replaces the list seen by every
     * instance and by outside code; getItemCount and removeData work on whichever list was passed
     * last.
     */
    public static List<Listviewcommoditydata> mFruitList;

    /**
     * Per-position selection flags written by the row toggle and read on bind, so a row the user
     * ticked stays ticked after it is recycled and rebound. Keys are adapter positions at click
     * time, not item ids, and the constructor starts it empty.
     */
    public static SparseArray<Boolean> select;

    public static SparseArray<Bitmap> sparseArray;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_shop;
        ImageView iconImageview;//商品主图

        TextView item_platform; // 平台
        TextView item_commodity_data; // 商品数据(带叠加标签)
        TextView item_commodity_data1; // 通用商品数据(没有 原价 在售 自购返 标签)
        TextView item_price; // 商品价格
        TextView item_original_price; // 原价
        TextView item_number_people; // 商品人数

        TextView item_estimate; // 预估补贴
        TextView item_coupon; // 优惠券
        LinearLayout item_click_ll; // 商品点击

        ImageView item_select;// 商品选择
        LinearLayout iten_ll_select;// 商品选择

        TextView item_image_cover;// 失效覆盖层
        TextView item_rmb;// 人民币符号
        LinearLayout item_reimbursement_state_visibility;// 预估中状态图
        TextView item_reimbursement_state;// 预估中状态文字


        /**
         * Looks each child view up once per inflated row, so onBindViewHolder only sets values on
         * the cached references.
         */
        public ViewHolder(View view) {
            super(view);
            iconImageview = (ImageView) view.findViewById(R.id.item_image);

            item_platform = (TextView) view.findViewById(R.id.item_platform);
            item_commodity_data = (TextView) view.findViewById(R.id.item_commodity_data);//带原价 标签
            item_commodity_data1 = (TextView) view.findViewById(R.id.item_commodity_data1); //不带原价 标签
            item_price = (TextView) view.findViewById(R.id.item_price);
            item_original_price = (TextView) view.findViewById(R.id.item_original_price);
            item_number_people = (TextView) view.findViewById(R.id.item_number_people);
            item_estimate = (TextView) view.findViewById(R.id.item_estimate);
            item_coupon = (TextView) view.findViewById(R.id.item_coupon);
            item_click_ll = (LinearLayout) view.findViewById(R.id.item_click_ll);
            item_select = (ImageView) view.findViewById(R.id.item_select);
            iten_ll_select = (LinearLayout) view.findViewById(R.id.iten_ll_select);

            item_image_cover = (TextView) view.findViewById(R.id.item_image_cover);
            item_rmb = (TextView) view.findViewById(R.id.item_rmb);
            item_reimbursement_state_visibility = (LinearLayout) view.findViewById(R.id.item_reimbursement_state_visibility);
            item_reimbursement_state = (TextView) view.findViewById(R.id.item_reimbursement_state);

        }
    }

    /**
     * Besides storing the list and starting with no selections, it clears and replaces the shared
     * ProductlistAdapter.sparseArray. Entries stored by an earlier adapter under the same
     * positions therefore don't carry over into this list's image loading.
     */
    public CollectionAdapter(List<Listviewcommoditydata> mFruitList) {
        this.mFruitList = mFruitList;
        select = new SparseArray<>();
        if (ProductlistAdapter.sparseArray != null) {
            ProductlistAdapter.sparseArray.clear();
        }
        ProductlistAdapter.sparseArray = new SparseArray<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false: the row's layout params resolve against
        // the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Every visual property set in one branch is also set in the other branches, because holders
     * are recycled and would otherwise keep the previous row's colours, visibility or listeners.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Replaces ProductlistAdapter.dateils_arrayList with a new empty list on every bind, for
        // whatever reads that shared field.
        ProductlistAdapter.dateils_arrayList = new ArrayList<>();
        // Both getIsValid and getPriceRatio are compared with equals on the returned string, so
        // these getters must not return null for any row.
        final Listviewcommoditydata listviewcommoditydata = mFruitList.get(position);

        // isValid "2" marks an expired item: the cover is shown and platform, text, price,
        // estimate and currency sign turn grey. Any other value restores the normal red, black and
        // orange styling.
        if (listviewcommoditydata.getIsValid().equals("2")) {
            holder.item_image_cover.setVisibility(View.VISIBLE);
            holder.item_platform.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_grey_platform));
            holder.item_commodity_data.setTextColor(ResourcesUtils.getColor(R.color.colorgrey));
            holder.item_commodity_data1.setTextColor(ResourcesUtils.getColor(R.color.colorgrey));
            holder.item_price.setTextColor(ResourcesUtils.getColor(R.color.colorgrey));
            holder.item_estimate.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.drawable.circle_stroke_grey));
            holder.item_estimate.setTextColor(ResourcesUtils.getColor(R.color.colorgrey));
            holder.item_rmb.setTextColor(ResourcesUtils.getColor(R.color.colorgrey));
        } else {
            holder.item_image_cover.setVisibility(View.INVISIBLE);
            holder.item_platform.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_red));
            holder.item_commodity_data.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            holder.item_commodity_data1.setTextColor(ResourcesUtils.getColor(R.color.colorblack));
            holder.item_price.setTextColor(ResourcesUtils.getColor(R.color.red));
            holder.item_estimate.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.drawable.circle_stroke));
            holder.item_estimate.setTextColor(ResourcesUtils.getColor(R.color.orange));
            holder.item_rmb.setTextColor(ResourcesUtils.getColor(R.color.red));
        }

        if (listviewcommoditydata.getPriceRatio().equals("2")) {
            // priceRatio "2" means still estimating and "3" means done; both show the status
            // strip. Any other value uses GONE so the strip takes no space in the row.
            holder.item_reimbursement_state_visibility.setVisibility(View.VISIBLE);
            holder.item_reimbursement_state.setText("正在预估中~");
        } else if (listviewcommoditydata.getPriceRatio().equals("3")) {
            holder.item_reimbursement_state_visibility.setVisibility(View.VISIBLE);
            holder.item_reimbursement_state.setText("预估完成，可以购买啦~");
        }else {
            holder.item_reimbursement_state_visibility.setVisibility(View.GONE);
        }

        // The image URL, the target view, the shared sparseArray reset in the constructor and the
        // position are all handed to SetView.setImageitem.
        SetView.setImageitem(listviewcommoditydata.getIten_ImageUrl(), holder.iconImageview, ProductlistAdapter.sparseArray, position);//加载图片

        holder.item_platform.setText(listviewcommoditydata.getItem_type()); // 平台

        Log.e("select",String.valueOf(select.get(position)));
        Log.e("position",""+position);
        Log.e("item_select",""+holder.item_select.isSelected());


        // Three steps decide the mark. is_select first sets all rows checked or all hollow. A true
        // entry in select then re-checks that one row. select.get gives null for positions never
        // toggled, hence the null test before unboxing. Example: is_select false and select
        // holding {3: true} leaves row 3 checked and every other row hollow. The view's selected
        // flag set here is what the toggle listener reads later.
        if (CollectionActivity.is_select) {
            holder.item_select.setBackground( ResourcesUtils.getDrawable(Myapp.context,R.mipmap.signin_select));
            holder.item_select.setSelected(true);
        } else {
            holder.item_select.setBackground(ResourcesUtils.getDrawable(Myapp.context,R.drawable.circle_hollow));
            holder.item_select.setSelected(false);
        }

        // 保留单独选中的条目
        if (select.get(position)!=null&&select.get(position)){
            holder.item_select.setBackground( ResourcesUtils.getDrawable(Myapp.context,R.mipmap.signin_select));
            holder.item_select.setSelected(true);
        }

        if (holder.item_select.isSelected()) {
            holder.item_select.setBackground( ResourcesUtils.getDrawable(Myapp.context,R.mipmap.signin_select));
            holder.item_select.setSelected(true);
        }


        holder.item_commodity_data.setText(listviewcommoditydata.getItem_commodity_data());
        // The same commodity text is passed on to SetTextview.calculateTag along with both
        // description views, after it is placed in the tagged view.
        SetTextview.calculateTag(holder.item_commodity_data, holder.item_commodity_data1, listviewcommoditydata.getItem_commodity_data());
        holder.item_price.setText(listviewcommoditydata.getItem_price());// 商品价格
        // 设置 原价 是否显示
        if (!listviewcommoditydata.getPriceFloat().equals("null")) {
            // Reached only when priceFloat isn't the literal string "null". An empty value, an
            // expired item, a zero or an unparseable value (parse failure leaves 0) all hide the
            // label. A positive value shows a red rise, a negative one shows a green fall with the
            // sign flipped. Example: "-3.5" becomes "距加入下降￥3.5", and "2" shows as "距加入上涨￥2.0"
            // because a double is concatenated.
            if (listviewcommoditydata.getPriceFloat().equals("")) {
                holder.item_original_price.setVisibility(View.INVISIBLE);
            } else {
                if (!listviewcommoditydata.getIsValid().equals("2")) {
                    double item_original_price = 0;
                    try {
                        item_original_price = Double.parseDouble(listviewcommoditydata.getPriceFloat());
                    } catch (Exception e) {

                    }
                    if (item_original_price > 0) {
                        holder.item_original_price.setVisibility(View.VISIBLE);
                        holder.item_original_price.setText("距加入上涨￥" + item_original_price);
                        holder.item_original_price.setTextColor(ResourcesUtils.getColor(R.color.red));
                    } else if (item_original_price < 0) {
                        holder.item_original_price.setVisibility(View.VISIBLE);
                        holder.item_original_price.setText("距加入下降￥" + -item_original_price);
                        holder.item_original_price.setTextColor(ResourcesUtils.getColor(R.color.green));
                    } else {
                        holder.item_original_price.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.item_original_price.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.item_original_price.setVisibility(View.INVISIBLE);
        }

        // 设置 返佣 是否显示
        if (listviewcommoditydata.getItem_estimate().equals("null")) {
            // The estimate is hidden only when it is the literal string "null". INVISIBLE keeps
            // its space, so the row layout doesn't shift between rows.
            holder.item_estimate.setVisibility(View.INVISIBLE);
        } else {
            holder.item_estimate.setVisibility(View.VISIBLE);
            holder.item_estimate.setText("预计补贴 " + listviewcommoditydata.getItem_estimate());
        }
        // 设置 优惠券 是否显示
        if (listviewcommoditydata.getItem_coupon().equals("null")) {
            holder.item_coupon.setVisibility(View.INVISIBLE);
        } else {
            holder.item_coupon.setVisibility(View.INVISIBLE); // 隐藏 现在不显示了
            holder.item_coupon.setText("券" + listviewcommoditydata.getItem_coupon());
        }


        // 商品 选择
        holder.iten_ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's selected flag decides which way the toggle goes. Selecting adds the
                // item id and the position string to the activity lists, skipping duplicates.
                // Deselecting removes them. Both directions report the new id count and record the
                // state in select. The position used is the one captured at this bind; the next
                // bind of this holder installs a fresh listener.
                if (!holder.item_select.isSelected()) {
                    holder.item_select.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.mipmap.signin_select));
                    holder.item_select.setSelected(true);

                    if (CollectionActivity.list.contains(listviewcommoditydata.getItem_id()) == false) {
                        CollectionActivity.list.add(listviewcommoditydata.getItem_id());
                    }

                    if (CollectionActivity.listint.contains(position + "") == false) {
                        CollectionActivity.listint.add(position + "");
                    }

                    // Message.obtain takes a message from the pool. what 1 with obj set to the
                    // boxed size of CollectionActivity.list tells the activity's handler the
                    // current number of selected items.
                    Message message = Message.obtain();
                    message.obj = CollectionActivity.list.size();
                    message.what = 1;
                    CollectionActivity.handler.sendMessage(message);

                    select.put(position, holder.item_select.isSelected());


                } else {
                    holder.item_select.setBackground(ResourcesUtils.getDrawable(Myapp.context, R.drawable.circle_hollow));
                    holder.item_select.setSelected(false);

                    // getItem_id is compared with null elsewhere, so it is an object and this
                    // calls remove(Object). That removes the first equal id and does nothing if
                    // the id is absent.
                    CollectionActivity.list.remove(listviewcommoditydata.getItem_id());

                    // listint holds positions as strings, so this removes by value, not by index.
                    if (CollectionActivity.listint.contains(position + "") == true) {
                        CollectionActivity.listint.remove(position + "");
                    }

                    Message message = Message.obtain();
                    message.obj = CollectionActivity.list.size();
                    message.what = 1;
                    CollectionActivity.handler.sendMessage(message);

                    select.put(position, holder.item_select.isSelected());

                }
            }
        });


        // The listener is only set when the row is bound with priceRatio other than "2"; otherwise
        // it is cleared, so a recycled holder does not keep the listener of an earlier row.
        if (!listviewcommoditydata.getPriceRatio().equals("2")) {
            // 商品详情页跳转
            holder.item_click_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An expired row only shows a toast and never opens the detail page.
                    if (listviewcommoditydata.getIsValid().equals("2")) {
                        ToastUtils.toast("该商品已失效");
                    } else {
                        // Maps the platform name to a code from 1 to 5. A name matching none of
                        // the five keeps 0 and still opens the detail page with type 0.
                        if (listviewcommoditydata.getItem_id() != null && listviewcommoditydata.getItem_type() != null) {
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
                            // Started from the static CollectionActivity.context instead of the
                            // clicked view's context.
                            Intent intent = new Intent(CollectionActivity.context, DetailspageActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("id", listviewcommoditydata.getItem_id());
                            CollectionActivity.context.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            holder.item_click_ll.setOnClickListener(null);
        }

    }


    // 移除数据
    public void removeData(int position) {
        // position must be within the list, or List.remove throws IndexOutOfBoundsException. The
        // item is removed from the shared static list, then the RecyclerView is told of the
        // removal and also told to rebind everything.
        mFruitList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    // 刷新数据
    public void nextData() {
        // Rebinds all rows from the current list and flags. Call it after changing mFruitList
        // contents or CollectionActivity.is_select.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list.
        return mFruitList.size();
    }
}
