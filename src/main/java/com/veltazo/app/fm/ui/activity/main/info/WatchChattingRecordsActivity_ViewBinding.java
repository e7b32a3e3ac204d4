/*
 * Connects the eleven annotated fields of WatchChattingRecordsActivity to views in its layout and
 * nulls all of them on unbind. ButterKnife.bind(this) in initUI builds it through the one-argument
 * constructor.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class WatchChattingRecordsActivity_ViewBinding implements Unbinder {
  private WatchChattingRecordsActivity target;

  /**
   * Delegates with the window's decor view as the source, so lookups cover the whole window
   * content.
   */
  @UiThread
  public WatchChattingRecordsActivity_ViewBinding(WatchChattingRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchChattingRecordsActivity_ViewBinding(WatchChattingRecordsActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, naming the field from the
    // quoted description; every field here is a plain View except the search field.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.ll_search_criteria = Utils.findRequiredView(source, R.id.ll_search_criteria, "field 'll_search_criteria'");
    target.ll_search_group_member = Utils.findRequiredView(source, R.id.ll_search_group_member, "field 'll_search_group_member'");
    target.ll_search_date = Utils.findRequiredView(source, R.id.ll_search_date, "field 'll_search_date'");
    target.ll_search_pic_video = Utils.findRequiredView(source, R.id.ll_search_pic_video, "field 'll_search_pic_video'");
    target.ll_search_file = Utils.findRequiredView(source, R.id.ll_search_file, "field 'll_search_file'");
    target.ll_search_link = Utils.findRequiredView(source, R.id.ll_search_link, "field 'll_search_link'");
    target.ll_search_music = Utils.findRequiredView(source, R.id.ll_search_music, "field 'll_search_music'");
    target.ll_search_deal = Utils.findRequiredView(source, R.id.ll_search_deal, "field 'll_search_deal'");
    // The typed lookup also fails if the view with this id is not an EditText.
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'et_search_content'", EditText.class);
    target.iv_cancel_search = Utils.findRequiredView(source, R.id.iv_cancel_search, "field 'iv_cancel_search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchChattingRecordsActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; using one after this gives
    // a NullPointerException.
    target.rl_title_back = null;
    target.ll_search_criteria = null;
    target.ll_search_group_member = null;
    target.ll_search_date = null;
    target.ll_search_pic_video = null;
    target.ll_search_file = null;
    target.ll_search_link = null;
    target.ll_search_music = null;
    target.ll_search_deal = null;
    target.et_search_content = null;
    target.iv_cancel_search = null;
  }
}
