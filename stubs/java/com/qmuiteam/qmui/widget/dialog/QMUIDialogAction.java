// Stand-in for QMUI's QMUIDialogAction: one button of a QMUIDialog.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class QMUIDialogAction {
    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final CharSequence mStr;
    private final int mActionProp;
    private final ActionListener mOnClickListener;

    /**
     * The icon resource is ignored; QMUI's action shows it beside the text.
     */
    public QMUIDialogAction(Context context, int iconRes, CharSequence str, int actionProp, ActionListener onClickListener) {
        mStr = str;
        mActionProp = actionProp;
        mOnClickListener = onClickListener;
    }

    /** The button: blue text, red for a negative action; a click calls the listener with the action's index. */
    TextView buildActionView(final QMUIDialog dialog, final int index) {
        TextView button = new TextView(dialog.getContext());
        button.setText(mStr);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        int pad = (int) (12 * dialog.getContext().getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(mActionProp == ACTION_PROP_NEGATIVE ? Color.parseColor("#E53935") : Color.parseColor("#1E88E5"));
        button.setOnClickListener(v -> {
            if (mOnClickListener != null) mOnClickListener.onClick(dialog, index);
        });
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
