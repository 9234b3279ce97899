/*
 * Wraps OkHttp in three static helpers, each of which builds a fresh OkHttpClient and enqueues one
 * request. The given Callback therefore runs later on an OkHttp worker thread rather than the
 * caller's thread. PostOkHttp sends JSON and adds a bearer token when one is available.
 */
package com.calvevik.maixiaosheng.Network;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {

    public static void getOkHttp(String url , Callback callback){

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()//默认是get请求
                .build();
        Call call =client.newCall(request);
        //回调接口，返回结果，异常，失败
        call.enqueue(callback);

    }
    public static void PostOkHttp(String url , String json, String token, Callback callback){
        OkHttpClient client = new OkHttpClient();
        RequestBody body;
        // An empty token or the marker "数据获取失败" sends the request without Authorization. A null
        // token throws here.
        if (token.equals("")||token.equals("数据获取失败")){

            // The body's media type sets the real Content-Type; the contentType header below is
            // sent as a separately named header.
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

            Request request = new Request.Builder()
                    .addHeader("contentType","application/json;charset=utf-8")
                    .url(url)
                    .post(body)
                    .build();
            Call call =client.newCall(request);
            //回调接口，返回结果，异常，失败
            call.enqueue(callback);
        }else {
            //将Token放入Authorization请求头
            token = "bearer " + token;
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            Request request = new Request.Builder()
                    .addHeader("contentType","application/json;charset=utf-8")
                    .addHeader("Authorization",token)
                    .url(url)
                    .post(body)
                    .build();
            Call call =client.newCall(request);
            //回调接口，返回结果，异常，失败
            call.enqueue(callback);
        }
    }
    /**
     * A plain GET, which is the builder's default method; reading the response body is left to the
     * callback.
     */
    public static void ImageViewLoading(final String url, Callback callback){
        final OkHttpClient client = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call =client.newCall(request);
        //回调接口，返回结果，异常，失败
        call.enqueue(callback);

    }
}
