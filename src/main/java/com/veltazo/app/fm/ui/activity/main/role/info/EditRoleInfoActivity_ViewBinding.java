/*
 * Fills the view fields of EditRoleInfoActivity from a view tree in one pass and empties them
 * again in unbind, bounding the period in which the activity may use them. The bound set covers a
 * header with avatar, name, sex and age; pairs of text views; several RecyclerViews; three plain
 * containers; a ScrollView; and a label input with two buttons. Every field assigned in the
 * constructor is set back to null in unbind, so adding a binding means adding its clearing line
 * too. unbind works once, and the second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditRoleInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind nulls it, so repeated calls are caught.
     */
    private EditRoleInfoActivity target;

    /**
     * Uses the window's decor view as the search root, which holds the layout only after the
     * activity has set its content. Calling this earlier makes the first required lookup throw.
     */
    @UiThread
    public EditRoleInfoActivity_ViewBinding(EditRoleInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source, or a typed lookup that finds another view class, throws from the
     * butterknife helper, so this constructor either binds every field or fails. The quoted string
     * names the field in that error.
     */
    @UiThread
    public EditRoleInfoActivity_ViewBinding(EditRoleInfoActivity target, View source) {
        this.target = target;

        // rlTitleBack, rlSexBg and tvEditPersonalInfo are bound as plain View without a type
        // check, so their layout class can change without touching this code.
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        // civHead must be a CircleImageView from the hdodenhof library, so a plain ImageView under
        // this id fails the typed lookup.
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
        target.rlSexBg = Utils.findRequiredView(source, R.id.rlSexBg, "field 'rlSexBg'");
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        // The field name rcvPictureSHow differs in case from the id rcvPictureShow. Only the id
        // matters to the lookup, so renaming the field does not affect it.
        target.rcvPictureSHow = Utils.findRequiredViewAsType(source, R.id.rcvPictureShow, "field 'rcvPictureSHow'", RecyclerView.class);
        target.tvEditPersonalInfo = Utils.findRequiredView(source, R.id.tvEditPersonalInfo, "field 'tvEditPersonalInfo'");
        // From here through tvMonologueValue, the views come in pairs: a text view and its
        // namesake ending in Value. Each is looked up separately, so both ids must exist in the
        // layout.
        target.tvEmotionStatueValue = Utils.findRequiredViewAsType(source, R.id.tvEmotionStatueValue, "field 'tvEmotionStatueValue'", TextView.class);
        target.tvEmotionStatue = Utils.findRequiredViewAsType(source, R.id.tvEmotionStatue, "field 'tvEmotionStatue'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
        target.tvHeightValue = Utils.findRequiredViewAsType(source, R.id.tvHeightValue, "field 'tvHeightValue'", TextView.class);
        target.tvEducationBG = Utils.findRequiredViewAsType(source, R.id.tvEducationBG, "field 'tvEducationBG'", TextView.class);
        target.tvEducationBGValue = Utils.findRequiredViewAsType(source, R.id.tvEducationBGValue, "field 'tvEducationBGValue'", TextView.class);
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tvProfession, "field 'tvProfession'", TextView.class);
        target.tvProfessionValue = Utils.findRequiredViewAsType(source, R.id.tvProfessionValue, "field 'tvProfessionValue'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
        target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tvWeightValue, "field 'tvWeightValue'", TextView.class);
        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tvNation, "field 'tvNation'", TextView.class);
        target.tvNationValue = Utils.findRequiredViewAsType(source, R.id.tvNationValue, "field 'tvNationValue'", TextView.class);
        target.tvNativePlace = Utils.findRequiredViewAsType(source, R.id.tvNativePlace, "field 'tvNativePlace'", TextView.class);
        target.tvNativePlaceValue = Utils.findRequiredViewAsType(source, R.id.tvNativePlaceValue, "field 'tvNativePlaceValue'", TextView.class);
        target.tvMonologue = Utils.findRequiredViewAsType(source, R.id.tvMonologue, "field 'tvMonologue'", TextView.class);
        target.tvMonologueValue = Utils.findRequiredViewAsType(source, R.id.tvMonologueValue, "field 'tvMonologueValue'", TextView.class);
        target.tvAddWorkExperience = Utils.findRequiredViewAsType(source, R.id.tvAddWorkExperience, "field 'tvAddWorkExperience'", TextView.class);
        target.tvAddEducationExperience = Utils.findRequiredViewAsType(source, R.id.tvAddEducationExperience, "field 'tvAddEducationExperience'", TextView.class);
        target.rcvShowEducation = Utils.findRequiredViewAsType(source, R.id.rcvShowEducation, "field 'rcvShowEducation'", RecyclerView.class);
        target.rcvShowWork = Utils.findRequiredViewAsType(source, R.id.rcvShowWork, "field 'rcvShowWork'", RecyclerView.class);
        target.tvEditHobby = Utils.findRequiredViewAsType(source, R.id.tvEditHobby, "field 'tvEditHobby'", TextView.class);
        target.tvXSStatueValue = Utils.findRequiredViewAsType(source, R.id.tvXSStatueValue, "field 'tvXSStatueValue'", TextView.class);
		// These three containers are also untyped View lookups, while svRoot below is checked to
		// be a ScrollView.
		target.rlWorkRoot = Utils.findRequiredView(source, R.id.rlWorkRoot, "field 'rlWorkRoot'");        
		target.rlBaseInfo = Utils.findRequiredView(source, R.id.rlBaseInfo, "field 'rlBaseInfo'");        
		target.rlEducationRoot = Utils.findRequiredView(source, R.id.rlEducationRoot, "field 'rlEducationRoot'");        
		target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
        // The hobby-type and personal-label lists are typed as RecyclerView, and the label input
        // and both buttons must match their declared classes.
        target.rcvShowHobbyType = Utils.findRequiredViewAsType(source, R.id.rcvShowHobbyType, "field 'rcvShowHobbyType'", RecyclerView.class);
        target.rcvPersonalLabel = Utils.findRequiredViewAsType(source, R.id.rcvPersonalLabel, "field 'rcvPersonalLabel'", RecyclerView.class);
        target.etInputLabel = Utils.findRequiredViewAsType(source, R.id.etInputLabel, "field 'etInputLabel'", EditText.class);
        target.btnAddLabel = Utils.findRequiredViewAsType(source, R.id.btnAddLabel, "field 'btnAddLabel'", Button.class);
        target.btnShowLabel = Utils.findRequiredViewAsType(source, R.id.btnShowLabel, "field 'btnShowLabel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditRoleInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a later call hits the throw above instead of
        // clearing again.
        this.target = null;

        target.rlTitleBack = null;
        target.civHead = null;
        target.rlSexBg = null;
        target.tvNickName = null;
        target.tvTitleBackTxt = null;
        target.ivSex = null;
        target.tvAge = null;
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
        target.tvXSStatueValue = null;
        // The clearing lines mirror the binding list one for one and in the same order, which
        // makes a field without a counterpart easy to spot.
        target.rlWorkRoot=null;
        target.rlBaseInfo =null;
        target.rlEducationRoot =null;
        target.svRoot = null;
        target.rcvShowHobbyType = null;
        target.rcvPersonalLabel = null;
        target.etInputLabel = null;
        target.btnAddLabel = null;
        target.btnShowLabel = null;
    }

}
