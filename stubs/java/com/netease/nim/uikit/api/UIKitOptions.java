// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.api.UIKitOptions): settings given to NimUIKit.init.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

public class UIKitOptions {
    /** Where the app keeps its pictures, audio and logs. */
    public String appCacheDir;
    public RecordType audioRecordType = RecordType.AMR;
    /** Longest recording, in seconds. */
    public int audioRecordMaxTime = 120;
}
