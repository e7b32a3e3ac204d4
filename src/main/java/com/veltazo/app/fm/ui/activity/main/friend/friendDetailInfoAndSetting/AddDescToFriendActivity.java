/*
 * Lets the user edit a free-text remark description about another account and hands the result off
 * through EventBus. initData looks the other account up in the local friend, attention and fans
 * tables for the current user and records which relation it found. initUI then pre-fills the
 * editor from that record and keeps a live character counter, and initEvent wires the title-bar
 * buttons. Saving closes the keyboard, posts a RemarkSettingEvent carrying the text and finishes,
 * so this screen itself writes nothing to the database.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class AddDescToFriendActivity extends BaseActivity {


    /**
     * Set by actionStar when launching this screen.
     */
    private static Intent intent;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    @BindView(R.id.et_desc_content)
    EditText et_desc_content;
    @BindView(R.id.tv_describe_words_number)
    TextView tv_describe_words_number;
    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private FansDS fansDS;
    // 1: friend, 2: fan, 3: attention, 4: stranger
    private int RELATION_TYPE = 0;


    /**
     * Launch through this method, which puts the adverse_accid extra that initData reads from
     * getIntent().
     */
    public static void actionStar(Context context, String adverse_accid) {

        // Kept in the static field as well as started; the screen itself reads the extra back
        // through getIntent().
        intent = new Intent();
        intent.setClass(context, AddDescToFriendActivity.class);
        intent.putExtra("adverse_accid", adverse_accid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_desc_to_friend);
        // initData must run first because initUI reads RELATION_TYPE and the record it selected;
        // initEvent comes last since its listeners attach to views that are bound in initUI.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {

        // Views are bound here, so no @BindView field may be touched before this line.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("备注描述");
        tvTitleEndTxt.setText("完成");

        // Only the record that initData chose is non-null, so each case reads exactly that field;
        // for relation 4 the editor stays empty and a toast is shown instead.
        switch (RELATION_TYPE) {
            case 1:
                et_desc_content.setText(friendDS.remarkDesc);
                break;
            case 2:
                et_desc_content.setText(fansDS.remarkDesc);
                break;
            case 3:
                et_desc_content.setText(attentionDS.remarkDesc);
                break;
            case 4:
                Toast.makeText(this, "你们已是陌生人，无法进行备注", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        // The count is set by hand here because the watcher is added afterwards and would not see
        // the prefill; a 12-character remark, for example, shows "12/200".
        tv_describe_words_number.setText(et_desc_content.getText().length() + "/200");
        et_desc_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the counter always reflects the current text length.
                tv_describe_words_number.setText(editable.length() + "/200");
            }
        });


    }

    @Override
    protected void initEvent() {

        tvTitleEndTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relation 4 means no record was found, so saving is refused with the same toast.
                if (RELATION_TYPE != 4)
                    upDataDescData();
                else
                    Toast.makeText(AddDescToFriendActivity.this, "你们已是陌生人，无法进行备注", Toast.LENGTH_SHORT).show();
            }
        });

        rlTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.closeKeyboard(et_desc_content, AddDescToFriendActivity.this);
                finish();
            }
        });

    }

    /**
     * Only the event type and the text travel in the event; the change takes effect wherever
     * RemarkSettingEvent is subscribed on the default bus.
     */
    private void upDataDescData() {

        KeyboardUtil.closeKeyboard(et_desc_content, this);
        RemarkSettingEvent event = new RemarkSettingEvent();

        event.eventType = "change_remark_info";
        event.remarkDesc = et_desc_content.getText().toString();
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void initData() {

        String adverseAccid = getIntent().getStringExtra("adverse_accid");

        List<FriendDS> friendDSList = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), adverseAccid).find(FriendDS.class);
        List<AttentionDS> attentionDSList = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), adverseAccid).find(AttentionDS.class);
        List<FansDS> fansDSList = DataSupport.where("userId=? and fansId=?", FanMiCache.getAccount(), adverseAccid).find(FansDS.class);

        // The first non-empty list wins, in the order friend, attention, fans, so an account found
        // in several tables counts as a friend first; at most one of the three fields is ever
        // assigned.
        if (friendDSList.size() > 0)
            friendDS = friendDSList.get(0);
        else if (attentionDSList.size() > 0)
            attentionDS = attentionDSList.get(0);
        else if (fansDSList.size() > 0)
            fansDS = fansDSList.get(0);


        // Attention maps to 3 and fans to 2 even though they are checked in the opposite order;
        // nothing found gives 4.
        if (friendDS != null) {
            RELATION_TYPE = 1;
        } else if (attentionDS != null) {
            RELATION_TYPE = 3;
        } else if (fansDS != null) {
            RELATION_TYPE = 2;
        } else {
            RELATION_TYPE = 4;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }


}
