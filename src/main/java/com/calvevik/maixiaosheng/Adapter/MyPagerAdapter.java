/*
 * Supplies the image pages at the top of a product detail screen. Each page inflates a layout,
 * sizes its ImageView to the screen width, adds the page to the pager, and downloads the image for
 * its URL on an AsyncTask. The bitmap is decoded on the background thread and set in
 * onPostExecute, which runs on the main thread, while destroyItem removes the page view from the
 * container.
 */
package com.calvevik.maixiaosheng.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calvevik.maixiaosheng.Activity.DetailspageActivity;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 商品详情顶部图片适配器
 */
public class MyPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> viewlist;
    public MyPagerAdapter(List<String> viewlist,Context context) {
        this.viewlist = viewlist;
        mContext = context;
    }
    @Override
    public int getCount() {
        return viewlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final String url = viewlist.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view1,null);
        final ImageView imageview = view.findViewById(R.id.imageloaderimageview);

        // The width is read through the static DetailspageActivity.context, not mContext, so that
        // field must already be set.
        int screenWidth = ScreenUtils.getScreenWidth(DetailspageActivity.context);
        Log.e("screenWidth",screenWidth+"");
        ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageview.setLayoutParams(layoutParams);

        imageview.setMaxWidth(screenWidth);
        // The height wraps the image up to five times the width. For example, a 1080-pixel-wide
        // screen caps it at 5400.
        imageview.setMaxHeight(screenWidth*5);

        // The page is added at once, so destroyItem can remove it even before its image arrives.
        container.addView(view);

        // Each page creation starts its own download with no cache, so a page that was destroyed
        // and created again fetches its image again.
        new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] params) {
                Bitmap bitmap;
                URL imageurl = null;
                try {
                    Log.e("getIten_ImageUrl()",url);
                    imageurl = new URL(url);
                    // try-with-resources closes the stream whether or not decoding succeeds.
                    // decodeStream returns null for data it cannot decode.
                    try (InputStream in = imageurl.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    return bitmap;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On a bad URL or read failure null is returned, and the page shows no image.
                return null;

            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                // Runs on the main thread. A null result leaves the ImageView without a bitmap.
                imageview.setImageBitmap((Bitmap) o);
            }
        }.execute();

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
