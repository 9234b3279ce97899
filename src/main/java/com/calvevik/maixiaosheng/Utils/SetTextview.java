/*
 * Splits a string across two TextViews: once text1 has been laid out, whatever part of the string
 * falls after text1's first line is put into text2. Both methods register a one-shot pre-draw
 * listener on text1, read its Layout and remove the listener after the first pass. calculateTag
 * catches and logs any exception, while calculateTag1 lets it propagate. The line-end offset comes
 * from text1's own text, so it lines up with str only when text1 shows that same string.
 */
package com.calvevik.maixiaosheng.Utils;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class SetTextview {
    public static boolean is_ok = true;

    /**
     * 1.计算第一行的文本，放在一个文本上，然后第二行剩余的文本方式第二个文本上
     */
    public static void calculateTag(TextView text1, TextView text2, String str) {
        ViewTreeObserver vto = text1.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                try {
                    Layout layout = text1.getLayout();
                    // getLineEnd(0) is the offset just past the first line: if text1 shows
                    // "abcdefgh" and fits 5 characters, end is 5 and text2 gets "fgh". If there is
                    // no layout yet, getLayout returns null and the exception is logged.
                    int end = layout.getLineEnd(0);
                    //记录第一行文本
                    String oneLinestr = str.substring(0, end);
                    //记录截取到的字符串
                    String twoLinestr = str.substring(end, str.length());
                    Log.i("TAG", "onGlobalLayout:+end:" + end);
                    Log.i("TAG", "onGlobalLayout: 第一行的内容：：" + oneLinestr);
                    Log.i("TAG", "onGlobalLayout: 第二行的内容：：" + twoLinestr);
                    // text2 is made visible either way; with no overflow it is just emptied.
                    if (TextUtils.isEmpty(twoLinestr)) {
                        text2.setVisibility(View.VISIBLE);
                        text2.setText("");
                    } else {
                        text2.setVisibility(View.VISIBLE);
                        text2.setText(twoLinestr);
                    }
                    // Removing the listener makes the split run once, so later redraws do not
                    // recompute it.
                    text1.getViewTreeObserver().removeOnPreDrawListener(this);
                    Log.i("TAG", "onGlobalLayout: 第二行的内容2222：：" + twoLinestr);
                } catch (Exception e) {
                    Log.e("setTextview", e.toString());
                }
                // Returning false cancels this one drawing pass, so the next frame is drawn with
                // text2 already updated.
                return false;
            }
        });
    }


    /**
     * 1.计算第一行的文本，放在一个文本上，然后第二行剩余的文本方式第二个文本上
     */
    public static void calculateTag1(TextView text1, TextView text2, String str) {
        ViewTreeObserver vto = text1.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                Layout layout = text1.getLayout();
                // Same split without the try: a null layout, or an end beyond str's length, throws
                // out of onPreDraw.
                int end = layout.getLineEnd(0);
                //记录第一行文本
                String oneLinestr = str.substring(0, end);
                //记录截取到的字符串
                String twoLinestr = str.substring(end, str.length());
                Log.i("TAG", "onGlobalLayout:+end:" + end);
                Log.i("TAG", "onGlobalLayout: 第一行的内容：：" + oneLinestr);
                Log.i("TAG", "onGlobalLayout: 第二行的内容：：" + twoLinestr);
                if (TextUtils.isEmpty(twoLinestr)) {
                    text2.setVisibility(View.VISIBLE);
                    text2.setText("");
                } else {
                    text2.setVisibility(View.VISIBLE);
                    text2.setText(twoLinestr);
                }
                text1.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }
}
