/*
 * Loads remote images into ImageViews and sizes a progress bar in proportion to two numeric
 * strings. Each image method first passes the URL through addhttps.addhttps. When
 * MainActivity.context is null it downloads with an AsyncTask and URL.openStream. Otherwise it
 * uses an OkHttp enqueue call and posts the result back through
 * MainActivity.activity.runOnUiThread. The variants differ in how they shape the bitmap: a
 * circular drawable, a 250x250 rounded bitmap, a top fillet, or the raw bitmap. Some also store
 * the shaped bitmap in a caller-owned SparseArray keyed by list position, so a later call for the
 * same position skips the download. decodeImg separately turns a Base64 string into a downsampled
 * bitmap.
 */
package com.calvevik.maixiaosheng.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevik.maixiaosheng.Activity.BitmapFillet;
import com.calvevik.maixiaosheng.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置头像工具类
 */

public class SetView {
    /**
     * 按 count/sum 的比例设置进度条宽度
     * @param view 用于测量总宽度的控件
     */
    public static void setProgress(TextView view, final TextView my_expbar, final String sum, final String count) {
        // The bar width is set inside the callback that ViewUtil.getViewWidth invokes with the
        // measured size of view, not at call time; my_expbar must sit in a RelativeLayout because
        // its params are cast to RelativeLayout.LayoutParams.
        ViewUtil.getViewWidth(view, new ViewUtil.OnViewListener() {
            @Override
            public void onView(int width, int height) {
                int sumValue = 0;
                int countValue = 0;
                // The literal text "null" and the empty string both count as 0; any other
                // non-numeric text makes Integer.parseInt throw NumberFormatException.
                if (!sum.equals("null")&&!sum.equals("")) {
                    sumValue = Integer.parseInt(sum);
                }
                if (!count.equals("null")&&!count.equals("")) {
                    countValue = Integer.parseInt(count);
                }
                Log.e("width", width + "");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) my_expbar.getLayoutParams();
                // Multiplying before dividing keeps the integer result from collapsing to 0, e.g.
                // width 300, count 40, sum 120 gives 40*300/120 = 100 px; sum 0 forces width 0
                // instead of dividing by zero.
                params.width = sumValue == 0 ? 0 : (countValue * width) / sumValue;
                my_expbar.setLayoutParams(params);
            }
        });
    }

    /**
     * Loads a circular image into the view and caches the bitmap in sparseArray under position.
     * A hit means a bitmap is cached under that position; otherwise the image is downloaded.
     */
    public static void setImage1(final String url, final ImageView view, final SparseArray<Bitmap> sparseArray, final int position) {
        // A cache hit is any non-null bitmap stored under position; the stored bitmap is the
        // unrounded download, so the circle drawable is rebuilt on every hit.
        if (sparseArray.get(position)!=null){
            view.setImageDrawable(new CircleImageViewDrawable(sparseArray.get(position)));
        }else{
            // The download path is chosen only by whether MainActivity.context is null; both paths
            // end by updating view and the cache on the main thread.
            if (MainActivity.context == null) {
                new AsyncTask() {
                    @Override
                    protected Bitmap doInBackground(Object[] objects) {
                        try {
                            Log.e("url",url);
                            String httpurl=addhttps.addhttps(url);
                            URL getPictureUrl = new URL(httpurl);
                            // Both exceptions and an undecodable stream yield null, which
                            // onPostExecute below ignores.
                            return BitmapFactory.decodeStream(getPictureUrl.openStream());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            return null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        Bitmap bitmap = (Bitmap) o;
                        // A null result is neither shown nor cached, so the next call for this
                        // position downloads again.
                        if (bitmap!=null){
                            CircleImageViewDrawable drawable=new CircleImageViewDrawable(bitmap);
                            view.setImageDrawable(drawable);
                            sparseArray.put(position,bitmap);

                        }
                    }
                }.execute();


            } else {
                String httpurl=addhttps.addhttps(url);

                // A new OkHttpClient is built on every call that misses the cache.
                OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder().url(httpurl).build();
                final Call call = okHttpClient.newCall(request);
                // OkHttp runs these callbacks on a background thread; onFailure does nothing, so a
                // failed request leaves the view and the cache unchanged.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        byte[] images = response.body().bytes();
                        final Bitmap bmp = BitmapFactory.decodeByteArray(images, 0, images.length);

                        // If MainActivity.activity is null there is no way to reach the main
                        // thread here, so the decoded bitmap is dropped and nothing is cached.
                        final Activity activity = MainActivity.activity;
                        if (activity == null) {
                            return;
                        }
                        // The view can only be touched on the UI thread, and the SparseArray is
                        // therefore also written only there, matching the AsyncTask branch whose
                        // onPostExecute runs on the main thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {


                                CircleImageViewDrawable drawable=new CircleImageViewDrawable(bmp);
                                view.setImageDrawable(drawable);
                                sparseArray.put(position,bmp);
                            }
                        });
                    }
                });
            }

        }

    }

    /**
     * Same two download paths as setImage1 but without any cache, so every call fetches the image
     * again; the result is shown as a circular drawable.
     */
    public static void setImage(final String url, final ImageView view) {
        if (MainActivity.context == null) {
            new AsyncTask() {
                @Override
                protected Bitmap doInBackground(Object[] objects) {
                    try {
                        String httpurl=addhttps.addhttps(url);
                        Log.e("httpurl",httpurl);
                        URL getPictureUrl = new URL(httpurl);
                        return BitmapFactory.decodeStream(getPictureUrl.openStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);

                    Bitmap bitmap = (Bitmap) o;
                    CircleImageViewDrawable drawable=new CircleImageViewDrawable(bitmap);
                    view.setImageDrawable(drawable);
                }
            }.execute();


        } else {
            String httpurl=addhttps.addhttps(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().url(httpurl).build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] images = response.body().bytes();
                    final Bitmap bmp = BitmapFactory.decodeByteArray(images, 0, images.length);

                    final Activity activity = MainActivity.activity;
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            CircleImageViewDrawable drawable=new CircleImageViewDrawable(bmp);
                            view.setImageDrawable(drawable);
                        }
                    });
                }
            });
        }
    }

    /**
     * Like setImage1, but the cache holds the already rounded bitmap, so a hit is displayed
     * directly without rounding again.
     */
    public static void setImageitem(final String url, final ImageView view,final SparseArray<Bitmap> sparseArray,final int postion) {
        if (sparseArray.get(postion)!=null){
            view.setImageBitmap(sparseArray.get(postion));
        }else {
            if (MainActivity.context == null) {
                new AsyncTask() {
                    @Override
                    protected Bitmap doInBackground(Object[] objects) {
                        try {
                            String httpurl=addhttps.addhttps(url);
                            Log.e("httpurl",httpurl);
                            URL getPictureUrl = new URL(httpurl);
                            return BitmapFactory.decodeStream(getPictureUrl.openStream());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            return null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);

                        Bitmap bitmap = (Bitmap) o;
                        // Rounds the bitmap to a fixed 250x250 size with the arguments 20 and 0. A
                        // null download result is neither shown nor cached, so a later call retries.
                        if (bitmap!=null){
                            // The same getRoundBitmapByShader arguments are used in both branches,
                            // so every cached entry has the same shape whichever path produced it.
                            Bitmap roundBitmap = ImageRadius.getRoundBitmapByShader(bitmap, 250, 250, 20, 0);
                            view.setImageBitmap(roundBitmap);
                            sparseArray.put(postion,roundBitmap);
                        }
                    }
                }.execute();


            } else {
                String httpurl=addhttps.addhttps(url);
                OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder().url(httpurl).build();
                final Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        byte[] images = response.body().bytes();
                        final Bitmap bmp = BitmapFactory.decodeByteArray(images, 0, images.length);

                        final Activity activity = MainActivity.activity;
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Rounding happens on the UI thread after the download; the
                                // rounded bitmap, not bmp, is what gets cached.
                                Bitmap roundBitmap = ImageRadius.getRoundBitmapByShader(bmp, 250, 250, 20, 0);
                                view.setImageBitmap(roundBitmap);
                                sparseArray.put(postion,roundBitmap);
                            }
                        });
                    }
                });
            }

        }

    }

    /**
     * Decodes a Base64 string (the parameter holds image data, not a path) into a downsampled
     * bitmap, or returns null on any failure.
     */
    public static Bitmap decodeImg(String fileName) {
        Bitmap bitmap = null;
        InputStream bais = null;
        try {
            // Base64.DEFAULT accepts standard Base64; input that is not valid Base64 throws
            // IllegalArgumentException, which the catch below turns into null.
            byte[] bytes = Base64.decode(fileName, Base64.DEFAULT);
            // inSampleSize 8 divides each dimension by 8, e.g. an 800x600 image decodes to 100x75.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            //下面这个设置是将图片缩小为原来的1/8
            opt.inSampleSize = 8;
            bais = new ByteArrayInputStream(bytes);
            // The soft reference is read back immediately, so the method returns an ordinary
            // strong reference to the decoded bitmap.
            SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(
                    BitmapFactory.decodeStream(bais, null, opt));
            bitmap = softRef.get();
            return bitmap;
        } catch (Exception e) {
            // Any exception, including a decode or Base64 error, ends in a null return.
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the stream whether decoding succeeded or threw.
            if (null != bais) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uncached counterpart of setImageitem: the download is rounded to 250x250 with the same
     * arguments and shown, but not stored anywhere.
     */
    public static void setImageitem3(final String url, final ImageView view) {
        if (MainActivity.context == null) {
            new AsyncTask() {
                @Override
                protected Bitmap doInBackground(Object[] objects) {
                    try {
                        String httpurl=addhttps.addhttps(url);
                        Log.e("httpurl",httpurl);
                        URL getPictureUrl = new URL(httpurl);
                        return BitmapFactory.decodeStream(getPictureUrl.openStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);

                    Bitmap bitmap = (Bitmap) o;
                    Bitmap roundBitmap = ImageRadius.getRoundBitmapByShader(bitmap, 250, 250, 20, 0);
                    view.setImageBitmap(roundBitmap);
                }
            }.execute();


        } else {
            String httpurl=addhttps.addhttps(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().url(httpurl).build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] images = response.body().bytes();
                    final Bitmap bmp = BitmapFactory.decodeByteArray(images, 0, images.length);

                    final Activity activity = MainActivity.activity;
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Bitmap roundBitmap = ImageRadius.getRoundBitmapByShader(bmp, 250, 250, 20, 0);
                            view.setImageBitmap(roundBitmap);
                        }
                    });
                }
            });
        }

    }

    /**
     * Caches by posion the bitmap after BitmapFillet.fillet has applied the TOP style with value
     * 50, so a cache hit is shown as-is.
     */
    public static void setImageitem2(final String url, final ImageView view, final SparseArray<Bitmap> sparseArray, final int posion) {
        if (sparseArray.get(posion)!=null){
            view.setImageBitmap(sparseArray.get(posion));
        }else{
            if (MainActivity.context == null) {
                new AsyncTask() {
                    @Override
                    protected Bitmap doInBackground(Object[] objects) {
                        try {
                            String httpurl=addhttps.addhttps(url);
                            Log.e("httpurl",httpurl);
                            URL getPictureUrl = new URL(httpurl);
                            return BitmapFactory.decodeStream(getPictureUrl.openStream());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            return null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);

                        Bitmap bitmap = (Bitmap) o;
                        if (bitmap!=null){
                            // Only a non-null download is filleted and cached; a null result
                            // leaves the slot empty so a later call retries.
                            Bitmap roundfillet = BitmapFillet.fillet(BitmapFillet.TOP, bitmap, 50);
                            view.setImageBitmap(roundfillet);
                            sparseArray.put(posion,roundfillet);
                        }
                    }
                }.execute();


            } else {
                String httpurl=addhttps.addhttps(url);
                OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder().url(httpurl).build();
                final Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        byte[] images = response.body().bytes();
                        final Bitmap bmp = BitmapFactory.decodeByteArray(images, 0, images.length);

                        final Activity activity = MainActivity.activity;
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Bitmap roundfillet = BitmapFillet.fillet(BitmapFillet.TOP, bmp, 50);
                                view.setImageBitmap(roundfillet);
                                sparseArray.put(posion,roundfillet);
                            }
                        });
                    }
                });
            }

        }

    }

    /**
     * Shows the downloaded bitmap unchanged, with no shaping and no cache.
     */
    public static void setImageitem1(final String url, final ImageView view) {
        if (MainActivity.context == null) {
            new AsyncTask() {
                @Override
                protected Bitmap doInBackground(Object[] objects) {
                    try {
                        String httpurl=addhttps.addhttps(url);
                        Log.e("httpurl",httpurl);
                        URL getPictureUrl = new URL(httpurl);
                        return BitmapFactory.decodeStream(getPictureUrl.openStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);

                    Bitmap bitmap = (Bitmap) o;
                    if (bitmap!=null){
                        view.setImageBitmap(bitmap);
                    }
                }
            }.execute();


        } else {
            String httpurl=addhttps.addhttps(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().url(httpurl).build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] images = response.body().bytes();
                    final Bitmap bmp = BitmapFactory.decodeByteArray(images, 0, images.length);

                    final Activity activity = MainActivity.activity;
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // decodeByteArray returns null for bytes it cannot decode, so a bad
                            // response leaves the view unchanged.
                            if (bmp!=null){
                                view.setImageBitmap(bmp);
                            }

                        }
                    });
                }
            });
        }

    }
}
