// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.constant.VerifyTypeEnum).
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free, Apply, Private
}
