/*
 * Turns the range start..end of text into an orange, underline-free clickable span on a TextView.
 * The first method starts the given Intent when the range is tapped; the second only styles the
 * range, and its click does nothing.
 */
package com.calvevik.maixiaosheng.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calvevik.maixiaosheng.Myapp;
import com.calvevik.maixiaosheng.R;

public class SpannableStringUtils {


    /**
     * start and end index into text and must lie within it, or setSpan throws. The Intent is
     * started from context, so a non-Activity context needs suitable intent flags.
     */
    public static void SpannableStringUtilss(Context context, TextView tvFreeText, int start, int end, String text, Intent intent ){
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan pClickableSpan=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                /**
                 * 去除连接下划线
                 */
                ds.setColor(ContextCompat.getColor(Myapp.context, R.color.orange));
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_INCLUSIVE: text inserted at end extends the span, but text inserted
        // at start does not.
        spannableString.setSpan(pClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Adds a ForegroundColorSpan with the same orange over the same range as the clickable
        // span.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Myapp.context, R.color.orange)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvFreeText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route touches to a ClickableSpan, so
        // the click would never fire.
        tvFreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void SpannableStringUtilsserr(Context context, TextView tvFreeText, int start, int end, String text){
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan pClickableSpan=new ClickableSpan() {
            // Empty click handler: this variant only colors the range, even though
            // LinkMovementMethod is still installed.
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                /**
                 * 去除连接下划线
                 */
                ds.setColor(ContextCompat.getColor(Myapp.context, R.color.red));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(pClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Myapp.context, R.color.orange)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvFreeText.setText(spannableString);
        tvFreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
