/*
 * Checks the remark screen opened from a followed person's profile. The name and phone are each
 * typed into a one-field dialog, and the description on its own screen. The title action on the
 * remark screen saves all three in one backend remark row, updates the local AttentionDS and
 * finishes, and the profile then shows the new values. The second test saves only a name and
 * expects the unset fields to be empty strings, both at the backend and locally.
 */
package com.veltazo.app.fm.friend;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.AddDescToFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RemarkInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Remarks (name, phone, description) on a person, saved at the backend and shown on the profile. */
@RunWith(RobolectricTestRunner.class)
public class RemarkTest {

    @Before
    public void setUp() {
        F.start();
    }

    /**
     * Taps the given row, fills the dialog's single etInputName field and confirms with btnYes;
     * the same dialog is used for the name and the phone.
     */
    private static void input(RemarkInfoActivity r, int row, String text) {
        TestApp.click(r, row);
        Dialog d = F.dialog();
        ((EditText) d.findViewById(R.id.etInputName)).setText(text);
        TestApp.click(d.findViewById(R.id.btnYes));
    }

    @Test
    public void remarksAreSavedAndShown() {
        RoleDetailInfoActivity p = F.followed();
        String other = p.getIntent().getStringExtra("accid");
        TestApp.click(F.zongHe(p).findViewById(R.id.rl_remark_info));
        RemarkInfoActivity r = TestApp.next(p);
        input(r, R.id.rl_remark_name, "老同学");
        input(r, R.id.rl_add_phone, "13712345678");
        TestApp.click(r, R.id.rl_more_remark_info);
        AddDescToFriendActivity desc = TestApp.next(r);
        TestApp.type(desc, R.id.et_desc_content, "大学室友");
        TestApp.click(desc, R.id.tvTitleEndTxt);
        // The description shows on the remark screen as soon as its own screen saves. The backend
        // row is read only after r's title action.
        assertEquals("大学室友", F.text(r, R.id.tv_friend_remark_desc));
        TestApp.click(r, R.id.tvTitleEndTxt);

        JsonObject remark = F.rows("remark").get(0);
        assertEquals(other, remark.get("accid").getAsString());
        assertEquals("老同学", remark.get("remarkName").getAsString());
        assertEquals("13712345678", remark.get("remarkPhone").getAsString());
        assertEquals("大学室友", remark.get("remarkText").getAsString());
        // Locally, the AttentionDS row for the other account carries the new remark name.
        assertEquals("老同学", DataSupport.where("attentionId=?", other).find(AttentionDS.class).get(0).remarkName);
        assertTrue(r.isFinishing());
        // p is the profile opened at the start of the test; its labels must show the saved values
        // after r has finished.
        assertEquals("老同学", F.text(F.zongHe(p), R.id.tv_remark_name));
        assertEquals("大学室友", F.text(F.zongHe(p), R.id.tv_desc_content));
    }

    @Test
    public void nameOnlySavesNoPhoneOrDescription() {
        RoleDetailInfoActivity p = F.followed();
        TestApp.click(F.zongHe(p).findViewById(R.id.rl_remark_info));
        RemarkInfoActivity r = TestApp.next(p);
        input(r, R.id.rl_remark_name, "老同学");
        TestApp.click(r, R.id.tvTitleEndTxt);

        JsonObject remark = F.rows("remark").get(0);
        // Unset fields must be sent as empty strings. If a key were missing, get would return null
        // and getAsString would throw.
        assertEquals("", remark.get("remarkPhone").getAsString());
        assertEquals("", remark.get("remarkText").getAsString());
        assertEquals("", DataSupport.where("attentionId=?", p.getIntent().getStringExtra("accid")).find(AttentionDS.class).get(0).remarkPhone);
    }
}
