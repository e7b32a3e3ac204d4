/*
 * Lets the user choose whose friend-circle posts to see exclusively (mode 1) or to block (any
 * other mode), starting from the choice stored for the current account. initData reads the mode
 * from the launching intent and loads the matching id list from the account's LocalSettingDS row.
 * Contact selection events then add or remove ids in that list, and other code can read it through
 * getHadBeSettingDynamicUserIdList. Tapping the done text saves the list, strips the same ids from
 * the other mode's stored list, and posts a feed refresh event before closing.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.dynamic.SelectSomebodyAboutShowDynamicAdapter;
import com.veltazo.app.fm.bean.LocalCircleOfFriendsDynamicLimitBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.LocalSettingDS;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class CircleOfFriendsDynamicLimitActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tvTitleBackTxt) TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt) TextView tvTitleEndTxt;
    @BindView(R.id.rlTitleBack) View rlTitleBack;
    @BindView(R.id.vp_select_to_watch_dynamic) ViewPager vp_select_to_watch_dynamic;
    @BindView(R.id.tlTitle) TabLayout tl_title;

    /**
     * 1 selects the see-only list; every other value, including the default 0 when no extra is
     * sent, means the block list.
     */
    private int SETTING_MODE = 0;
    /**
     * Holds ids as strings. When a stored list exists, it replaces this fresh list, so later edits
     * go to the deserialized list object.
     */
    private List<String> selectedIdList;

    /**
     * Starts the screen for the given mode under the same "SETTING_MODE" extra key that initData
     * reads back.
     */
    public static void actionStar(Context context, int SETTING_MODE) {
        Intent intent = new Intent(context, CircleOfFriendsDynamicLimitActivity.class);
        intent.putExtra("SETTING_MODE", SETTING_MODE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_of_friends_dynamic_limit);
        // initData has to run before initUI because it binds the views and sets SETTING_MODE, and
        // initUI needs both for the title.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // The title reads "see-only setting" for mode 1 and "block setting" otherwise; the end
        // text, "done", acts as the save button.
        if (SETTING_MODE == 1)
            tvTitleBackTxt.setText("只看设置");
        else
            tvTitleBackTxt.setText("屏蔽设置");

        tvTitleEndTxt.setText("完成");

        // 选择好友权限进行展示
        vp_select_to_watch_dynamic.setAdapter(new SelectSomebodyAboutShowDynamicAdapter(this,
                getSupportFragmentManager(), true, true, false));
        // Tabs are built from the pager's adapter pages, so the adapter has to be set first.
        tl_title.setupWithViewPager(vp_select_to_watch_dynamic);
    }

    @Override
    protected void initEvent() {
        tvTitleEndTxt.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);

        // Paired with unregister in onDestroy; without this registration, onEvent never receives
        // selection changes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        // Binding is done here because initData is the first init step that onCreate calls.
        ButterKnife.bind(this);

        SETTING_MODE = getIntent().getIntExtra("SETTING_MODE",0);
        selectedIdList = new ArrayList<>();

        // Only the first row matching the current account is used; with no row, the list stays
        // empty.
        List<LocalSettingDS> queryList = DataSupport
                .where("userId = ?", FanMiCache.getAccount())
                .find(LocalSettingDS.class);

        if (queryList.size() > 0) {
            LocalSettingDS localSettingDS = queryList.get(0);
            // Any exception while deserializing or reading the stored bean is printed and leaves
            // the empty list in place, so the screen still opens.
            try {
                LocalCircleOfFriendsDynamicLimitBean localCircleOfFriendsDynamicLimitBean =
                        (LocalCircleOfFriendsDynamicLimitBean) User.bytesToObject(
                        localSettingDS.localCircleOfFriendsDynamicLimitBean);

                // Mode 1 loads the see-only ids and other modes load the blocked ids; if the
                // stored list is null, the fresh empty list is kept.
                if (SETTING_MODE == 1) {
                    if (localCircleOfFriendsDynamicLimitBean.onlyNeed != null)
                        selectedIdList = localCircleOfFriendsDynamicLimitBean.onlyNeed;
                } else {
                    if (localCircleOfFriendsDynamicLimitBean.onlyUnNeed != null)
                        selectedIdList = localCircleOfFriendsDynamicLimitBean.onlyUnNeed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 返回当前设置模式下已选中的用户id集合
    public List<String> getHadBeSettingDynamicUserIdList() {
        // Returns the live list rather than a copy, so changes made by onEvent are visible to
        // callers, and changes made by callers are visible here.
        return selectedIdList;
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectContactEvent event) {
        // Only "select_somebody" events change the selection; every other type is ignored.
        switch (event.eventType) {
            case "select_somebody":
                // The account id is turned into a string with "" + id, so id 42 is stored as "42".
                // The contains checks keep each id at most once and make repeated select or
                // deselect events harmless.
                if (event.friend.isSelect) {
                    if (!selectedIdList.contains("" + event.friend.adverseAccid))
                        selectedIdList.add("" + event.friend.adverseAccid);
                } else {
                    if (selectedIdList.contains("" + event.friend.adverseAccid))
                        selectedIdList.remove("" + event.friend.adverseAccid);
                }
                break;
            default:break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // After saving, the dialog is dismissed and the activity finished on both the
                // normal path and the exception path.
                loadingDialog.show();
                try {
                    // New entity carrying only the account and the limit bytes; its values are
                    // either written onto the existing row by updateAll or inserted as a new row.
                    LocalSettingDS needUpdateLocalSettingDS = new LocalSettingDS();
                    needUpdateLocalSettingDS.userId = FanMiCache.getAccount();

                        LocalCircleOfFriendsDynamicLimitBean localCircleOfFriendsDynamicLimitBean
                                = new LocalCircleOfFriendsDynamicLimitBean();
                        // The new bean starts with only the current mode's list; the other mode's
                        // list is filled in below from what was stored.
                        if (SETTING_MODE == 1) {
                            localCircleOfFriendsDynamicLimitBean.onlyNeed = selectedIdList;
                        } else {
                            localCircleOfFriendsDynamicLimitBean.onlyUnNeed = selectedIdList;
                        }

                        List<LocalSettingDS> queryList = DataSupport
                                .where("userId = ?", FanMiCache.getAccount())
                                .find(LocalSettingDS.class);

                        if (queryList.size() > 0) {
                            LocalSettingDS localSettingDS = queryList.get(0);
                            // A row without stored limit bytes skips the merge, so the other
                            // mode's list keeps the new bean's default.
                            if (localSettingDS.localCircleOfFriendsDynamicLimitBean != null) {
                                LocalCircleOfFriendsDynamicLimitBean storedLimitBean =
                                        (LocalCircleOfFriendsDynamicLimitBean) User.bytesToObject(
                                                localSettingDS.localCircleOfFriendsDynamicLimitBean);

                                // An id cannot stay in both lists, because saving removes the
                                // chosen ids from the other stored list. For example, with stored
                                // block ids [a, b, c] and a see-only selection of [b], the saved
                                // bean holds see-only [b] and block [a, c].
                                if (SETTING_MODE == 1) {
                                    if (storedLimitBean.onlyUnNeed != null) {
                                        storedLimitBean.onlyUnNeed.removeAll(selectedIdList);
                                        localCircleOfFriendsDynamicLimitBean.onlyUnNeed =
                                                storedLimitBean.onlyUnNeed;
                                    }
                                } else {
                                    if (storedLimitBean.onlyNeed != null) {
                                        storedLimitBean.onlyNeed.removeAll(selectedIdList);
                                        localCircleOfFriendsDynamicLimitBean.onlyNeed =
                                                storedLimitBean.onlyNeed;
                                    }
                                }
                            }

                            needUpdateLocalSettingDS.localCircleOfFriendsDynamicLimitBean =
                                    User.objectToBytes(localCircleOfFriendsDynamicLimitBean);
                            // Overwrites every row for this account with the newly serialized
                            // bean.
                            needUpdateLocalSettingDS.updateAll("userId=?", FanMiCache.getAccount());
                        } else {
                            needUpdateLocalSettingDS.localCircleOfFriendsDynamicLimitBean =
                                    User.objectToBytes(localCircleOfFriendsDynamicLimitBean);
                            // With no row for the account yet, a new one is inserted instead.
                            needUpdateLocalSettingDS.save();
                        }

                        // Posted only after a successful save, so subscribers refresh the feed
                        // using the new limits.
                        CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                        event.eventType = CircleOfFriendsDynamicEvent.REFRESH_DYNAMIC;
                        EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the user sees a "setting error" toast, and the screen closes
                    // without posting the refresh event.
                    Toast.makeText(this, "设置异常", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    finish();
                }
                loadingDialog.dismiss();
                finish();
                break;
        }
    }
}
