// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum).
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Manager, Mute
}
