/*
 * Passes media items and a position for the image-preview page to open at.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.dynamic.MediaBean;

import java.util.List;

/**
 * ie: 预览图片页面事件
 */

public class AlbumEvent {

  public List<MediaBean> mediaBeanList;//文件集合
  public int position;//需展示在第几个位置
}
