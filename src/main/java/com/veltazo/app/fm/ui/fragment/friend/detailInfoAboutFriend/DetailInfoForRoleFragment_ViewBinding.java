/*
 * Attaches a DetailInfoForRoleFragment to the views of an already inflated layout, and later
 * detaches it, under the ButterKnife Unbinder contract. The constructor looks up each view by its
 * R.id under the given root and writes it straight into a field of the fragment, so those fields
 * must be visible from this package. The only state here is the target reference. It stays set
 * while the bindings are live and becomes null after unbind, which therefore can succeed at most
 * once.
 */
package com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailInfoForRoleFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment whose fields were filled in. Setting it to null in unbind is what makes
     * a second unbind call fail.
     */
    private DetailInfoForRoleFragment target;

    /**
     * Every id listed below must exist in the view passed in, since each lookup is required.
     * ButterKnife's Utils throws an IllegalStateException quoting the field description when an id
     * is absent, so one missing view stops the whole binding rather than leaving a null field
     * behind.
     */
    @UiThread
    public DetailInfoForRoleFragment_ViewBinding(DetailInfoForRoleFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType also casts the found view to the given class, so a rcvPictureShow
        // that is not a RecyclerView fails here rather than at first use. The id and the field
        // name are spelled differently; the layout must define the id spelling.
        target.rcvPictureSHow = Utils.findRequiredViewAsType(view, R.id.rcvPictureShow, "field 'rcvPictureSHow'", RecyclerView.class);
        // Plain findRequiredView returns an uncast View, so this field only needs to accept a
        // View. The same holds for the rl and ll container fields below.
        target.tvEditPersonalInfo = Utils.findRequiredView(view, R.id.tvEditPersonalInfo, "field 'tvEditPersonalInfo'");
        target.tvEmotionStatueValue = Utils.findRequiredViewAsType(view, R.id.tvEmotionStatueValue, "field 'tvEmotionStatueValue'", TextView.class);
        target.tvEmotionStatue = Utils.findRequiredViewAsType(view, R.id.tvEmotionStatue, "field 'tvEmotionStatue'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(view, R.id.tvHeight, "field 'tvHeight'", TextView.class);
        target.tvHeightValue = Utils.findRequiredViewAsType(view, R.id.tvHeightValue, "field 'tvHeightValue'", TextView.class);
        target.tvEducationBG = Utils.findRequiredViewAsType(view, R.id.tvEducationBG, "field 'tvEducationBG'", TextView.class);
        target.tvEducationBGValue = Utils.findRequiredViewAsType(view, R.id.tvEducationBGValue, "field 'tvEducationBGValue'", TextView.class);
        target.tvProfession = Utils.findRequiredViewAsType(view, R.id.tvProfession, "field 'tvProfession'", TextView.class);
        target.tvProfessionValue = Utils.findRequiredViewAsType(view, R.id.tvProfessionValue, "field 'tvProfessionValue'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(view, R.id.tvWeight, "field 'tvWeight'", TextView.class);
        target.tvWeightValue = Utils.findRequiredViewAsType(view, R.id.tvWeightValue, "field 'tvWeightValue'", TextView.class);
        target.tvNation = Utils.findRequiredViewAsType(view, R.id.tvNation, "field 'tvNation'", TextView.class);
        target.tvNationValue = Utils.findRequiredViewAsType(view, R.id.tvNationValue, "field 'tvNationValue'", TextView.class);
        target.tvNativePlace = Utils.findRequiredViewAsType(view, R.id.tvNativePlace, "field 'tvNativePlace'", TextView.class);
        target.tvNativePlaceValue = Utils.findRequiredViewAsType(view, R.id.tvNativePlaceValue, "field 'tvNativePlaceValue'", TextView.class);
        target.tvMonologue = Utils.findRequiredViewAsType(view, R.id.tvMonologue, "field 'tvMonologue'", TextView.class);
        target.tvMonologueValue = Utils.findRequiredViewAsType(view, R.id.tvMonologueValue, "field 'tvMonologueValue'", TextView.class);
        target.tvAddWorkExperience = Utils.findRequiredViewAsType(view, R.id.tvAddWorkExperience, "field 'tvAddWorkExperience'", TextView.class);
        target.tvAddEducationExperience = Utils.findRequiredViewAsType(view, R.id.tvAddEducationExperience, "field 'tvAddEducationExperience'", TextView.class);
        target.rcvShowEducation = Utils.findRequiredViewAsType(view, R.id.rcvShowEducation, "field 'rcvShowEducation'", RecyclerView.class);
        target.rcvShowWork = Utils.findRequiredViewAsType(view, R.id.rcvShowWork, "field 'rcvShowWork'", RecyclerView.class);
        target.tvEditHobby = Utils.findRequiredViewAsType(view, R.id.tvEditHobby, "field 'tvEditHobby'", TextView.class);
        target.rlWorkRoot = Utils.findRequiredView(view, R.id.rlWorkRoot, "field 'rlWorkRoot'");
        target.rlEducationRoot = Utils.findRequiredView(view, R.id.rlEducationRoot, "field 'rlEducationRoot'");
        target.rcvShowHobbyType = Utils.findRequiredViewAsType(view, R.id.rcvShowHobbyType, "field 'rcvShowHobbyType'", RecyclerView.class);
        target.rlPictureRoot = Utils.findRequiredView(view, R.id.rlPictureRoot, "field 'rlPictureRoot'");
        target.llPersonalInfo = Utils.findRequiredView(view, R.id.llPersonalInfo, "field 'llPersonalInfo'");
        target.llWorkInfo = Utils.findRequiredView(view, R.id.llWorkInfo, "field 'llWorkInfo'");
        target.llEducationInfo = Utils.findRequiredView(view, R.id.llEducationInfo, "field 'llEducationInfo'");
        target.llInterestInfo = Utils.findRequiredView(view, R.id.llInterestInfo, "field 'llInterestInfo'");
        // This is the last lookup, and tvNoInfoHint is also the last field cleared in unbind. Both
        // lists must change together whenever a field is added or removed.
        target.tvNoInfoHint = Utils.findRequiredViewAsType(view, R.id.tvNoInfoHint, "field 'tvNoInfoHint'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DetailInfoForRoleFragment target = this.target;
        // A repeated call finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped first and the local copy is used for the clearing below, so the
        // binder no longer holds the fragment once this method returns.
        this.target = null;

        // Nulling each field drops the fragment's hold on views of the discarded layout. Fragment
        // code that reads these fields after unbind will see null.
        target.rcvPictureSHow = null;
        target.tvEditPersonalInfo = null;
        target.tvEmotionStatueValue = null;
        target.tvEmotionStatue = null;
        target.tvHeight = null;
        target.tvHeightValue = null;
        target.tvEducationBG = null;
        target.tvEducationBGValue = null;
        target.tvProfession = null;
        target.tvProfessionValue = null;
        target.tvWeight = null;
        target.tvWeightValue = null;
        target.tvNation = null;
        target.tvNationValue = null;
        target.tvNativePlace = null;
        target.tvNativePlaceValue = null;
        target.tvMonologue = null;
        target.tvMonologueValue = null;
        target.tvAddWorkExperience = null;
        target.tvAddEducationExperience = null;
        target.rcvShowEducation = null;
        target.rcvShowWork = null;
        target.tvEditHobby = null;
        target.rlWorkRoot = null;
        target.rlEducationRoot = null;
        target.rcvShowHobbyType = null;
        target.rlPictureRoot = null;
        target.llPersonalInfo = null;
        target.llWorkInfo = null;
        target.llEducationInfo = null;
        target.llInterestInfo = null;
        target.tvNoInfoHint = null;
    }
}
