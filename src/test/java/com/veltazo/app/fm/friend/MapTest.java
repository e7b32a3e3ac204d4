/*
 * Drives the friends map under Robolectric with a device position supplied through system
 * properties. User 1 opens the map with no friends and gets the empty-map toast, while the
 * position still reaches the backend's location rows. Then each user taps the chat button on the
 * other's profile and picks a role. User 2 opens the map from a second position and checks the
 * visible count. Searching user 1's number must move the camera to user 1's stored coordinates,
 * and searching an unknown number must give a toast.
 */
package com.veltazo.app.fm.friend;

import android.content.Context;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.MapAboutFriendLocationActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The friends map: my position reported, friends' positions from the backend, search centres the map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void setUp() {
        F.start();
        // Every test starts with the shadowed LocationManager's GPS provider switched on.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The map from the friends tab's location icon, with the device at lat, lng. */
    private static MapAboutFriendLocationActivity map(MainActivity main, String lat, String lng) {
        // The coordinates are passed as strings through fanmi.lat and fanmi.lng before the map
        // opens, and the test later reads back "30.5" exactly as given here.
        System.setProperty("fanmi.lat", lat);
        System.setProperty("fanmi.lng", lng);
        TestApp.click(main, R.id.ll_friends_page);
        // The friends tab is clicked first, so FriendFragment's view exists by the time its end
        // icon is looked up and tapped.
        TestApp.click(F.frag(main, FriendFragment.class).getView().findViewById(R.id.ivSecondEndIcon));
        return TestApp.next(main);
    }

    @Test
    public void friendsPositionAndSearch() {
        F.user("13900000002");
        MainActivity a = F.user("13900000001");
        // User 1 has no friends yet, so the map reports none, but the first location row must
        // still hold this user's latitude, 30.5.
        map(a, "30.5", "114.3");
        assertEquals("暂无好友上传地理位置", F.toast());
        assertEquals("30.5", F.rows("location").get(0).get("latitude").getAsString());

        // Both sides tap the chat button on the other's profile and pick a role; the 2/2 count
        // below depends on both of these steps having run.
        RoleDetailInfoActivity p = F.profile(a, "13900000002");
        TestApp.click(p, R.id.rl_to_chatting);
        F.pickRole();
        MainActivity b = TestApp.logIn("13900000002", "abc12345");
        p = F.profile(b, "13900000001");
        TestApp.click(p, R.id.rl_to_chatting);
        F.pickRole();

        // Opening the map as user 2 at 31.2,121.4 stores a second position, after which the
        // counter must read 2/2.
        MapAboutFriendLocationActivity m = map(b, "31.2", "121.4");
        assertEquals("当前地图人数:2/2", F.text(m, R.id.tvCurrentShowCount));
        EditText search = m.findViewById(R.id.etSearchContent);
        search.setText("13900000001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pending work is settled before the camera is read. The target must be user 1's stored
        // 30.5,114.3 within 1e-6, not user 2's own position.
        TestApp.settle();
        LatLng at = ((MapView) m.findViewById(R.id.mv_gd)).getMap().getCameraPosition().target;
        assertEquals(30.5, at.latitude, 1e-6);
        assertEquals(114.3, at.longitude, 1e-6);
        assertEquals(R.drawable.female_sex, F.background(m.getWindow().getDecorView(), R.id.ivSexIcon));
        // A number that belongs to nobody on the map gives the 当前地图无该用户 toast instead of moving
        // the camera.
        search.setText("13911111111");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("当前地图无该用户", F.toast());
    }
}
