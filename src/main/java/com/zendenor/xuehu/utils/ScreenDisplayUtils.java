/*
 * Keeps screen width, height, density and height without the status bar in one shared instance,
 * and fills them lazily from the default display's metrics. Each getter treats a width or height
 * under 100, or a density not above 0, as unset. It then reads the display once, and if the value
 * is still unset it stores a fixed fallback. The dp and px conversions read density through the
 * shared instance, so the first conversion can trigger the display read.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ScreenDisplayUtils implements Serializable {

    /**
     * Both hold pixels and start at 0; the getters treat any value under 100 as unset.
     */
    private int screen_width;
    private int screen_height , screen_height_noStatusBarHeight;
    private float screen_density;
    private String tag = ScreenDisplayUtils.class.getSimpleName();

    /**
     * Created by getInstance on first use; public, so callers can also read or replace it
     * directly.
     */
    public static ScreenDisplayUtils screenDisplay = null;

    public static ScreenDisplayUtils getInstance(){

        if (screenDisplay == null){
            synchronized (ScreenDisplayUtils.class){
                screenDisplay = new ScreenDisplayUtils();
            }
        }
        return screenDisplay;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public void setScreen_density(float screen_density) {
        this.screen_density = screen_density;
    }

    public int getScreen_height_noStatusBarHeight(Context context) {

        // Derived on demand as full height minus status bar height, e.g. 1920 - 72 = 1848; if the
        // status bar lookup returns 0, this is just the full height.
        if (screen_height_noStatusBarHeight < 100){
            screen_height_noStatusBarHeight = getScreen_height(context)-getStatusBarHeight(context);
        }
        if (screen_height_noStatusBarHeight < 100){
            screen_height_noStatusBarHeight = 800;
        }
        return screen_height_noStatusBarHeight;
    }

    public void setScreen_height_noStatusBarHeight(int screen_height_noStatusBarHeight) {
        this.screen_height_noStatusBarHeight = screen_height_noStatusBarHeight;
    }

    public int getScreen_width(Context context) {

        // getScreenDisplay sets width, height and density together, so a read here also fills the
        // other two getters' fields.
        if (screen_width < 100){
            getScreenDisplay(context.getApplicationContext());
        }
        if (screen_width < 100){
            screen_width = 480;
        }
        return screen_width;
    }

    public int getScreen_height(Context context) {
        if (screen_height < 100){
            getScreenDisplay(context.getApplicationContext());
        }
        if (screen_height < 100){
            screen_height = 800;
        }
        return screen_height;
    }

    public float getScreen_density(Context context) {
        if (screen_density <= 0){
            getScreenDisplay(context.getApplicationContext());
        }
        if (screen_density <= 0){
            screen_density = 1.5f;
        }

        return screen_density;
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and resolves
     * it to pixels; any exception along the way leaves the result at 0.
     */
    public int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;

        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Overwrites all three cached values from the default display's metrics each time it runs.
     */
    private void getScreenDisplay(Context context) {
        WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        setScreen_height(dm.heightPixels);
        setScreen_width(dm.widthPixels);
        setScreen_density(dm.density);
        LogHelp.i(tag , " widthPixels="+screen_width+"  heightPixels="+screen_height+"  density="+screen_density);

    }

    /**
     * dp转px
     *
     * @param dpVal
     */
    public  int dp2Px(Context context, float dpVal) {

        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, e.g.
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
        float scheme = ScreenDisplayUtils.getInstance().getScreen_density(context.getApplicationContext());
        return (int) (dpVal * scheme + 0.5f);
    }

    /**
     * px转dp
     *
     * @param pxVal
     */
    public  int px2Dp(Context context, float pxVal) {

        float scheme = ScreenDisplayUtils.getInstance().getScreen_density(context.getApplicationContext());
        // Same rounding in reverse, e.g. 100px at density 1.5 gives 66.67 + 0.5, truncated to
        // 67dp.
        return (int) (pxVal / scheme + 0.5f);
    }

}
