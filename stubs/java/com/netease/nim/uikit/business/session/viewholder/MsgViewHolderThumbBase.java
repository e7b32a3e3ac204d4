// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase): the size of picture thumbnails.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public abstract class MsgViewHolderThumbBase {
    /** Longest edge of a thumbnail: about half the screen width. */
    public static int getImageMaxEdge() {
        return (int) (165.0 / 320.0 * ScreenUtil.screenWidth);
    }
}
