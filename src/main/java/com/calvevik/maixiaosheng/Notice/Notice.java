/*
 * Builds and posts one system notification that opens OrderActivity when tapped. The
 * NotificationManager comes from Myapp.context, while the builder, intent and PendingIntent use
 * MainActivity.context, so both static contexts must be set before Notice() is called.
 */
package com.calvevik.maixiaosheng.Notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calvevik.maixiaosheng.Activity.OrderActivity;
import com.calvevik.maixiaosheng.MainActivity;
import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.R;

public class Notice {
    public static void Notice() {
        NotificationManager manager = ((NotificationManager) Myapp.context.getSystemService(Context.NOTIFICATION_SERVICE));
        //用Notification.Builder构造器创建一个对象
        Notification.Builder builder = new Notification.Builder(MainActivity.context);
        //获取一个PendingIntent
        Intent intent = new Intent(MainActivity.context, OrderActivity.class);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 100 before this
        // one is made.
        PendingIntent pi = PendingIntent.getActivity(MainActivity.context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        //给NotifyBuilder绑定点击事件
        builder.setContentTitle("买小生");
        builder.setContentText("Android O终于要赶在全日食当日正式与普通消费者见面");
        builder.setContentIntent(pi);
        builder.setSmallIcon(R.mipmap.ic_launcher);//设置小图标
        builder.setDefaults(Notification.DEFAULT_ALL);//默认的声音、震动和闪光
        Notification notification = builder.build();
        Log.e("通知","哈哈哈哈哈");
        // The id is always 0, so each call replaces the previous notification instead of stacking
        // a new one.
        manager.notify(0, notification);
    }

}
