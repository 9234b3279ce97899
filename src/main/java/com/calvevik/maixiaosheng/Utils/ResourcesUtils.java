/*
 * Thin accessors for string, color, color-state-list, drawable and dimension resources. The string
 * and color helpers read through the application-wide Myapp.context, and the others take a
 * context. getResources always goes through the application context, so the caller's theme reaches
 * getColorStateList only through its theme argument and getDrawable through ContextCompat.
 */
package com.calvevik.maixiaosheng.Utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.calvevik.maixiaosheng.Myapp;

public class ResourcesUtils {

    public static Resources getResources(Context context) {
        return context.getApplicationContext().getResources();
    }

    public static String getString(@StringRes int id) {
        return getResources(Myapp.context).getString(id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Myapp.context, id);
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int id) {

        // From API 23 the themed overload can resolve theme attributes inside the list; older
        // versions use the unthemed call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return getResources(context).getColorStateList(id, context.getTheme());
        else
            return getResources(context).getColorStateList(id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);

    }

    public static float getDimen(Context context, @DimenRes int id) {
        return getResources(context).getDimension(id);
    }
}
