// Stand-in for QMUI's QMUIRoundButton: a plain button.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain Button here; QMUI's draws rounded, bordered backgrounds.
 */
public class QMUIRoundButton extends Button {
    public QMUIRoundButton(Context context) { super(context); }

    public QMUIRoundButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
