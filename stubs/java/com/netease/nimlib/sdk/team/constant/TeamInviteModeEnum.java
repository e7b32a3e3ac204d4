// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum).
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    Manager, All
}
