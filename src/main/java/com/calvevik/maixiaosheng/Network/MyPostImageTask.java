/*
 * Sends a JSON POST from an AsyncTask background thread. It returns the first line of the response
 * body on HTTP 200, or null otherwise. onPostExecute does nothing beyond the base call, so callers
 * override it to use the result.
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

public class MyPostImageTask  extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] is the JSON body and params[1] the URL. A third entry is the token, and a
        // fourth stops the body from being written.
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
            conn.setConnectTimeout(5000);
            Log.e("JSON", requsetJosnArray);
            conn.setRequestProperty("Content-Type", "application/json");
            // Any third entry adds the Authorization header, even an empty token, which gives just
            // "bearer ".
            if (params.length > 2) {
                conn.setRequestProperty("Authorization", token);
            }
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream outputStream=conn.getOutputStream();
            if(params.length<=3) {
                outputStream.write(requsetJosnArray.getBytes());
            }
            // Only the first line is read, so a body split over several lines is cut at its first
            // line break.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                return reader.readLine();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);



    }
}
