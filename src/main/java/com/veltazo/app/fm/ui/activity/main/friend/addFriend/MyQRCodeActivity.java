package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.PictureUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchRoleToDialog;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.szysky.customize.siv.SImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MyQRCodeActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.civHead)
    SImageView civHead;
    @BindView(R.id.llSexBg)
    View llSexBg;
    @BindView(R.id.ivSexIcon)
    ImageView iv_sex_picture;
    @BindView(R.id.tvAge)
    TextView tvaAge;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvCodeHint)
    TextView tvCodeHint;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivTitleEndIcon;
    @BindView(R.id.llSwitchRole)
    View llSwitchRole;
    @BindView(R.id.cvRoot)
    View cvRoot;

    private SwitchRoleToDialog switchRoleToDialog;
    /**
     * 0 means the user's role code and 1 a group code. 2 leaves the card unfilled.
     */
    private int toDoWhat;

    private RoleInfoDS defaultRole;
    private List<RoleInfoDS> roleInfoDSList;


    private GroupDS groupDS;

    /**
     * Both extras always go into the intent. groupDS travels as a Serializable and is read back
     * only in mode 1.
     */
    public static void actionStar(Context context, int toDoWhat, GroupDS groupDS)
    {
        Intent intent = new Intent(context, MyQRCodeActivity.class);
        intent.putExtra("toDoWhat", toDoWhat);
        intent.putExtra("groupDS", groupDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);

        // initData must run first because initUI reads defaultRole, roleInfoDSList and groupDS.
        // initEvent must follow initUI because it uses the views that ButterKnife.bind assigns.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI()
    {
        // All view fields stay null until this bind, so it must come before any view access in
        // this class.
        ButterKnife.bind(this);

        // The more icon is shown in every mode, and its click opens the save-image sheet.
        ivTitleEndIcon.setVisibility(View.VISIBLE);
        ivTitleEndIcon.setBackgroundResource(R.drawable.title_more);

        switch (toDoWhat)
        {
            case 0:
                tvTitleBackTxt.setText("我的二维码");
                switchRoleToDialog = new SwitchRoleToDialog(MyQRCodeActivity.this, defaultRole, roleInfoDSList);
                switchRoleToDialog.setCancelable(true);
                initDetailUIAboutOne();
                break;
            case 1:
                tvTitleBackTxt.setText("群二维码");
                initDetailUIAboutTwo();
                break;
            case 2:
                break;
        }
    }

    /**
     * Fills the card for a group. It hides the sex badge and role switcher, picks the head and
     * name with fallbacks, then starts the QR encoding.
     */
    private void initDetailUIAboutTwo()
    {
        llSexBg.setVisibility(View.GONE);
        llSwitchRole.setVisibility(View.GONE);

        // A null or empty custom head falls back to the comma-separated default list. For example,
        // "a,b,c" gives three URLs and the three-argument call, while five or more entries pass
        // only the first five.
        if (groupDS.groupHead != null && !groupDS.groupHead.equals(""))
        {
            civHead.setImageUrls(groupDS.groupHead);
        }
        else
        {
            String[] headUrl = groupDS.defaultGroupHead.split(",");
            switch (headUrl.length)
            {
                case 1:
                    civHead.setImageUrls(headUrl[0]);
                    break;
                case 2:
                    civHead.setImageUrls(headUrl[0], headUrl[1]);
                    break;
                case 3:
                    civHead.setImageUrls(headUrl[0], headUrl[1], headUrl[2]);
                    break;
                case 4:
                    civHead.setImageUrls(headUrl[0], headUrl[1], headUrl[2], headUrl[3]);
                    break;
                default:
                    civHead.setImageUrls(headUrl[0], headUrl[1], headUrl[2], headUrl[3], headUrl[4]);
                    break;
            }

        }

        // The name uses the same fallback: a null or empty groupName shows defaultGroupName
        // instead.
        if (groupDS.groupName != null && !groupDS.groupName.equals(""))
        {
            tvNickName.setText(groupDS.groupName);
        }
        else
        {
            tvNickName.setText(groupDS.defaultGroupName);
        }

        tvCodeHint.setText("扫一扫上面的二维码图案，申请加入群组");

        // Encoding runs off the main thread, and the bitmap is handed back through runOnUiThread
        // because the ImageView may only be touched on the UI thread.
        new Thread()
        {
            @Override
            public void run()
            {
                // The payload is "1," plus the group id, drawn at 492 pixels.
                final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode("1," + groupDS.groupId, 492);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ivQRCode.setImageBitmap(bitmap);
                    }
                });
            }
        }.start();
    }

    @Override
    protected void initEvent()
    {
        rlTitleBack.setOnClickListener(this);
        llSwitchRole.setOnClickListener(this);
        ivTitleEndIcon.setOnClickListener(this);

        // This pairs with the unregister in onDestroy. Without it, onEvent never receives role
        // changes.
        EventBus.getDefault().register(this);
    }

    /**
     *  更改角色
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event)
    {
        // Only the show-role-code event type is handled, and other EditRoleEvent types are
        // ignored. MAIN delivery lets this redraw the views directly.
        if(event.editType == EditRoleEvent.SHOW_THE_ROLE_QRCCODE)
        {
            defaultRole = event.roleInfoDS;
            initDetailUIAboutOne();
        }
    }

    /**
     * Fills the card from defaultRole: head, age from birth date, nickname, sex colours and hint,
     * then it encodes the friend code. It runs from initUI and again after each role-change event,
     * replacing the previous bitmap.
     */
    public void initDetailUIAboutOne()
    {
        civHead.setImageUrls(defaultRole.roleHeadUrl);

        tvaAge.setText(GeneralUtil.getPersonAgeByBirthDate(defaultRole.birthDate));


        tvNickName.setText(defaultRole.roleNickName);

        // A sex value of 1 picks the boy drawables, and any other value picks the girl ones.
        if (defaultRole.sex.intValue() == 1)
        {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            iv_sex_picture.setBackgroundResource(R.drawable.man_sex);
        }
        else
        {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            iv_sex_picture.setBackgroundResource(R.drawable.female_sex);
        }

        tvCodeHint.setText("扫一扫上面的二维码图案，加我为好友");

        new Thread()
        {
            @Override
            public void run()
            {
                // The payload has four comma-separated fields: "0", userId, roleId and
                // findMeNumber, for example "0,u1,r7,42". The scanner screen reads type 0 and
                // opens a role page with fields 1 and 3.
                final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode("0," + defaultRole.userId + ","+
                        defaultRole.roleId + "," + defaultRole.findMeNumber, 492);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ivQRCode.setImageBitmap(bitmap);
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering before super.onDestroy stops events from reaching a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData()
    {
        // This defaults to 0, so an intent without extras, such as the one the scanner screen
        // sends, shows the personal code.
        toDoWhat = getIntent().getIntExtra("toDoWhat", 0);
        switch (toDoWhat)
        {
            case 0:
                // Loads the account row for the cached account id. Its defalutRoleId selects the
                // default role below.
                AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                List<RoleInfoDS> list = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                roleInfoDSList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++)
                {
                    // Roles whose isHide is the string "true" are left out of the switch list. A
                    // null or any other value keeps the role.
                    if (!"true".equals(list.get(i).isHide))
                    {
                        roleInfoDSList.add(list.get(i));
                    }
                }
                defaultRole = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);
                break;
            case 1:
                groupDS = (GroupDS) getIntent().getSerializableExtra("groupDS");
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.llSwitchRole:
                // In group mode this row is GONE and cannot be clicked. In mode 0 this shows the
                // dialog built in initUI.
                switchRoleToDialog.show();
                break;
            case R.id.ivTitleEndIcon:
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                        .addItem("保存图片", "保存图片")
                        .addItem("取消", "取消");
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener()
                {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag)
                    {
                        // The tag equals the item text. Only the save item does any work, and
                        // every choice, cancel included, dismisses the sheet.
                        switch (tag)
                        {
                            case "保存图片":
                                loadingDialog.show();
                                // The snapshot is taken from cvRoot, so the saved picture is the
                                // card as currently drawn. It is passed on together with the
                                // current date's string form.
                                Bitmap snapshot = PictureUtil.getCacheBitmapFromView(cvRoot);
                                PictureUtil.saveBitmapToSdCard(MyQRCodeActivity.this, snapshot, new Date().toString());
                                loadingDialog.dismiss();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                builder.build().show();
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible()
    {
        return false;
    }

}
