// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum).
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NeedAuth, NoAuth
}
