package com.calvevik.maixiaosheng.Utils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadUtil {
    /**
     * multipart/form-data 上传文本参数和文件, 带 bearer token, 返回服务器回复的文本.
     */
    public static String post(String url, Map<String, String> textParams, Map<String, File> files, String token) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : textParams.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            body.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        // 与 MyPostTask 一样, 取不到 token 时不带 Authorization
        if (token != null && !token.equals("数据获取失败")) {
            request.addHeader("Authorization", "bearer " + token);
        }
        Response response = new OkHttpClient().newCall(request.build()).execute();
        return response.body().string();
    }
}
