/*
 * Draws one translucent dot per adapter item in a centered row, plus a solid dot at the current
 * scroll position. It repaints on every scroll, page switch and ViewFlow change, and draws nothing
 * until a ViewFlow with an adapter is attached. The preferred height is twice the dot diameter.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每页一个点，白色实心点随滚动位置移动。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
    private final Paint paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewFlow viewFlow;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels; for example, density 2 gives a radius of 8 px, dot spacing of 24 px and
        // a preferred height of 32 px.
        radius = 4 * getResources().getDisplayMetrics().density;
        paintInactive.setColor(0x80FFFFFF);
        paintActive.setColor(0xFFFFFFFF);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewFlow == null || viewFlow.getAdapter() == null) {
            return;
        }
        int count = viewFlow.getAdapter().getCount();
        float spacing = radius * 3;
        // Centers the row: with count 3, width 300 and spacing 24, firstX = (300 − 48) / 2 = 126,
        // so the dots sit at 126, 150 and 174.
        float firstX = (getWidth() - (count - 1) * spacing) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * spacing, y, radius, paintInactive);
        }
        // 滚动到的位置（可为小数）决定实心点的位置
        float position = viewFlow.getWidth() == 0 ? 0 : (float) viewFlow.getScrollX() / viewFlow.getWidth();
        // Position is scrollX divided by the ViewFlow's width, guarded against zero width; scrollX
        // at 1.5 widths gives 1.5, placing the solid dot halfway between the second and third
        // dots.
        canvas.drawCircle(firstX + position * spacing, y, radius, paintActive);
    }
}
