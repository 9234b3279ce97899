package com.calvevik.maixiaosheng.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdate {
    Context context;
    String url,Version_Name,rootpath;
    private int mProgress;
    /**
     * Set by the dialog's cancel button and polled by the download thread after each chunk is
     * written.
     */
    private boolean mInteruptFlag;
    ProgressDialog mProgressDialog;
    private static final int DOWN_UPDATE = 0;
    private static final int DOWN_OVER = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs AppUpdate, so
     * construct it on the main thread for the dialog updates and the install to run there.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgressDialog.setProgress(mProgress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
    public AppUpdate(Context context,String downUrl,String v_name){
        this.context=context;
        this.url=downUrl;
        // rootpath is fixed once here, so the download and installApk both resolve the same file
        // path.
        rootpath=getRootDir(context);
        Log.e("rootpath",rootpath);
        Version_Name=v_name;
    }
    //用来获得下载的APK
    public void toDownlaodApk(){
        //对下载的操作用线程来处理
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                //地址为空时不下载
                if(url==null){
                    return ;
                }
                InputStream is = null;
                FileOutputStream fos=null;
                try {
                    URL url1=new URL(url);
                    HttpURLConnection urlConnection=(HttpURLConnection) url1.openConnection();
                    urlConnection.setReadTimeout(5000);
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.connect();
                    //获得长度
                    int length=urlConnection.getContentLength();
                    is=urlConnection.getInputStream();
                    //判断文件目录是否存在
                    File file=new File(rootpath+"/maixiaosheng/");
                    if(!file.exists()){
                        file.mkdir();
                    }
                    File apkFile=new File(rootpath+"/maixiaosheng/"+Version_Name+".apk");
                    // An existing file with the same version name is overwritten.
                    fos=new FileOutputStream(apkFile);
                    int count=0;
                    byte[] bufffer=new byte[1024];
                    while (true){
                         int numread=is.read(bufffer);
                         if(numread==-1){
                             // Install is triggered only when the stream reaches its end, never
                             // after a cancel or an exception.
                             mHandler.sendEmptyMessage(DOWN_OVER);//下载完成，用handler通知安装
                             break;
                         }
                        // Progress is a percentage of the reported content length. For example,
                        // 512000 of 1024000 bytes gives (int)(0.5 * 100) = 50; the float cast
                        // keeps the division from truncating to 0.
                        count+=numread;
                        //用来实时获得进度值
                        mProgress=(int)(((float)count/length)*100);
                        //此方法为更新UI
                        mHandler.sendEmptyMessage(DOWN_UPDATE);//在进度没到100的时候，下载过程
                        fos.write(bufffer,0,numread);
                        // The flag is checked after the chunk is written, so a cancel leaves a
                        // partial file behind and never sends DOWN_OVER.
                        if(mInteruptFlag){
                            break;
                        }
                    }
               } catch (MalformedURLException e) {
                         Log.e("异常",e.toString());
                         e.printStackTrace();
                } catch (IOException e) {
                         Log.e("异常1",e.toString());
                         e.printStackTrace();
                }finally {//关闭进度条和流
                     // The dialog is dismissed on every exit path, including errors and cancel.
                     // The two streams are closed in separate try blocks, so a failing close does
                     // not skip the other.
                     mProgressDialog.dismiss();
                     if(is!=null){
                         try {
                             is.close();
                         } catch (IOException e) {
                             e.printStackTrace();
                         }
                     }
                     if(fos!=null){
                         try {
                             fos.close();
                         } catch (IOException e) {
                             e.printStackTrace();
                         }
                     }
                 }
            }
        });
        //显示进度条，取消之类
        showDownlaodProgressBar();
        //开启上面的线程
        t.start();
    }
    //显示进度条，取消之类
    private void showDownlaodProgressBar(){
        mProgressDialog=new ProgressDialog(context);
        mProgressDialog.setMessage("正在下载新版本...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//进度条有长度显示
        mProgressDialog.setButton("取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mProgressDialog.dismiss();
                // Only the flag is set here; the worker thread stops after its current chunk.
                mInteruptFlag=true;
            }
        });
        mProgressDialog.setCanceledOnTouchOutside(false);//点击外部不会消失
        mProgressDialog.setProgress(0);//起始进度值为0
        // A maximum of 100 matches mProgress, which is a percentage.
        mProgressDialog.setMax(100);//最大进度值为100
        mProgressDialog.show();
    }
    //下载完成后安装
    private void installApk(){
        File apkFile=new File(rootpath+"/maixiaosheng/"+Version_Name+".apk");
        if(!apkFile.exists()){
            return;
        }
        OpenFile(apkFile);
    }
    //自动安装
    public void OpenFile(File file){
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, "com.calvevik.maixiaosheng.fileprovider",file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置intent的data和Type属性。
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }else {
            //设置intent的data和Type属性。
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        //跳转
        context.startActivity(intent);
    }
    /**
     * 获取存储卡的根目录
     * @param context
     * @return
     */
    public static String getRootDir(Context context){
        // Uses the external storage root when it is mounted, and falls back to the app's private
        // cache directory otherwise.
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return exist ? Environment.getExternalStorageDirectory().getAbsolutePath() :
                context.getCacheDir().getAbsolutePath();
    }
    public static void downloadapp(){
    }

}
