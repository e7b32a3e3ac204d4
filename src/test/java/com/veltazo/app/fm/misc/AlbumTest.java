/*
 * Exercises the album picker opened from the organization editor against a fake media store backed
 * by real files. setUp writes two PNGs and a clip.mp4 into DCIM/Camera on mounted external
 * storage, gives the clip a duration through the media player shadow, and installs Media as the
 * media provider, so the album's scan finds them. album opens the picker from one of the editor's
 * lists and waits for the grid; tile and count then read that grid and the editor's lists. The
 * tests pick and view pictures, preview and play a video, switch to the all-videos menu and shoot
 * a photo.
 */
package com.veltazo.app.fm.misc;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShootActivity;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.album.VideoPreviewActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.organization.EditOrganizationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Static so that Media, which Robolectric creates, can read the folder that setUp made.
     */
    static File dir;

    /** The phone's media store: the pictures and the video in one camera folder. */
    public static class Media extends TestApp.Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A URI that contains video gets the .mp4 files and any other URI gets the rest. Each
            // row of the cursor holds a file's absolute path and name in the DATA and DISPLAY_NAME
            // columns.
            boolean video = uri.toString().contains("video");
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME});
            for (File f : dir.listFiles()) {
                if (f.getName().endsWith(".mp4") == video) c.addRow(new Object[]{f.getAbsolutePath(), f.getName()});
            }
            return c;
        }
    }

    @Before
    public void setUp() throws Exception {
        Misc.fresh();
        // Marked mounted so the external storage directory can hold the camera folder and the
        // shoot test's saved photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "clip.mp4"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The pictures copy the bytes of Misc.picture("pic"), so they are real images; the
                // clip is 64 zero bytes, and its duration comes only from the media info below.
                out.write(name.endsWith(".png") ? java.nio.file.Files.readAllBytes(new File(Misc.picture("pic")).toPath()) : new byte[64]);
            }
        }
        // Keyed by the clip's absolute path, so a player opened on that path reports 20000 ms, or
        // 20 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, "clip.mp4").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Registered under the authority media, so the album's MediaStore queries reach
        // Media.query.
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    /** Opens the album from the tile of the given list and waits for its scan. */
    private static ShowAlbumActivity album(EditOrganizationActivity e, int list) throws Exception {
        TestApp.click(Misc.child(e.findViewById(list), -1));
        ShowAlbumActivity a = Misc.next(e);
        RecyclerView grid = a.findViewById(R.id.rcv_show_media);
        // The grid only gets an adapter once the album's scan is done, so it is polled up to 100
        // times at 50 ms, about 5 s, and the album is returned even if the adapter never appears.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) TestApp.wait(50);
        return a;
    }

    private static View tile(ShowAlbumActivity a, int position) {
        return Misc.child(a.findViewById(R.id.rcv_show_media), position);
    }

    private static int count(EditOrganizationActivity e, int list) {
        return ((RecyclerView) e.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void picksPicturesAndAVideoThenViewsAndPlaysThem() throws Exception {
        MainActivity main = Misc.login("13700000001");
        EditOrganizationActivity e = OrganizationTest.openCreate(main);

        // Pictures: the grid is [shoot, a, b, video]; a tapped picture opens big, two are picked.
        ShowAlbumActivity a = album(e, R.id.rcvPictureShow);
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rcv_show_media)).getAdapter().getItemCount());
        TestApp.click(tile(a, 1));
        ShowBigPictureActivity big = Misc.next(a);
        // 1/2 means the viewer opens on the first of the two pictures; the shoot tile and the
        // video are not counted.
        assertEquals("1/2", ((TextView) big.findViewById(R.id.tvIndex)).getText().toString());
        // turned, the viewer is made again from the same intent and still has both pictures
        ShowBigPictureActivity turned = Robolectric.buildActivity(ShowBigPictureActivity.class, big.getIntent()).setup().get();
        assertEquals("1/2", ((TextView) turned.findViewById(R.id.tvIndex)).getText().toString());
        TestApp.click(big, R.id.vpShowPicture);
        TestApp.click(tile(a, 1).findViewById(R.id.iv_selected_icon));
        TestApp.click(tile(a, 2).findViewById(R.id.iv_selected_icon));
        // Two picked out of a limit of 12 shown on the title button.
        assertEquals("完成(2/12)", ((TextView) a.findViewById(R.id.tvTitleEndTxt)).getText().toString());
        TestApp.click(tile(a, 3));
        assertTrue(Misc.toasted("不能同时选择图片和视频"));
        // one of the two taken back: a picture is still picked, so the video still doesn't open
        TestApp.click(tile(a, 2).findViewById(R.id.iv_selected_icon));
        TestApp.click(tile(a, 3));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Tile 2 is picked again, so two pictures go back, and the editor's picture list then
        // counts 3 items with them.
        TestApp.click(tile(a, 2).findViewById(R.id.iv_selected_icon));
        TestApp.click(a, R.id.tvTitleEndTxt);
        assertTrue(a.isFinishing());
        assertEquals(3, count(e, R.id.rcvPictureShow));

        // A video: previewed (20 s, within the limit) and taken; without ffmpeg it goes uncompressed.
        a = album(e, R.id.rcvVideoShow);
        TestApp.click(tile(a, 3));
        VideoPreviewActivity preview = Misc.next(a);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tvTitleEndTxt).getVisibility());
        TestApp.click(preview, R.id.tvTitleEndTxt);
        assertTrue(preview.isFinishing());
        // The one video taken brings the editor's video list to 2 items.
        assertEquals(2, count(e, R.id.rcvVideoShow));

        // The picked video plays full screen.
        TestApp.click(Misc.child(e.findViewById(R.id.rcvVideoShow), 0));
        PlayVideoActivity play = Misc.next(e);
        assertEquals(new File(dir, "clip.mp4").getAbsolutePath(), play.getIntent().getStringExtra("videoUrl"));
    }

    @Test
    public void showsAllVideosOnAPhoneWithoutPictures() throws Exception {
        // Only clip.mp4 stays, so the media store has no pictures to offer.
        new File(dir, "a.png").delete();
        new File(dir, "b.png").delete();
        EditOrganizationActivity e = OrganizationTest.openCreate(Misc.login("13700000003"));
        ShowAlbumActivity a = album(e, R.id.rcvVideoShow);
        TestApp.click(a, R.id.tv_album_menu);
        // Position 1 of the album menu's popup list is the entry that switches the grid to 所有视频.
        TestApp.click(Misc.child(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcv_popup), 1));
        assertEquals("所有视频", ((TextView) a.findViewById(R.id.tv_album_menu)).getText().toString());
        // With the pictures deleted, the all-videos grid holds just the clip.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rcv_show_media)).getAdapter().getItemCount());
    }

    @Test
    public void shootsAPhotoFromTheAlbum() throws Exception {
        MainActivity main = Misc.login("13700000002");
        EditOrganizationActivity e = OrganizationTest.openCreate(main);
        ShowAlbumActivity a = album(e, R.id.rcvPictureShow);
        // Tile 0 of the picture grid is the shoot tile, and its iv_to_shoot icon opens
        // ShootActivity.
        TestApp.click(tile(a, 0).findViewById(R.id.iv_to_shoot));
        ShootActivity shoot = Misc.next(a);
        TestApp.click(Misc.text(shoot, "拍摄"));
        assertTrue(shoot.isFinishing());
        // The shot is saved in a FanMi folder on external storage, which must then hold exactly
        // one file, a .jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "FanMi").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
    }
}
