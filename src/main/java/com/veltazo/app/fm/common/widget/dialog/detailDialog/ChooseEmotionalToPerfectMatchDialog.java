/*
 * Lets the user pick one orientation button and one relationship-status button, highlights the
 * tapped one in each row, and on confirm posts the pair on the default EventBus inside the
 * AccurateSearchCondition given to the constructor. direct and statue hold the tapped buttons'
 * texts. minValue holds a code from 1 to 3 for whichever button was tapped last, from either row.
 * Confirm is refused with a toast until both texts are set. Each row's highlight method reads
 * minValue, so the code must be assigned before the method runs.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;

import org.greenrobot.eventbus.EventBus;

public class ChooseEmotionalToPerfectMatchDialog extends Dialog implements View.OnClickListener {
    Activity context;
    private AccurateSearchCondition accurateSearchCondition;
    private View tvCancel;
    private View tvConfirm;
    private TextView tvDifferentSex;
    private TextView tvSameSex;
    private TextView tvBothSex;
    private TextView tvDog;
    private TextView tvLoving;
    private TextView tvHadMarry;
    /**
     * A shared code for the last tapped button: 1, 2 or 3 by position in its row, whichever row
     * that was. The highlight methods and the posted condition both read it.
     */
    private int minValue;
    /**
     * Set to -2 in onCreate and never changed afterwards, so every confirmed event carries -2 as
     * maxValue.
     */
    private int maxValue;
    /**
     * Text of the chosen orientation button; empty until one is tapped, and confirm checks that.
     */
    private String direct;
    private String statue;

    public ChooseEmotionalToPerfectMatchDialog(@NonNull Activity context, AccurateSearchCondition accurateSearchCondition) {
        super(context);
        this.context = context;
        this.accurateSearchCondition = accurateSearchCondition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_emotional_statue_to_match_dialog);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvDifferentSex = findViewById(R.id.tvDifferentSex);
        tvSameSex = findViewById(R.id.tvSameSex);
        tvBothSex = findViewById(R.id.tvBothSex);
        tvDog = findViewById(R.id.tvDog);
        tvLoving = findViewById(R.id.tvLoving);
        tvHadMarry = findViewById(R.id.tvHadMarry);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvDifferentSex.setOnClickListener(this);
        tvSameSex.setOnClickListener(this);
        tvBothSex.setOnClickListener(this);
        tvDog.setOnClickListener(this);
        tvLoving.setOnClickListener(this);
        tvHadMarry.setOnClickListener(this);
        // Sentinel starting values. The empty strings make confirm show the toast until one button
        // in each row has been tapped, and the -1 code matches no highlight case.
        minValue = -1;
        maxValue = -2;
        direct = "";
        statue = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                // Both rows must have a choice; otherwise the dialog stays open and a toast is
                // shown.
                if (!direct.equals("") && !statue.equals("")) {
                    AccurateSearchConditionEvent event = new AccurateSearchConditionEvent();
                    // The event is tagged with the same eventType string the height dialog uses.
                    event.eventType = "select_weight_condition";
                    // minValue is the code of the last button tapped. For example, tapping
                    // tvBothSex and then tvDog posts minValue 1, maxValue -2 and the value "<both
                    // text>,<dog text>".
                    accurateSearchCondition.minValue = minValue;
                    accurateSearchCondition.maxValue = maxValue;
                    // The value joins the two buttons' displayed texts with a comma, so it follows
                    // whatever text the layout shows.
                    accurateSearchCondition.value = direct + "," + statue;
                    event.accurateSearchCondition = accurateSearchCondition;
                    EventBus.getDefault().post(event);
                    dismiss();
                } else
                    Toast.makeText(context, "请正确设置情感状态", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvDifferentSex:
                // Orientation codes 1, 2 and 3 here match the cases in changeDirectUI, which
                // highlights the button with that code.
                minValue = 1;
                direct = tvDifferentSex.getText().toString();
                changeDirectUI();
                break;
            case R.id.tvSameSex:
                minValue = 2;
                direct = tvSameSex.getText().toString();
                changeDirectUI();
                break;
            case R.id.tvBothSex:
                minValue = 3;
                direct = tvBothSex.getText().toString();
                changeDirectUI();
                break;
            // Status codes 1, 2 and 3 here match the cases in changeStatueUI.
            case R.id.tvDog:
                minValue = 1;
                statue = tvDog.getText().toString();
                changeStatueUI();
                break;
            case R.id.tvLoving:
                minValue = 2;
                statue = tvLoving.getText().toString();
                changeStatueUI();
                break;
            case R.id.tvHadMarry:
                // statue is set before minValue here, unlike the other cases, but both are set
                // before changeStatueUI reads minValue, so the order does not matter.
                statue = tvHadMarry.getText().toString();
                minValue = 3;
                changeStatueUI();
                break;
        }
    }

    /**
     * Resets all three status buttons to the grey border and text, then highlights the one whose
     * code is in minValue. It only touches this row, so the orientation highlight stays. A code
     * outside 1 to 3 leaves every status button grey.
     */
    private void changeStatueUI() {
        tvDog.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvDog.setTextColor(context.getResources().getColor(R.color.color_grey_666666));
        tvLoving.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvLoving.setTextColor(context.getResources().getColor(R.color.color_grey_666666));
        tvHadMarry.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvHadMarry.setTextColor(context.getResources().getColor(R.color.color_grey_666666));
        switch (minValue) {
            case 1:
                tvDog.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                tvDog.setTextColor(context.getResources().getColor(R.color.color8352d9));
                break;
            case 2:
                tvLoving.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                tvLoving.setTextColor(context.getResources().getColor(R.color.color8352d9));
                break;
            case 3:
                tvHadMarry.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                tvHadMarry.setTextColor(context.getResources().getColor(R.color.color8352d9));
                break;
        }
    }

    /**
     * Same reset-then-highlight pattern as changeStatueUI, applied to the three orientation
     * buttons and driven by minValue.
     */
    private void changeDirectUI() {
        tvDifferentSex.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvDifferentSex.setTextColor(context.getResources().getColor(R.color.color_grey_666666));
        tvSameSex.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvSameSex.setTextColor(context.getResources().getColor(R.color.color_grey_666666));
        tvBothSex.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvBothSex.setTextColor(context.getResources().getColor(R.color.color_grey_666666));
        switch (minValue) {
            case 1:
                tvDifferentSex.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                tvDifferentSex.setTextColor(context.getResources().getColor(R.color.color8352d9));
                break;
            case 2:
                tvSameSex.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                tvSameSex.setTextColor(context.getResources().getColor(R.color.color8352d9));
                break;
            case 3:
                tvBothSex.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                tvBothSex.setTextColor(context.getResources().getColor(R.color.color8352d9));
                break;
        }

    }
}
