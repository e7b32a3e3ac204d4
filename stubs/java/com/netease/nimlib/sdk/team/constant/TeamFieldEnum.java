// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.constant.TeamFieldEnum).
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    BeInviteMode, InviteMode, VerifyType
}
