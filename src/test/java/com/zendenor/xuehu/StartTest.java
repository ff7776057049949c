/*
 * Start-up tests: the splash screen hands over to MainActivity, whose list is filled from the
 * server's home data, and a crash on any thread still reaches the default handler that was in
 * place before the app started. The crash test swaps in a recording handler and restores the
 * previous one in a finally block.
 */
package com.zendenor.xuehu;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zendenor.xuehu.ui.activity.MainActivity;
import com.zendenor.xuehu.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainWithTheServersHomeList() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper two seconds runs the splash's delayed hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // started() gives the intent the splash started, which must target MainActivity.
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycleView);
        // The list counts as loaded once it has an adapter with at least one item.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(texts(list).contains("直播预告"));
        assertTrue(texts(list).contains("财富管理公开课"));
    }

    @Test
    public void anUncaughtErrorStillReachesTheSystemsHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> crashes.add(ex)); // stands in for the system's
        try {
            // Starting the splash lets the app put its own crash handling in place before the
            // thread fails.
            Robolectric.buildActivity(SplashActivity.class).setup();
            Thread failing = new Thread(() -> {
                throw new IllegalStateException("failed");
            });
            // Joining waits until the thread has died and its exception has been handled.
            failing.start();
            failing.join();
            // Exactly one crash must have reached the recording handler that was set before.
            assertEquals(1, crashes.size());
        } finally {
            // Restored so later tests get the handler that was there before.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
