/*
 * Checks creating a group from the friends' group hub, with G.reset run before each test. The main
 * test picks friends and fills in the name, avatar, two labels and the description. It confirms
 * with a role chosen in a dialog and expects the team chat to open. Then it checks the backend
 * crowd row, the uploaded avatar file, the three members, the owner's role, team membership in the
 * NIM team service, and that the group appears in the friends tab. The second test passes 1 to
 * pickFriends and expects the at-least-two toast with no crowd row.
 */
package com.veltazo.app.fm.group;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.CreateGroupSettingActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a group from chosen friends. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    @Before
    public void setUp() throws Exception {
        G.reset();
    }

    @Test
    public void createsGroupWithNameAvatarLabelsAndDescription() throws Exception {
        MainActivity main = G.owner(false, G.B, G.C);
        Activity hub = G.groupHub(main);
        TestApp.click(hub, R.id.tv_create_group);
        Activity choose = TestApp.next(hub);
        G.pickFriends(choose, -1);
        Activity setting = G.nextInNewProcess(choose, CreateGroupSettingActivity.class);

        TestApp.click(setting, R.id.rl_group_name);
        ((EditText) G.dialog().findViewById(R.id.etInputName)).setText("周末跑团");
        TestApp.click(G.dialog().findViewById(R.id.btnYes));
        TestApp.click(setting, R.id.rl_group_head);
        G.pickPicture(setting);
        TestApp.click(setting, R.id.rl_group_label);
        Activity labels = TestApp.next(setting);
        G.tap(labels, "跑步");
        G.tap(labels, "徒步");
        TestApp.click(labels, R.id.tvTitleEndTxt);
        // Robolectric does not deliver activity results by itself. The label screen's result code
        // and intent are therefore handed to setting by hand, together with the intent setting
        // started for a result.
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent,
                shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        // After the result arrives, label one must show the first tapped label, 跑步.
        assertEquals("跑步", G.text(setting, R.id.tv_group_label_one));
        TestApp.type(setting, R.id.et_group_desc, "每周六早上一起跑");
        TestApp.click(setting, R.id.btn_confirm);
        // Confirming asks which owner role to use. Tapping 情缘 selects it, and the membership check
        // below expects it to be role 1 of the owner.
        G.tap(G.dialog().getWindow().getDecorView(), "情缘");
        TestApp.click(G.dialog().findViewById(R.id.tvConfirm));
        assertTrue(TestApp.next(setting) instanceof TeamChattingActivity);

        String gid = G.groupId();
        JsonObject crowd = G.crowd(gid);
        assertEquals("周末跑团", crowd.get("crowdName").getAsString());
        assertEquals("跑步", crowd.get("crowdKeyF").getAsString());
        assertEquals("徒步", crowd.get("crowdKeyS").getAsString());
        assertEquals("每周六早上一起跑", crowd.get("crowdText").getAsString());
        String head = crowd.get("crowdHeadImage").getAsString();
        // The avatar address must contain a path starting at fanmi/ that the stub backend's file
        // store holds, and the address itself is the failure message. If fanmi/ is absent,
        // substring(-1) throws before the assertion runs.
        assertTrue(head, stub.backend.BackendServer.store.files.containsKey(head.substring(head.indexOf("fanmi/"))));
        // There must be three members, and checkMember in the team service must return 0 for each
        // of OWNER, B and C.
        assertEquals(3, G.members(gid).size());
        assertEquals("the role chosen in the dialog", G.roleId(G.OWNER, 1), G.membership(gid, G.id(G.OWNER)).get("roleId").getAsString());
        TeamServiceImpl teams = (TeamServiceImpl) NIMClient.getService(TeamService.class);
        for (String p : new String[]{G.OWNER, G.B, G.C}) assertEquals(0, teams.checkMember(gid, G.id(p)));

        // The new group must be findable by name after the group-chat section of the friends tab
        // is opened.
        TestApp.click(G.frag(main, FriendFragment.class).getView().findViewById(R.id.llGroupChattingRoot));
        assertNotNull(G.find(main, "周末跑团"));
    }

    @Test
    public void needsTwoFriends() {
        MainActivity main = G.owner(true, G.B, G.C, G.D);
        Activity hub = G.groupHub(main);
        TestApp.click(hub, R.id.tv_create_group);
        Activity choose = TestApp.next(hub);
        G.pickFriends(choose, 1);
        assertEquals("请至少选择两个联系人", G.toast());
        // Having too few contacts chosen must leave the backend with no crowd row at all.
        assertTrue(G.rows("crowd").isEmpty());
        assertTrue(G.rows("crowd").isEmpty());
    }
}
