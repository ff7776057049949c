/*
 * Replacement for DanmakuFlameMaster's DanmakuView: a plain view that scrolls each added text
 * (spans such as emoji images included) from the right edge to the left on one of several rows,
 * dropping it once it has left the view. It stops when detached.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends View {
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<Item> mItems = new ArrayList<>();
    private final float mSpeed; // px per ms
    private final int mRowHeight;
    private int mNextRow;

    private static class Item {
        StaticLayout layout;
        long start;
        int row;
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(16 * density);
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        mSpeed = 0.1f * density;
        mRowHeight = (int) (28 * density);
    }

    public void addDanmaku(CharSequence text) {
        Item item = new Item();
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, mPaint));
        item.layout = new StaticLayout(text, mPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        item.start = SystemClock.uptimeMillis();
        item.row = mNextRow++;
        mItems.add(item);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        int rows = Math.max(1, getHeight() / mRowHeight);
        Iterator<Item> it = mItems.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            float x = getWidth() - (now - item.start) * mSpeed;
            if (x + item.layout.getWidth() < 0) {
                it.remove();
                continue;
            }
            canvas.save();
            canvas.translate(x, item.row % rows * mRowHeight);
            item.layout.draw(canvas);
            canvas.restore();
        }
        if (!mItems.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mItems.clear();
    }
}
