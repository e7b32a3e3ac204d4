/*
 * Looks up every view that the EditPersonalInfoActivity fields need from a view tree, stores each
 * one on the activity, and empties those fields again in unbind. The constructor does all the
 * lookups in one pass. Between construction and unbind the activity reads its rows, text views,
 * inputs, list and button through its own fields. unbind may run only once, because a second call
 * throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private EditPersonalInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set. Called earlier, the first required lookup below finds nothing and throws.
   */
  @UiThread
  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a typed lookup that finds another view class, makes
   * the butterknife helper throw instead of leaving the field null. The quoted text names the
   * field in that error, so the constructor either binds all fields or fails.
   */
  @UiThread
  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target, View source) {
    this.target = target;

    // The seven row containers are bound as plain View with no type check, so any view class under
    // these ids is accepted.
    target.emotionSetting = Utils.findRequiredView(source, R.id.ll_emotion_statue, "field 'emotionSetting'");
    target.heightSetting = Utils.findRequiredView(source, R.id.ll_height_statue, "field 'heightSetting'");
    target.xueliSetting = Utils.findRequiredView(source, R.id.ll_xue_li_statue, "field 'xueliSetting'");
    target.zhiyeSetting = Utils.findRequiredView(source, R.id.ll_zhi_ye_statue, "field 'zhiyeSetting'");
    target.weightSetting = Utils.findRequiredView(source, R.id.ll_weight_statue, "field 'weightSetting'");
    target.minzuSetting = Utils.findRequiredView(source, R.id.ll_min_zu_statue, "field 'minzuSetting'");
    target.jiguanSetting = Utils.findRequiredView(source, R.id.ll_ji_guan_statue, "field 'jiguanSetting'");
    target.tv_emotion_statue = Utils.findRequiredViewAsType(source, R.id.tv_emotion_statue, "field 'tv_emotion_statue'", TextView.class);
    target.tv_height_statue = Utils.findRequiredViewAsType(source, R.id.tv_height_statue, "field 'tv_height_statue'", TextView.class);
    target.tv_xue_li_statue = Utils.findRequiredViewAsType(source, R.id.tv_xue_li_statue, "field 'tv_xue_li_statue'", TextView.class);
    target.tv_zhi_ye_statue = Utils.findRequiredViewAsType(source, R.id.tv_zhi_ye_statue, "field 'tv_zhi_ye_statue'", TextView.class);
    target.tv_weight_statue = Utils.findRequiredViewAsType(source, R.id.tv_weight_statue, "field 'tv_weight_statue'", TextView.class);
    // These two fields read ids whose names differ from the field names, so renaming either side
    // needs the other kept in step.
    target.tvNationStatue = Utils.findRequiredViewAsType(source, R.id.tv_min_zu_statue, "field 'tvNationStatue'", TextView.class);
    target.tvOrginStatue = Utils.findRequiredViewAsType(source, R.id.tv_ji_guan_statue, "field 'tvOrginStatue'", TextView.class);
    target.et_my_text = Utils.findRequiredViewAsType(source, R.id.et_my_text, "field 'et_my_text'", EditText.class);
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.etInputXS = Utils.findRequiredViewAsType(source, R.id.etInputXS, "field 'etInputXS'", EditText.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcvHome, "field 'rcvHome'", RecyclerView.class);
    target.tvBase = Utils.findRequiredViewAsType(source, R.id.tvBase, "field 'tvBase'", TextView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind reaches the throw above instead of nulling the
    // fields again.
    this.target = null;

    target.emotionSetting = null;
    target.heightSetting = null;
    target.xueliSetting = null;
    target.zhiyeSetting = null;
    target.weightSetting = null;
    target.minzuSetting = null;
    target.jiguanSetting = null;
    target.tv_emotion_statue = null;
    target.tv_height_statue = null;
    target.tv_xue_li_statue = null;
    target.tv_zhi_ye_statue = null;
    target.tv_weight_statue = null;
    target.tvNationStatue = null;
    target.tvOrginStatue = null;
    target.et_my_text = null;
    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.etInputXS = null;
    target.tvTitleEndTxt = null;
    target.rcvHome = null;
    target.tvBase = null;
    target.etDetail = null;
    target.btnAdd = null;
  }
}
