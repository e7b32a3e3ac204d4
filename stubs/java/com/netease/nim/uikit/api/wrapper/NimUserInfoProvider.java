// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.api.wrapper.NimUserInfoProvider): names and avatars for the SDK's notices.
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUserInfoProvider implements UserInfoProvider {
    public NimUserInfoProvider(Context context) {
    }
}
