/*
 * Runs two Robolectric scenarios on the one-to-one chat, each after installing the fake media
 * store and signing up fresh accounts. The first sends two voice recordings, a camera shot, an
 * album video and a location. It checks the rows shown and the messages stored, and that tapping
 * the picture and place rows starts the big-picture and map screens. The second sends text, clears
 * local history from the chat settings, sets a chat background from the album, and blacklists the
 * friend. It then checks that a later send is refused with a toast.
 */
package com.veltazo.app.fm.chat;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.locaotion.NavigationAmapActivity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;

import com.cjt2325.cameralibrary.JCameraView;
import com.veltazo.app.fm.common.album.ShootActivity;
import com.veltazo.app.fm.ui.activity.main.info.VoiceAuditionActivity;

import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.ChattingSettingActivity;
import org.robolectric.shadows.ShadowToast;
import stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chat: voice, picture and location messages; the chat settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @After
    public void noSubscriberFailed() {
        assertEquals("[]", Chat.errors.toString());
    }

    @Test
    public void sendsVoicePictureVideoAndLocation() throws Exception {
        Chat.Media.install();
        MainActivity main = Chat.meAndFriend("13800000003", "13800000004");
        ChattingActivity chat = Chat.openFromContacts(main, Chat.nick(Chat.friend));
        TestApp.click(chat, R.id.iv_audio);
        // Held 3200 ms without moving, this recording shows as "3″", so the length shown is in
        // whole seconds.
        Chat.record(chat, 3200, 0);
        // Held 2100 ms and moved 40 px down before release, this recording leads to an audition
        // screen; its send button adds the message, shown as "2″".
        Chat.record(chat, 2100, 40);
        VoiceAuditionActivity audition = TestApp.next(chat);
        TestApp.click(audition, R.id.btn_send_audio);

        TestApp.click(chat, R.id.iv_camera);
        ShootActivity shoot = TestApp.next(chat);
        ((JCameraView) shoot.findViewById(R.id.jcameraview)).capture();
        // Lets the captured picture reach the chat as an image row, which shows no text.
        TestApp.settle();
        TestApp.click(chat, R.id.iv_picture);
        Activity album = Chat.album(chat);
        // The tile at position 2 is expected to be the clip: the stored video path must be
        // clip.mp4, and its row shows the 20 s duration registered by Media.install as "00:20".
        TestApp.click(Chat.tile(album, 2));
        Activity preview = TestApp.next(album);
        TestApp.click(preview, R.id.tvTitleEndTxt);

        // These properties are set before the location tap; the stored latitude is expected to
        // equal 30.25 and the row to show the address twice.
        System.setProperty("fanmi.lat", "30.25");
        System.setProperty("fanmi.address", "浙江省杭州市上城区延安路");
        TestApp.click(chat, R.id.iv_location);
        assertEquals(Arrays.asList("3″", "2″", "", "00:20", "浙江省杭州市上城区延安路|浙江省杭州市上城区延安路"), Chat.messages(chat));
        List<IMMessage> sent = Chat.stored();
        assertEquals(Arrays.asList(MsgTypeEnum.audio, MsgTypeEnum.audio, MsgTypeEnum.image, MsgTypeEnum.video, MsgTypeEnum.location),
                Arrays.asList(sent.get(0).getMsgType(), sent.get(1).getMsgType(), sent.get(2).getMsgType(), sent.get(3).getMsgType(), sent.get(4).getMsgType()));
        assertEquals(new File(Chat.Media.dir, "clip.mp4").getPath(), ((VideoAttachment) sent.get(3).getAttachment()).getPath());
        assertTrue(new File(((ImageAttachment) sent.get(2).getAttachment()).getPath()).length() > 0);
        assertEquals(30.25, ((LocationAttachment) sent.get(4).getAttachment()).getLatitude(), 1e-9);

        // a tapped picture opens big, a tapped place opens a map
        List<View> rows = Chat.rows((RecyclerView) chat.findViewById(R.id.rcl_msg));
        TestApp.click(rows.get(2).findViewById(R.id.im_image));
        Intent big = null;
        // Polls up to 100 × 20 ms = 2 s for the next started activity and stops as soon as an
        // intent appears.
        for (int i = 0; i < 100 && big == null; i++) {
            TestApp.wait(20);
            big = shadowOf(chat).getNextStartedActivity();
        }
        assertEquals(ShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
        TestApp.click(rows.get(4).findViewById(R.id.rlLocationRoot));
        // The map screen's start is checked at once, without polling.
        assertEquals(NavigationAmapActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsClearTheChatSetItsBackgroundAndBlacklistStopsSending() throws Exception {
        Chat.Media.install();
        MainActivity main = Chat.meAndFriend("13800000007", "13800000008");
        ChattingActivity chat = Chat.openFromContacts(main, Chat.nick(Chat.friend));
        TestApp.type(chat, R.id.et_input_content_rich, "在吗");
        TestApp.click(chat, R.id.btn_send_content);
        TestApp.click(chat, R.id.ivTitleEndIcon);
        ChattingSettingActivity settings = TestApp.next(chat);
        TestApp.click(settings, R.id.rl_clear_local_msg);
        // Confirms the clear in the dialog; afterwards both the chat list and the messages kept on
        // the device must be empty.
        Chat.dialog("确定");
        assertEquals(0, Chat.messages(chat).size());
        assertEquals(0, Chat.stored().size());

        // The chat has no background drawable before one is chosen.
        assertNull(((ImageView) chat.findViewById(R.id.bg_img)).getDrawable());
        TestApp.click(settings, R.id.rl_chatting_background_setting);
        Activity background = TestApp.next(settings);
        TestApp.click(background, R.id.tvFromAlbum);
        Activity album = Chat.album(background);
        // Ticks the selection icon on tile 1, which is expected to be a.png, then confirms in the
        // title bar.
        TestApp.click(Chat.tile(album, 1).findViewById(R.id.iv_selected_icon));
        TestApp.click(album, R.id.tvTitleEndTxt);
        String picture = new File(Chat.Media.dir, "a.png").getPath();
        // The chosen path is kept in preferences under "ChattingBg:" plus my account, "-", and the
        // friend's account.
        assertEquals(picture, SharePreferenceUtil.getString(chat, "ChattingBg:" + Chat.me + "-" + Chat.friend, ""));
        ImageView bg = chat.findViewById(R.id.bg_img);
        // Waits up to 100 × 50 ms = 5 s for the picture to load into the background view.
        for (int i = 0; i < 100 && bg.getDrawable() == null; i++) TestApp.wait(50);
        assertTrue(bg.getDrawable() instanceof BitmapDrawable);
        background.finish();

        TestApp.click(settings, R.id.rl_defriend);
        Chat.dialog("确定");
        // The backend's "black" table must hold the friend's account as its first row.
        assertEquals(Chat.friend, BackendServer.store.table("black").get(0).get("accid").getAsString());
        assertTrue(settings.isFinishing());
        // The chat is closed and opened again from contacts before the next send.
        chat.finish();
        chat = Chat.openFromContacts(main, Chat.nick(Chat.friend));
        TestApp.type(chat, R.id.et_input_content_rich, "还在吗");
        TestApp.click(chat, R.id.btn_send_content);
        // The refused send shows this toast and adds no row.
        assertEquals("你已将对方加入黑名单", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Chat.messages(chat).size());
    }
}
