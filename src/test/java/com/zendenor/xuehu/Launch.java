package com.zendenor.xuehu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendenor.xuehu.ui.activity.MainActivity;
import com.zendenor.xuehu.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: run by the README's start command): the backend replacement, then the
 * launcher activity as the host starts it, the 2 s splash, MainActivity from the intent Splash
 * started, the Show tab's list and pictures from the server; writes target/start.png and prints the
 * texts shown.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock past the splash's 2 s delay so Splash starts the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = started();
        System.out.println("Splash finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());
        // Built from the intent Splash started, so MainActivity receives the same extras as on a
        // device.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycleView);
        // The list must be filled before the banner and category views can be looked up inside it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The banner and category pictures come from the file host on Picasso's threads, whose
        // delays and fade-in run on the main looper's clock.
        waitFor(() -> {
            // Each poll moves the clock 100 ms. Without this, Picasso's posted results and fade-in
            // never run, and the drawables stay null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup banner = (ViewGroup) list.findViewById(R.id.viewPager);
            return banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null
                    && ((ImageView) list.findViewById(R.id.ivType1)).getDrawable() != null;
        });
        // One more second lets the fade-ins finish before the window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = main.getWindow().getDecorView();
        // 720 x 1280 px is the configured w360dp-h640dp screen at xhdpi, where 1 dp is 2 px: 360 ×
        // 2 = 720 and 640 × 2 = 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target/ does
        // not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
        System.out.println("Texts shown:");
        System.out.print(texts(root));
    }
}
