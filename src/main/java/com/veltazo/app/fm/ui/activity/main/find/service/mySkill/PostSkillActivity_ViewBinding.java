/*
 * Looks up the views of a skill-posting screen by resource id and stores them in fields of a
 * PostSkillActivity, then clears those fields again on unbind. Each constructor fills every field
 * in one pass from a root view. The target field is the only shared state: it is set on
 * construction and nulled by unbind, so unbind works once per instance. Any field added to the
 * constructor must also be cleared in unbind, or the activity keeps a reference to that view.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.mySkill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostSkillActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views; null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    private PostSkillActivity target;

    /**
     * Searches the activity's window decor view, so the activity must already have its content
     * view set, or the required lookups below will fail.
     */
    @UiThread
    public PostSkillActivity_ViewBinding(PostSkillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Main binding path: every lookup resolves against source, so any view outside that hierarchy
     * counts as missing.
     */
    @UiThread
    public PostSkillActivity_ViewBinding(PostSkillActivity target, View source) {
        // Stored before the lookups so that unbind has a target to clear.
        this.target = target;

        // findRequiredView throws if the id is not found under source, naming the quoted field in
        // the message; lookups stop at the first failure, leaving the earlier fields already
        // assigned.
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        // The typed variant also casts to the given class and fails if the view found is of
        // another type.
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.rlChooseRole = Utils.findRequiredView(source, R.id.rlChooseRole, "field 'rlChooseRole'");
        target.civRoleHead = Utils.findRequiredViewAsType(source, R.id.civRoleHead, "field 'civRoleHead'", CircleImageView.class);
        target.tvRoleNickName = Utils.findRequiredViewAsType(source, R.id.tvRoleNickName, "field 'tvRoleNickName'", TextView.class);
        target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
        target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tvRoleName, "field 'tvRoleName'", TextView.class);
        target.tvRoleFindMeNumber = Utils.findRequiredViewAsType(source, R.id.tvRoleFindMeNumber, "field 'tvRoleFindMeNumber'", TextView.class);
        target.ivPostTaskHeadHint = Utils.findRequiredViewAsType(source, R.id.ivPostTaskHeadHint, "field 'ivPostTaskHeadHint'", ImageView.class);
        // Untyped lookups like this one store the view as a plain View with no type check.
        target.rlVideo = Utils.findRequiredView(source, R.id.rlVideo, "field 'rlVideo'");
        target.ivVideoHint = Utils.findRequiredViewAsType(source, R.id.ivVideoHint, "field 'ivVideoHint'", ImageView.class);
        target.deleteVideo = Utils.findRequiredView(source, R.id.deleteVideo, "field 'deleteVideo'");
        target.ivPlayVideo = Utils.findRequiredView(source, R.id.ivPlayVideo, "field 'ivPlayVideo'");
        // The field name and the id differ in letter case (rcvPictureSHow versus rcvPictureShow);
        // the quoted text follows the field, so a renamed field must be changed in the assignment,
        // the message and the unbind line.
        target.rcvPictureSHow = Utils.findRequiredViewAsType(source, R.id.rcvPictureShow, "field 'rcvPictureSHow'", RecyclerView.class);
        target.etSkillDesc = Utils.findRequiredViewAsType(source, R.id.etSkillDesc, "field 'etSkillDesc'", EditText.class);
        target.ivAudioHint = Utils.findRequiredView(source, R.id.ivAudioHint, "field 'ivAudioHint'");
        target.tvAudioHint = Utils.findRequiredView(source, R.id.tvAudioHint, "field 'tvAudioHint'");
        // Field and id names differ here too; the message quotes the field name, not the id.
        target.rootAudioLayout = Utils.findRequiredView(source, R.id.rl_audio_root_layout, "field 'rootAudioLayout'");
        target.audioStartBg = Utils.findRequiredViewAsType(source, R.id.iv_audio_start, "field 'audioStartBg'", ImageView.class);
        // The time field holds the Chronometer found under R.id.timer.
        target.time = Utils.findRequiredViewAsType(source, R.id.timer, "field 'time'", Chronometer.class);
        target.audioHintTop = Utils.findRequiredViewAsType(source, R.id.tv_audio_hint_top, "field 'audioHintTop'", TextView.class);
        target.startAudio = Utils.findRequiredViewAsType(source, R.id.civ_chat_audio, "field 'startAudio'", CircleImageView.class);
        target.audioHintBottom = Utils.findRequiredViewAsType(source, R.id.tv_audio_hint_bottom, "field 'audioHintBottom'", TextView.class);
        target.rl_show_audio = Utils.findRequiredView(source, R.id.rl_show_audio, "field 'rl_show_audio'");
        target.iv_dynamic_play_audio = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_play_audio, "field 'iv_dynamic_play_audio'", ImageView.class);
        target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
        target.sb_play_audio = Utils.findRequiredViewAsType(source, R.id.sb_play_audio, "field 'sb_play_audio'", SeekBar.class);
        target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
        target.tvDeleteAudio = Utils.findRequiredViewAsType(source, R.id.tvDeleteAudio, "field 'tvDeleteAudio'", TextView.class);
        target.rcvChooseServiceTime = Utils.findRequiredViewAsType(source, R.id.rcvChooseServiceTime, "field 'rcvChooseServiceTime'", RecyclerView.class);
        target.etThirdMoney = Utils.findRequiredViewAsType(source, R.id.etThirdMoney, "field 'etThirdMoney'", EditText.class);
        target.ivThirdMoney = Utils.findRequiredViewAsType(source, R.id.ivThirdMoney, "field 'ivThirdMoney'", ImageView.class);
        target.etVideoMoney = Utils.findRequiredViewAsType(source, R.id.etVideoMoney, "field 'etVideoMoney'", EditText.class);
        target.ivVideoMoney = Utils.findRequiredViewAsType(source, R.id.ivVideoMoney, "field 'ivVideoMoney'", ImageView.class);
        target.etAudioMoney = Utils.findRequiredViewAsType(source, R.id.etAudioMoney, "field 'etAudioMoney'", EditText.class);
        target.ivAudioMoney = Utils.findRequiredViewAsType(source, R.id.ivAudioMoney, "field 'ivAudioMoney'", ImageView.class);
        // Last lookup; reaching it means all of the fields above were found.
        target.btnPostSkill = Utils.findRequiredViewAsType(source, R.id.btnPostSkill, "field 'btnPostSkill'", Button.class);
    }

    /**
     * Subclasses that override this must call the super method, or the fields and the target are
     * left set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be nulled before the views are released.
        PostSkillActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so that any later call to unbind fails the check above.
        this.target = null;

        // Drops the activity's reference to each view; the list must match the constructor, one
        // line per field.
        target.rlTitleBack = null;
        target.tvTitleBackTxt = null;
        target.rlChooseRole = null;
        target.civRoleHead = null;
        target.tvRoleNickName = null;
        target.llSexBg = null;
        target.ivSexIcon = null;
        target.tvAge = null;
        target.tvRoleName = null;
        target.tvRoleFindMeNumber = null;
        target.ivPostTaskHeadHint = null;
        target.rlVideo = null;
        target.ivVideoHint = null;
        target.deleteVideo = null;
        target.ivPlayVideo = null;
        target.rcvPictureSHow = null;
        target.etSkillDesc = null;
        target.ivAudioHint = null;
        target.tvAudioHint = null;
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
        target.tvDeleteAudio = null;
        target.rcvChooseServiceTime = null;
        target.etThirdMoney = null;
        target.ivThirdMoney = null;
        target.etVideoMoney = null;
        target.ivVideoMoney = null;
        target.etAudioMoney = null;
        target.ivAudioMoney = null;
        // Last field cleared; after this the activity's view fields are null and must not be used.
        target.btnPostSkill = null;
    }
}
