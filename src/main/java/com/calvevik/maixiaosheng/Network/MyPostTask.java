/*
 * Posts a JSON body from an AsyncTask background thread and hands the first line of a 200 response
 * to onPostExecute. Any other status or error gives null instead. Parameters are the body, the
 * URL, an optional token and an optional fourth entry that stops the body being written. Callers
 * override onPostExecute to read the result.
 */
package com.calvevik.maixiaosheng.Network;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyPostTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        String requsetJosnArray = params[0].toString();
        String requsetPath = params[1].toString();
        String token = "";
        Bitmap bitmap = null;
        if (params.length > 2) {
            token = "bearer " + params[2].toString();
        }
        if (params.length > 3) {
            bitmap = (Bitmap) params[3];
        }
        try {
            URL url = new URL(requsetPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");//可以用post给asp，servlet，php等。从它们那里获得返回值
            // Connect and read each wait at most 5000 ms, after which an IOException ends the
            // request with null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            Log.e("JSON", requsetJosnArray);
            conn.setRequestProperty("Content-Type", "application/json");
            // The token is left out when it equals the marker string "数据获取失败", so the request
            // still goes out, just without an Authorization header.
            if (params.length > 2&&!params[2].toString().equals("数据获取失败")) {
                conn.setRequestProperty("Authorization",token);
            }
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream outputStream=conn.getOutputStream();
            if(params.length<=3) {
                outputStream.write(requsetJosnArray.getBytes());
            }
            // Closing the output finishes the body before getResponseCode sends the request and
            // waits for the reply.
            outputStream.close();
            Log.e("code",conn.getResponseCode()+"");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    return reader.readLine();
                }
            }
            // Reached only for non-200 responses, because the 200 path returns from inside the
            // try-with-resources first.
            conn.disconnect();
        } catch (MalformedURLException e) {
            Log.e("请求异常",e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("请求异常",e.toString());
            e.printStackTrace();
        }catch (Exception e){
            Log.e("请求异常",e.toString());
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);


    }
}
