package com.zendenor.xuehu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMChatServer;
import com.zendenor.xuehu.server.BackendServer;
import com.zendenor.xuehu.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: a fresh backend replacement on 127.0.0.1 for each test class, with
 * the app's settings pointed at it (App reads them when Robolectric creates it for each test),
 * helpers that run the main looper until the app's network answers arrive, and the small steps the
 * tests share: a click or a touch and the frame after it, a toast, the activity started next, the
 * log-in by password.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Stops the server left by the previous test class.
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start();
        server.useForApp();
    }

    /** A fresh chat client for each test: the rooms of earlier tests keep their message listeners. */
    @Before
    public void freshChatClient() {
        EMChatServer.getInstance().reset();
    }

    /** Runs what the main looper has due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds, running the main looper before each check so that posted
        // callbacks land.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Sleeps so that network threads can deliver their answers.
            Thread.sleep(20);
        }
    }

    /** Clicks the view, then runs the main looper: ButterKnife's click listener drops a click until its posted re-enable has run. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** A touch event at (10, y), at the clock's time. */
    protected static MotionEvent event(int action, float y) {
        // Down time and event time are both now; meta state is 0.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
    }

    /** Dispatches a touch event at (10, y) to the view, then runs the main looper. */
    protected static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(event(action, y));
        idle();
    }

    /** Waits until the latest toast shows the text. */
    protected static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The intent of the activity started last and not taken yet, or null: Robolectric keeps one stack
     * of started activities for the whole app, whichever screen started them.
     */
    protected static Intent started() {
        // Takes the intent off the stack, so the next call returns the one started before it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent of the activity the screen starts next, waiting for it when a server answer starts it. */
    protected static Intent started(Activity from) throws Exception {
        // peek does not take the intent; it is taken only once it is present.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The activity that the screen starts next, of the type, waiting for it when a server answer starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = started(from);
        // Fails when the screen started a different activity than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static LoginActivity loginByPassword(String userName, String password) throws Exception {
        return loginByPassword(null, userName, password);
    }

    /** Logs in through LoginActivity (started by the given intent) in password mode, as a user does. */
    protected static LoginActivity loginByPassword(Intent intent, String userName, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // tvMenu switches the login screen to password mode.
        click(login.findViewById(R.id.tvMenu));
        ((EditText) login.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // No idle() here, because waitFor runs the looper.
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        return login;
    }

    /** The dialog on screen that shows the text. */
    protected static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count; null when none shows the text.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under a view, one a line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // TextView subclasses such as EditText and Button count too; a TextView is not a
        // ViewGroup, so nothing below it is read.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
