/*
 * Hands an audio file to the new-dynamic flow, tagged with eventType WANT_TO_POST_A_AUDIO_DYNAMIC.
 */
package com.veltazo.app.fm.eventBus;

import java.io.File;

/**
 * ie: 发布新动态事件
 */
public class NewDynamicEvent {

  public static final String WANT_TO_POST_A_AUDIO_DYNAMIC =
      "want_to_post_a_audio_dynamic";

  public String eventType;//事件类型

  public File audioFile;//音频文件

}
