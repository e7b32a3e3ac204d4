/*
 * Checks the background location service under Robolectric. The first test fixes the position
 * through system properties and stores, for each friend, a local row with distance-tip settings
 * plus backend notice and location rows. It then starts the service and checks that the fix
 * reaches the local account and the backend's location table, and that only the near friend gets
 * its tip time stamped. The second test starts the service directly to check its foreground
 * notification's channel, and that no timer thread outlives destroy.
 */
package com.veltazo.app.fm.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.locaotion.MyLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Background location: the fix goes to the backend, and a friend close by leaves a distance tip; the service's foreground notice and its timer. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void fixIsReportedAndANearFriendGetsADistanceTip() throws Exception {
        TestApp.backend();
        // The asserted fix below equals these coordinates, which are set before sign-up.
        System.setProperty("fanmi.lat", "30.2741");
        System.setProperty("fanmi.lng", "120.1551");
        TestApp.signUp("13800000021", "abc123");
        String me = FanMiCache.getAccount();
        friendAt(me, "920", 30.2741, 120.1551); // a tip asked for while 920 was a friend, whose row is gone since
        DataSupport.deleteAll(FriendDS.class, "friendId=?", "920");
        // tips within 500 m asked for both; 921 is about 330 m away, 922 about 3 km
        friendAt(me, "921", 30.2770, 120.1560);
        friendAt(me, "922", 30.3010, 120.1560);

        // After the service starts, 300 ms is allowed for the first fix to be stored and sent.
        TestApp.services("MyLocationService");
        TestApp.sleep(300);

        AccountDS account = DataSupport.where("userId=?", me).find(AccountDS.class).get(0);
        assertEquals("30.2741", account.latitude);
        List<JsonObject> reports = BackendServer.store.table("location");
        // The account's own report is the last row of the location table, after the friends' rows
        // added above.
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(me, report.get("userId").getAsString());
        assertEquals(120.1551, report.get("longitude").getAsDouble(), 1e-9);
        // reportTime must be a timestamp in the yyyy-MM-dd HH:mm:ss form.
        assertTrue(report.get("reportTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The tip check comes after the report, hence the 10 s wait. 921's tip time must fall
        // within the last minute, while 922, out of range, keeps null.
        TestApp.wait(10000);
        long hinted = DataSupport.where("friendId=?", "921").find(FriendDS.class).get(0).lastDistanceHintTime;
        assertTrue(System.currentTimeMillis() - hinted < 60000);
        assertEquals(null, DataSupport.where("friendId=?", "922").find(FriendDS.class).get(0).lastDistanceHintTime);
    }

    @Test
    public void theServiceRunsInTheForegroundAndARepeatedStartLeavesNoTimerBehind() throws Exception {
        // Timer threads already running are recorded, so only those started during this test are
        // awaited.
        Set<Thread> before = timers();
        ServiceController<MyLocationService> service = Robolectric.buildService(MyLocationService.class).create();
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        // Two start commands, with start ids 1 and 2, then destroy: each new Timer- thread must
        // end within 2 s of the join, so the second start may not leave the first one's timer
        // running.
        service.startCommand(0, 1).startCommand(0, 2).destroy();
        for (Thread timer : timers()) {
            if (before.contains(timer)) continue;
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        // java.util.Timer names its threads Timer- followed by a number, which is how they are
        // picked out here.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-")) timers.add(t);
        return timers;
    }

    private static void friendAt(String me, String id, double lat, double lng) {
        FriendDS friend = new FriendDS();
        friend.friendId = id;
        friend.userId = me;
        friend.distanceHintDistanceValue = 1;
        friend.distanceHintFrequencyValue = 0;
        friend.save();
        JsonObject notice = new JsonObject();
        notice.addProperty("userId", me);
        notice.addProperty("accid", id);
        BackendServer.store.table("distance_notice").add(notice);
        JsonObject there = new JsonObject();
        there.addProperty("userId", id);
        there.addProperty("latitude", lat);
        there.addProperty("longitude", lng);
        BackendServer.store.table("location").add(there);
    }
}
