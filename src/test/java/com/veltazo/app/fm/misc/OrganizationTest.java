/*
 * Drives organizations through the app's screens and checks both the backend rows and the phone's
 * LitePal tables. create opens the create screen from the Friends tab, feeds it two picked
 * pictures, typed text and posted album media, and saves while waiting for uploads. stored then
 * finds the backend row by name, and edit and manage reopen an organization as its owner for later
 * steps. The tests cover creating and renaming with media; linking, leaving, removing and
 * dissolving; and the web tree page, whose bridge calls are checked to do nothing while a page
 * from another host, or one over plain http, is loaded.
 */
package com.veltazo.app.fm.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import android.support.design.widget.TabLayout;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.organization.EditOrganizationActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchOrganizationFragment;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;
import com.veltazo.app.fm.ui.activity.main.organization.OrganizationNoticeHistoryActivity;
import com.veltazo.app.fm.ui.activity.main.organization.OrganizationWebPreviewActivity;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    @Before
    public void setUp() {
        Misc.fresh();
    }

    /** Picks a picture through the image picker the screen opened, as the user would. */
    private static void pick(Activity a, String path) {
        // The picker dialog's second entry (index 1) starts an activity for a result. That request
        // is read, and the same start is also taken off the plain started list so a later
        // Misc.next does not reopen the picker. The result then returns path under file_path, as
        // the picker would.
        shadowOf((AlertDialog) Misc.dialog()).clickOnItem(1);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("file_path", path));
        // Settles through Misc.settle, which also waits until the upload client has no calls
        // running or queued.
        Misc.settle();
    }

    /** Friends tab, 添加好友, 找组织, 创建组织: the create screen. */
    static EditOrganizationActivity openCreate(MainActivity main) {
        TestApp.click(main, R.id.ll_friends_page);
        TestApp.click(Misc.fragment(main, FriendFragment.class).getView().findViewById(R.id.ivTitleEndIcon));
        AddFriendActivity add = Misc.next(main);
        ((TabLayout) add.findViewById(R.id.tlTitle)).getTabAt(2).select();
        TestApp.settle();
        TestApp.click(Misc.fragment(add, SearchOrganizationFragment.class).getView().findViewById(R.id.tv_create_group));
        EditOrganizationActivity e = Misc.next(add);
        // AddFriendActivity is finished so that the next Misc.open destroys it rather than leaving
        // it behind the create screen.
        add.finish();
        return e;
    }

    /**
     * Friends tab, 添加好友, 找组织, 创建组织: fills in and saves the create screen; the album answers
     * with the given pictures and videos.
     */
    static EditOrganizationActivity create(MainActivity main, String name, String... media) throws Exception {
        return create(main, R.id.rbOrganization, name, media);
    }

    /** As create, with the kind below it: R.id.rbOrganization or R.id.rbGroup. */
    static EditOrganizationActivity create(MainActivity main, int below, String name, String... media) throws Exception {
        // The head and the logo each go through the picker with a fresh small PNG; then the name,
        // the description and the kind below are set before the album event is posted.
        EditOrganizationActivity e = openCreate(main);
        TestApp.click(e, R.id.ivHead);
        pick(e, Misc.picture("head"));
        TestApp.click(e, R.id.ivLogo);
        pick(e, Misc.picture("logo"));
        TestApp.type(e, R.id.etOrganizationName, name);
        TestApp.type(e, R.id.etDesc, "服务社区");
        TestApp.click(e, below);
        SelectAlbumEvent album = new SelectAlbumEvent();
        album.mediaBeanList = new ArrayList<>();
        for (String path : media) {
            MediaBean m = new MediaBean();
            m.beanType = path.endsWith(".mp4") ? MediaBean.VIDEO_BEAN : MediaBean.PICTURE_BEAN;
            // Both URLs get the path; a .mp4 ending marks a video and anything else a picture, so
            // clip12.mp4 is a video and show34.png is a picture.
            m.imageUrl = m.videoUrl = path;
            album.mediaBeanList.add(m);
        }
        EventBus.getDefault().post(album);
        // Saving goes through Misc.upload, so the toast and rows are checked only after every
        // upload call has finished.
        Misc.upload(e, R.id.btnNext);
        return e;
    }

    static JsonObject stored(String name) {
        // Returns the first backend row whose infoName matches, or null when none does; the tests
        // read later changes, such as a rename or an upperId, through the same object.
        for (JsonObject o : Misc.rows("organization")) if (o.get("infoName").getAsString().equals(name)) return o;
        return null;
    }

    /** The owner's edit screen: the Friends tab's organization row, then the gear of its notice history. */
    private static EditOrganizationActivity edit(MainActivity main, JsonObject o) {
        TestApp.click(Misc.organizationRow(main, o.get("infoName").getAsString()));
        OrganizationNoticeHistoryActivity h = Misc.next(main);
        TestApp.click(h, R.id.ivTitleEndIcon);
        // The history screen is finished before its edit screen is opened, so the next Misc.open
        // destroys it.
        h.finish();
        return Misc.next(h);
    }

    @Test
    public void createsAndEditsAnOrganizationWithMedia() throws Exception {
        MainActivity main = Misc.login("13800000001");
        // The backend's file count before creating, so the check below counts only this test's
        // uploads.
        int files = BackendServer.store.files.size();
        EditOrganizationActivity e = create(main, "青年志愿者协会", Misc.picture("show"), Misc.file("clip", ".mp4"));
        assertTrue(Misc.toasted("创建成功"));
        assertTrue(e.isFinishing());
        JsonObject o = stored("青年志愿者协会");
        assertEquals(1, o.get("category").getAsInt());
        assertTrue(o.get("headImage").getAsString().contains("/fanmi/organizationHead/"));
        assertTrue(o.get("infoShowImages").getAsString().contains("/organization/organization_picture/"));
        assertTrue(o.get("infoShowVideo").getAsString().contains("/organization/organization_video/"));
        // Four new files: the head, the logo, the show picture and the video clip.
        assertEquals(files + 4, BackendServer.store.files.size());
        assertEquals(o.get("id").getAsInt(), DataSupport.findAll(OrganizationDS.class).get(0).organizationId);

        // The owner opens it again: edit mode shows the stored media; a new name keeps them.
        String pictures = o.get("infoShowImages").getAsString();
        e = edit(main, o);
        assertEquals("编辑组织", ((TextView) e.findViewById(R.id.tvTitleBackTxt)).getText().toString());
        assertEquals("青年志愿者协会", ((TextView) e.findViewById(R.id.etOrganizationName)).getText().toString());
        assertEquals(2, ((RecyclerView) e.findViewById(R.id.rcvPictureShow)).getAdapter().getItemCount());
        TestApp.type(e, R.id.etOrganizationName, "青年志愿者总会");
        Misc.upload(e, R.id.btnNext);
        assertTrue(Misc.toasted("修改成功"));
        assertEquals("青年志愿者总会", o.get("infoName").getAsString());
        assertEquals(pictures, o.get("infoShowImages").getAsString());
        assertEquals("青年志愿者总会", DataSupport.findAll(OrganizationDS.class).get(0).name);
    }

    /** From the owner's screen, a management entry and then the picked organization. */
    static EditOrganizationActivity manage(MainActivity main, JsonObject o, String entry, String pick) {
        // The screen stays open and is returned, so a test can act on it further or leave with the
        // back button.
        EditOrganizationActivity e = edit(main, o);
        TestApp.click(e, R.id.ivTitleEndIcon);
        Misc.tap(entry);
        // The pick is a row in the dialog's rcvShowRole list, found by its text and confirmed with
        // the same dialog's tvConfirm.
        TestApp.click(Misc.row(Misc.dialog().findViewById(R.id.rcvShowRole), pick));
        TestApp.click(Misc.dialog().findViewById(R.id.tvConfirm));
        return e;
    }

    @Test
    public void linksLeavesRemovesAndDissolves() throws Exception {
        MainActivity main = Misc.login("13800000001");
        create(main, "总会");
        create(main, "分会");
        JsonObject upper = stored("总会"), lower = stored("分会");

        // 接入我的组织: the owner picks his other organization, which becomes a sub-organization.
        EditOrganizationActivity e = manage(main, upper, "接入我的组织/群组", "分会");
        assertTrue(Misc.toasted("接入成功"));
        // Linking sets the lower row's upperId to the upper organization's id; leaving and
        // removing both set it back to 0.
        assertEquals(upper.get("id").getAsInt(), lower.get("upperId").getAsInt());
        TestApp.click(e, R.id.rlTitleBack);

        // 脱离上级组织, from the sub-organization's own screen.
        EditOrganizationActivity sub = edit(main, lower);
        TestApp.click(sub, R.id.ivTitleEndIcon);
        Misc.tap("脱离上级组织");
        assertTrue(Misc.toasted("脱离上级组织成功"));
        assertEquals(0, lower.get("upperId").getAsInt());
        TestApp.click(sub, R.id.rlTitleBack);

        // Linked again, then 移除下级组织/群组 from the upper one.
        TestApp.click(manage(main, upper, "接入我的组织/群组", "分会"), R.id.rlTitleBack);
        e = manage(main, upper, "移除下级组织/群组", "分会");
        assertTrue(Misc.toasted("移除下级组织/群组成功"));
        assertEquals(0, lower.get("upperId").getAsInt());

        // 解散组织 removes only that organization, on the backend and on the phone.
        TestApp.click(e, R.id.ivTitleEndIcon);
        Misc.tap("解散组织");
        assertTrue(Misc.toasted("解散成功"));
        // Dissolving deletes the upper row from the backend and its local OrganizationDS row,
        // while the local table keeps 分会.
        assertNull(stored("总会"));
        List<OrganizationDS> left = DataSupport.findAll(OrganizationDS.class);
        assertEquals(1, left.size());
        assertEquals("分会", left.get(0).name);
    }

    @Test
    public void treePageOpensOrganizationsAndSavesItsPicture() throws Exception {
        MainActivity main = Misc.login("13800000001");
        create(main, "总会");
        JsonObject o = stored("总会");
        String id = o.get("id").getAsString();

        // The avatar of the organization's row opens its tree page from the app's server.
        TestApp.click(Misc.organizationRow(main, "总会").findViewById(R.id.sivGroupHead));
        OrganizationWebPreviewActivity web = Misc.next(main);
        WebView wb = web.findViewById(R.id.wb);
        String url = shadowOf(wb).getLastLoadedUrl();
        assertTrue(url.endsWith("/rice-main-business/view/institu/frame/work/tree?id=" + id));
        // The same page is fetched straight from the backend to check the bridge calls it embeds:
        // showOrganizationInfo with 1 and the id on the node, and downLoadOrganization with the
        // head image URL.
        String page = Misc.http("/view/institu/frame/work/tree?id=" + id, null);
        assertTrue(page.contains("android.showOrganizationInfo(1," + id + ")\">总会<"));
        assertTrue(page.contains("android.downLoadOrganization('" + o.get("headImage").getAsString() + "')"));

        // A page from elsewhere gets nothing from the bridge.
        shadowOf(wb).getWebViewClient().onPageStarted(wb, "http://www.4399.com/", null);
        web.showOrganizationInfo(1, Integer.parseInt(id));
        assertNull(shadowOf(web).getNextStartedActivity());
        // Nor does the app's page when it comes over plain http.
        shadowOf(wb).getWebViewClient().onPageStarted(wb, url.replaceFirst("^https:", "http:"), null);
        web.showOrganizationInfo(1, Integer.parseInt(id));
        assertNull(shadowOf(web).getNextStartedActivity());

        // The app's page: a tapped node opens that organization, the button saves the picture.
        shadowOf(wb).getWebViewClient().onPageStarted(wb, url, null);
        web.showOrganizationInfo(1, Integer.parseInt(id));
        EditOrganizationActivity e = Misc.next(web);
        assertEquals("总会", ((TextView) e.findViewById(R.id.etOrganizationName)).getText().toString());
        web.downLoadOrganization(o.get("headImage").getAsString());
        TestApp.settle();
        assertTrue(Misc.toasted("下载成功，可到相册中进行查看"));
    }
}
