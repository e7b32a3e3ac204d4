// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.common.media.picker.model.GenericFileProvider): the support library's FileProvider.
package com.netease.nim.uikit.common.media.picker.model;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
