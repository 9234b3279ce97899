package com.pelnotec.xinstall.internal.core.task;

import com.pelnotec.xinstall.core.InstallCallback;
import com.pelnotec.xinstall.core.PlayInstallClient;
import com.pelnotec.xinstall.internal.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the device params to the "install" path and hands the reply to the client, unless the
 * limiter's prohibition or lock is in force.
 */
public class InstallTask implements Runnable {
    private final PlayInstallClient client;
    private final long timeout;

    public InstallTask(PlayInstallClient client, long timeout) {
        this.client = client;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        client.reportInstall(post(client, "install", client.buildParams(), timeout));
    }

    /**
     * POSTs params form-encoded (repeated keys kept, null sent as "") and returns the body of a
     * 2xx reply; null when blocked by the limiter or on any error.
     */
    static String post(PlayInstallClient client, String path, Map<String, String> params,
                       long timeout) {
        InstallCallback callback = client.getCallback();
        if (callback.isProhibited() || System.currentTimeMillis() < callback.getProhibitTime()) {
            if (Logger.enabled) {
                Logger.log("request blocked: " + path);
            }
            return null;
        }
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(client.buildUrl(path)).openConnection();
            conn.setConnectTimeout((int) (timeout * 1000L));
            conn.setReadTimeout((int) (timeout * 1000L));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.log("request failed: " + e);
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
