package com.veltazo.app.fm.main;


import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Background location: the fix goes to the backend, and a friend close by leaves a distance tip. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void fixIsReportedAndANearFriendGetsADistanceTip() throws Exception {
        TestApp.backend();
        System.setProperty("fanmi.lat", "30.2741");
        System.setProperty("fanmi.lng", "120.1551");
        TestApp.signUp("13800000021", "abc123");
        String me = FanMiCache.getAccount();
        friendAt(me, "920", 30.2741, 120.1551); // a tip asked for while 920 was a friend, whose row is gone since
        DataSupport.deleteAll(FriendDS.class, "friendId=?", "920");
        // tips within 500 m asked for both; 921 is about 330 m away, 922 about 3 km
        friendAt(me, "921", 30.2770, 120.1560);
        friendAt(me, "922", 30.3010, 120.1560);

        TestApp.services("MyLocationService");
        TestApp.sleep(300);

        AccountDS account = DataSupport.where("userId=?", me).find(AccountDS.class).get(0);
        assertEquals("30.2741", account.latitude);
        List<JsonObject> reports = BackendServer.store.table("location");
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(me, report.get("userId").getAsString());
        assertEquals(120.1551, report.get("longitude").getAsDouble(), 1e-9);
        assertTrue(report.get("reportTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        TestApp.wait(10000);
        long hinted = DataSupport.where("friendId=?", "921").find(FriendDS.class).get(0).lastDistanceHintTime;
        assertTrue(System.currentTimeMillis() - hinted < 60000);
        assertEquals(null, DataSupport.where("friendId=?", "922").find(FriendDS.class).get(0).lastDistanceHintTime);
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
