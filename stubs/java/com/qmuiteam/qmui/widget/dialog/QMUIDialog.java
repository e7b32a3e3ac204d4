// Stand-in for QMUI's QMUIDialog and its builders: a dialog with a title, content and action buttons, made in code.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public static abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
        protected final Context mContext;
        private String mTitle;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();

        public QMUIDialogBuilder(Context context) { mContext = context; }

        public T setTitle(String title) {
            mTitle = title;
            return (T) this;
        }

        public T addAction(CharSequence str, QMUIDialogAction.ActionListener listener) {
            return addAction(0, str, QMUIDialogAction.ACTION_PROP_POSITIVE, listener);
        }

        public T addAction(int iconResId, CharSequence str, int prop, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(mContext, iconResId, str, prop, listener));
            return (T) this;
        }

        protected abstract View onCreateContent(QMUIDialog dialog, Context context);

        /**
         * Laid out in code with fixed colours and sizes, not from QMUI's theme attributes.
         */
        public QMUIDialog create() {
            QMUIDialog dialog = new QMUIDialog(mContext);
            int pad = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad / 2);
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(18);
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(title);
            }
            View content = onCreateContent(dialog, mContext);
            if (content != null) root.addView(content);
            LinearLayout bar = new LinearLayout(mContext);
            bar.setGravity(Gravity.END);
            for (int i = 0; i < mActions.size(); i++) bar.addView(mActions.get(i).buildActionView(dialog, i));
            root.addView(bar);
            dialog.setContentView(root);
            return dialog;
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) { super(context); }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog, Context context) {
            if (mMessage == null) return null;
            TextView message = new TextView(context);
            message.setText(mMessage);
            message.setTextSize(15);
            message.setPadding(0, 24, 0, 0);
            return message;
        }
    }

    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
        }

        public EditTextDialogBuilder setDefaultText(CharSequence text) {
            mEditText.setText(text);
            return this;
        }

        public EditText getEditText() { return mEditText; }

        @Override
        protected View onCreateContent(QMUIDialog dialog, Context context) {
            if (mEditText.getParent() != null) ((LinearLayout) mEditText.getParent()).removeView(mEditText);
            return mEditText;
        }
    }
}
