/*
 * Covers how a group grows: the owner inviting a friend from the profile, and the owner's apply
 * list handling one application and one invitation. For the list, receive builds the JSON that the
 * joining or inviting app would send and delivers it as a custom notification through NimStandIn,
 * as if it came from D or B. Membership is then checked both in the backend's crowd_user rows and
 * with TeamServiceImpl.checkMember, which is expected to return 0 for a joined member.
 */
package com.veltazo.app.fm.group;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.friend.group.ChooseGroupMemberToChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Inviting friends, and the owner's review of join applications and invitations. */
@RunWith(RobolectricTestRunner.class)
public class InviteReviewTest {
    @Before
    public void setUp() throws Exception {
        G.reset();
    }

    @Test
    public void invitesFriendIntoGroup() {
        // D is also a friend, but only the first two friends are picked, so exactly one friend
        // stays outside the group for the invite picker.
        Activity data = G.profile(G.createGroup(G.owner(true, G.B, G.C, G.D), null, 2));
        String gid = G.groupId();
        List<String> before = G.members(gid);
        // The invite entry is the member tile captioned 邀请, and tapping its head opens the picker.
        G.tapHead(data, "邀请");
        Activity choose = TestApp.next(data);
        assertTrue(choose instanceof ChooseGroupMemberToChatActivity);
        assertEquals("only the friend outside the group", 1,
                ((android.widget.ExpandableListView) choose.findViewById(R.id.elv_grouping)).getExpandableListAdapter().getChildrenCount(0));
        G.pickFriends(choose, -1);
        assertEquals("邀请成功", G.toast());
        List<String> after = G.members(gid);
        assertEquals(before.size() + 1, after.size());
        // removeAll leaves only the newly added id, which is then looked up in the team service.
        after.removeAll(before);
        assertEquals(0, ((TeamServiceImpl) NIMClient.getService(TeamService.class)).checkMember(gid, after.get(0)));
    }

    /** What D's app sends each admin when D applies (or B invites D) with join verification on. */
    private static void receive(String type, String gid) throws Exception {
        // D's first role supplies the nickname, head, birth date and role id that are copied into
        // the message.
        JsonObject role = G.role(G.D);
        JSONObject c = new JSONObject().put("custom_notification_type", "notification_center").put("notification_center", type)
                .put("notification_uuid", "" + System.currentTimeMillis()).put("group_id", gid)
                .put("FROM_NICK_NAME", role.get("roleNickName").getAsString());
        // An application carries the sender's own details and group_apply_type. An invitation
        // instead carries the invited user's details and B as inviter_user_id.
        if (type.equals("request_join_a_group")) {
            c.put("sender_head", role.get("roleHeadUrl").getAsString()).put("sender_birth_date", role.get("birthDate").getAsString())
                    .put("sender_sex", "2").put("group_apply_type", "1").put("from_role_id", role.get("id").getAsString());
        } else {
            c.put("be_invite_to_join_user_id", G.id(G.D)).put("be_inviter_sex", "2").put("be_inviter_date", role.get("birthDate").getAsString())
                    .put("be_inviter_head", role.get("roleHeadUrl").getAsString()).put("be_invite_to_join_role_id", role.get("id").getAsString())
                    .put("inviter_user_id", G.id(G.B));
        }
        CustomNotification n = new CustomNotification();
        // The session id is the signed-in owner, so the P2P notification is addressed to the
        // owner.
        n.setSessionId(FanMiCache.getAccount());
        n.setSessionType(SessionTypeEnum.P2P);
        n.setContent(c.toString());
        n.setTime(System.currentTimeMillis());
        // The sender is D for an application and B for an invitation, matching inviter_user_id
        // above.
        NimStandIn.receiveNotification(type.equals("request_join_a_group") ? G.id(G.D) : G.id(G.B), n);
        TestApp.settle();
    }

    @Test
    public void ownerAgreesToApplication() throws Exception {
        Activity chat = G.createGroup(G.owner(true, G.B, G.C), null);
        String gid = G.groupId();
        // The notice arrives before the profile opens, so the apply count reads 1 when the profile
        // loads.
        receive("request_join_a_group", gid);
        Activity data = G.profile(chat);
        assertEquals("1", G.text(data, R.id.tvApplyCount));
        TestApp.click(data, R.id.rlApplyList);
        Activity list = TestApp.next(data);
        assertNotNull(G.find(list, G.role(G.D).get("roleNickName").getAsString()));
        // The application built with group_apply_type 1 is expected to show 系统群推荐 as its source.
        assertNotNull(G.find(list, "申请来源：系统群推荐"));
        // Agreeing adds D on the backend and in the team service, and the row then reads 已同意.
        G.tap(list, "同意");
        assertTrue(G.members(gid).contains(G.id(G.D)));
        assertEquals(0, ((TeamServiceImpl) NIMClient.getService(TeamService.class)).checkMember(gid, G.id(G.D)));
        assertNotNull(G.find(list, "已同意"));
    }

    @Test
    public void ownerIgnoresInvitation() throws Exception {
        Activity chat = G.createGroup(G.owner(true, G.B, G.C), null);
        String gid = G.groupId();
        receive("invite_friend_to_join_a_group_by_limit", gid);
        Activity data = G.profile(chat);
        TestApp.click(data, R.id.rlApplyList);
        Activity list = TestApp.next(data);
        assertNotNull(G.find(list, "申请来源：好友邀请"));
        // Ignoring marks the row 已忽略 and adds no member.
        G.tap(list, "忽略");
        assertNotNull(G.find(list, "已忽略"));
        assertFalse(G.members(gid).contains(G.id(G.D)));
    }
}
