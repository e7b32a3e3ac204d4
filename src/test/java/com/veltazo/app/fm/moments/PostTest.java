/*
 * Drives the post editor, CreateDynamicActivity, opened from the camera icon of the moments tab.
 * It checks what each way of posting leaves in the backend's moment, red_bag, user and file
 * stores, and in the feed. Moments.create() opens the text editor and runs the location service,
 * so the place from the device's fix is set before typing. tvTitleEndTxt publishes the post. When
 * a picture or a recording is involved, tests wait with Moments.until() for the editor to finish,
 * since that work runs outside settle().
 */
package com.veltazo.app.fm.moments;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.CreateDynamicActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDynamicLimitSettingActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.RedBagDataSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Creating a post from the moments tab. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @Before
    public void setUp() {
        Moments.fresh();
    }

    @Test
    public void textPostWithPlaceAndRuleIsStoredAndShownInTheFeed() {
        MainActivity main = Moments.user("13811120001");
        CreateDynamicActivity create = Moments.create(main);
        // The place line is already filled from the device's fix, before anything is typed.
        assertEquals("天安门", Moments.text(create.findViewById(android.R.id.content), R.id.tv_location));
        TestApp.type(create, R.id.et_text_dynamic, "今天天气真好");
        // The rule screen finishes when its title button is pressed, and the editor then shows the
        // chosen 私密.
        TestApp.click(create, R.id.rl_limit_setting);
        ShowDynamicLimitSettingActivity rule = TestApp.next(create);
        TestApp.click(rule, R.id.rl_private_dynamic);
        TestApp.click(rule, R.id.tvTitleEndTxt);
        assertTrue(rule.isFinishing());
        assertEquals("私密", Moments.text(create.findViewById(android.R.id.content), R.id.tv_show_rule));
        TestApp.click(create, R.id.tvTitleEndTxt);
        assertTrue(create.isFinishing());

        JsonObject stored = BackendServer.store.table("moment").get(0);
        assertEquals("今天天气真好", stored.get("sayText").getAsString());
        // The private choice is stored as showRules 2, the value the feed card shows as 发布范围：私密.
        assertEquals(2, stored.get("showRules").getAsInt());
        // The latitude is stored as the string the device's fix gave.
        assertEquals("39.9087", stored.get("latitude").getAsString());
        assertEquals(Moments.me(), stored.get("userId").getAsString());
        // The feed shows the new post at position 0 without any page switch.
        RecyclerView feed = Moments.feed(main);
        View card = Moments.card(feed, 0);
        assertEquals("今天天气真好", Moments.text(card, R.id.tv_dynamic_txt));
        assertEquals("发布范围：私密", Moments.text(card, R.id.tvLimitHint));
    }

    @Test
    public void redBagPostIsPaidFromTheBalanceAndCarriesItsBag() {
        MainActivity main = Moments.user("13811120002");
        // Row 0 is this user, the only account since fresh(). The pay word and balance are set on
        // the stored object, so the backend checks and debits that same object.
        JsonObject account = BackendServer.store.table("user").get(0);
        account.addProperty("userPayWord", "123456");
        account.addProperty("userAmount", 10000);
        CreateDynamicActivity create = Moments.create(main);
        TestApp.type(create, R.id.et_text_dynamic, "点赞领红包");
        // Switches the post type, so the title button opens the red bag settings instead of
        // publishing at once.
        TestApp.click(create, R.id.tvDynamicType);
        TestApp.click(create, R.id.tvTitleEndTxt);
        RedBagDataSettingActivity setting = TestApp.next(create);
        TestApp.click(setting, R.id.rbLike);
        // Two bags worth 5 in all.
        TestApp.type(setting, R.id.etRedBagCount, "2");
        TestApp.type(setting, R.id.etRedBagMoney, "5");
        TestApp.click(setting, R.id.btnSendRedBag);
        CheckPayPasswordActivity pay = TestApp.next(setting);
        RecyclerView keys = pay.findViewById(R.id.rcvKey);
        // Taps the first six keys of the pad. After the sixth, the payment publishes the post and
        // the editor finishes.
        for (int i = 0; i < 6; i++) TestApp.click(Moments.card(keys, i));
        assertTrue(create.isFinishing());

        JsonObject bag = BackendServer.store.table("red_bag").get(0);
        JsonObject post = BackendServer.store.table("moment").get(0);
        // The post points to the stored bag by redId. The 5 typed is taken as 500 balance units,
        // so 10000 becomes 9500.
        assertEquals(1, post.get("redRule").getAsInt());
        assertEquals(bag.get("id").getAsString(), post.get("redId").getAsString());
        assertEquals(10000 - 500, account.get("userAmount").getAsInt());
    }

    @Test
    public void shotPictureIsUploadedWithThePostAndShownInItsCard() {
        MainActivity main = Moments.user("13811120003");
        TestApp.click(main, R.id.iv_camera);
        // The shoot entry opens a capture screen, and its 拍摄 button leads on to the editor.
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_shoot));
        Activity shoot = TestApp.next(main);
        Moments.clickText(shoot.getWindow().getDecorView(), "拍摄");
        CreateDynamicActivity create = TestApp.next(shoot);
        Moments.locate();
        TestApp.type(create, R.id.et_text_dynamic, "随手拍");
        TestApp.click(create, R.id.tvTitleEndTxt);
        Moments.until(create::isFinishing);
        assertTrue(create.isFinishing());

        String images = BackendServer.store.table("moment").get(0).get("sayImages").getAsString();
        assertTrue(images, images.matches("http://[^,]+/fanmi/dynamic_picture/\\d+/\\d+\\.jpg,"));
        // The file key runs from fanmi/ up to, not including, the trailing comma, and must be
        // among the uploaded files.
        assertTrue(BackendServer.store.files.containsKey(images.substring(images.indexOf("fanmi/"), images.length() - 1)));
        View card = Moments.card(Moments.feed(main), 0);
        assertEquals("随手拍", Moments.text(card, R.id.tv_dynamic_txt));
        // A single picture shows the one-picture view of the card.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivCountOne).getVisibility());
    }

    @Test
    public void recordingTakenToAuditionAndNotSentStaysOutOfThePost() {
        MainActivity main = Moments.user("13811120005");
        CreateDynamicActivity create = Moments.create(main);
        // The device's player reads every clip as 2 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        TestApp.click(create, R.id.iv_record);
        View record = create.findViewById(R.id.civ_chat_audio);
        // Press, then 2 s of main-looper time, then move and release at y 100. The next started
        // activity is the audition screen, not a sent clip.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestApp.wait(2000);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        Activity audition = TestApp.next(create);
        // Declining the audition must leave the post without a voice, so the stored row has no
        // sayVoice key.
        TestApp.click(audition, R.id.btn_un_send_audio);
        TestApp.type(create, R.id.et_text_dynamic, "只有文字");
        TestApp.click(create, R.id.tvTitleEndTxt);
        Moments.until(create::isFinishing);
        JsonObject stored = BackendServer.store.table("moment").get(0);
        assertEquals("只有文字", stored.get("sayText").getAsString());
        assertFalse(stored.has("sayVoice"));
    }

    @Test
    public void placeChosenThenRemovedIsNotSentWithAPublicPost() {
        MainActivity main = Moments.user("13811120004");
        CreateDynamicActivity create = Moments.create(main);
        TestApp.click(create, R.id.rl_dynamic_location);
        Activity picker = TestApp.next(create);
        // Takes the place at row 1 of the picker; the editor's place line must end with its title.
        View place = Moments.card(picker.findViewById(R.id.rcvLocation), 1);
        String title = Moments.text(place, R.id.tvLocationTitle);
        TestApp.click(place);
        assertTrue(Moments.text(create.getWindow().getDecorView(), R.id.tv_location).endsWith(title));
        // Once a place is chosen, its delete button shows.
        assertEquals(View.VISIBLE, create.findViewById(R.id.rl_delete_location).getVisibility());

        // Removes the place, then tries to publish a post without it.
        TestApp.click(create, R.id.rl_delete_location);
        TestApp.type(create, R.id.et_text_dynamic, "不想暴露位置");
        TestApp.click(create, R.id.tvTitleEndTxt);
        // Without a place the editor refuses with this toast, and the moment table stays empty.
        assertEquals("请公开您的地理位置", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.store.table("moment").isEmpty());
    }
}
