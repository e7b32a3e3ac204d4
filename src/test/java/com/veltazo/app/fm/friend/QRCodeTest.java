/*
 * Tests QR codes from end to end without a camera. A code drawn on a QR screen is taken from its
 * ImageView as a bitmap and fed to the scanner view's decodeQRCode. As user 1, scanning user 2's
 * code opens user 2's profile with the number of role 0. A code built by hand with the same
 * account but unusable role fields ends in an error toast. Scanning a group's code starts
 * GroupDataActivity with the group's id, and scanning a plain web address just finishes the
 * scanner. Both helpers poll for up to 10 s, because neither the drawing nor the decoding is
 * finished when the triggering call returns.
 */
package com.veltazo.app.fm.friend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.MyQRCodeActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.QRCodeActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchFriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Showing my or a group's QR code, and scanning one. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    @Before
    public void setUp() {
        F.start();
    }

    private static QRCodeActivity scanner(MainActivity main) {
        AddFriendActivity hub = F.hub(main);
        TestApp.click(F.frag(hub, SearchFriendFragment.class).getView().findViewById(R.id.rl_qrcode));
        return TestApp.next(hub);
    }

    /** The code a screen shows, once drawn (it is encoded off the main thread). */
    private static Bitmap code(MyQRCodeActivity mine) {
        ImageView iv = mine.findViewById(R.id.ivQRCode);
        // Polls every 50 ms for up to 10 s until a drawable appears. If none ever does, the cast
        // below fails with a NullPointerException instead of a clear timeout.
        for (long end = System.currentTimeMillis() + 10000; iv.getDrawable() == null && System.currentTimeMillis() < end; ) TestApp.wait(50);
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    /** The scanner's camera sees the picture. */
    private static void scan(QRCodeActivity scanner, Bitmap picture) {
        ((QRCodeView) scanner.findViewById(R.id.zxingview)).decodeQRCode(picture);
        // Waits for the scanner to finish, for at most 10 s, then returns either way and leaves
        // the verdict to the caller's assertions.
        for (long end = System.currentTimeMillis() + 10000; !scanner.isFinishing() && System.currentTimeMillis() < end; ) TestApp.wait(50);
    }

    @Test
    public void scanMyCodeOpensMyProfile() {
        QRCodeActivity s = scanner(F.user("13900000002"));
        String other = F.me();
        // The scanner's my-code link opens user 2's own code screen, and that code is captured as
        // a bitmap while user 2 is current.
        TestApp.click(s, R.id.tv_my_qrcode);
        Bitmap mine = code(TestApp.next(s));

        MainActivity main = F.user("13900000001");
        s = scanner(main);
        scan(s, mine);
        RoleDetailInfoActivity p = TestApp.next(s);
        assertEquals(other, p.getIntent().getStringExtra("accid"));
        assertEquals("陌生人", F.text(F.zongHe(p), R.id.tv_add_type));
        // The roleNumber extra comes from the scanned code and must equal the roleNumber of
        // role(other, 0).
        assertEquals(F.role(other, 0).get("roleNumber").getAsString(), p.getIntent().getStringExtra("roleNumber"));

        s = scanner(main);
        // This payload has four comma-separated fields: 0, the real account, then x and none in
        // the role positions. It is encoded at 400 px, and the profile it leads to shows the
        // 角色信息异常 toast.
        scan(s, QRCodeEncoder.syncEncodeQRCode("0," + other + ",x,none", 400));
        TestApp.next(s);
        assertEquals("角色信息异常，请稍后重试", F.toast());
    }

    @Test
    public void scanGroupCodeOpensTheGroup() {
        MainActivity main = F.user("13900000001");
        QRCodeActivity s = scanner(main);
        GroupDS g = new GroupDS();
        g.groupId = "4711";
        g.groupName = "周末羽毛球";
        g.defaultGroupHead = "http://img.example/a.png,http://img.example/b.png";
        Intent show = new Intent(RuntimeEnvironment.getApplication(), MyQRCodeActivity.class).putExtra("toDoWhat", 1).putExtra("groupDS", g);
        scan(s, code(TestApp.open(MyQRCodeActivity.class, show)));
        Intent opened = shadowOf(s).getNextStartedActivity();
        assertEquals(GroupDataActivity.class.getName(), opened.getComponent().getClassName());
        // The id 4711 must travel through the scanned code into the group_id extra.
        assertEquals("4711", opened.getStringExtra("group_id"));

        s = scanner(main);
        // An ordinary web address gets no screen: the scanner finishes and no activity is started.
        scan(s, QRCodeEncoder.syncEncodeQRCode("https://www.example.com/", 400));
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
