package com.calvevik.maixiaosheng.Utils;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtil {
    public interface OnViewListener {
        void onView(int width, int height);
    }

    /** 控件测量完成后回调它的宽高(主线程) */
    public static void getViewWidth(final View view, final OnViewListener listener) {
        if (view.getWidth() > 0) {
            listener.onView(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onView(view.getWidth(), view.getHeight());
            }
        });
    }
}
