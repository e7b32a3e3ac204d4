/*
 * An input filter that strips surrogate chars and the 0x2600 to 0x27BF range from typed or pasted
 * text, showing a toast whenever it removes anything.
 */
package com.veltazo.app.fm.common.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 输入框过滤表情符号
 */
public class EmojiFilter implements InputFilter {
    private Context context;

    public EmojiFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Both halves of a surrogate pair match, so every character outside the Basic
            // Multilingual Plane is dropped whole.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                removed = true;
            } else {
                sb.append(c);
            }
        }
        if (!removed) {
            // Returning null tells the framework to accept the input unchanged.
            return null;
        }
        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
        return sb.toString();
    }
}
