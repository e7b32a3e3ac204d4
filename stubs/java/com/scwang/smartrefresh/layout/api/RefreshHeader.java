// Stand-in for SmartRefreshLayout's RefreshHeader: the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Colours taken from the layout's primary colours: background and text. */
    void setPrimaryColors(int... colors);
}
