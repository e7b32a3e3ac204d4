package com.veltazo.app.fm.eventBus;

/**
 * ie: 七牛云图片、音频资源下载完成事件通知
 */

public class QiNiuYunEvent {
}
