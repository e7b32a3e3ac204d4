/*
 * Drives a role's profile editing through Robolectric screens and checks each change against the
 * stub backend's tables and the app's LitePal store. Each test signs up a fresh account and opens
 * one role's profile page from the role list with profile(). It then taps and types through the
 * edit screens. role() returns the backend's own JSON row, so later assertions see any updates the
 * app saved to it. pick() drives whichever wheel-picker dialog was shown last, local() reads the
 * role's locally cached RoleInfoDS, and the Pictures provider serves a folder of PNG files as the
 * device gallery for the album test.
 */
package com.veltazo.app.fm.role;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.ui.activity.main.role.editPhotoAlbum.EditPhotoAlbumActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.AddNewRoleActivity;
import com.veltazo.app.fm.ui.activity.main.role.interests.EditDetailInterestsDataActivity;
import com.veltazo.app.fm.ui.activity.main.role.interests.EditInterestsDataActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.ChooseCompanyOrSchoolActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditPersonalInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EmotionalSettingActivity;
import com.veltazo.app.fm.ui.activity.main.role.position.EditEducationExperienceActivity;
import com.veltazo.app.fm.ui.activity.main.role.position.EditWorkExperienceActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.RoleManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A role's profile page: labels, basic info, personal info with its emotional status and hometowns. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void labelsBasicInfoPersonalInfoAndEmotionalStatus() {
        // The role list shows each name in brackets, so the row is found by "[情缘]" while role()
        // matches the bare roleName in the backend table.
        EditRoleInfoActivity profile = profile(Role.user("13700000011"), "[情缘]");
        // This is the same object held in the store's role table, so the checks below read
        // whatever the app has since saved to it.
        JsonObject role = role("情缘");

        TestApp.type(profile, R.id.etInputLabel, "爱笑");
        TestApp.click(profile, R.id.btnAddLabel);
        assertEquals("增添成功", Role.toast());
        // The backend keeps the label text under "targ"; row 0 is the only label the new account
        // has.
        assertEquals("爱笑", BackendServer.store.table("label").get(0).get("targ").getAsString());
        RecyclerView labels = profile.findViewById(R.id.rcvPersonalLabel);
        assertEquals(1, labels.getAdapter().getItemCount());
        // Tapping the one label row deletes it, emptying both the list and the backend's label
        // table.
        TestApp.click(Role.row(labels, 0));
        assertEquals(0, labels.getAdapter().getItemCount());
        assertTrue(BackendServer.store.table("label").isEmpty());

        TestApp.click(profile, R.id.rlBaseInfo);
        AddNewRoleActivity basic = TestApp.next(profile);
        TestApp.type(basic, R.id.tvNickName, "月下独酌");
        TestApp.click(basic, R.id.tvTitleEndTxt);
        assertTrue(basic.isFinishing());
        // Saving updates the backend row and the profile page, and closes the editor.
        assertEquals("月下独酌", role.get("roleNickName").getAsString());
        assertEquals("月下独酌", Role.text(profile, R.id.tvNickName));

        TestApp.click(profile, R.id.tvEditPersonalInfo);
        EditPersonalInfoActivity personal = TestApp.next(profile);
        TestApp.click(personal, R.id.ll_height_statue);
        // Sets the first wheel of the height picker to 5 and confirms; the text it yields is kept
        // to compare with what is saved at the end.
        pick(5);
        String height = Role.text(personal, R.id.tv_height_statue);
        TestApp.click(personal, R.id.tvBase);
        // The hometown picker has two wheels, set to 0 and 1 before the detail address is added.
        pick(0, 1);
        TestApp.type(personal, R.id.etDetail, "江边路1号");
        TestApp.click(personal, R.id.btnAdd);
        // Adding writes a hometown row to the backend before the personal info screen itself is
        // saved.
        JsonObject home = BackendServer.store.table("hometown").get(0);
        assertEquals("江边路1号", home.get("addressDesc").getAsString());

        TestApp.click(personal, R.id.ll_emotion_statue);
        // The emotion screen is started for a result, so it is built by hand from the intent the
        // personal info screen queued.
        EmotionalSettingActivity emotion = TestApp.open(EmotionalSettingActivity.class, shadowOf(personal).peekNextStartedActivityForResult().intent);
        TestApp.click(emotion, R.id.iv_open_emotion);
        TestApp.click(emotion, R.id.tv_same_sex);
        TestApp.click(emotion, R.id.tv_loving);
        TestApp.click(emotion, R.id.tvTitleEndTxt);
        // Robolectric does not pass results between activities by itself, so the emotion screen's
        // result code and intent are handed back here.
        shadowOf(personal).receiveResult(shadowOf(personal).getNextStartedActivityForResult().intent,
                shadowOf(emotion).getResultCode(), shadowOf(emotion).getResultIntent());
        assertEquals("公开", Role.text(personal, R.id.tv_emotion_statue));
        JsonObject info = role.getAsJsonObject("roleEmotionalFriendShip");
        // The open flag and the two tapped choices are saved as one comma-joined string.
        assertEquals("公开,同性,恋爱中", info.get("emotionalState").getAsString());
        // Reopened with the locally cached RoleInfoDS, so the screen starts from what was saved.
        emotion = TestApp.open(EmotionalSettingActivity.class, emotion.getIntent().putExtra("role_info_ds", local(role)));
        TestApp.click(emotion, R.id.iv_un_open_emotion); // closing it again takes, on the phone too
        TestApp.click(emotion, R.id.tvTitleEndTxt);
        // After closing, the local copy's emotionalState is cleared to null.
        assertEquals(null, local(role).emotionalState);
        emotion = TestApp.open(EmotionalSettingActivity.class, emotion.getIntent().putExtra("role_info_ds", local(role)));
        // A third open starts in the closed state, in which the status choices can't be tapped.
        assertFalse(emotion.findViewById(R.id.tv_single).isClickable()); // closed: no status to pick

        TestApp.click(personal, R.id.tvTitleEndTxt);
        assertTrue(personal.isFinishing());
        // info is the roleEmotionalFriendShip object read earlier; once the personal screen saves,
        // it holds the height, and the profile page shows the same text.
        assertEquals(height, info.get("height").getAsString());
        assertEquals(height, Role.text(profile, R.id.tvHeightValue));
    }

    @Test
    public void workAndEducationExperience() {
        EditRoleInfoActivity profile = profile(Role.user("13700000012"), "[工作]");
        JsonObject role = role("工作");
        TestApp.click(profile, R.id.tvAddWorkExperience);
        ChooseCompanyOrSchoolActivity choose = TestApp.next(profile);
        TestApp.type(choose, R.id.etInputContent, "饭米科技");
        // Typing an unknown name offers it as a row labelled with the name plus "（新公司）"; tapping
        // it opens the work editor prefilled with the name.
        TestApp.click(Role.row((RecyclerView) choose.findViewById(R.id.rcvResult), "饭米科技（新公司）"));
        EditWorkExperienceActivity work = TestApp.next(choose);
        assertEquals("饭米科技", Role.text(work, R.id.etCompanyName));
        TestApp.type(work, R.id.etProfession, "工程师");
        TestApp.click(work, R.id.tvStartTime);
        // Year wheels take the year itself as their value, so 2015 picks the start year directly.
        pick(2015);
        TestApp.click(work, R.id.tvTitleEndTxt);
        // Saving with only a start year is refused with a toast asking for the leaving year.
        assertEquals("请选择离职年份", Role.toast());
        TestApp.click(work, R.id.tvEndTime);
        pick(2018);
        TestApp.click(work, R.id.tvTitleEndTxt);
        // Saving closes both the editor and the search screen that opened it.
        assertTrue(work.isFinishing() && choose.isFinishing());
        JsonObject job = role.getAsJsonArray("userWorkHistories").get(0).getAsJsonObject();
        // The four saved fields are joined with "|" so one assertion checks them all.
        assertEquals("饭米科技|工程师|2015|2018", job.get("unitName").getAsString() + "|" + job.get("postName").getAsString()
                + "|" + job.get("startDate").getAsString() + "|" + job.get("stopDate").getAsString());
        RecyclerView jobs = profile.findViewById(R.id.rcvShowWork);
        // The row shows the two years as "start-end".
        assertEquals("2015-2018", Role.text(Role.row(jobs, 0), R.id.tvTime));

        TestApp.click(profile, R.id.tvAddWorkExperience); // a company someone entered is found by the search
        choose = TestApp.next(profile);
        TestApp.type(choose, R.id.etInputContent, "饭米");
        TestApp.click(choose, R.id.tvQuery);
        // row() throws if no row shows the name, so this line is itself the check that the search
        // finds the saved company.
        Role.row((RecyclerView) choose.findViewById(R.id.rcvResult), "饭米科技");
        TestApp.click(choose, R.id.tvQuery); // asking again lists each name once
        // The list still holds 2 rows after the second query, so repeating a query does not append
        // duplicates.
        assertEquals(2, ((RecyclerView) choose.findViewById(R.id.rcvResult)).getAdapter().getItemCount());
        choose.finish();

        TestApp.click(Role.row(jobs, 0).findViewById(R.id.tvEdit)); // gone on another phone meanwhile: the delete fails and says so
        work = TestApp.next(profile);
        // Removing the entry from the backend row before tapping delete makes the server's delete
        // fail.
        role.getAsJsonArray("userWorkHistories").remove(0);
        TestApp.click(work, R.id.btnDelete);
        assertEquals("删除工作经历失败", Role.toast());
        // The failure path must also dismiss the loading dialog.
        assertFalse(work.loadingDialog.isShowing());
        work.finish();

        TestApp.click(profile, R.id.tvAddEducationExperience);
        choose = TestApp.next(profile);
        TestApp.type(choose, R.id.etInputContent, "江城大学");
        TestApp.click(Role.row((RecyclerView) choose.findViewById(R.id.rcvResult), "江城大学（新学校）"));
        EditEducationExperienceActivity school = TestApp.next(choose);
        TestApp.click(school, R.id.tvEducationBG);
        // Sets the education-background wheel to value 2.
        pick(2);
        TestApp.click(school, R.id.tvEndTime); // a graduation year alone asks for the start year
        pick(2015);
        TestApp.click(school, R.id.tvTitleEndTxt);
        // With only a graduation year, saving is refused and asks for the entry year.
        assertEquals("请选择入学年份", Role.toast());
        TestApp.click(school, R.id.tvStartTime);
        pick(2011);
        TestApp.click(school, R.id.tvEndTime);
        pick(2015);
        TestApp.type(school, R.id.etMajor, "数学");
        TestApp.click(school, R.id.tvTitleEndTxt);
        assertEquals(1, role.getAsJsonArray("userTeachHistories").size());
        RecyclerView schools = profile.findViewById(R.id.rcvShowEducation);
        assertEquals("江城大学", Role.text(Role.row(schools, 0), R.id.tvProfession));

        TestApp.click(Role.row(schools, 0).findViewById(R.id.tvEdit));
        school = TestApp.next(profile);
        TestApp.click(school, R.id.btnDelete);
        assertEquals(0, role.getAsJsonArray("userTeachHistories").size());
        // With no education entries left, the whole education section is hidden.
        assertEquals(android.view.View.GONE, profile.findViewById(R.id.rlEducationRoot).getVisibility());
    }

    @Test
    public void hobbies() {
        EditRoleInfoActivity profile = profile(Role.user("13700000013"), "[爱好]");
        JsonObject role = role("爱好");
        TestApp.click(profile, R.id.tvEditHobby);
        EditInterestsDataActivity kinds = TestApp.next(profile);
        RecyclerView types = kinds.findViewById(R.id.rcvHobbyType);
        TestApp.click(Role.row(types, "喜欢的影视"));
        // The detail screen's controller is kept so Role.gone can pause, stop and destroy it
        // later, which finishing alone does not do under Robolectric.
        ActivityController<EditDetailInterestsDataActivity> c = Role.start(kinds);
        EditDetailInterestsDataActivity detail = c.get();
        TestApp.type(detail, R.id.etCustomHobbyValue, "星际穿越");
        TestApp.click(detail, R.id.btnAddHobbyValue);
        JsonObject hobby = role.getAsJsonArray("userHobbies").get(0).getAsJsonObject();
        // A custom value is saved at once with the category of the tapped type, here 1 for
        // "喜欢的影视".
        assertEquals("星际穿越|1", hobby.get("valueName").getAsString() + "|" + hobby.get("category").getAsString());
        RecyclerView mine = detail.findViewById(R.id.rcvSelectedHobbyValue);
        assertEquals(1, mine.getAdapter().getItemCount());
        TestApp.click(detail, R.id.tvTitleEndTxt);
        // The detail screen is destroyed and its parent closed before the profile's hobby list is
        // checked.
        Role.gone(c);
        kinds.finish();
        RecyclerView shown = profile.findViewById(R.id.rcvShowHobbyType);
        assertEquals(1, shown.getAdapter().getItemCount());

        TestApp.click(profile, R.id.tvEditHobby);
        kinds = TestApp.next(profile);
        TestApp.click(Role.row((RecyclerView) kinds.findViewById(R.id.rcvHobbyType), "喜欢的影视"));
        c = Role.start(kinds);
        detail = c.get();
        // The value this user typed now appears among the values offered to everyone; row() throws
        // if it is missing.
        Role.row((RecyclerView) detail.findViewById(R.id.rcvSystemHobbyValue), "星际穿越"); // chosen by people, offered to all
        // Tapping the selected value removes it from the backend right away.
        TestApp.click(Role.row((RecyclerView) detail.findViewById(R.id.rcvSelectedHobbyValue), 0));
        assertEquals(0, role.getAsJsonArray("userHobbies").size());
        TestApp.click(detail, R.id.tvTitleEndTxt);
        Role.gone(c);
        // Once the detail screen is destroyed, no HobbyDS rows remain locally for the role.
        assertTrue(DataSupport.where("roleId=?", role.get("id").getAsString()).find(HobbyDS.class).isEmpty());
        // With no hobbies the list may have no adapter at all, which counts as zero rows.
        assertEquals(0, shown.getAdapter() == null ? 0 : shown.getAdapter().getItemCount());
    }

    /** The phone's pictures: the PNG files of one camera folder (no videos). */
    public static class Pictures extends TestApp.Provider {
        /**
         * Set by photoAlbum before the provider is created; every non-video query lists this
         * folder.
         */
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the file path and display name columns are served.
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_display_name"});
            // Any URI containing "video" gets an empty cursor; otherwise each file in the folder
            // becomes one row.
            for (File f : uri.toString().contains("video") ? new File[0] : dir.listFiles()) c.addRow(new Object[]{f.getAbsolutePath(), f.getName()});
            return c;
        }
    }

    @Test
    public void photoAlbum() throws Exception {
        // Marks external storage as mounted so its directory is available for the camera folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Pictures.dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        Pictures.dir.mkdirs();
        // Two 8x8 PNGs are written, so the gallery holds exactly two files.
        for (String name : new String[]{"a.png", "b.png"}) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(Pictures.dir, name))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Registering the provider under the "media" authority routes the app's MediaStore queries
        // to Pictures.
        Robolectric.buildContentProvider(Pictures.class).create("media");

        EditRoleInfoActivity profile = profile(Role.user("13700000014"), "[生活]");
        RecyclerView strip = profile.findViewById(R.id.rcvPictureShow);
        // The strip's last row opens the album editor.
        TestApp.click(Role.row(strip, strip.getAdapter().getItemCount() - 1));
        EditPhotoAlbumActivity album = TestApp.next(profile);
        RecyclerView tiles = album.findViewById(R.id.recyclerView);
        // The album editor's last tile opens the picture picker.
        TestApp.click(Role.row(tiles, tiles.getAdapter().getItemCount() - 1));
        ShowAlbumActivity pick = TestApp.next(album);
        RecyclerView grid = pick.findViewById(R.id.rcv_show_media);
        // The grid's adapter is set asynchronously, so this waits in 50 ms steps, at most 100 of
        // them, for it to appear.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) TestApp.wait(50);
        // Grid rows 1 and 2 are chosen, each by tapping its tick icon.
        TestApp.click(Role.row(grid, 1).findViewById(R.id.iv_selected_icon));
        TestApp.click(Role.row(grid, 2).findViewById(R.id.iv_selected_icon));
        TestApp.click(pick, R.id.tvTitleEndTxt);
        // Three tiles: the two picked pictures plus the tile tapped to add them.
        assertEquals(3, tiles.getAdapter().getItemCount());
        int files = BackendServer.store.files.size();
        TestApp.click(album, R.id.tvTitleEndTxt);
        // Saving uploads first, so this waits in 20 ms steps, at most 200, for the editor to
        // finish.
        for (int i = 0; i < 200 && !album.isFinishing(); i++) TestApp.wait(20);
        // One uploaded file per picked picture.
        assertEquals(files + 2, BackendServer.store.files.size());
        String urls = role("生活").getAsJsonObject("roleEmotionalFriendShip").get("album").getAsString();
        // The album is stored as a comma-joined list of the two URLs, and the local RoleInfoDS
        // holds the same string.
        assertEquals(2, urls.split(",").length);
        assertEquals(urls, local(role("生活")).album);
        assertEquals(3, strip.getAdapter().getItemCount());
    }

    /** The profile page of the named role, opened from the me tab's role list. */
    static EditRoleInfoActivity profile(MainActivity main, String roleName) {
        // Opens the role list from the me tab.
        RoleManagementActivity roles = Role.open(main, R.id.btnEditRole);
        // Within the row that shows the name, ll_root is the view that is tapped.
        TestApp.click(Role.row((RecyclerView) roles.findViewById(R.id.rcv_first_type), roleName).findViewById(R.id.ll_root));
        return TestApp.next(roles);
    }

    /** Sets the latest picker's wheels and confirms. */
    static void pick(int... values) {
        // The latest dialog's content view holds one root; its child 0 is the header bar and child
        // 1 holds the wheels.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        // Values go to the wheels in order; wheels beyond the given values keep their current
        // value.
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        // The header's third child is the confirm button.
        TestApp.click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    static JsonObject role(String name) {
        for (JsonObject r : BackendServer.store.table("role")) {
            // Matches both the signed-in account and the role name, since each account has its own
            // roles; the first match wins.
            if (r.get("userId").getAsString().equals(FanMiCache.getAccount()) && name.equals(r.get("roleName").getAsString())) return r;
        }
        // Fails the test with the missing role's name.
        throw new AssertionError("no role " + name);
    }

    static RoleInfoDS local(JsonObject role) {
        // Reads the first LitePal RoleInfoDS for the role's backend id; get(0) throws if the role
        // is not cached locally.
        return DataSupport.where("roleId=?", role.get("id").getAsString()).find(RoleInfoDS.class).get(0);
    }
}
