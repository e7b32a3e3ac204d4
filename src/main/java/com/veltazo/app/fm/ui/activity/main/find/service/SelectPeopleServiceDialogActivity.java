/*
 * Shows a dialog-style screen where the user confirms one respondent to an order. It shows that
 * respondent's avatar and nickname, fills in the order amount and the base amount from the order
 * (stored in cents, shown with two decimals), and lets the user raise both and pick a start time.
 * Confirm runs checkData, which parses the edited amounts back into cents in newMoney and
 * newBaseMoney. Only when every check passes are those values posted as a HomeServiceEvent on the
 * default EventBus, after which the screen closes.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.SingleOrderInfo;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SelectPeopleServiceDialogActivity extends Activity implements View.OnClickListener{

    /**
     * Packs both beans as extras under fixed keys that onCreate reads back with
     * getSerializableExtra, so the key strings in both places must stay identical.
     */
    public static void actionStar(Context context,SingleOrderInfo.MsgBean msgBean, SingleOrderInfo.MsgBean.OrderRequestInvatsBean orderRequestInvatsBean){
        Intent intent =new Intent(context, SelectPeopleServiceDialogActivity.class);
        intent.putExtra("MyNeedInfo.MsgBean", msgBean);
        intent.putExtra("MyNeedInfo.MsgBean.OrderRequestInvatsBean", orderRequestInvatsBean);
        context.startActivity(intent);
    }

    private SingleOrderInfo.MsgBean msgBean;
    private SingleOrderInfo.MsgBean.OrderRequestInvatsBean orderRequestInvatsBean;

    /**
     * Cents parsed from the two edit fields. Only checkData sets them and the confirm branch then
     * reads them, so they hold valid values only right after checkData returns true.
     */
    private int newBaseMoney;
    private int newMoney;
    /**
     * Amounts of the order as opened, in cents, kept as the lower bounds that checkData enforces
     * on the edited values.
     */
    private double initBaseMoney;
    private int initMoney;

    private CircleImageView civServiceHead;
    private TextView tvServiceName;
    private EditText etOrderMoney;
    private TextView tvChangeOrderMoney;
    private EditText etOrderBaseMoney;
    private TextView tvChangeOrderBaseMoney;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvTime;
    /**
     * Built on the first tap on the time label and reused for every later tap.
     */
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_people_service_dialog);
        msgBean = (SingleOrderInfo.MsgBean) getIntent().getSerializableExtra("MyNeedInfo.MsgBean");
        orderRequestInvatsBean = (SingleOrderInfo.MsgBean.OrderRequestInvatsBean)getIntent().getSerializableExtra("MyNeedInfo.MsgBean.OrderRequestInvatsBean");
        civServiceHead = findViewById(R.id.civServiceHead);
        tvServiceName = findViewById(R.id.tvServiceName);
        etOrderMoney = findViewById(R.id.tvOrderMoney);
        tvChangeOrderMoney = findViewById(R.id.tvChangeOrderMoney);
        etOrderBaseMoney = findViewById(R.id.etOrderBaseMoney);
        tvChangeOrderBaseMoney = findViewById(R.id.tvChangeOrderBaseMoney);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvTime = findViewById(R.id.tvTime);

        // Both extras must be present, because msgBean, the respondent bean and its nested
        // roleBasicInfoMessage are all dereferenced without a null check.
        GlideUtil.load(this,orderRequestInvatsBean.roleBasicInfoMessage.roleHeadUrl,civServiceHead,null);
        tvServiceName.setText(orderRequestInvatsBean.roleBasicInfoMessage.roleNickName);
        initBaseMoney = msgBean.orderPayMoney;
        initMoney = msgBean.orderMoney;
        DecimalFormat df=new DecimalFormat("0.00");
        // Cents become a two-decimal string: for example 1500 gives 15.0, which is shown as 15.00.
        etOrderMoney.setText(df.format(Double.parseDouble(msgBean.orderMoney/100.0+"")));
        etOrderBaseMoney.setText(df.format(Double.parseDouble(msgBean.orderPayMoney/100.0+"")));


        tvChangeOrderMoney.setOnClickListener(this);
        tvChangeOrderBaseMoney.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvCancel :
                KeyboardUtil.closeKeyboard(etOrderBaseMoney,this);
                finish();
                break;
            case R.id.tvConfirm :
                // Nothing is posted unless every check passes; on failure checkData has already
                // shown a toast and the screen stays open.
                if(checkData()){
                    HomeServiceEvent event = new HomeServiceEvent();
                    event.eventType = "select_one_accept_to_do";
                    event.needId = msgBean.id+"";
                    // Both amounts go out in cents, and the time goes out as the label text that
                    // the picker wrote.
                    event.orderMoney = newMoney;
                    event.orderPayMoney = newBaseMoney;
                    event.makeApplionMentDate = tvTime.getText().toString();
                    event.acceptAccid = orderRequestInvatsBean.userId;
                    EventBus.getDefault().post(event);
                    KeyboardUtil.closeKeyboard(etOrderBaseMoney,this);
                    finish();
                }
                break;
            case R.id.tvTime :
                if (pvTime == null){
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    // Setting only year, month and day keeps the current time of day, so the range
                    // runs from now to the same date a hundred years on.
                    startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DATE));
                    endDate.set(startDate.get(Calendar.YEAR)+100,startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
                    // The picker shows year, month, day, hour and minute but no seconds, and its
                    // wheels wrap around. Taps outside it are ignored, so only its own buttons
                    // close it.
                    pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tvTime.setText(GeneralUtil.dataToStringForLineTypeForMinute(date));
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false})
                            .setLabel("", "", "", "", "", "")
                            .setSubmitColor(0xFF8352D9)
                            .setCancelColor(0xFF999999)
                            .setBgColor(0xFFFFFFFF )
                            .setTitleBgColor(0xFFFFFFFF)
                            .setDividerColor(0xFF333333)
                            .setTextColorOut(0xFF666666)
                            .setLineSpacingMultiplier(1.6f)
                            .isCyclic(true)
                            .setRangDate(startDate, endDate)
                            .setOutSideCancelable(false)
                            .setTextColorCenter(0xFF333333)
                            .build();
                }
                pvTime.show();
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast. A time must be
     * picked, the order amount must be non-empty and numeric, neither amount may fall below its
     * starting value, and the base amount may not exceed the order amount.
     */
    private boolean checkData(){
        String money = etOrderMoney.getText().toString();
        String baseMoney = etOrderBaseMoney.getText().toString();
        String strTime = tvTime.getText().toString();
        // While the label still equals this fixed prompt text, no time has been picked.
        if(strTime.equals("请选择服务时间")){
            Toast.makeText(this,"请约定开始服务时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(money.equals("")){
            Toast.makeText(this,"订单金额不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        try{
            // An empty base amount counts as zero, which still fails below whenever the starting
            // base amount is above zero, for example 500.
            if(baseMoney.equals("")){
                newBaseMoney = 0;
            }else{
                // Rounded to the cent, so "12.345" gives 1235. Text that is not a number makes
                // parseFloat throw, which the catch below turns into a toast.
                newBaseMoney = Math.round(Float.parseFloat(baseMoney)*100);
            }

            // For example, "20" becomes 2000 and "19.99" becomes 1999.
            newMoney = Math.round(Float.parseFloat(money)*100);
        }catch(NumberFormatException e){
            Toast.makeText(this,"请输入正确的金额",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(newBaseMoney < initBaseMoney){
            Toast.makeText(this,"诚意金额不得少于当前诚意金额",Toast.LENGTH_SHORT).show();
            return false;
        }

        if(newMoney < initMoney){
            Toast.makeText(this,"订单金额不得少于当前订单金额",Toast.LENGTH_SHORT).show();
            return false;
        }

        // Equal amounts pass: an order of 2000 with a base of 2000 is accepted, but a base of 2001
        // is not.
        if(newMoney < newBaseMoney){
            Toast.makeText(this,"诚意金额不得大于订单金额",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

}
