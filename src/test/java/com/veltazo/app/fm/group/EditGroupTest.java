/*
 * Drives the group profile's editing rows end to end, starting from a group the owner creates with
 * friends B and C. Each edit opens the editor that a row starts for a result, types into its field
 * and taps the title's end text. The editor's result code and intent are then handed back to the
 * profile with receiveResult. The assertions check that three places agree: the profile's views,
 * the backend crowd and crowd_user rows, and the local GroupDS row of the signed-in account.
 */
package com.veltazo.app.fm.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Renaming the group, its description, my nickname in it, its avatar and its labels. */
@RunWith(RobolectricTestRunner.class)
public class EditGroupTest {
    @Before
    public void setUp() throws Exception {
        // Empties the backend before each test, so rows(...) sees only what this test creates.
        // G.groupId takes the first local group, which is right only while a single group exists.
        G.reset();
    }

    /** Opens the editor behind row, types text into the field and taps 完成; hands the result back to the profile. */
    private static void edit(Activity data, int row, int field, String text) {
        // Clicking the row starts the editor for a result. The intent is read from the shadow so
        // that the same intent can later be matched by receiveResult.
        TestApp.click(data, row);
        Intent open = shadowOf(data).getNextStartedActivityForResult().intent;
        // G.activityOf turns the intent's component name into a class, so the editor is built from
        // exactly the intent the profile sent.
        Activity editor = TestApp.open(G.activityOf(open), open);
        ((EditText) editor.findViewById(field)).setText(text);
        // tvTitleEndTxt is the 完成 button in the title. The editor is expected to save and finish
        // on it, which the next line checks.
        TestApp.click(editor, R.id.tvTitleEndTxt);
        assertTrue(editor.isFinishing());
        // Passing the result back lets the profile update its rows. settle then runs the queued
        // work before the caller asserts.
        shadowOf(data).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestApp.settle();
    }

    @Test
    public void renamesDescribesAndSetsNickname() {
        // The owner signs in with friends B and C, creates a group without a label and opens its
        // profile.
        Activity data = G.profile(G.createGroup(G.owner(false, G.B, G.C), null));
        String gid = G.groupId();
        edit(data, R.id.rl_group_name, R.id.etChangeGroupName, "读书会");
        edit(data, R.id.rl_group_desc, R.id.etChangeGroupDesc, "每月读一本书");
        // Nickname display is switched on before the nickname is edited. The isShowCrowdName
        // assertion below checks that the edit leaves it at 1.
        TestApp.click(data, R.id.rl_show_member_nick_name);
        // The nickname editor reuses the etChangeGroupName field that the group-name editor uses.
        edit(data, R.id.rl_member_nick_name, R.id.etChangeGroupName, "书虫");
        assertEquals("读书会", G.text(data, R.id.tv_group_name));
        assertEquals("每月读一本书", G.text(data, R.id.tv_group_desc));
        assertEquals("书虫", G.text(data, R.id.tv_member_nick_name));
        assertEquals("读书会", G.crowd(gid).get("crowdName").getAsString());
        assertEquals("每月读一本书", G.crowd(gid).get("crowdText").getAsString());
        assertEquals("书虫", G.membership(gid, FanMiCache.getAccount()).get("selfCrowdName").getAsString());
        assertEquals("nicknames stay shown", "1", G.membership(gid, FanMiCache.getAccount()).get("isShowCrowdName").getAsString());
        assertEquals("读书会", G.group().groupName);
    }

    @Test
    public void changesAvatarAndChoosesLabelsWithCustomOne() throws Exception {
        Activity data = G.profile(G.createGroup(G.owner(false, G.B, G.C), null));
        String gid = G.groupId();
        // The head row opens a choice dialog. pickPicture takes item 1, answers with an 8×8 JPEG
        // and waits up to ten seconds for the backend store to gain a file.
        TestApp.click(data, R.id.rl_group_head);
        G.pickPicture(data);
        String head = G.crowd(gid).get("crowdHeadImage").getAsString();
        assertTrue(head, head.contains("fanmi/groupHead/"));
        // The store's key is the part of the URL from fanmi/ onward, so the saved URL must end
        // with the key the upload wrote.
        assertTrue(stub.backend.BackendServer.store.files.containsKey(head.substring(head.indexOf("fanmi/"))));

        TestApp.click(data, R.id.rl_group_label);
        Intent open = shadowOf(data).getNextStartedActivityForResult().intent;
        Activity labels = TestApp.open(G.activityOf(open), open);
        // Lays out the picker so its label rows and the new-label button exist before they are
        // clicked.
        G.layout(labels.getWindow().getDecorView());
        TestApp.click(labels.findViewById(R.id.tvNewLabel));
        ((EditText) G.dialog().findViewById(R.id.etInputName)).setText("桌游");
        TestApp.click(G.dialog().findViewById(R.id.btnYes));
        // A custom label is written to crowd_label as soon as it is confirmed. Index 0 holds
        // because the backend started empty.
        assertEquals("桌游", G.rows("crowd_label").get(0).get("valName").getAsString());
        // Ticking 桌游 and then 摄影 is expected to fill crowdKeyF and crowdKeyS in that order,
        // leaving crowdKeyT empty.
        G.tap(labels, "桌游");
        G.tap(labels, "摄影");
        TestApp.click(labels, R.id.tvTitleEndTxt);
        shadowOf(data).receiveResult(open, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        TestApp.settle();
        assertEquals("桌游", G.crowd(gid).get("crowdKeyF").getAsString());
        assertEquals("摄影", G.crowd(gid).get("crowdKeyS").getAsString());
        assertEquals("", G.crowd(gid).get("crowdKeyT").getAsString());
        assertEquals("桌游", G.text(data, R.id.tv_group_label_one));
        assertEquals("摄影", G.group().groupKeyS);

        TestApp.click(data, R.id.rl_group_label); // reopened, the picker has the new labels ticked, and 完成 keeps them
        open = shadowOf(data).getNextStartedActivityForResult().intent;
        labels = TestApp.open(G.activityOf(open), open);
        // The tick icon sits in the same row as the label's text, so it is reached through the
        // text view's parent.
        assertEquals(View.VISIBLE, ((View) G.find(labels, "摄影").getParent()).findViewById(R.id.iv_select_label).getVisibility());
        TestApp.click(labels, R.id.tvTitleEndTxt);
        // No result is handed back this time, so the backend keys must still hold the earlier
        // labels after 完成.
        assertEquals("桌游", G.crowd(gid).get("crowdKeyF").getAsString());
        assertEquals("摄影", G.crowd(gid).get("crowdKeyS").getAsString());
    }
}
