/*
 * Shows a modal picker for one of two sexes and, on confirm, hands the choice to the rest of the
 * app. Tapping either option stores 1 or 2 in sex and calls changeSexUI, which repaints both
 * options so only the picked one is highlighted. Confirm writes sex and a matching label into the
 * AccurateSearchCondition the caller passed in, posts it on the default EventBus and closes. If
 * nothing has been picked, confirm only shows a toast, so the condition and the bus stay
 * untouched.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;

import org.greenrobot.eventbus.EventBus;

public class ChooseSexToPerfectMatchDialog extends Dialog implements View.OnClickListener {
    private View llBoy,llGirl;
    private ImageView ivBoyHint,ivGirlHint;
    private TextView tvBoyHint,tvGirlHint;
    private View tvCancel,tvConfirm;
    Activity context;
    /**
     * Held by reference, not copied. Confirm changes this same object before posting it, so the
     * caller's instance already carries the new sex and value when subscribers receive the event.
     */
    private AccurateSearchCondition accurateSearchCondition;
    // 1 = male, 2 = female, -1 = nothing chosen yet
    private int sex;

    public ChooseSexToPerfectMatchDialog(@NonNull Activity context, AccurateSearchCondition accurateSearchCondition) {
        super(context);
        this.context = context;
        this.accurateSearchCondition = accurateSearchCondition;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_sex_to_perfect_match_dialog);
        llBoy  = findViewById(R.id.llBoy);
        ivBoyHint  = (ImageView) findViewById(R.id.ivBoyHint);
        tvBoyHint  = (TextView) findViewById(R.id.tvBoyHint);
        llGirl  = findViewById(R.id.llGirl);
        ivGirlHint  = (ImageView) findViewById(R.id.ivGirlHint);
        tvGirlHint  = (TextView) findViewById(R.id.tvGirlHint);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm  = findViewById(R.id.tvConfirm);

        llBoy.setOnClickListener(this);
        llGirl.setOnClickListener(this);
        tvCancel .setOnClickListener(this);
        tvConfirm .setOnClickListener(this);

        // Reset in onCreate so every showing starts with nothing chosen. Confirm compares against
        // -1 to refuse an empty choice, and both options keep their layout styling until the first
        // tap.
        sex = -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llBoy:
                sex = 1;
                changeSexUI();
                break;
            case R.id.llGirl:
                sex = 2;
                changeSexUI();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                // Example: tapping llGirl sets sex to 2, so confirm stores 2 and the second label,
                // then posts with event type select_sex_condition. Subscribers can tell this event
                // from other condition dialogs by that string.
                if(sex != -1){
                    AccurateSearchConditionEvent accurateSearchConditionEvent = new AccurateSearchConditionEvent();
                    accurateSearchConditionEvent.eventType = "select_sex_condition";
                    accurateSearchCondition.sex = sex;
                    if(sex == 1){
                        accurateSearchCondition.value = "男";
                    }else{
                        accurateSearchCondition.value = "女";
                    }
                    accurateSearchConditionEvent.accurateSearchCondition = accurateSearchCondition;
                    EventBus.getDefault().post(accurateSearchConditionEvent);
                    dismiss();
                }else{
                    // No choice yet: a short toast asks for one and the dialog stays open.
                    Toast.makeText(context,"请选择性别",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Any sex other than 1 takes the else branch, so this must only run once sex is 1 or 2; with
     * -1 it would highlight the second option.
     */
    private void changeSexUI() {
        if(sex==1){
            ivBoyHint.setBackgroundResource(R.drawable.perfect_select_boy);
            tvBoyHint.setTextColor(context.getResources().getColor(R.color.color8352d9));
            ivGirlHint.setBackgroundResource(R.drawable.perfect_unselect_girl);
            tvGirlHint.setTextColor(context.getResources().getColor(R.color.color999999));
        }else{
            ivBoyHint.setBackgroundResource(R.drawable.perfect_unselect_boy);
            tvBoyHint.setTextColor(context.getResources().getColor(R.color.color999999));
            ivGirlHint.setBackgroundResource(R.drawable.perfect_select_girl);
            tvGirlHint.setTextColor(context.getResources().getColor(R.color.color8352d9));
        }
    }
}
