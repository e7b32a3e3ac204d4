// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.common.ui.drop.DropManager): the drag-to-clear unread badge, which keeps nothing here.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    /** Drops what a badge drag holds; this stand-in holds nothing. */
    public void destroy() {
    }
}
