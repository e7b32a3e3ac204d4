/*
 * Implemented by screens that take the back key first, reporting a boolean to the caller.
 */
package com.veltazo.app.fm.common.Iinterface;

/**
 * 可自己处理返回键的页面
 */
public interface HandleBackInterface {
    boolean onBackPressed();
}
