/*
 * Binds the views of the post-composing screen into CreateDynamicActivity fields and sets them all
 * back to null on unbind. These cover the title bar, text input, location and permission rows, the
 * media and face toolbar icons, the audio recording panel, the audio playback controls, the
 * selected-media list, the face pager and the type label. Each lookup searches one root view, by
 * default the window's decor view. Binding must happen after the layout is set, and unbind can run
 * only once.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateDynamicActivity_ViewBinding implements Unbinder {
  private CreateDynamicActivity target;

  @UiThread
  public CreateDynamicActivity_ViewBinding(CreateDynamicActivity target) {
    // The decor view is used as the search root, so setContentView must have been called before
    // this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateDynamicActivity_ViewBinding(CreateDynamicActivity target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast and suits fields used only for clicks or
    // visibility. findRequiredViewAsType additionally checks the widget class. Both throw if the
    // id is absent from the layout.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.et_text_dynamic = Utils.findRequiredViewAsType(source, R.id.et_text_dynamic, "field 'et_text_dynamic'", EditText.class);
    target.rl_dynamic_location = Utils.findRequiredView(source, R.id.rl_dynamic_location, "field 'rl_dynamic_location'");
    target.rl_limit_setting = Utils.findRequiredView(source, R.id.rl_limit_setting, "field 'rl_limit_setting'");
    target.iv_map_icon = Utils.findRequiredViewAsType(source, R.id.iv_map_icon, "field 'iv_map_icon'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.rl_delete_location = Utils.findRequiredView(source, R.id.rl_delete_location, "field 'rl_delete_location'");
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.iv_hot_topic = Utils.findRequiredViewAsType(source, R.id.iv_hot_topic, "field 'iv_hot_topic'", ImageView.class);
    // The field name differs from the layout id (rl_audio_root_layout), so renaming either one
    // means changing this line too.
    target.rootAudioLayout = Utils.findRequiredView(source, R.id.rl_audio_root_layout, "field 'rootAudioLayout'");
    target.audioStartBg = Utils.findRequiredViewAsType(source, R.id.iv_audio_start, "field 'audioStartBg'", ImageView.class);
    // The Chronometer is looked up under the id timer but stored in the field time.
    target.time = Utils.findRequiredViewAsType(source, R.id.timer, "field 'time'", Chronometer.class);
    target.audioHintTop = Utils.findRequiredViewAsType(source, R.id.tv_audio_hint_top, "field 'audioHintTop'", TextView.class);
    // The recording button is a CircleImageView from the third-party circleimageview library,
    // looked up under civ_chat_audio. Swapping its widget class in the layout makes this cast
    // fail.
    target.startAudio = Utils.findRequiredViewAsType(source, R.id.civ_chat_audio, "field 'startAudio'", CircleImageView.class);
    target.audioHintBottom = Utils.findRequiredViewAsType(source, R.id.tv_audio_hint_bottom, "field 'audioHintBottom'", TextView.class);
    target.rl_show_audio = Utils.findRequiredView(source, R.id.rl_show_audio, "field 'rl_show_audio'");
    // Despite the image-like name, this is bound as a plain View, so the layout may use any view
    // type here.
    target.iv_dynamic_play_audio = Utils.findRequiredView(source, R.id.iv_dynamic_play_audio, "field 'iv_dynamic_play_audio'");
    target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
    target.sb_play_audio = Utils.findRequiredViewAsType(source, R.id.sb_play_audio, "field 'sb_play_audio'", SeekBar.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.iv_delete_audio = Utils.findRequiredViewAsType(source, R.id.iv_delete_audio, "field 'iv_delete_audio'", ImageView.class);
    target.tv_show_rule = Utils.findRequiredViewAsType(source, R.id.tv_show_rule, "field 'tv_show_rule'", TextView.class);
    // The selected-media list and the face pager are bound as typed widgets, so the activity can
    // set adapters on them directly.
    target.rcv_show_selected_media = Utils.findRequiredViewAsType(source, R.id.rcv_show_selected_media, "field 'rcv_show_selected_media'", RecyclerView.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vpFace, "field 'vpFace'", ViewPager.class);
    target.tvDynamicType = Utils.findRequiredViewAsType(source, R.id.tvDynamicType, "field 'tvDynamicType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of silently passing.
    this.target = null;

    // Every field bound in the constructor is nulled here. A field added to the binding must also
    // be added to this list, or the activity keeps a reference to its view after unbind.
    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.et_text_dynamic = null;
    target.rl_dynamic_location = null;
    target.rl_limit_setting = null;
    target.iv_map_icon = null;
    target.tv_location = null;
    target.rl_delete_location = null;
    target.iv_record = null;
    target.iv_camera = null;
    target.iv_album = null;
    target.iv_face = null;
    target.iv_hot_topic = null;
    target.rootAudioLayout = null;
    target.audioStartBg = null;
    target.time = null;
    target.audioHintTop = null;
    target.startAudio = null;
    target.audioHintBottom = null;
    target.rl_show_audio = null;
    target.iv_dynamic_play_audio = null;
    target.refresh_time = null;
    target.sb_play_audio = null;
    target.tv_total_time = null;
    target.iv_delete_audio = null;
    target.tv_show_rule = null;
    target.rcv_show_selected_media = null;
    target.vpFace = null;
    target.tvDynamicType = null;
  }
}
