// Stand-in for italker common's PortraitView: a round avatar image view.
package net.qiujuer.italker.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class PortraitView extends CircleImageView {
    public PortraitView(Context context) { super(context); }

    public PortraitView(Context context, AttributeSet attrs) { super(context, attrs); }
}
