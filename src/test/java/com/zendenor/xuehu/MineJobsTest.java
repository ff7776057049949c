/*
 * Covers the Mine tab, the personal-info screen, the local album and the setting and about
 * screens. A Media provider, registered as authority "media" before each test, answers the app's
 * MediaStore image queries. Tests seed it through the ContentResolver with picture, which writes a
 * 60x40 PNG under DCIM. album builds LocalAlbumActivity from the intent a screen started and waits
 * for its tiles. Results travel back by hand through receiveResult, in the order the system would
 * use. Camera steps update the row named by EXTRA_OUTPUT with a newly written file.
 */
package com.zendenor.xuehu;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;

import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.ui.activity.*;
import com.zendenor.xuehu.utils.SPHelp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineJobsTest extends Jobs {

    /**
     * MediaStore's images: paths by row id; the test and the camera fill it through the ContentResolver.
     * It answers the columns asked for, or all of them in name order (MediaStore promises no order).
     */
    public static class Media extends ContentProvider {
        /**
         * Row id i+1 holds the path at index i. The list is static, so it is cleared before each
         * test.
         */
        static final List<String> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Without a projection, the cursor gets all three columns in name order.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_data", "_id", "orientation"});
            // A numeric last segment selects one row, for example ".../media/2" returns only the
            // path at index 1. A non-numeric segment returns every row.
            String id = uri.getLastPathSegment();
            // Thumbnail queries always get an empty cursor.
            for (int i = 0; i < rows.size() && !uri.getPath().contains("thumbnails"); i++) {
                if (!id.matches("\\d+") || id.equals("" + (i + 1))) {
                    cursor.newRow().add("_id", i + 1).add("_data", rows.get(i)).add("orientation", 0);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's id is the list size after adding, so the first insert gets id 1 and
            // the second gets id 2.
            rows.add(values.getAsString("_data"));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The id must name an existing row; an id beyond the list throws
            // IndexOutOfBoundsException. It always reports one row changed.
            rows.set((int) ContentUris.parseId(uri) - 1, values.getAsString("_data"));
            return 1;
        }

        public boolean onCreate() { return true; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public String getType(Uri uri) { return null; }
    }

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Before
    public void media() {
        // The rows are cleared before registering, so no test sees pictures from an earlier test.
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** A picture file written on the device, as MediaStore row values. */
    private static ContentValues picture(String name) throws Exception {
        // The file's parent folder is DCIM, which the album shows as the folder name.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        return row;
    }

    /** LocalAlbumActivity from the intent the screen started, its pictures loaded. */
    private static LocalAlbumActivity album(Intent pick) throws Exception {
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, pick).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gv_local_album);
        // Two tiles: the camera tile at position 0 and the single picture at position 1.
        waitFor(() -> grid.getAdapter().getCount() == 2); // the camera tile and the picture
        return album;
    }

    private static void tile(LocalAlbumActivity album, int position) {
        GridView grid = (GridView) album.findViewById(R.id.gv_local_album);
        // With no recycled view, getView builds a fresh tile. Clicking its image runs the
        // adapter's handler without the grid being laid out.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_album_photo).performClick();
    }

    private static void pick(Activity activity, int id, int position) {
        // Opens a picker dialog and selects the entry at that position from its list.
        click(activity, id);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, position, position);
    }

    @Test
    public void mineHeaderShowsTheUserAndTakesAnAvatarFromTheAlbum() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver().insert(IMAGES, picture("a.png"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tvChattingRoom);
        // Before login, the header shows the login prompt and version.
        assertEquals("1秒登录，让学习更高效", text(main, R.id.mine_username));
        assertEquals("点击登录", text(main, R.id.mine_edit_information));
        assertEquals("v1.0.0", text(main, R.id.mine_version));
        ImageView avatar = (ImageView) main.findViewById(R.id.mine_touxiang);
        ImageView background = (ImageView) main.findViewById(R.id.mine_touxiang_bg);
        Object placeholder = avatar.getDrawable();
        loginByPassword("13800000001", "123456");
        // Cycling through restart and resume reruns the resume path, so the header reads the user
        // that just logged in.
        controller.pause().stop().restart().resume();
        assertEquals("张同学", text(main, R.id.mine_username));
        assertEquals("编辑信息", text(main, R.id.mine_edit_information));
        assertEquals("0KB", text(main, R.id.mine_cache_size));
        waitFor(() -> avatar.getDrawable() != placeholder); // the seed user's avatar, from the file host

        // Clears earlier intents so started() returns the album intent.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.mine_touxiang);
        Intent pick = started();
        LocalAlbumActivity album = album(pick);
        // Confirming with nothing chosen returns a result that must leave the header unchanged.
        click(album, R.id.tv_album_size); // 确定 with nothing chosen
        shadowOf(main).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals("张同学", text(main, R.id.mine_username));
        // A second album is built from the same pick intent, so its result goes to the same
        // request.
        album = album(pick);
        click(album, R.id.tv_album_guide);
        ((ListView) album.findViewById(R.id.lv_album_list)).performItemClick(null, 1, 1);
        assertEquals("DCIM", text(album, R.id.tv_album_guide));
        tile(album, 1);
        // The count shows one chosen out of a limit of one.
        assertEquals("确定\n1/1", text(album, R.id.tv_album_size));
        click(album, R.id.tv_album_size);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        // uploaded, saved by client/personal_info_edit, then loaded back from the file host and blurred
        Object before = avatar.getDrawable(), blurred = background.getDrawable();
        waitFor(() -> avatar.getDrawable() != before);
        // The saved icon URL must point at an uploaded jpg on the file host.
        assertTrue(UserData.getIconUrl().matches(server.url() + "files/app/img/\\w+\\.jpg"));
        assertNotSame(blurred, background.getDrawable());
    }

    @Test
    public void personalInfoWithCameraAvatarIsSavedAndShownAgain() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver().insert(IMAGES, picture("a.png"));
        loginByPassword("13800000004", "123456");
        MainActivity main = mineTab();
        click(main, R.id.mine_edit_information);
        Intent edit = started(main);
        assertEquals(MineInformaionActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<MineInformaionActivity> screen = Robolectric.buildActivity(MineInformaionActivity.class, edit).setup();
        MineInformaionActivity info = screen.get();
        assertEquals("王嘉宾", text(info, R.id.mine_information_nickname));
        // The unsaved nickname must survive the trip through the album.
        type(info, R.id.mine_information_nickname, "王老师"); // kept while the album is open

        click(info, R.id.information_touxiang_layout);
        // Stopping the screen matches what happens while the album covers it.
        screen.pause().stop();
        Intent pick = started();
        LocalAlbumActivity album = album(pick);
        // Tile 0 is the camera tile, which starts an image-capture intent.
        tile(album, 0);
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writing the photo into the row named by EXTRA_OUTPUT acts as the camera saving its
        // picture.
        RuntimeEnvironment.getApplication().getContentResolver()
                .update((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), picture("photo.png"), null, null);
        // The album gets the camera result before the screen restarts. The screen then receives
        // the album result before resuming, in the order Android delivers results.
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        screen.restart();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        screen.resume();
        // The avatar is uploaded as soon as it is picked, before the save.
        waitFor(() -> UserData.getIconUrl().endsWith(".jpg"));
        String icon = UserData.getIconUrl();

        type(info, R.id.mine_information_company, "学习公司");
        // Sex entry 0 and province entry 5, then city entry 1 of that province, are read back
        // below as "男 广东 深圳".
        pick(info, R.id.inforamtion_sex, 0);
        pick(info, R.id.information_province, 5);
        pick(info, R.id.information_city, 1);
        click(info, R.id.information_save);
        waitFor(info::isFinishing); // back to the Mine tab

        // Logging in again and building a fresh screen makes every value come from the server, not
        // from the screen that was edited.
        loginByPassword("13800000004", "123456");
        info = Robolectric.buildActivity(MineInformaionActivity.class).setup().get();
        assertEquals("王老师 男 广东 深圳 学习公司", text(info, R.id.mine_information_nickname) + " "
                + text(info, R.id.mine_information_sex) + " " + text(info, R.id.mine_information_province) + " "
                + text(info, R.id.mine_information_city) + " " + text(info, R.id.mine_information_company));
        assertEquals(icon, UserData.getIconUrl());
    }

    @Test
    public void albumRecreatedWhileTheCameraIsOpenStillTakesThePhoto() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver().insert(IMAGES, picture("a.png"));
        ActivityController<LocalAlbumActivity> album = Robolectric.buildActivity(LocalAlbumActivity.class,
                new Intent().putExtra(IntentKey.Intent_local_file_size, 1)).setup();
        waitFor(() -> ((GridView) album.get().findViewById(R.id.gv_local_album)).getAdapter().getCount() == 2);
        tile(album.get(), 0);
        Intent camera = started();
        ContentValues photo = picture("photo.png");
        RuntimeEnvironment.getApplication().getContentResolver()
                .update((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), photo, null, null);
        // After recreation, the camera result reaches a new album instance. The result must still
        // carry the photo's path, so the pending capture has to outlive the old instance.
        album.recreate(); // the system took the album's memory while the camera app was open
        shadowOf(album.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(photo.getAsString(MediaStore.Images.Media.DATA)),
                shadowOf(album.get()).getResultIntent().getStringArrayListExtra(IntentKey.Intent_local_file_list));
    }

    @Test
    public void mineTabClearsCacheChecksVersionAndLogsOut() throws Exception {
        // 4096 bytes in the cache directory show as "4KB".
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr"));
        out.write(new byte[4096]);
        out.close();
        loginByPassword("13800000001", "123456");
        MainActivity main = mineTab();
        assertEquals("4KB", text(main, R.id.mine_cache_size));
        click(main, R.id.mine_clear_cache);
        // Clearing waits for confirmation, and the size then reads "0KB".
        confirm(R.id.btn_pos);
        assertEquals("0KB", text(main, R.id.mine_cache_size));

        click(main, R.id.version_layout);
        // The version check answers asynchronously, so the test waits for the dialog's message.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).equals("当前版本已经是最新版本\n"));
        click(main, R.id.mine_loginout);
        // After the logout is confirmed, the header must fall back to the login prompt.
        confirm(R.id.btn_pos);
        waitFor(() -> "点击登录".equals(text(main, R.id.mine_edit_information)));
        assertNull(UserData.getUser());
    }

    @Test
    public void settingScreenLogsOutOfServerAndChat() throws Exception {
        loginByPassword("13800000001", "123456");
        MainActivity main = mineTab();
        click(main, R.id.mine_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("1.0.0", text(setting, R.id.tvAppVersion));
        click(setting, R.id.logout);
        confirm(R.id.btn_pos);
        // The setting screen finishes only after the chat client has logged out.
        waitFor(setting::isFinishing); // after the chat client's log-out
        assertTrue(main.findViewById(R.id.tvLive).isSelected()); // back on the Show tab
        assertNull(UserData.getUser());
        // Logout stores an empty string for the saved web user.
        assertEquals("", SPHelp.getInstance().getString(Constant.SP.webUser));
    }

    @Test
    public void aboutUsDialsServiceAndGuideShowsNewFunctions() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.mine_aboutXH);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertEquals("v1.0.0", text(about, R.id.aboutus_version));
        click(about, R.id.call_kefu);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service button opens the dialer with a tel: number instead of calling directly.
        assertEquals("tel:4000000000", dial.getDataString());
        click(main, R.id.mine_newFunction);
        // The guide screen's texts include the numbered new-function list.
        assertTrue(texts(next(main, GuideActivity.class).getWindow().getDecorView()).contains("5. 账号"));
    }
}
