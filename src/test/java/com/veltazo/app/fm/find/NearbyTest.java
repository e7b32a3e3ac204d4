/*
 * Checks the find tab's people-nearby list and web game screen. The nearby tests use Find.user to
 * sign up users at given coordinates; each reports its place to the backend, whose stored
 * locations feed the list. Only users other than the viewer appear, with their distance.
 */
package com.veltazo.app.fm.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.find.NearlyPeopleActivity;
import com.veltazo.app.fm.ui.activity.main.find.WebGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The find tab's people nearby and web game. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    /**
     * Resets the backend so only the users a test signs up have reported a place.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void nearbyListsOthersByDistance() {
        Find.user("13900000001", 39.91, 116.40);
        // The first user's first role is the one the second user should see listed.
        JsonObject her = BackendServer.store.table("role").get(0);
        // The two users are 0.04 degrees of latitude apart, roughly 4.4 km, which the row shows as
        // "距离：4km".
        MainActivity main = Find.user("13900000002", 39.95, 116.40);
        TestApp.click(main, R.id.rlNearlyRoot);
        NearlyPeopleActivity nearby = TestApp.next(main);
        RecyclerView list = nearby.findViewById(R.id.rcv_recommended_group_show);
        // The viewer is not listed, so one other user gives exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Find.row(list, 0);
        assertEquals(her.get("roleNickName").getAsString(), Find.text(row, R.id.tvNickName));
        assertEquals("距离：4km", Find.text(row, R.id.tv_distance));
    }

    @Test
    public void nobodyElseReportedGivesEmptyList() {
        MainActivity main = Find.user("13900000003", 39.95, 116.40);
        TestApp.click(main, R.id.rlNearlyRoot);
        NearlyPeopleActivity nearby = TestApp.next(main);
        assertEquals(0, ((RecyclerView) nearby.findViewById(R.id.rcv_recommended_group_show)).getAdapter().getItemCount());
    }

    @Test
    public void webGameLoadsItsPage() {
        MainActivity main = Find.user("13900000004", 39.95, 116.40);
        TestApp.click(main, R.id.rlGameRoot);
        WebGameActivity game = TestApp.next(main);
        WebView web = game.findViewById(R.id.wb);
        assertEquals("http://www.game-portal.example/game", shadowOf(web).getLastLoadedUrl());
        // The web game's WebView must have JavaScript enabled.
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }
}
