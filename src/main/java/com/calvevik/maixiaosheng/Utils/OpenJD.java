/*
 * Opens a URL through the Kepler SDK's web view service and reports launch problems as toasts.
 * openJd creates the Handler on the calling thread before making the call. The shared
 * OpenAppAction posts each status callback onto that Handler, so the toasts run on that thread's
 * looper. openJd must therefore run on a thread that has a Looper, or new Handler() throws.
 */
package com.calvevik.maixiaosheng.Utils;

import android.os.Handler;
import android.widget.Toast;

import com.jd.kepler.res.ApkResources;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.calvevik.maixiaosheng.Myapp;

public class OpenJD {
    Handler mHandler;
    KelperTask mKelperTask;
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int status, final String url) {
            OpenJD.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Any status other than 1 drops the stored task reference; only statuses 2, 3,
                    // 4 and -1100 produce a toast, and other codes are silent.
                    if (status != 1) {
                        OpenJD.this.mKelperTask = null;
                    }
                    if (status == 3) {
                        Toast.makeText(Myapp.context, "您未安装京东app，你可以手动打开以下链接地址：" + url + " ,code=" + status, Toast.LENGTH_SHORT).show();
                    } else if (status == 4) {

                        Toast.makeText(Myapp.context, "url不在白名单，你可以手动打开以下链接地址：" + url + " ,code=" + status, Toast.LENGTH_SHORT).show();
                    } else if (status == 2) {
                        Toast.makeText(Myapp.context, "呼起协议异常 ,code=" + status, Toast.LENGTH_SHORT).show();
                    } else if (status == -1100) {
                        Toast.makeText(Myapp.context, ApkResources.getSingleton().getString("kepler_check_net") + " ,code=" + status + " ,url=" + url, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    public void openJd(String url) {
        mHandler = new Handler();
        KeplerApiManager.getWebViewService().openAppWebViewPage(Myapp.context, url, this.mKeplerAttachParameter, mOpenAppAction);
    }
}
