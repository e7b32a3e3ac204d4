/*
 * Checks asking to link one's own organization under another found by name search. org() plants an
 * organization row straight into the backend store. search() walks the add-friend hub to its third
 * tab and sends the query, and apply() taps the single result's apply button. A first attempt by a
 * user with no organization is refused with a toast. After that user gets an organization, the
 * same steps open a chooser dialog, and the request row must name the found organization as infoId
 * and the user's own as requestInfoId, with requestType 1.
 */
package com.veltazo.app.fm.friend;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchFriendActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchOrganizationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Finding an organization and asking to link my own organization under it. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationLinkTest {

    @Before
    public void setUp() {
        F.start();
    }

    /** An organization (category 1) as creating one stores it at the backend. */
    private static String org(String owner, String name) {
        // One id is used as the row id, inside infoCode (zero-padded to six digits, so 42 becomes
        // ZZ000042) and as highestId, while upperId stays 0.
        long id = BackendServer.store.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("userId", owner);
        o.addProperty("category", 1);
        o.addProperty("infoName", name);
        o.addProperty("infoCode", String.format("ZZ%06d", id));
        o.addProperty("headImage", "");
        o.addProperty("upperId", 0);
        o.addProperty("highestId", id);
        F.rows("organization").add(o);
        return String.valueOf(id);
    }

    /** The hub's 找组织 search with the query typed and sent. */
    private static SearchFriendActivity search(MainActivity main, String query) {
        AddFriendActivity hub = F.hub(main);
        ((android.support.design.widget.TabLayout) hub.findViewById(R.id.tlTitle)).getTabAt(2).select();
        // Tab index 2 holds SearchOrganizationFragment; settling after the tab switch lets it
        // attach before its view is looked up.
        TestApp.settle();
        TestApp.click(F.frag(hub, SearchOrganizationFragment.class).getView().findViewById(R.id.rl_search));
        SearchFriendActivity s = TestApp.next(hub);
        EditText q = s.findViewById(R.id.etContent);
        q.setText(query);
        // 3 is EditorInfo.IME_ACTION_SEARCH, the same action MapTest sends by name.
        q.onEditorAction(3);
        TestApp.settle();
        return s;
    }

    private static void apply(SearchFriendActivity s) {
        RecyclerView rows = s.findViewById(R.id.rcvSearchResult);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Exactly one result is required, so the query must match only the planted upper
        // organization; 星火科技 does not contain 青年.
        assertEquals(1, rows.getAdapter().getItemCount());
        TestApp.click(rows.getChildAt(0).findViewById(R.id.btnApplyByOrganization));
    }

    @Test
    public void linkMyOrganizationUnderAFoundOne() {
        F.user("13900000002");
        // The organization to be found is created while user 2 is the current user, so it belongs
        // to user 2.
        String upper = org(F.me(), "青年志愿者协会");
        MainActivity main = F.user("13900000001");
        SearchFriendActivity s = search(main, "青年");
        apply(s);
        assertEquals("您没有属于自己的组织，无法接入该组织", F.toast());

        // Once user 1 owns an organization, the whole search is repeated from a new login.
        String mine = org(F.me(), "星火科技");
        s = search(TestApp.logIn("13900000001", "abc12345"), "青年");
        apply(s);
        RecyclerView mineList = F.dialog().findViewById(R.id.rcvShowRole);
        // Row 0 of the dialog's list is user 1's only organization, and it must come back as
        // requestInfoId.
        F.tapRow(mineList, 0);
        TestApp.click(F.dialog().findViewById(R.id.tvConfirm));
        assertEquals("发送申请成功", F.toast());
        JsonObject request = F.rows("organization_request").get(0);
        assertEquals(upper, request.get("infoId").getAsString());
        assertEquals(mine, request.get("requestInfoId").getAsString());
        assertEquals(1, request.get("requestType").getAsInt());
    }
}
