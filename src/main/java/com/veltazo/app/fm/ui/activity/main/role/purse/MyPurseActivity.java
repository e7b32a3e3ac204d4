/*
 * Shows the signed-in user's wallet: the balance, whether WeChat is bound and whether a pay
 * password is set. It fetches these from the backend and copies them into a local AccountDS.
 * queryAccountInfo runs on create and on every restart. It fills the shared accountDS field and
 * the status views. onClick reads that field to decide whether each entry opens its screen or only
 * shows a toast. Until one fetch succeeds, accountDS is null and only back and the bill list
 * respond.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.QueryAccount;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;

/**
 * 我的钱包activity
 * 包含查看账单，提现，充值，支付密码设置，微信绑定，账户余额
 */

public class MyPurseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)

    TextView tv_title_back;
    @BindView(R.id.tvTitleEndTxt)
    TextView tv_post_dynamic;

    @BindView(R.id.llPayRoot)
    View llPayRoot;
    @BindView(R.id.llKitingRoot)
    View llKitingRoot;
    @BindView(R.id.rlPaySecretSetting)
    View rlPaySecretSetting;
    @BindView(R.id.rlBindingWeChat)
    View rlBindingWeChat;

    /**
     * Holds the balance, shown in yuan with a currency sign.
     */
    @BindView(R.id.tvFindMeGoldCount)
    TextView tvFindMeGoldCount;

    @BindView(R.id.tvBindingStatue)
    TextView tvBindingStatue;

    /**
     * Visible only while no WeChat open id is stored.
     */
    @BindView(R.id.civHint)
    View civHint;

    /**
     * Visible only while no pay password is stored.
     */
    @BindView(R.id.civPayHint)
    View civPayHint;
    @BindView(R.id.tvSettingStatue)
    TextView tvSettingStatue;

    private Gson gson;
    /**
     * Null until the first successful query. Each later success replaces it with a new object, and
     * a failed query leaves the old one in place.
     */
    private AccountDS accountDS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        // initData also creates gson, which the response callback uses to parse the body.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tv_title_back.setText("我的钱包");
        tv_post_dynamic.setText("钱包明细");
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        tv_post_dynamic.setOnClickListener(this);
        llKitingRoot.setOnClickListener(this);
        llPayRoot.setOnClickListener(this);
        rlPaySecretSetting.setOnClickListener(this);
        rlBindingWeChat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        queryAccountInfo();
    }

    @Override
    protected void onRestart() {
        // Refetches whenever the activity comes back to the front, so changes made in the screens
        // that onClick opens show up in the balance and status rows.
        queryAccountInfo();
        super.onRestart();
    }

    @Override
    public void onClick(View view) {
        //账户信息尚未获取成功时，只允许返回和查看明细
        if (accountDS == null && view.getId() != R.id.rlTitleBack && view.getId() != R.id.tvTitleEndTxt)
            return;
        // Past the guard above, accountDS is non-null in every case that reads it.
        switch (view.getId()) {
            case R.id.rlTitleBack://finish
                finish();
                break;
            case R.id.tvTitleEndTxt:
                startActivity(new Intent(this, BillActivity.class));//跳转至钱包明细
                break;
            case R.id.llPayRoot://充值
                // A null or empty string both count as no pay password.
                if(accountDS.userPayPassWord==null||accountDS.userPayPassWord.equals(""))//还未设置支付密码
                    Toast.makeText(getApplicationContext(),"请先设置支付密码",Toast.LENGTH_SHORT).show();
                else
                PayOrWithdrawAboutFindMeGoldActivity.actionStar(this, 1, accountDS);//需要传一个AccountDS
                break;
            case R.id.llKitingRoot://提现
                // Withdrawal needs a stored WeChat open id; null and empty both count as unbound.
                if(accountDS.userWechatOpenId==null||accountDS.userWechatOpenId.equals(""))//还未绑定微信
                    Toast.makeText(getApplicationContext(),"请先绑定微信",Toast.LENGTH_SHORT).show();
                else
                PayOrWithdrawAboutFindMeGoldActivity.actionStar(this, -1, accountDS);//需要传一个账户
                break;

            case R.id.rlPaySecretSetting://支付密码设置跳转
                // With no password, it passes an empty string and mode 1; otherwise it passes the
                // current password and mode 0.
                if(accountDS.userPayPassWord==null||accountDS.userPayPassWord.equals(""))//并没有设置密码
                    PaySecretSettingActivity.actionStar(this,"",1);
                else//有密码
                    PaySecretSettingActivity.actionStar(this,accountDS.userPayPassWord,0);

                break;


            case R.id.rlBindingWeChat://微信绑定跳转
                // This is gated on the pay password, not on the binding state, so an already bound
                // account can open the binding screen again.
                if(accountDS.userPayPassWord==null||accountDS.userPayPassWord.equals(""))//还未设置支付密码
                    Toast.makeText(getApplicationContext(),"请先设置支付密码",Toast.LENGTH_SHORT).show();
                else
                BindingWeChatActivity.actionStar(this,accountDS);//跳转一个微信绑定界面
                break;
        }
    }
    /**
     * 获取网络信息并更新
     */
    private void queryAccountInfo() {
        // Both callbacks below dismiss this dialog.
        loadingDialog.show();//弹窗
        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<String>get("https://backend.example/rice-main-business/user/get/account").tag(this)

                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any code other than 200 skips every update below, so accountDS and the
                        // views keep their earlier values.
                        QueryAccount queryAccount = gson.fromJson(response.body(), QueryAccount.class);
                        // the body holds the pay password, so only the result code is logged
                        LogUtil.d("QueryAccount", "" + queryAccount.code);
                        if(queryAccount.code==200){//获取到了账户信息
                            accountDS = new AccountDS();
                            // userAmount is in cents and is shown divided by 100 as a float. For
                            // example, 1234 displays as ￥12.34 and 500 as ￥5.0.
                            accountDS.acountMoney=queryAccount.msg.userAmount;
                            accountDS.userWechatOpenId=queryAccount.msg.userWechatOpenId;
                            accountDS.userAlibaOpneId=queryAccount.msg.userAlibaOpneId;
                            accountDS.userPayPassWord=queryAccount.msg.userPayWord;
                            // Without a userWechatBuild, the nickname and head fields keep the
                            // defaults of the new AccountDS.
                            if(queryAccount.msg.userWechatBuild!=null) {//判空
                                accountDS.weChatNickName=queryAccount.msg.userWechatBuild.nickName;
                                accountDS.weChatHead=queryAccount.msg.userWechatBuild.headimgurl;
                            }
                            //更新本地数据库
                            accountDS.updateAll("userId=?",FanMiCache.getAccount());
                            //显示余额
                            tvFindMeGoldCount.setText("￥"+accountDS.acountMoney/100.0f);
                            //显示绑定
                            if(accountDS.userWechatOpenId == null||accountDS.userWechatOpenId.equals(""))
                            {//未绑定微信
                                tvBindingStatue.setText("未绑定");
                                // Shows the hint icon on the WeChat row to mark it unbound.
                                civHint.setVisibility(View.VISIBLE);
                            }
                            else//已绑定微信
                            {
                                tvBindingStatue.setText("已绑定");
                                civHint.setVisibility(View.GONE);
                            }
                            //显示支付密码
                            if(accountDS.userPayPassWord == null||accountDS.userPayPassWord.equals(""))
                            {//未设置支付密码
                                tvSettingStatue.setText("未设置");
                                civPayHint.setVisibility(View.VISIBLE);
                            }
                            else//已设置支付密码
                            {
                                tvSettingStatue.setText("已设置");
                                civPayHint.setVisibility(View.GONE);
                            }

                        }
                        // This runs for every parsed response, including non-200 codes.
                        loadingDialog.dismiss();//关闭弹窗
                    }

                    @Override
                    public void onError(Response<String> response) {//失败
                        loadingDialog.dismiss();
                        // A failed request changes neither accountDS nor the views, so the last
                        // known values stay on screen.
                        Toast.makeText(MyPurseActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
