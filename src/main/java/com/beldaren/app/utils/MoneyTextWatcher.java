/*
 * Keeps an EditText that holds a money amount normalized after every edit, and rewrites the text
 * only when one of the rules changed it.
 */
package com.beldaren.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：最多两位小数，"." 开头补成 "0."，去掉多余的前导 0
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        String out = str;
        int dot = out.indexOf('.');
        // More than two digits after the dot are cut off, so "3.456" becomes "3.45".
        if (dot >= 0 && out.length() - dot - 1 > 2) {
            out = out.substring(0, dot + 3);
        }
        if (out.startsWith(".")) {
            out = "0" + out;
        }
        // Drops one leading zero per pass when no dot follows it. Because the setText below fires
        // this watcher again, "007" becomes "07" and then "7".
        if (out.length() > 1 && out.startsWith("0") && out.charAt(1) != '.') {
            out = out.substring(1);
        }
        // Without this equality check, setText would re-enter afterTextChanged endlessly. The
        // cursor is then moved to the end of the rewritten text.
        if (!out.equals(str)) {
            editText.setText(out);
            editText.setSelection(out.length());
        }
    }
}
