// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted): marks the method MPermission calls when a request's permissions are granted.
package com.netease.nim.uikit.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionGranted {
    /** The request code. */
    int value();
}
