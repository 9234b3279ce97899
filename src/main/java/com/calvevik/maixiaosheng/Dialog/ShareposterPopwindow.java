/*
 * Shows a product share poster in a popup window. The constructor inflates the layout and fills
 * its texts from one Listviewcommoditydata item, and fills its images from optional product and QR
 * code bitmaps. When the user picks a share or save target, the filled share_view is rendered to a
 * bitmap: ShareWechat sends it to a chat or to the timeline, or ShareImage.savePoster stores it.
 * Every dismissal goes through the dismiss listener, which sets the host activity window's alpha
 * back to 1 via backgroundalpha.
 */
package com.calvevik.maixiaosheng.Dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.SetTextview;
import com.calvevik.maixiaosheng.Utils.ShareImage;
import com.calvevik.maixiaosheng.Utils.ShareWechat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareposterPopwindow extends PopupWindow {

    private View mview;
    Bitmap image;
    public static Bitmap mbitmap;
    LinearLayout share_view;
    /**
     * Host activity from the constructor, kept so the save handler can pass it to
     * ShareImage.savePoster after initview has returned.
     */
    Activity activity;
    Bitmap qrcode;

    /**
     * Everything is built and filled here, so the data item must be complete before construction;
     * the caller still has to show the popup with one of PopupWindow's show methods.
     */
    public ShareposterPopwindow(Activity context, Bitmap image, Bitmap qrcode,
                                Listviewcommoditydata mlistviewcommoditydata) {
        super(context);
        this.activity=context;
        initview(context, image, qrcode,mlistviewcommoditydata);
    }





    private void initview(final Activity context, Bitmap image, Bitmap qrcode, Listviewcommoditydata listviewcommoditydata) {
        LayoutInflater minflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mview = minflater.inflate(R.layout.popwindow_share_poster, null);
        // share_view is the region captured as the poster image, so only views inside it appear in
        // the shared or saved picture.
        share_view=mview.findViewById(R.id.share_view);

        LinearLayout share_freind=mview.findViewById(R.id.share_freind);//微信好友
        LinearLayout share_pyq=mview.findViewById(R.id.share_pyq);//朋友圈
        LinearLayout share_preserve=mview.findViewById(R.id.share_preserve);//保存
        LinearLayout share_cancel=mview.findViewById(R.id.share_cancle);//取消
        LinearLayout share_puc_peoplenumber_ll=mview.findViewById(R.id.share_puc_peoplenumber_ll);//抢购人数布局

        ImageView share_image=mview.findViewById(R.id.share_image);
        ImageView share_qr_code=mview.findViewById(R.id.share_qr_code);
        TextView share_tv_platfrom=mview.findViewById(R.id.share_tv_platfrom);
        TextView share_tv_textdetails=mview.findViewById(R.id.share_tv_textdetails);
        TextView share_tv_textdetails1=mview.findViewById(R.id.share_tv_textdetails1);

        TextView share_price=mview.findViewById(R.id.share_price);
        TextView share_orign_price=mview.findViewById(R.id.share_orign_price);
        TextView share_comission=mview.findViewById(R.id.share_comission);
        TextView share_puc_peoplenumber=mview.findViewById(R.id.share_puc_peoplenumber);



        share_tv_platfrom.setText(listviewcommoditydata.getItem_type());
        share_tv_textdetails.setText(listviewcommoditydata.getItem_commodity_data());
        // SetTextview.calculateTag receives both detail views and the full text, so the second
        // view's content is decided by that helper and not only by the line above.
        SetTextview.calculateTag(share_tv_textdetails,share_tv_textdetails1, listviewcommoditydata.getItem_commodity_data());

        // Missing values arrive as the literal text "null", not Java null; GONE also removes the
        // price's space, while a price of "19.9" shows as "￥19.9".
        if (listviewcommoditydata.getItem_price().equals("null")) {
            share_price.setVisibility(View.GONE);
        } else {
            share_price.setText("￥" + listviewcommoditydata.getItem_price());
        }

        if (listviewcommoditydata.getItem_number_people().equals("null")) {
            // INVISIBLE keeps the row's space, so the rest of the poster does not shift; a count
            // of "120" is shown as "120人已抢购".
            share_puc_peoplenumber_ll.setVisibility(View.INVISIBLE);
        } else {
            share_puc_peoplenumber.setText(listviewcommoditydata.getItem_number_people() + "人已抢购");
        }

        if (listviewcommoditydata.getSpotPrice().equals("null")) {
            share_orign_price.setVisibility(View.INVISIBLE);
        } else {
            share_orign_price.setText("￥" + listviewcommoditydata.getSpotPrice());
            // The strike-through marks this as the old price next to the current one.
            share_orign_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (!listviewcommoditydata.getItem_estimate().equals("null")) {
            share_comission.setText("预计再补贴￥" + listviewcommoditydata.getItem_estimate());
        } else {
            share_comission.setVisibility(View.INVISIBLE);
        }


        // A null bitmap leaves whatever image the layout defines in place.
        if (image!=null){
            share_image.setImageBitmap(image);
        }

        if (qrcode!=null){
            share_qr_code.setImageBitmap(qrcode);
        }


        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareposterPopwindow.this.dismiss();
                backgroundalpha(context, 1f);//背景色改回
            }
        });


        share_freind.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // The poster is rendered from share_view as it is now, so it includes the texts
                // set above; if rendering yields null, nothing is sent but the popup is still
                // dismissed.
                Bitmap bitmap= ShareImage.createImage(share_view);
                if (bitmap!=null){
                    // WXSceneSession targets a single chat; the timeline handler below differs
                    // only in using WXSceneTimeline.
                    ShareWechat.sharePic(bitmap,SendMessageToWX.Req.WXSceneSession);
                }

                ShareposterPopwindow.this.dismiss();
            }
        });

        share_pyq.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                Bitmap bitmap= ShareImage.createImage(share_view);
                if (bitmap!=null){
                    ShareWechat.sharePic(bitmap,SendMessageToWX.Req.WXSceneTimeline);
                }
                ShareposterPopwindow.this.dismiss();
            }
        });

        share_preserve.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // The popup is dismissed before the save call, which receives share_view, the
                // static DetailspageActivity.context and the host activity.
                ShareposterPopwindow.this.dismiss();
                ShareImage.savePoster(share_view, DetailspageActivity.context,activity);
            }
        });

        this.setContentView(mview);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events, so the back key can dismiss it, which
        // also runs the dismiss listener.
        this.setFocusable(true);
        this.setTouchable(true);

        //popwindow布局消失后背景色恢复
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundalpha(context, 1f);//背景色改回
            }
        });
    }

    /**
     * Sets the alpha of the given activity's window and adds FLAG_DIM_BEHIND; called with 1f it
     * makes the window fully opaque again, and the added flag stays set.
     */
    public void backgroundalpha(Activity context,float alpha){
        WindowManager.LayoutParams lp =context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }






}
