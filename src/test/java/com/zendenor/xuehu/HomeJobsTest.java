/*
 * Robolectric tests of the launch path and home screen: the version check with APK download and
 * install, version comparison, the Show tab list with refresh, failure and the offline copy,
 * rotating banners, the city picker, home links, the search web page and its URL handling and
 * cookie, and the course tab. main() replays a real launch: SplashActivity, 2 s of looper time,
 * then MainActivity from the intent the splash started, once the home list has items. tap() climbs
 * to the nearest view with a click listener, clicks it and returns the started intent. target()
 * reduces that intent to "topic <id>" or "<url> <title>" so one assertEquals checks it. Tests
 * change the shared server (latestVersion, unreachable) or stop it, and two of them restore it in
 * a finally block.
 */
package com.zendenor.xuehu;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zendenor.xuehu.model.ShowUrlEntity;
import com.zendenor.xuehu.model.UrlCon;
import com.zendenor.xuehu.service.ManagerService;
import com.zendenor.xuehu.ui.activity.CommonWebActivity;
import com.zendenor.xuehu.ui.activity.LoginActivity;
import com.zendenor.xuehu.ui.activity.MainActivity;
import com.zendenor.xuehu.ui.activity.SplashActivity;
import com.zendenor.xuehu.ui.activity.TopicInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-7: start and update, the Show tab, the city picker, links, search, my courses, the web page. */
@Config(qualifiers = "w360dp-h3000dp")
public class HomeJobsTest extends AppTestBase {

    @Test
    public void startChecksTheVersionAndANewerOneIsDownloadedAndInstalled() throws Exception {
        // With the default latest version, the check shows no dialog and starts nothing.
        main();
        Thread.sleep(500); // the version answer, which shows nothing
        idle();
        assertNull(dialog("新版本"));
        assertNull(started());

        // Compared with 1.0.0, the value versionsAreComparedPartByPart restores, 1.0.1 is newer,
        // so the update dialog appears.
        server.latestVersion = "1.0.1";
        MainActivity main = main().get();
        waitFor(() -> dialog("检测到有新版本，是否更新\n\n新版本 1.0.1") != null);
        Dialog update = dialog("新版本 1.0.1");
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow numbers downloads from 0, the system from 1 (the receiver ignores id 0): 0 is someone else's.
        downloads.enqueue(new DownloadManager.Request(Uri.parse(server.url() + "files/other")));
        tap(update.findViewById(R.id.btn_pos));
        // The positive button stores the enqueued id under upgrade_downloading_id. If nothing were
        // stored, the default 0 would fetch the "other" request enqueued above, and the URL check
        // would fail.
        long id = PreferenceManager.getDefaultSharedPreferences(app).getLong("upgrade_downloading_id", 0);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(server.url() + "files/app/xuehu-1.0.1.apk", shadowOf(request).getUri().toString());

        // The service MainActivity started is created from the intent it was given, so it is
        // running when the completion broadcast is sent.
        Robolectric.buildService(ManagerService.class, shadowOf(main).getNextStartedService()).create();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        // The completed download with the stored id leads to an install intent with the APK MIME
        // type.
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the file the request saves (the shadow puts public directories under another root than the storage root)
        for (Uri file : new Uri[]{shadowOf(request).getDestination(), install.getData()}) {
            assertTrue(file.toString(), file.getPath().endsWith("/Download/xuehu.apk"));
        }
    }

    @Test
    public void versionsAreComparedPartByPart() throws Exception {
        server.latestVersion = "0.9.10"; // older than 1.0.0, though its digits run longer
        try {
            // 0.9.10 against 1.0.0: the first parts compare 0 < 1, which settles it. 1.1 against
            // 1.0.0: the parts 1 = 1, then 1 > 0.
            main();
            Thread.sleep(500);
            idle();
            assertNull(dialog("新版本"));
            server.latestVersion = "1.1"; // newer than 1.0.0, though it has fewer digits
            main();
            waitFor(() -> dialog("检测到有新版本，是否更新\n\n新版本 1.1") != null);
        } finally {
            // Restored even when an assertion fails, so later tests see 1.0.0.
            server.latestVersion = "1.0.0";
        }
    }

    @Test
    public void showTabListsTheHomeRefreshesAndShowsTheLastAnswerOffline() throws Exception {
        ActivityController<MainActivity> controller = main();
        RecyclerView list = list(controller.get());
        String shown = texts(list);
        for (String s : new String[]{"理财", "直播预告", "今天 20:00", "学道家塾", "论语十讲", "经典导读", "财道家塾", "线上课程",
                "1024观看", "面授课程", "广州面授：财务报表", "￥ 1980", "热门"}) {
            assertTrue(s, shown.contains(s));
        }
        // The banner pager holds 2 pages, which the 1 - page arithmetic below relies on.
        assertEquals(2, ((ViewPager) list.getChildAt(0).findViewById(R.id.viewPager)).getAdapter().getCount());
        String tip = "今晚 20:00 财富管理公开课直播";
        assertFalse(shown.contains(tip));

        // The tip appears only after a login and a refresh.
        loginByPassword("13800000001", "123456");
        pull(list);
        waitFor(() -> texts(list).contains(tip));

        // a refresh the server fails shows the empty view; the next one that loads hides it
        View empty = list.getRootView().findViewById(R.id.emptyView);
        server.unreachable = "/index";
        pull(list);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        server.unreachable = null;
        // The adapter is kept so the test can tell when the next successful load has replaced it.
        RecyclerView.Adapter<?> failed = list.getAdapter();
        pull(list);
        waitFor(() -> list.getAdapter() != failed);
        assertEquals(View.GONE, empty.getVisibility());

        // the banners turn every 2 s, and stop once the screen is closed
        ViewPager banners = (ViewPager) list.getChildAt(0).findViewById(R.id.viewPager);
        int page = banners.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With 2 pages, 1 - page flips 0 to 1 and 1 to 0, so one turn after 2 s is expected.
        assertEquals(1 - page, banners.getCurrentItem());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After destroy, another 2 s leaves the page where it was.
        assertEquals(1 - page, banners.getCurrentItem());

        server.stop();
        try {
            // With the server stopped, a fresh launch still shows the tip from the last successful
            // answer. The finally block starts the server again for later tests.
            assertTrue(texts(list(main().get())).contains(tip));
        } finally {
            startServer();
        }
    }

    @Test
    public void pickingACityLoadsItsOfflineCourses() throws Exception {
        RecyclerView list = list(main().get());
        tap(list.findViewById(R.id.tvOtherCity));
        TextView city = (TextView) list.findViewById(R.id.tvCity2);
        // After tapping tvOtherCity, the second city cell reads 深圳. Choosing it reloads the
        // courses, updates tvLocation and hides the picker.
        assertEquals("深圳", city.getText().toString());
        tap(city);
        waitFor(() -> texts(list).contains("深圳面授：团队管理"));
        assertFalse(texts(list).contains("广州面授"));
        assertEquals("深圳", ((TextView) list.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.cityView).getVisibility());
    }

    @Test
    public void homeLinksOpenTopicsOrTheWebPage() throws Exception {
        loginByPassword("13800000001", "123456");
        RecyclerView list = list(main().get());
        String web = server.url() + "web/";
        ViewGroup banner = (ViewGroup) list.getChildAt(0).findViewById(R.id.viewPager);
        // Both banners are joined and checked with contains, so their order does not matter.
        String banners = target(tap(banner.getChildAt(0))) + target(tap(banner.getChildAt(1)));
        assertTrue(banners, banners.contains("topic 36") && banners.contains(web + "courses/detail?id=2 "));
        assertEquals("topic 36", target(tap(find(list, "财富管理公开课"))));
        assertEquals(web + "courses/detail?id=11 课程详情页", target(tap(find(list, "论语十讲"))));
        // A trailing space means the page has an empty title, as target() joins url and title with
        // a space.
        assertEquals(web + "courses/list?t=1 ", target(tap(find(list, "理财"))));
        assertEquals("topic 36", target(tap(find(list, "今晚 20:00 财富管理公开课直播"))));
        assertEquals(web + "courses/list?c=1 ", target(tap(find(list, "热门"))));
        click(list.findViewById(R.id.tvClassify10)); // a blank classification cell opens nothing
        assertNull(started());
        // "更多" is looked up inside the section header's parent, so each section's own more link is
        // tapped.
        assertEquals(UrlCon.learnSchollUrl + " ", target(tap(find((View) find(list, "学道家塾").getParent(), "更多"))));
        assertEquals(UrlCon.offlineUrl + " ", target(tap(find((View) find(list, "面授课程").getParent(), "更多"))));
    }

    @Test
    public void searchOpensTheWebPageWhoseLinksReachLoginTopicsAndTheSystem() throws Exception {
        loginByPassword("13800000001", "123456");
        Intent search = tap(list(main().get()).getRootView().findViewById(R.id.ivSearch));
        assertEquals(UrlCon.searchCourse + " 搜索", target(search));
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, search).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.commonWebview);
        assertEquals(UrlCon.searchCourse, shadowOf(webView).getLastLoadedUrl());
        assertEquals("搜索", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "xuehu://login"));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        client.shouldOverrideUrlLoading(webView, "xuehu://topic_info?topicid=37");
        assertEquals("topic 37", target(started()));
        // tel: and mailto: links become ACTION_VIEW intents carrying the same URI.
        for (String system : new String[]{"tel:4008001234", "mailto:kefu@example.com"}) {
            client.shouldOverrideUrlLoading(webView, system);
            Intent intent = started();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(system, intent.getDataString());
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app for the scheme: the link does nothing
        // With checkActivities on, Robolectric throws when no activity resolves, so this shows the
        // client catches that and still reports the link as handled.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4008001234"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        client.shouldOverrideUrlLoading(webView, server.url() + "web/courses/list?t=2");
        // An ordinary http link loads in the same WebView.
        assertEquals(server.url() + "web/courses/list?t=2", shadowOf(webView).getLastLoadedUrl());

        // The page under WEB_URL got the logged-in user's UserInfo cookie.
        String cookie = CookieManager.getInstance().getCookie(UrlCon.searchCourse);
        // The cookie carries the account's userId, Account and IntType as JSON fields.
        assertTrue(cookie, cookie.contains("\"userId\":\"1\",\"Account\":\"13800000001\",\"IntType\":\"2\""));
    }

    @Test
    public void courseTabAsksForLoginThenListsMyCoursesThatOpenTheirTopic() throws Exception {
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        // Without a login, the course tab opens LoginActivity instead of the list.
        Intent loginIntent = tap(main.findViewById(R.id.tvQustion));
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        controller.pause().stop();
        // The purchase is recorded while MainActivity is stopped, so the restart reloads the
        // course list with the bought topic 37.
        server.recordPurchase(1, 37);
        loginByPassword(loginIntent, "13800000001", "123456");
        controller.restart().start().resume();
        RecyclerView courses = (RecyclerView) main.findViewById(R.id.mycourse_recycleview);
        waitFor(() -> texts(courses).contains("企业家私享会"));
        assertEquals("topic 37", target(tap(find(courses, "企业家私享会"))));
    }

    // ———— helpers ————

    /** Splash as the launcher starts it, then MainActivity from the intent Splash started, with its home list. */
    private static ActivityController<MainActivity> main() throws Exception {
        // The splash needs 2 s of looper time before it starts MainActivity, and started() returns
        // that intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started()).setup();
        RecyclerView list = list(controller.get());
        // The list is only ready when it has an adapter with at least one item.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** Pulls the list down: to the list itself, its pull-to-refresh, not a child's touch. */
    private static void pull(RecyclerView list) {
        // The events go straight to the list's onTouchEvent, not through a child, dragging from 10
        // to 400 to trigger pull-to-refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.onTouchEvent(event(e[0], e[1]));
        }
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.recycleView);
    }

    /** Clicks the view (or its nearest clickable parent) and returns the activity it started, if any. */
    private static Intent tap(View view) {
        // If the view has no listener, the loop climbs through its parents. A view with no
        // clickable ancestor ends the climb with an exception instead of clicking nothing.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
        return started();
    }

    private static View find(View root, String text) {
        // Depth-first and in child order, it returns the first TextView whose text equals the
        // string exactly, or null if there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "topic <id>" for TopicInfoActivity, "<url> <title>" for CommonWebActivity. */
    private static String target(Intent intent) {
        // Any component other than TopicInfoActivity is read as a web page through its urlToShow
        // extra.
        if (TopicInfoActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return "topic " + intent.getStringExtra("topicId");
        }
        ShowUrlEntity page = (ShowUrlEntity) intent.getSerializableExtra("urlToShow");
        return page.getUrl_show() + " " + page.getTitle();
    }
}
