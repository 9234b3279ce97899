package com.calvevik.maixiaosheng.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dialog whose content is the layout given as layoutResId.
 */
public class SigninDialog extends Dialog {
    Context context;
    int res;

    public SigninDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    /**
     * The id is the content layout; the dialog keeps the default theme.
     */
    public SigninDialog(@NonNull Context context, int layoutResId) {
        super(context);
        this.context=context;
        this.res=layoutResId;
    }

    /**
     * This constructor leaves res at 0, so onCreate would call setContentView(0).
     */
    protected SigninDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res);
    }
}
