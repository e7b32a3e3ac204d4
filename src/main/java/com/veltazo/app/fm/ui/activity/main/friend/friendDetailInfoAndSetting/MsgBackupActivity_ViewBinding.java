/*
 * Binds the eleven views of the message backup screen into a MsgBackupActivity and releases them
 * on unbind. Lookups search the supplied source view, or the window's decor view by default, and
 * throw if an id is missing or a typed view has the wrong class. unbind() clears the target
 * reference first, so a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MsgBackupActivity_ViewBinding implements Unbinder {
  private MsgBackupActivity target;

  @UiThread
  public MsgBackupActivity_ViewBinding(MsgBackupActivity target) {
    // The decor view spans the whole window, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgBackupActivity_ViewBinding(MsgBackupActivity target, View source) {
    this.target = target;

    target.allMsg = Utils.findRequiredView(source, R.id.rl_all_msg, "field 'allMsg'");
    target.tvAllMsg = Utils.findRequiredViewAsType(source, R.id.tv_all_msg, "field 'tvAllMsg'", TextView.class);
    target.textAndAudio = Utils.findRequiredView(source, R.id.rl_text_audio, "field 'textAndAudio'");
    target.pictureAndVideo = Utils.findRequiredView(source, R.id.rl_picture_video, "field 'pictureAndVideo'");
    target.file = Utils.findRequiredView(source, R.id.rl_file, "field 'file'");
    target.uri = Utils.findRequiredView(source, R.id.rl_uri, "field 'uri'");
    target.music = Utils.findRequiredView(source, R.id.rl_music, "field 'music'");
    target.msgRegain = Utils.findRequiredView(source, R.id.rl_regain, "field 'msgRegain'");
    target.total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'total'", TextView.class);
    target.surplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'surplus'", TextView.class);
    // The back row is stored in field rl_title_back but found by id rlTitleBack; the string
    // argument names the field for the error message.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgBackupActivity target = this.target;
    // The target is cleared before the views, so this check trips on any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eleven fields assigned in the constructor; afterwards any access to them from
    // the activity yields null.
    target.allMsg = null;
    target.tvAllMsg = null;
    target.textAndAudio = null;
    target.pictureAndVideo = null;
    target.file = null;
    target.uri = null;
    target.music = null;
    target.msgRegain = null;
    target.total = null;
    target.surplus = null;
    target.rl_title_back = null;
  }
}
