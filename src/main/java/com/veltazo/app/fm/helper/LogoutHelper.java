/*
 * Static logout routine that ends the NimUIKit session first, then deletes the stored User, clears
 * FanMiCache, saves a null token and destroys the DropManager.
 */
package com.veltazo.app.fm.helper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.config.preference.Preferences;

public class LogoutHelper {

    public static void logout() {
        // 清理缓存&注销监听&清除状态
        NimUIKit.logout();
        User.deleteDB();
        FanMiCache.clear();
        Preferences.saveUserToken(null);
        DropManager.getInstance().destroy();
    }
}
