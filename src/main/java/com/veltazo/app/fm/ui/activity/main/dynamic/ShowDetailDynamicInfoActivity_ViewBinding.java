/*
 * Looks up each view of a ShowDetailDynamicInfoActivity layout by resource id and stores it in the
 * matching activity field, then clears those fields again in unbind. The one-argument constructor
 * searches from the window's decor view, so the activity's content view must already be set when
 * it is built. Each lookup goes through ButterKnife's Utils, which throws with the quoted field
 * description when an id is missing. The typed lookups also check the view's class. After a
 * successful unbind, this.target is null, and a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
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
import com.veltazo.app.fm.common.widget.recyclerView.NoScrollRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShowDetailDynamicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Null here is the sole marker that the bindings
   * were already cleared.
   */
  private ShowDetailDynamicInfoActivity target;

  @UiThread
  public ShowDetailDynamicInfoActivity_ViewBinding(ShowDetailDynamicInfoActivity target) {
    // Uses the whole window hierarchy as the search root. If setContentView has not run yet, the
    // required lookups below will not find their ids and will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDetailDynamicInfoActivity_ViewBinding(ShowDetailDynamicInfoActivity target,
      View source) {
    // The target is stored before any lookup. If a lookup throws partway through, the fields
    // assigned before it stay set on the activity and the constructor does not complete.
    this.target = target;

    // findRequiredView returns a plain View, so fields filled this way are typed only as View. The
    // quoted string is used solely in the error message when the id is absent.
    target.btn_post_comment = Utils.findRequiredView(source, R.id.btn_post_comment, "field 'btn_post_comment'");
    target.iv_dynamic_big_audio_icon = Utils.findRequiredView(source, R.id.iv_dynamic_big_audio_icon, "field 'iv_dynamic_big_audio_icon'");
    target.iv_comment_by_face = Utils.findRequiredView(source, R.id.iv_comment_by_face, "field 'iv_comment_by_face'");
    // The field name differs from the id rl_audio_root_layout. The error text names the field
    // audioRoot, so a missing id must be traced through this line to find the layout id.
    target.audioRoot = Utils.findRequiredView(source, R.id.rl_audio_root_layout, "field 'audioRoot'");
    target.iv_audio_start = Utils.findRequiredView(source, R.id.iv_audio_start, "field 'iv_audio_start'");
    // findRequiredViewAsType also casts the found view to the given class. The view in the layout
    // must be a Chronometer or a subclass, or binding fails here rather than at first use.
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.tv_audio_hint_top = Utils.findRequiredViewAsType(source, R.id.tv_audio_hint_top, "field 'tv_audio_hint_top'", TextView.class);
    target.tv_audio_hint_bottom = Utils.findRequiredViewAsType(source, R.id.tv_audio_hint_bottom, "field 'tv_audio_hint_bottom'", TextView.class);
    target.civ_chat_audio = Utils.findRequiredView(source, R.id.civ_chat_audio, "field 'civ_chat_audio'");
    target.tvLimitHint = Utils.findRequiredViewAsType(source, R.id.tvLimitHint, "field 'tvLimitHint'", TextView.class);
    target.rl_back_root = Utils.findRequiredView(source, R.id.rl_back_root, "field 'rl_back_root'");
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    // Here the id ivMoreChoose and the field iv_more_choose are spelled differently. Renaming
    // either side means updating this lookup and its description string together.
    target.iv_more_choose = Utils.findRequiredView(source, R.id.ivMoreChoose, "field 'iv_more_choose'");
    target.ivRedBag = Utils.findRequiredView(source, R.id.ivRedBag, "field 'ivRedBag'");
    target.civ_dynamic_head = Utils.findRequiredViewAsType(source, R.id.civ_dynamic_head, "field 'civ_dynamic_head'", CircleImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.tv_dynamic_txt = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_txt, "field 'tv_dynamic_txt'", TextView.class);
    target.rl_show_audio = Utils.findRequiredView(source, R.id.rl_show_audio, "field 'rl_show_audio'");
    target.iv_dynamic_play_audio = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_play_audio, "field 'iv_dynamic_play_audio'", ImageView.class);
    target.refresh_time = Utils.findRequiredViewAsType(source, R.id.refresh_time, "field 'refresh_time'", TextView.class);
    target.sb_play_audio = Utils.findRequiredViewAsType(source, R.id.sb_play_audio, "field 'sb_play_audio'", SeekBar.class);
    target.ivVideoPreview = Utils.findRequiredViewAsType(source, R.id.ivVideoPreview, "field 'ivVideoPreview'", ImageView.class);
    target.rlVideoRoot = Utils.findRequiredView(source, R.id.rlVideoRoot, "field 'rlVideoRoot'");
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.rlPictureRoot = Utils.findRequiredView(source, R.id.rlPictureRoot, "field 'rlPictureRoot'");
    target.ivCountOne = Utils.findRequiredViewAsType(source, R.id.ivCountOne, "field 'ivCountOne'", ImageView.class);
    target.llCountTwo = Utils.findRequiredView(source, R.id.llCountTwo, "field 'llCountTwo'");
    target.ivCountTwoFirst = Utils.findRequiredViewAsType(source, R.id.ivCountTwoFirst, "field 'ivCountTwoFirst'", ImageView.class);
    target.ivCountTwoSecond = Utils.findRequiredViewAsType(source, R.id.ivCountTwoSecond, "field 'ivCountTwoSecond'", ImageView.class);
    target.rl_five_picture = Utils.findRequiredView(source, R.id.rl_five_picture, "field 'rl_five_picture'");
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tvMorePicHint = Utils.findRequiredViewAsType(source, R.id.tvMorePicHint, "field 'tvMorePicHint'", TextView.class);
    target.ll_dynamic_location = Utils.findRequiredView(source, R.id.ll_dynamic_location, "field 'll_dynamic_location'");
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_dynamic_time = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'tv_dynamic_time'", TextView.class);
    target.tv_dynamic_distance = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_distance, "field 'tv_dynamic_distance'", TextView.class);
    target.ll_to_chat = Utils.findRequiredView(source, R.id.ll_to_chat, "field 'll_to_chat'");
    target.ll_to_like = Utils.findRequiredView(source, R.id.llLike, "field 'll_to_like'");
    target.iv_had_liked_icon = Utils.findRequiredViewAsType(source, R.id.ivLikedIcon, "field 'iv_had_liked_icon'", ImageView.class);
    target.tv_like_number = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tv_like_number'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tv_age'", TextView.class);
    target.iv_sex_icon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'iv_sex_icon'", ImageView.class);
    target.sex_bg = Utils.findRequiredView(source, R.id.sexBg, "field 'sex_bg'");
    target.rcv_hot_comment = Utils.findRequiredViewAsType(source, R.id.rcv_hot_comment, "field 'rcv_hot_comment'", RecyclerView.class);
    target.tv_HotNum = Utils.findRequiredViewAsType(source, R.id.tv_HotNum, "field 'tv_HotNum'", TextView.class);
    target.llHotTitle = Utils.findRequiredView(source, R.id.llHotTitle, "field 'llHotTitle'");
    // Bound as the app's own NoScrollRecyclerView, so the layout element for rcv_allBaseComment
    // must be that class, not a plain RecyclerView.
    target.rcv_allBaseComment = Utils.findRequiredViewAsType(source, R.id.rcv_allBaseComment, "field 'rcv_allBaseComment'", NoScrollRecyclerView.class);
    target.tv_commentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tv_commentNum'", TextView.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vpFace, "field 'vpFace'", ViewPager.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", NestedScrollView.class);
    target.rcvLikeHead = Utils.findRequiredViewAsType(source, R.id.rcvLikeHead, "field 'rcvLikeHead'", RecyclerView.class);
    target.rlHeadRoot = Utils.findRequiredView(source, R.id.rlHeadRoot, "field 'rlHeadRoot'");
    target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.ivHead1, "field 'ivHead1'", ImageView.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.ivHead2, "field 'ivHead2'", ImageView.class);
    target.ivHead3 = Utils.findRequiredViewAsType(source, R.id.ivHead3, "field 'ivHead3'", ImageView.class);
    target.ivHead4 = Utils.findRequiredViewAsType(source, R.id.ivHead4, "field 'ivHead4'", ImageView.class);
    target.ivHead5 = Utils.findRequiredViewAsType(source, R.id.ivHead5, "field 'ivHead5'", ImageView.class);
    target.ivHead6 = Utils.findRequiredViewAsType(source, R.id.ivHead6, "field 'ivHead6'", ImageView.class);
    target.ivHead7 = Utils.findRequiredViewAsType(source, R.id.ivHead7, "field 'ivHead7'", ImageView.class);
    target.ivHead8 = Utils.findRequiredViewAsType(source, R.id.ivHead8, "field 'ivHead8'", ImageView.class);
    target.ivHead9 = Utils.findRequiredViewAsType(source, R.id.ivHead9, "field 'ivHead9'", ImageView.class);
    target.tvLikeHeadCount = Utils.findRequiredViewAsType(source, R.id.tvLikeHeadCount, "field 'tvLikeHeadCount'", TextView.class);
    // This is the last lookup. Every field listed above must exist in whatever layout is in the
    // window, because none of them is optional.
    target.include = Utils.findRequiredView(source, R.id.include, "field 'include'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the activity after this binding has let go of it.
    ShowDetailDynamicInfoActivity target = this.target;
    // A repeated unbind call fails loudly instead of silently nulling the fields of a target that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer references the activity
    // even while the field resets run.
    this.target = null;

    // Every field assigned in the constructor is reset to null, dropping the activity's references
    // to the views. Code in the activity that runs after unbind must not assume these fields are
    // still set.
    target.btn_post_comment = null;
    target.iv_dynamic_big_audio_icon = null;
    target.iv_comment_by_face = null;
    target.audioRoot = null;
    target.iv_audio_start = null;
    target.timer = null;
    target.tv_audio_hint_top = null;
    target.tv_audio_hint_bottom = null;
    target.civ_chat_audio = null;
    target.tvLimitHint = null;
    target.rl_back_root = null;
    target.et_input_content = null;
    target.iv_more_choose = null;
    target.ivRedBag = null;
    target.civ_dynamic_head = null;
    target.tv_nick_name = null;
    target.tv_dynamic_txt = null;
    target.rl_show_audio = null;
    target.iv_dynamic_play_audio = null;
    target.refresh_time = null;
    target.sb_play_audio = null;
    target.ivVideoPreview = null;
    target.rlVideoRoot = null;
    target.tv_total_time = null;
    target.rlPictureRoot = null;
    target.ivCountOne = null;
    target.llCountTwo = null;
    target.ivCountTwoFirst = null;
    target.ivCountTwoSecond = null;
    target.rl_five_picture = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvMorePicHint = null;
    target.ll_dynamic_location = null;
    target.tv_location = null;
    target.tv_dynamic_time = null;
    target.tv_dynamic_distance = null;
    target.ll_to_chat = null;
    target.ll_to_like = null;
    target.iv_had_liked_icon = null;
    target.tv_like_number = null;
    target.tv_age = null;
    target.iv_sex_icon = null;
    target.sex_bg = null;
    target.rcv_hot_comment = null;
    target.tv_HotNum = null;
    target.llHotTitle = null;
    target.rcv_allBaseComment = null;
    target.tv_commentNum = null;
    target.vpFace = null;
    target.nsvRoot = null;
    target.rcvLikeHead = null;
    target.rlHeadRoot = null;
    target.ivHead1 = null;
    target.ivHead2 = null;
    target.ivHead3 = null;
    target.ivHead4 = null;
    target.ivHead5 = null;
    target.ivHead6 = null;
    target.ivHead7 = null;
    target.ivHead8 = null;
    target.ivHead9 = null;
    target.tvLikeHeadCount = null;
    // This is the final reset, matching the last lookup in the constructor. A field added to the
    // constructor needs its own reset in this list.
    target.include = null;
  }
}
