// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.constant.TeamMemberType).
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal, Owner, Manager
}
