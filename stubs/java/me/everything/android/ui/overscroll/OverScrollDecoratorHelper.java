// Stand-in for overscroll-decor's OverScrollDecoratorHelper: the bounce effect is left out, views keep the platform's edge glow.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static void setUpOverScroll(ScrollView scrollView) {}

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {}

    public static void setUpStaticOverScroll(View view, int orientation) {}
}
