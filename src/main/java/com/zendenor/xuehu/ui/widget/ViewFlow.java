/*
 * Horizontal pager built on AdapterView that keeps only a window of adapter views around the
 * current page as children. Child i is laid out at (mFirstIndex + i) * width, so scrolling to page
 * * width shows that page. Dragging scrolls directly, and release picks a target page and starts a
 * Scroller animation. computeScroll commits the new current page when the animation ends, then
 * reloads the window and notifies the indicator in a posted runnable.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向分页的画廊：每页一个 adapter.getView()，横滑翻页，松手后吸附到最近的一页（快速滑动翻一页）。
 * 子 View 按位置依次排开，滚动距离 = 页码 * 宽度；只保留当前页左右各 mSideBuffer 页的 View。
 */
public class ViewFlow extends AdapterView<Adapter> {
    private static final int SNAP_VELOCITY = 1000;

    private Adapter mAdapter;
    private int mSideBuffer = 2;
    private int mCurrentIndex;
    /** 第一个子 View 对应的位置 */
    private int mFirstIndex;
    /** 吸附动画的目标页，-1 表示没有 */
    private int mNextIndex = -1;
    private FlowIndicator mIndicator;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastMotionX;
    private boolean mDragging;

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mCurrentIndex = 0;
        removeAllViewsInLayout();
        loadViews();
    }

    /**
     * Changing the buffer reloads at once, keeping loaded views that are still inside the new
     * window.
     */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        loadViews();
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        // The indicator is handed this view. Later it receives onSwitched for page changes and
        // onScrolled for every change of scroll offset.
        indicator.setViewFlow(this);
    }

    @Override
    public View getSelectedView() {
        // Maps the position to a child index: with current page 5 and first loaded position 3,
        // this returns child 2.
        return getChildAt(mCurrentIndex - mFirstIndex);
    }

    @Override
    public void setSelection(int position) {
        mScroller.forceFinished(true);
        // Clearing the pending target stops computeScroll from overwriting the position set here
        // once the aborted animation ends.
        mNextIndex = -1;
        mCurrentIndex = position;
        loadViews();
        // Before the first layout the width is 0, so this scrolls to 0; onLayout later scrolls to
        // the current page once the width is known.
        scrollTo(position * getWidth(), 0);
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), position);
        }
    }

    /**
     * 加载 [当前页 - mSideBuffer, 当前页 + mSideBuffer] 的 View，已加载的直接复用。
     */
    private void loadViews() {
        if (mAdapter == null) {
            return;
        }
        // Example: buffer 2, current 5 and count 10 load positions 3..7; with count 6 it loads
        // 3..5. An empty adapter gives last -1 and no views.
        int first = Math.max(0, mCurrentIndex - mSideBuffer);
        int last = Math.min(mAdapter.getCount() - 1, mCurrentIndex + mSideBuffer);
        List<View> views = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            // Existing children are collected before removal because their indexes depend on the
            // old mFirstIndex. Views leaving the window are dropped, and new ones come from
            // getView with no recycled view.
            int child = i - mFirstIndex;
            views.add(child >= 0 && child < getChildCount() ? getChildAt(child) : mAdapter.getView(i, null, this));
        }
        removeAllViewsInLayout();
        for (View view : views) {
            addViewInLayout(view, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT), true);
        }
        // This is set only after the new children are in place, so it matches child 0.
        mFirstIndex = first;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (mFirstIndex + i) * width;
            getChildAt(i).layout(left, 0, left + width, b - t);
        }
        // Skipped during a drag or snap animation, so a relayout does not make the content jump
        // mid-gesture.
        if (mScroller.isFinished() && !mDragging) {
            scrollTo(mCurrentIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = ev.getX();
                mDownY = ev.getY();
                // 吸附动画中按下则接管，停住当前位置
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // The gesture is claimed only when horizontal travel passes the touch slop and
                // exceeds vertical travel; vertical swipes stay with the children.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    // Restarting from here keeps the first scroll step from jumping by the slop
                    // distance.
                    mLastMotionX = ev.getX();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mLastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolling is clamped between the first and last page: 4 pages of width 1080
                // allow 0..3240.
                int max = (mAdapter.getCount() - 1) * getWidth();
                int x = getScrollX() + (int) (mLastMotionX - ev.getX());
                mLastMotionX = ev.getX();
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // Without a fling the nearest page wins: scrollX 1700 at width 1080 gives (1700 +
                // 540) / 1080 = 2.
                int page = (getScrollX() + getWidth() / 2) / getWidth();
                // Velocity is in pixels per second. A fling faster than 1000 moves exactly one
                // page from the current page, to the previous page for a rightward finger and to
                // the next page for a leftward one, whatever the drag distance.
                if (velocity > SNAP_VELOCITY) {
                    page = mCurrentIndex - 1;
                } else if (velocity < -SNAP_VELOCITY) {
                    page = mCurrentIndex + 1;
                }
                snapToPage(Math.max(0, Math.min(mAdapter.getCount() - 1, page)));
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
        }
        return true;
    }

    private void snapToPage(int page) {
        mNextIndex = page;
        // The scroller only animates the offset; the current page changes in computeScroll once
        // the animation finishes.
        mScroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if (mNextIndex != -1) {
            boolean switched = mNextIndex != mCurrentIndex;
            mCurrentIndex = mNextIndex;
            mNextIndex = -1;
            if (switched) {
                // 不在绘制过程中增删子 View
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadViews();
                        if (mIndicator != null) {
                            mIndicator.onSwitched(getSelectedView(), mCurrentIndex);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            mIndicator.onScrolled(h, v, oldh, oldv);
        }
    }
}
