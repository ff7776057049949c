package com.zendenor.xuehu;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.ui.activity.AboutUsActivity;
import com.zendenor.xuehu.ui.activity.GuideActivity;
import com.zendenor.xuehu.ui.activity.LocalAlbumActivity;
import com.zendenor.xuehu.ui.activity.MineInformaionActivity;
import com.zendenor.xuehu.ui.activity.SettingActivity;
import com.zendenor.xuehu.utils.SPHelp;
import com.zendenor.xuehu.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.zendenor.xuehu.LoginJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineJobsTest extends AppTestBase {

    /** MediaStore's images table: the test (or the camera) fills it through the ContentResolver. */
    public static class Media extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "orientation"});
            for (int i = 0; i < rows.size() && !uri.getPath().contains("thumbnails"); i++) {
                if (!uri.getLastPathSegment().matches("\\d+") || uri.getLastPathSegment().equals("" + (i + 1))) {
                    cursor.addRow(new Object[]{i + 1, rows.get(i).getAsString("_data"), 0});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void media() {
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** A picture file on the device. */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void mineHeaderShowsTheUserAndTakesAnAvatarFromTheAlbum() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture("a.png"));
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tvChattingRoom);
        TextView name = (TextView) main.findViewById(R.id.mine_username);
        assertEquals("1秒登录，让学习更高效", name.getText().toString());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.mine_edit_information)).getText().toString());
        assertEquals("v1.0.0", ((TextView) main.findViewById(R.id.mine_version)).getText().toString());

        LoginJobsTest.login("13800000001", "123456");
        controller.pause().stop().restart().resume();
        assertEquals("张同学", name.getText().toString());
        assertEquals("编辑信息", ((TextView) main.findViewById(R.id.mine_edit_information)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.mine_cache_size)).getText().toString().endsWith("KB"));

        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.mine_touxiang);
        Intent pick = shadowOf(main).getNextStartedActivity();
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, pick).setup().get();
        final GridView grid = (GridView) album.findViewById(R.id.gv_local_album);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_album_photo).performClick();
        assertEquals("确定\n1/1", ((TextView) album.findViewById(R.id.tv_album_size)).getText().toString());
        click(album, R.id.tv_album_size);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        // the new avatar comes back from the file host once client/personal_info_edit succeeds
        final ImageView avatar = (ImageView) main.findViewById(R.id.mine_touxiang);
        ImageView background = (ImageView) main.findViewById(R.id.mine_touxiang_bg);
        final Object before = avatar.getDrawable(), blurred = background.getDrawable();
        waitFor(() -> avatar.getDrawable() != before);
        assertTrue(UserData.getIconUrl().matches(server.url() + "files/app/img/\\w+\\.jpg"));
        assertNotSame(blurred, background.getDrawable());
    }

    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvChattingRoom);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void pick(int id, Activity activity, int position) {
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.listview)).performItemClick(null, position, position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a button of the latest AlertDialog and lets the frame run. */
    static void confirm(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personalInfoWithCameraAvatarIsSavedAndShownAgain() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture("a.png"));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        LoginJobsTest.login("13800000004", "123456");
        MainActivity main = mineTab();
        click(main, R.id.mine_edit_information);
        MineInformaionActivity info = next(main, MineInformaionActivity.class);
        assertEquals("王嘉宾", text(info, R.id.mine_information_nickname));

        click(info, R.id.information_touxiang_layout);
        Intent pickIntent = shadowOf(info).getNextStartedActivity();
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, pickIntent).setup().get();
        final GridView grid = (GridView) album.findViewById(R.id.gv_local_album);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_album_photo).performClick();
        Intent camera = shadowOf(album).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        row.put(MediaStore.Images.Media.DATA, picture("photo.png"));
        resolver.update((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), row, null, null);
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(album.isFinishing());
        shadowOf(info).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        waitFor(() -> UserData.getIconUrl().endsWith(".jpg"));
        String icon = UserData.getIconUrl();

        ((EditText) info.findViewById(R.id.mine_information_nickname)).setText("王老师");
        ((EditText) info.findViewById(R.id.mine_information_company)).setText("学习&研究=公司");
        pick(R.id.inforamtion_sex, info, 0);
        pick(R.id.information_province, info, 5);
        pick(R.id.information_city, info, 1);
        click(info, R.id.information_save);
        waitFor(() -> "王老师".equals(UserData.getNickName()));

        LoginJobsTest.login("13800000004", "123456");
        MineInformaionActivity again = Robolectric.buildActivity(MineInformaionActivity.class).setup().get();
        assertEquals("王老师\n男\n广东\n深圳\n学习&研究=公司", text(again, R.id.mine_information_nickname) + "\n"
                + text(again, R.id.mine_information_sex) + "\n" + text(again, R.id.mine_information_province) + "\n"
                + text(again, R.id.mine_information_city) + "\n" + text(again, R.id.mine_information_company));
        assertEquals(icon, UserData.getIconUrl());
    }

    @Test
    public void mineTabClearsCacheChecksVersionAndLogsOut() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr"));
        out.write(new byte[4096]);
        out.close();
        LoginJobsTest.login("13800000001", "123456");
        MainActivity main = mineTab();
        assertEquals("4KB", text(main, R.id.mine_cache_size));
        click(main, R.id.mine_clear_cache);
        confirm(R.id.btn_pos);
        assertEquals("0KB", text(main, R.id.mine_cache_size));

        click(main, R.id.version_layout);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && "当前版本已经是最新版本".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString()));

        click(main, R.id.mine_loginout);
        confirm(R.id.btn_pos);
        waitFor(() -> "点击登录".equals(text(main, R.id.mine_edit_information)));
        assertNull(UserData.getUser());
    }

    @Test
    public void settingScreenLogsOutOfServerAndChat() throws Exception {
        LoginJobsTest.login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("1.0.0", text(setting, R.id.tvAppVersion));
        click(setting, R.id.logout);
        confirm(R.id.btn_pos);
        waitFor(setting::isFinishing);
        assertNull(UserData.getUser());
        assertEquals("", SPHelp.getInstance().getString(Constant.SP.webUser));
    }

    @Test
    public void aboutUsDialsServiceAndGuideShowsNewFunctions() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.mine_aboutXH);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertEquals("v1.0.0", text(about, R.id.aboutus_version));
        click(about, R.id.call_kefu);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        click(main, R.id.mine_newFunction);
        assertTrue(texts(next(main, GuideActivity.class).getWindow().getDecorView()).contains("5. 账号"));
    }
}
