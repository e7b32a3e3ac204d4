/*
 * Binds SOSDetailInfoActivity's title bar, audio hint, address text, audio list, map view and
 * compass image to views in its layout by id, and nulls them again on unbind. The lookups are
 * required ones, so the layout must be set before binding or the first lookup throws.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.veltazo.app.fm.R;

public class SOSDetailInfoActivity_ViewBinding implements Unbinder {
  private SOSDetailInfoActivity target;

  @UiThread
  public SOSDetailInfoActivity_ViewBinding(SOSDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SOSDetailInfoActivity_ViewBinding(SOSDetailInfoActivity target, View source) {
    this.target = target;

    // rlTitleBack is bound as a plain View, so no type cast is checked for it.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvAudioHint = Utils.findRequiredViewAsType(source, R.id.tvAudioHint, "field 'tvAudioHint'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.rcvAudio = Utils.findRequiredViewAsType(source, R.id.rcvAudio, "field 'rcvAudio'", RecyclerView.class);
    // The field name and the id differ here: mapView is read from mv_gd. Renaming either one must
    // keep this pairing.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_gd, "field 'mapView'", MapView.class);
    target.ivCompass = Utils.findRequiredViewAsType(source, R.id.ivCompass, "field 'ivCompass'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSDetailInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvAudioHint = null;
    target.tvAddress = null;
    target.rcvAudio = null;
    target.mapView = null;
    target.ivCompass = null;
  }
}
