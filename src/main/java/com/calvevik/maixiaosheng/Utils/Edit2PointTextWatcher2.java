/*
 * Cleans an EditText's number input as it is typed. It keeps at most two decimals, turns a lone
 * point into "0.", allows a leading zero to be followed only by a point, and, with the
 * three-argument constructor, replaces any value above result with result. Each fix calls setText,
 * which fires onTextChanged again with the corrected text.
 */
package com.calvevik.maixiaosheng.Utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class Edit2PointTextWatcher2 implements TextWatcher {
    private TextView tv;
    private EditText et;
    private String result;

    public Edit2PointTextWatcher2(EditText et) {
        this.et = et;
    }

    public Edit2PointTextWatcher2(EditText et, TextView tv, String result) {
        this.result = result;
        this.tv = tv;
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //这部分是处理小数点后面的位数
        if (s.toString().contains(".")) {
            // Example: "12.345" has 3 digits after the point at index 2, so it is cut to "12.34"
            // and the cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                et.setText(s);
                et.setSelection(s.length());
            }
        }
        //这部分是处理第一个输入的字符为.则变为0
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            et.setText(s);
            et.setSelection(2);
        }

        // Example: "05" becomes "0", so a number cannot start with extra zeros.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                et.setText(s.subSequence(0, 1));//第一个是0，然后截取一个
                et.setSelection(1);
                return;
            }
        }
        //超过上限时设为上限值
        if (!TextUtils.isEmpty(s) && result != null && Double.parseDouble(s.toString()) > Double.parseDouble(result)) {
            et.setText(result);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
