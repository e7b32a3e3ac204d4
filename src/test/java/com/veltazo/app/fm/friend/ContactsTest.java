/*
 * Tests the address book screen reached from the add-friend hub, with the phone's contacts
 * supplied by the Contacts provider registered under the contacts authority. The test fills
 * Contacts.rows, opens the screen, checks the counts and entries in the registered and
 * unregistered fragments, then follows a registered contact and checks the attention and remark
 * rows written to the stub backend.
 */
package com.veltazo.app.fm.friend;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendFromAddressBookActivity;
import com.veltazo.app.fm.ui.fragment.friend.addressBook.IsRegisterFragment;
import com.veltazo.app.fm.ui.fragment.friend.addressBook.UnRegisterFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchFriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Friends from the phone's contacts: registered and not registered tabs, following a registered one. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The phone's contacts: name, number. */
    public static class Contacts extends TestApp.Provider {
        /**
         * Static so a test can set the contacts before the screen queries them; it is not reset in
         * setUp, so each test assigns it itself.
         */
        static String[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row is name, number, 0, 1 in projection order; MatrixCursor.addRow throws
            // IllegalArgumentException if the projection does not have exactly four columns.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) c.addRow(new Object[]{r[0], r[1], 0, 1});
            return c;
        }
    }

    @Before
    public void setUp() {
        F.start();
        // Registering under ContactsContract.AUTHORITY makes the app's contacts queries reach
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void registeredAndUnregisteredThenFollow() {
        F.user("13900000002");
        // Read right after signing up, so it holds the first account's id.
        String other = F.me();
        // The four contacts are the other user's number with spaces, an unregistered mobile, the
        // viewer's own number with spaces and a landline.
        Contacts.rows = new String[][]{{"张三", "139 0000 0002"}, {"王五", "13700000003"}, {"我", "139 0000 0001"}, {"座机", "010-8888888"}};
        AddFriendActivity hub = F.hub(F.user("13900000001"));
        TestApp.click(F.frag(hub, SearchFriendFragment.class).getView().findViewById(R.id.rl_phone));
        AddFriendFromAddressBookActivity book = TestApp.next(hub);
        // Of the four rows only two are counted: the viewer's own number and the landline are left
        // out, and the spaced number still matches a registered account.
        assertEquals("共2位联系人", F.text(book, R.id.tvAddressBookHint));
        assertEquals("1位联系人未开通饭米万能", F.text(F.frag(book, UnRegisterFragment.class).getView(), R.id.tvInviteHint));
        String nick = F.role(other, 0).get("roleNickName").getAsString();
        assertNotNull(F.find(F.frag(book, IsRegisterFragment.class).getView(), "饭米万能：" + nick));
        assertNotNull(F.find(F.frag(book, UnRegisterFragment.class).getView(), "王五"));
        F.clickText(F.frag(book, IsRegisterFragment.class).getView(), "张三");
        // Confirms the role chooser only if it is showing.
        F.pickRole();

        assertEquals("关注成功", F.toast());
        JsonObject follow = F.rows("attention").get(0);
        assertEquals(other, follow.get("userId").getAsString());
        assertEquals("10", follow.get("category").getAsString());
        JsonObject remark = F.rows("remark").get(0);
        // The remark keeps the contact's name and its number with the spaces removed.
        assertEquals("张三", remark.get("remarkName").getAsString());
        assertEquals("13900000002", remark.get("remarkPhone").getAsString());
    }
}
