/*
 * AppCompatEditText subclass that adds a placeholder setter mapped to the hint and an HTML getter
 * built from the current styled text.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot.richEditor.richeditor;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.util.AttributeSet;

/**
 * 回答编辑框：多行输入，内容以 HTML 取出
 */
public class RichEditor extends AppCompatEditText {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public String getHtml() {
        // Html.toHtml turns spans in the text, such as bold, into HTML tags and wraps the text in
        // paragraph markup.
        return Html.toHtml(getText());
    }
}
