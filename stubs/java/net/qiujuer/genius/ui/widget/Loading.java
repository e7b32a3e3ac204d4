// Stand-in for Genius UI's Loading: an indeterminate spinner.
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class Loading extends ProgressBar {
    public Loading(Context context) { super(context); }

    public Loading(Context context, AttributeSet attrs) { super(context, attrs); }
}
