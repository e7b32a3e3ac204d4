// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.common.activity.UI): the kit's base screen.
package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class UI extends AppCompatActivity {
}
