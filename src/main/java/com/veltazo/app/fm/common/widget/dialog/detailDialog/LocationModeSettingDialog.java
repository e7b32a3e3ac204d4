package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.eventBus.LocationEvent;

import org.greenrobot.eventbus.EventBus;

public class LocationModeSettingDialog  extends Dialog implements View.OnClickListener{

    private   View tvCancel;
    private   View tvConfirm;
    private   View rlPrecise;
    private   View rlDimLocation;
    private   View rlCloseLocation;
    private  ImageView ivPreciseHint;
    private  ImageView ivDimHint;
    private ImageView ivCloseHint;
    private TextView tvDim,tvClose,tvPrecise;
    /**
     * Number of the row last picked through changeUI. onCreate resets it to 0, so confirming
     * without tapping a row posts eventType 0.
     */
    private int selectValue ;
    /**
     * Layout mode from the String constructor. onCreate handles 1, 2 and 3; the default 0 from the
     * other constructors matches no case and leaves the layout as inflated.
     */
    private int toDoWhat = 0;
     Activity context;
    View llOtherChoose,rlCloseDistanceHint,rlCloseFrequency;
    TextView tvFrequency,tvDistanceHint;
    ImageView ivFrequencyHint,ivDistanceHint;
    /**
     * Only the three-argument constructor sets this; otherwise it stays null and onClick skips it.
     */
    private View.OnClickListener callBackClick;



    public LocationModeSettingDialog(@NonNull Activity context, int themeResId, View.OnClickListener callBackClick) {
        super(context, themeResId);
        this.context=context;
        this.callBackClick=callBackClick;
    }
 public LocationModeSettingDialog(@NonNull Activity context, String  toDoWhat) {
        super(context);
        this.context=context;
        this.toDoWhat=Integer.parseInt(toDoWhat);
    }
    public LocationModeSettingDialog(@NonNull Activity context, int themeResId)
    {
        super(context, themeResId);
        this.context=context;
    }

    protected LocationModeSettingDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below. Without it they find
        // nothing, and the setOnClickListener calls fail.
        setContentView(R.layout.layout_location_mode_setting);

        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);

        rlPrecise = findViewById(R.id.rlPrecise);
        rlDimLocation= findViewById(R.id.rlDimLocation);
        rlCloseLocation= findViewById(R.id.rlCloseLocation);

        ivPreciseHint = ((ImageView)findViewById(R.id.ivPreciseHint));
        ivDimHint = ((ImageView)findViewById(R.id.ivDimHint));
        ivCloseHint = ((ImageView)findViewById(R.id.ivCloseHint));
        tvDim = ((TextView)findViewById(R.id.tvDim));
        tvClose = ((TextView)findViewById(R.id.tvClose));
        tvPrecise = ((TextView)findViewById(R.id.tvPrecise));
         llOtherChoose  = findViewById(R.id.llOtherChoose);
        rlCloseFrequency = findViewById(R.id.rlCloseFrequency);
        tvFrequency = ((TextView)findViewById(R.id.tvFrequency));
        ivFrequencyHint= ((ImageView)findViewById(R.id.ivFrequencyHint));
        rlCloseDistanceHint= findViewById(R.id.rlCloseDistanceHint);
        tvDistanceHint = ((TextView)findViewById(R.id.tvDistanceHint));
        ivDistanceHint= ((ImageView)findViewById(R.id.ivDistanceHint));



        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        rlPrecise.setOnClickListener(this);
        rlDimLocation.setOnClickListener(this);
        rlCloseLocation.setOnClickListener(this);

        rlCloseFrequency.setOnClickListener(this);
        rlCloseDistanceHint.setOnClickListener(this);
        // Each time the dialog is created it starts with no row chosen, so any earlier pick is
        // discarded.
        selectValue=0;

        // Mode 1 hides the extra-row container. Mode 2 shows both extra rows and relabels all five
        // rows with distances. Mode 3 shows only the frequency row and relabels four rows, leaving
        // the distance-hint row at the layout's own visibility.
        switch (toDoWhat)
        {
            case 1:
                llOtherChoose.setVisibility(View.GONE);

                break;
            case 2:
                llOtherChoose.setVisibility(View.VISIBLE);
                rlCloseFrequency.setVisibility(View.VISIBLE);
                rlCloseDistanceHint.setVisibility(View.VISIBLE);

                tvPrecise.setText("500m");
                tvDim.setText("1km");
                tvClose.setText("5km");
                tvFrequency.setText("50km");
                tvDistanceHint.setText("关闭提示");

                break;
            case 3:
                llOtherChoose.setVisibility(View.VISIBLE);
                rlCloseFrequency.setVisibility(View.VISIBLE);

                tvPrecise.setText("24小时");
                tvDim.setText("12小时");
                tvClose.setText("8小时");
                tvFrequency.setText("从不提示");

                break;
        }



    }

    @Override
    public void onClick(View v) {

        // The external listener runs first on every click, cancel and confirm included, so it sees
        // the view before the dialog is dismissed.
        if (callBackClick != null) {
            callBackClick.onClick(v);
        }

        switch (v.getId())
        {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.rlPrecise:
                changeUI(1);
                break;
            case R.id.rlDimLocation:
                    changeUI(2);
                break;
            case R.id.rlCloseLocation:
                changeUI(3);
                break;
            case R.id.rlCloseFrequency: //更多选项
                changeUI(4);
                break;
            case R.id.rlCloseDistanceHint://更多选项
                changeUI(5);
                break;

            case R.id.tvConfirm:
                //通知个人位置共享设置相关页面更新ui

                LocationEvent locationEvent = new LocationEvent();
                // Only the latest tap counts. For example, tapping rlDimLocation, then rlPrecise,
                // then confirm posts eventType 1.
                locationEvent.eventType = selectValue;
                EventBus.getDefault().post(locationEvent);

                dismiss();
                break;

        }
    }

    /**
     * Resets all five rows to the grey background, grey text and hidden hint icon, then highlights
     * only the row matching selection. As a result, at most one row looks chosen at a time.
     */
    private void changeUI(int selection) {

        tvPrecise.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvDim.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvClose.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvFrequency.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvDistanceHint.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
        tvPrecise.setTextColor(context.getResources().getColor(R.color.color999999));
        tvDim.setTextColor(context.getResources().getColor(R.color.color999999));
        tvClose.setTextColor(context.getResources().getColor(R.color.color999999));
        tvFrequency.setTextColor(context.getResources().getColor(R.color.color999999));
        tvDistanceHint.setTextColor(context.getResources().getColor(R.color.color999999));
        ivPreciseHint.setVisibility(View.GONE);
        ivDimHint.setVisibility(View.GONE);
        ivCloseHint.setVisibility(View.GONE);
        ivFrequencyHint.setVisibility(View.GONE);
        ivDistanceHint.setVisibility(View.GONE);

        // Stored even when selection is outside 1 to 5. In that case no row is highlighted, but confirm
        // still posts selection.
        selectValue=selection;

        switch (selection)
        {
            case 1:
                tvPrecise.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                ivPreciseHint.setVisibility(View.VISIBLE);
                tvPrecise.setTextColor(context.getResources().getColor(R.color.color8352d9));



                break;
            case 2:
                tvDim.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                ivDimHint.setVisibility(View.VISIBLE);
                tvDim.setTextColor(context.getResources().getColor(R.color.color8352d9));

                break;
            case 3:
                tvClose.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                ivCloseHint.setVisibility(View.VISIBLE);
                tvClose.setTextColor(context.getResources().getColor(R.color.color8352d9));

                break;
            case 4:
                tvFrequency.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                ivFrequencyHint.setVisibility(View.VISIBLE);
                tvFrequency.setTextColor(context.getResources().getColor(R.color.color8352d9));

                break;
            case 5:
                tvDistanceHint.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_8352d9);
                ivDistanceHint.setVisibility(View.VISIBLE);
                tvDistanceHint.setTextColor(context.getResources().getColor(R.color.color8352d9));
                break;


        }
    }


}
