/*
 * Supplies ViewPager banner pages from advertising records. Each page inflates homepagerview,
 * sizes its image to the screen width minus 30dp and 160dp high, then shows the rounded bitmap
 * cached for its position in the static bitmapSparseArray or downloads one with an AsyncTask and
 * caches it. Tapping a banner acts on its advertising type: type "1" opens one of three activities
 * chosen by the skip keyword, "3" passes the skip URL to JumpApp. Sizing and navigation use
 * MainActivity.context rather than the constructor's context, and bitmapSparseArray is never
 * created here, so it must exist before the first page is built.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvevik.maixiaosheng.Activity.InvitenewActivtity;
import com.calvevik.maixiaosheng.Activity.LimitedtimekillActivity;
import com.calvevik.maixiaosheng.Activity.ReimbursementGuideActivity;
import com.calvevik.maixiaosheng.Data.Listviewcommoditydata;
import com.calvevik.maixiaosheng.Fragmenthome;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.DensityUtil;
import com.calvevik.maixiaosheng.Utils.ImageRadius;
import com.calvevik.maixiaosheng.Utils.JumpApp;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/*
主页面图片适配器
 */
public class HomePagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<Listviewcommoditydata> viewlist;
    /**
     * Static, so it is shared by all instances; it is keyed by page position and holds rounded
     * bitmaps.
     */
    public static SparseArray<Bitmap> bitmapSparseArray;
    public HomePagerAdapter(ArrayList<Listviewcommoditydata> viewlist,Context context){
        this.viewlist=viewlist;
        this.mContext=context;

    }
    @Override
    public int getCount() {
        return viewlist.size();
    }

    @Override
    public Object instantiateItem( ViewGroup container,final int position) {
        final Listviewcommoditydata data = viewlist.get(position);
        View v= LayoutInflater.from(mContext).inflate(R.layout.homepagerview,null);
        final ImageView imageView = v.findViewById(R.id.imageloaderimageview);
        int margin=DensityUtil.dip2px(MainActivity.context,30);
        int hight=DensityUtil.dip2px(MainActivity.context,160);
        int width=ScreenUtils.getScreenWidth(MainActivity.context);
        Log.e("screenWidth",""+width);
        ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
        // For example, a 1080 px screen where dip2px(30) gives 90 px yields a 990 px wide image;
        // the height is always the 160dp value in pixels.
        layoutParams.width=width-margin;
        layoutParams.height=hight;
        imageView.setLayoutParams(layoutParams);
        imageView.setMaxWidth(width);
        imageView.setMaxHeight(width*5);
        // A cached bitmap is used only when the cache holds one for this position; downloads that
        // finish out of order may have filled later positions first.
        if(bitmapSparseArray.get(position)!=null){
            imageView.setImageBitmap(bitmapSparseArray.get(position));
            // The page is added to the container at once, on a hit or a miss, so destroyItem can
            // remove it even before its download finishes.
            container.addView(v);
        }else{
            container.addView(v);
            // doInBackground downloads the image on a background thread, and onPostExecute updates
            // the cache and the view on the main thread.
            new AsyncTask() {
                @Override
                protected Bitmap doInBackground(Object[] objects) {
                    Bitmap bitmap = null;
                    URL url;
                    try {
                        Log.e("getIten_ImageUrl()",data.getPictureUrl());
                        url = new URL(data.getPictureUrl());
                        // If the URL is malformed or the download fails, the error is logged and
                        // null is returned.
                        try (InputStream in = url.openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // A failed download is neither rounded nor cached, so the page downloads again
                    // when it is built next.
                    if (o == null) {
                        return;
                    }
                    // The rounded copy, not the raw download, is what gets cached, so a later
                    // cache hit shows it without rounding again.
                    Bitmap roundBitmap= ImageRadius.getRoundBitmapByShader((Bitmap) o,600,250,15,0);
                    // imageView belongs to the page that started the download; if that page was
                    // destroyed meanwhile, the bitmap still goes into the cache for its position.
                    bitmapSparseArray.put(position,roundBitmap);
                    imageView.setImageBitmap(roundBitmap);
                }
            }.execute();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int type=-1;
                // Advertising types "1" to "3" map to 0 to 2; any other value leaves -1 and the
                // tap does nothing.
                switch (data.getAdvertisingType()){
                    case "1":
                        type=0;
                        break;
                    case "2":
                        type=1;
                        break;
                    case "3":
                        type=2;
                        break;
                }
                switch (type){
                    case 0:
                        // seckill first clears Fragmenthome.is_highcommission and then opens the
                        // limited-time page; an unknown keyword opens nothing.
                        switch (data.getSkipUrl()){
                            case "seckill":
                                Fragmenthome.is_highcommission =false;
                                Intent intent=new Intent(MainActivity.context,LimitedtimekillActivity.class);
                                MainActivity.context.startActivity(intent);
                                break;
                            case "invite":
                                intent = new Intent(MainActivity.context, InvitenewActivtity.class);
                                MainActivity.context.startActivity(intent);
                                break;
                            case "useGuide":
                                intent = new Intent(MainActivity.context, ReimbursementGuideActivity.class);
                                MainActivity.context.startActivity(intent);
                                break;
                        }
                        break;
                    case 1:

                        break;
                    case 2:
                        // The skip URL is passed to JumpApp unchanged.
                        JumpApp.openapp(MainActivity.context,data.getSkipUrl());
                        break;
                }
            }

        });
        return v;
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key returned by instantiateItem is the page view itself.
        return view == o;
    }
}
