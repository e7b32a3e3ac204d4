/*
 * Fills the view fields of MyDetailNeedInfoActivity by looking each one up by resource id under a
 * root view, and empties them again in unbind. Construction must come after the activity's layout
 * is in place, because every lookup is required. ButterKnife's Utils throws IllegalStateException
 * when an id is absent or, for the typed lookups, when the found view is of another class, and it
 * names the field in the message. The instance keeps the activity in target until unbind, which
 * succeeds only once.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MyDetailNeedInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and reset to null by unbind, so null marks a
   * binding that is already cleared.
   */
  private MyDetailNeedInfoActivity target;

  @UiThread
  public MyDetailNeedInfoActivity_ViewBinding(MyDetailNeedInfoActivity target) {
    // Searches the window's decor view, the top of the activity's whole hierarchy, so title bar
    // and content views are found in one pass; the window must already carry its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDetailNeedInfoActivity_ViewBinding(MyDetailNeedInfoActivity target, View source) {
    this.target = target;

    // Plain findRequiredView returns an untyped View, so fields such as rlTitleBack need no cast
    // and accept any layout class.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvNeedType = Utils.findRequiredViewAsType(source, R.id.tvNeedType, "field 'tvNeedType'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tvPostTime, "field 'tvPostTime'", TextView.class);
    // Field names and ids differ here: tvServiceMoney and tvServiceBaseMoney are filled from the
    // views with ids tvTaskMoney and tvTaskBaseMoney, so renaming either side must keep this
    // pairing.
    target.tvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tvTaskMoney, "field 'tvServiceMoney'", TextView.class);
    target.tvServiceBaseMoney = Utils.findRequiredViewAsType(source, R.id.tvTaskBaseMoney, "field 'tvServiceBaseMoney'", TextView.class);
    target.tvOrderStatue = Utils.findRequiredViewAsType(source, R.id.tvOrderStatue, "field 'tvOrderStatue'", TextView.class);
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tvServiceDesc, "field 'tvServiceDesc'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tvServiceType, "field 'tvServiceType'", TextView.class);
    target.tvSexLimit = Utils.findRequiredViewAsType(source, R.id.tvSexLimit, "field 'tvSexLimit'", TextView.class);
    target.tvAgeLimit = Utils.findRequiredViewAsType(source, R.id.tvAgeLimit, "field 'tvAgeLimit'", TextView.class);
    target.tvStartTime1 = Utils.findRequiredViewAsType(source, R.id.tvStartTime1, "field 'tvStartTime1'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'tvStopTime'", TextView.class);
    // The RecyclerView is only located here; its adapter and layout manager are left for the
    // activity to set.
    target.rcvOtherAccept = Utils.findRequiredViewAsType(source, R.id.rcvOtherAccept, "field 'rcvOtherAccept'", RecyclerView.class);
    target.llMoreInfoRoot = Utils.findRequiredView(source, R.id.llMoreInfoRoot, "field 'llMoreInfoRoot'");
    target.llDetailInfo = Utils.findRequiredView(source, R.id.llDetailInfo, "field 'llDetailInfo'");
    target.ivUpHint = Utils.findRequiredView(source, R.id.ivUpHint, "field 'ivUpHint'");
    target.rlLocationRoot = Utils.findRequiredView(source, R.id.rlLocationRoot, "field 'rlLocationRoot'");
    target.rlOtherTitle = Utils.findRequiredView(source, R.id.rlOtherTitle, "field 'rlOtherTitle'");
    target.tvNoAccept = Utils.findRequiredView(source, R.id.tvNoAccept, "field 'tvNoAccept'");
    target.rlBottomToDo = Utils.findRequiredView(source, R.id.rlBottomToDo, "field 'rlBottomToDo'");
    // The three buttons are looked up with Button.class, so putting a non-Button view under these
    // ids in the layout fails at bind time.
    target.btnEnd = Utils.findRequiredViewAsType(source, R.id.btnEnd, "field 'btnEnd'", Button.class);
    target.btnSecondEnd = Utils.findRequiredViewAsType(source, R.id.btnSecondEnd, "field 'btnSecondEnd'", Button.class);
    target.btnThirdEnd = Utils.findRequiredViewAsType(source, R.id.btnThirdEnd, "field 'btnThirdEnd'", Button.class);
    target.rlToCash = Utils.findRequiredView(source, R.id.rlToCash, "field 'rlToCash'");
    target.tvOrderHint = Utils.findRequiredViewAsType(source, R.id.tvOrderHint, "field 'tvOrderHint'", TextView.class);
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tvCashMoney, "field 'tvCashMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDetailNeedInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the clearing below runs at most once per
    // binding.
    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object stays
    // alive; any field read after this is null.
    target.rlTitleBack = null;
    target.tvNeedType = null;
    target.tvTitleBackTxt = null;
    target.tvPostTime = null;
    target.tvServiceMoney = null;
    target.tvServiceBaseMoney = null;
    target.tvOrderStatue = null;
    target.tvServiceDesc = null;
    target.tvServiceType = null;
    target.tvSexLimit = null;
    target.tvAgeLimit = null;
    target.tvStartTime1 = null;
    target.tvStopTime = null;
    target.rcvOtherAccept = null;
    target.llMoreInfoRoot = null;
    target.llDetailInfo = null;
    target.ivUpHint = null;
    target.rlLocationRoot = null;
    target.rlOtherTitle = null;
    target.tvNoAccept = null;
    target.rlBottomToDo = null;
    target.btnEnd = null;
    target.btnSecondEnd = null;
    target.btnThirdEnd = null;
    target.rlToCash = null;
    target.tvOrderHint = null;
    target.tvCashMoney = null;
  }
}
