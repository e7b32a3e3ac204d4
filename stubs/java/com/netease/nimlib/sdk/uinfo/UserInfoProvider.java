// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.uinfo.UserInfoProvider): names and avatars for SDK notices, which the stand-in never shows.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}
