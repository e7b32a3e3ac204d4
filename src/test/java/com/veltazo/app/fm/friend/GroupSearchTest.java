/*
 * Tests finding groups from the hub's group tab by label or by group number, and applying to join
 * one. The group helper writes a group straight into the stub backend as three linked rows: the
 * group, its owner's membership and the owner's manager entry. The test then taps a label on the
 * condition screen, applies twice from the result list, and repeats searches by number through the
 * field's IME search action, each of which opens a new result activity.
 */
package com.veltazo.app.fm.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchGroupConditionActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchGroupResultActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchGroupFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Searching groups by label or number and applying to join one. */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchTest {

    @Before
    public void setUp() {
        F.start();
    }

    /** A group of owner's as the group screens store it at the backend. */
    private static String group(String owner, String name, String label) {
        // Ids come from the store's counter as strings, and the same id links the three rows.
        String id = String.valueOf(stub.backend.BackendServer.store.nextId());
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("userId", owner);
        c.addProperty("crowdName", name);
        c.addProperty("crowdKeyF", label);
        // The group image and the membership's roleId both come from the owner's own role,
        // category 0.
        c.addProperty("crowdImagesPath", F.role(owner, 0).get("roleHeadUrl").getAsString());
        c.addProperty("crowdText", "欢迎");
        F.rows("crowd").add(c);
        JsonObject m = new JsonObject();
        m.addProperty("crowdId", id);
        m.addProperty("userId", owner);
        m.addProperty("roleId", F.role(owner, 0).get("id").getAsString());
        F.rows("crowd_user").add(m);
        JsonObject a = new JsonObject();
        a.addProperty("crowdId", id);
        a.addProperty("userId", owner);
        // The owner is recorded as manager with level 1.
        a.addProperty("managerLevel", 1);
        F.rows("crowd_manager").add(a);
        return id;
    }

    @Test
    public void findByLabelOrNumberAndApply() {
        F.user("13900000002");
        String id = group(F.me(), "周末羽毛球", "羽毛球");
        // Both groups have the same owner but different labels, so the label search must return
        // only the first.
        group(F.me(), "读书会", "文学");
        AddFriendActivity hub = F.hub(F.user("13900000001"));
        TestApp.click(F.frag(hub, SearchGroupFragment.class).getView().findViewById(R.id.rl_search));
        SearchGroupConditionActivity condition = TestApp.next(hub);
        F.clickText(condition.getWindow().getDecorView(), "羽毛球");
        SearchGroupResultActivity result = TestApp.next(condition);
        RecyclerView rows = result.findViewById(R.id.rcvSearchResult);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The list is measured and laid out so that getChildAt(0) returns a bound row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("周末羽毛球", F.text(rows.getChildAt(0), R.id.tv_group_name));

        TestApp.click(rows.getChildAt(0).findViewById(R.id.rl_item_root));
        assertEquals("申请发送成功", F.toast());
        // A second tap on the same group does not apply again; it shows the wait-for-review toast.
        TestApp.click(rows.getChildAt(0).findViewById(R.id.rl_item_root));
        assertEquals("请等待管理员的审核", F.toast());

        EditText number = condition.findViewById(R.id.etContent);
        number.setText(id);
        // Number searches go through the field's IME search action, and each one starts a new
        // result activity.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        result = TestApp.next(condition);
        rows = result.findViewById(R.id.rcvSearchResult);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A number with no group opens a result screen showing the no-result view.
        number.setText("999999");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        result = TestApp.next(condition);
        assertEquals(View.VISIBLE, result.findViewById(R.id.llNoResult).getVisibility());

        // Index 1 is the 读书会 group, the second one added; without its image path its row must
        // still show the name.
        F.rows("crowd").get(1).remove("crowdImagesPath");
        number.setText(F.rows("crowd").get(1).get("id").getAsString());
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows = ((SearchGroupResultActivity) TestApp.next(condition)).findViewById(R.id.rcvSearchResult);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("读书会", F.text(rows.getChildAt(0), R.id.tv_group_name));
    }
}
