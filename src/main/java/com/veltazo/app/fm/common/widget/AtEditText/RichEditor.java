/*
 * Text box that inserts a colored mention at the cursor and appends each inserted model to a
 * public list, so callers can later read the user IDs. Nothing in this class removes entries from
 * that list, so it still holds a model after its text is deleted from the box.
 */
package com.veltazo.app.fm.common.widget.AtEditText;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 可插入 @某人 的输入框：插入的文本着色，插入记录保存在 insertModelList 中供发送时取用户ID
 */
public class RichEditor extends AppCompatEditText {
    public List<InsertModel> insertModelList = new ArrayList<>();

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在光标处插入 规则+内容+空格，如 "@小明 "
     */
    public void insertSpecialStr(InsertModel insertModel) {
        if (insertModel == null) return;
        // The trailing space separates the mention from what is typed next. For rule "@" and
        // content "Ann" the text is "@Ann ", 5 characters.
        String text = insertModel.getInsertRule() + insertModel.getInsertContent() + " ";
        SpannableString spannable = new SpannableString(text);
        // The span stops at length - 1, so the trailing space stays uncolored. EXCLUSIVE_EXCLUSIVE
        // keeps text typed at either edge from taking the color. A malformed color string makes
        // parseColor throw, before anything is inserted.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(insertModel.getInsertColor())),
                0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = getText();
        // getSelectionStart returns -1 when there is no cursor; clamping to 0 inserts at the start
        // instead.
        int index = Math.max(getSelectionStart(), 0);
        editable.insert(index, spannable);
        // Puts the cursor just past the inserted space. With index 3 and "@Ann " the cursor goes
        // to 8.
        setSelection(index + text.length());
        insertModelList.add(insertModel);
    }
}
