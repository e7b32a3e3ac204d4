package com.veltazo.app.fm.ui.fragment.main.infomation;

import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.ui.activity.main.info.NotificationDetailInfoActivity;
import com.veltazo.app.fm.ui.fragment.main.InformationFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 消息页：通知列表，每类通知一行（accid为通知类型id，见User.saveNotificationToDB）
 */
public class NotifyInformationFragment extends InformationFragment {
    private static final String[] NOTIFY_TYPES = {"notification_center", "service_notification", "pay_helper_notification", "sos_notify", "organization_notify"};
    private static final String[] NOTIFY_IDS = {"-100", "-200", "-400", "-500", "-600"};
    private static final String[] NOTIFY_NAMES = {"交友通知", "服务通知", "支付助手", "SOS通知", "组织通知"};
    private static final int[] DETAIL_TYPES = {1, 2, 3, 5, 6};
    private static NotifyInformationFragment mInformationFragment;

    public NotifyInformationFragment() {
        mInformationFragment = this;
    }

    public static NotifyInformationFragment getInformationFragment() {
        return mInformationFragment;
    }

    @Override
    protected void initData() {
        //没有交友通知时生成欢迎通知
        User.readNotificationCenterFromDB(true);
    }

    /**
     * 收到一条通知后更新该类通知的最新内容与未读数
     */
    public void refreshList(CustomNotification notification) throws Exception {
        int index = java.util.Arrays.asList(NOTIFY_TYPES).indexOf(new JSONObject(notification.getContent()).getString("custom_notification_type"));
        if (index < 0) {
            return;
        }
        List<NearMessageListDS> list = DataSupport.where("accountId=? and accid=?", FanMiCache.getAccount(), NOTIFY_IDS[index]).find(NearMessageListDS.class);
        NearMessageListDS row = list.size() > 0 ? list.get(0) : new NearMessageListDS();
        row.accountId = FanMiCache.getAccount();
        row.accid = NOTIFY_IDS[index];
        row.content = notification.getContent();
        row.time = notification.getTime();
        row.notificationByte = User.objectToBytes(notification);
        row.noReadCount++;
        row.save();
        loadList();
    }

    @Override
    protected List<NearMessageListDS> findRows() {
        List<NearMessageListDS> list = DataSupport.where("accountId=? and sessionType=?", FanMiCache.getAccount(), "0").find(NearMessageListDS.class);
        Collections.sort(list, new Comparator<NearMessageListDS>() {
            @Override
            public int compare(NearMessageListDS o1, NearMessageListDS o2) {
                return Long.compare(o2.time, o1.time);
            }
        });
        return list;
    }

    @Override
    protected void bindRow(ConversationHolder holder, NearMessageListDS row) {
        int index = java.util.Arrays.asList(NOTIFY_IDS).indexOf(row.accid);
        holder.tvName.setText(index < 0 ? "" : NOTIFY_NAMES[index]);
        holder.ivHead.setImageResource(R.drawable.information_notify_icon);
        String text = "您有一条新通知";
        try {
            JSONObject jsonObject = new JSONObject(row.content);
            String detail = jsonObject.optString(jsonObject.getString("custom_notification_type"));
            JSONObject value = jsonObject.optJSONObject("value");
            if (value != null && value.has("msgText")) {
                text = value.getString("msgText");
            } else if (jsonObject.has(detail)) {
                text = jsonObject.getString(detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvContent.setText(text);
    }

    @Override
    protected void onRowClick(NearMessageListDS row) {
        int index = java.util.Arrays.asList(NOTIFY_IDS).indexOf(row.accid);
        if (index >= 0) {
            cleanNoReadCount(row.accid);
            loadList();
            NotificationDetailInfoActivity.actionStar(getActivity(), DETAIL_TYPES[index]);
        }
    }
}
