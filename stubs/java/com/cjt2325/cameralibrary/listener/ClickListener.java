// Stand-in for cameralibrary: side button callback.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
