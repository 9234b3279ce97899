/*
 * Runs a JSON POST on a new thread per send call, after first passing the parameters to an
 * Answerer whose reply comes back through sovle. Parameters follow the same layout as MyPostTask:
 * body, URL, an optional token and an optional fourth entry that stops the body being written.
 * Results leave the thread only as Messages to SignupActivity.signHandler, so that handler must be
 * set by the time the request finishes.
 */
package com.calvevik.maixiaosheng.Network;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.calvevik.maixiaosheng.Activity.SignupActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends a POST on a raw thread and reports the result to SignupActivity.signHandler: what=1 with
 * the first response line on HTTP 200, what=2 on any other status or a failed connection.
 */
public class Requsetrun implements CallBack{
    /**
     * Set once by the constructor and called on the worker thread at the start of each send.
     */
    private Answerer answerer;
    public Requsetrun(Answerer answerer){
        this.answerer=answerer;
    }
    /**
     * 在子线程中发送请求，结果通过SignupActivity.signHandler返回
     */
    public void send(final Object[] objects){
        // A null array returns without starting a thread. An array with fewer than two entries
        // throws on the worker thread before the try is reached.
        if(objects==null){
            return;
        }
        // Each call starts its own thread, so concurrent sends run in parallel and their messages
        // may arrive in any order.
        new Thread(new Runnable() {
                   @Override
                   public void run() {
                       // Calls the answerer first, which answers synchronously through sovle before the HTTP
                       // request is made.
                       answerer.excuteMessage(Requsetrun.this,objects);
                       String requsetJosnArray = objects[0].toString();
                       String requsetPath = objects[1].toString();
                       String token = "";
                       Bitmap bitmap = null;
                       if (objects.length > 2) {
                           token = "bearer " + objects[2].toString();
                       }
                       if (objects.length > 3) {
                           bitmap = (Bitmap) objects[3];
                       }
                       try {

                           URL url = new URL(requsetPath);

                           HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                           conn.setRequestMethod("POST");//可以用post给asp，servlet，php等。从它们那里获得返回值
                           conn.setConnectTimeout(5000);
                           conn.setReadTimeout(5000);
                           Log.e("JSON", requsetJosnArray);
                           conn.setRequestProperty("Content-Type", "application/json");
                           // A token equal to "数据获取失败" is left out, so the request goes without
                           // Authorization.
                           if (objects.length > 2&&!objects[2].toString().equals("数据获取失败")) {

                               conn.setRequestProperty("Authorization",token);
                           }
                           conn.setDoOutput(true);
                           conn.setDoInput(true);
                           OutputStream outputStream=conn.getOutputStream();
                           // With four or more entries nothing is written, and the POST goes with
                           // an empty body.
                           if(objects.length<=3) {
                               outputStream.write(requsetJosnArray.getBytes());
                           }
                           outputStream.close();
                           Log.e("code",conn.getResponseCode()+"");
                           if (conn.getResponseCode() == 200) {
                               InputStream inputStream = conn.getInputStream();
                               String requertResult;
                               try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                                   requertResult = reader.readLine();
                               }
                               // An empty 200 response gives null, logged as "null" and handed on.
                               Log.e("登录返回",requertResult+"");
                               Message message=Message.obtain();
                               message.what=1;
                               message.obj=requertResult;
                               SignupActivity.signHandler.sendMessage(message);
                               // Returning here skips conn.disconnect, which only the non-200
                               // branch calls.
                               return;
                           }else {
                               Message message=Message.obtain();
                               message.what=2;
                               SignupActivity.signHandler.sendMessage(message);
                               conn.disconnect();
                           }
                       } catch (MalformedURLException e) {
                           e.printStackTrace();
                       } catch (IOException e) {
                           e.printStackTrace();
                           // Connect or read timeouts of 5000 ms land here as an IOException and
                           // report what=2.
                           SignupActivity.signHandler.sendEmptyMessage(2);
                   }
               }
        }).start();
    }



    /**
     * Empty, so the Answerer's fixed reply is dropped.
     */
    @Override
    public void sovle(String solution) {

    }
}
