/*
 * Draws a row of page dots for a ViewPager and animates page changes. setViewPager registers the
 * indicator as the pager's page-change listener and resets the page count, the dot sizes and the
 * filled dot's position. onPageSelected then starts three animations whose update listeners write
 * selectedDotX, inkTailX/inkFraction and dotRevealFractions, each followed by invalidate, and
 * onDraw paints from those fields. cancelAnimations stops all three and, through the inner
 * animators' cancel methods, hides the trail and restores the left dot, so a new selection, resize
 * or pager change starts from a settled state.
 */
package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * Page indicator for a ViewPager: one dot per page and a filled dot on the current page. On a page
 * change the filled dot moves to the new page, an ink trail stretches behind it and fades, and the
 * dot of the page left behind grows back.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final long ANIMATION_DURATION = 400L;

    private final float dotDiameter;
    private final float gap;
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF inkRect = new RectF();

    private ViewPager viewPager;
    private int pageCount;
    private int currentPage;
    /**
     * Centre x of the filled dot
     */
    private float selectedDotX;
    /**
     * Size of each page's dot, 0 (hidden) to 1 (full)
     */
    private float[] dotRevealFractions = new float[0];
    /**
     * Tail end of the ink trail and its opacity, 0 to 1
     */
    private float inkTailX;
    private float inkFraction;

    private ValueAnimator moveAnimator;
    private InkTrailAnimator inkTrailAnimator;
    private DotRevealAnimator dotRevealAnimator;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels: at density 2 the dots are 16 px wide with
        // 24 px gaps.
        float density = getResources().getDisplayMetrics().density;
        dotDiameter = 8 * density;
        gap = 12 * density;
        // Unselected dots are white at alpha 0x80 (128 of 255), so the opaque filled dot and trail
        // stand out.
        unselectedPaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(Color.WHITE);
        inkPaint.setColor(Color.WHITE);
    }

    /**
     * Shows one dot per page of the pager's adapter and follows its page changes
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops it from still sending page changes here.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Running animations are stopped before the page count and dot array change underneath
        // them.
        cancelAnimations();
        // A pager without an adapter gives zero pages, and onDraw then draws nothing.
        pageCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        dotRevealFractions = new float[pageCount];
        Arrays.fill(dotRevealFractions, 1f);
        currentPage = viewPager.getCurrentItem();
        // Before layout the width is 0 and the free space is clamped to 0; onSizeChanged places
        // the dot again once the size is known.
        selectedDotX = dotCenterX(currentPage);
        inkFraction = 0f;
        requestLayout();
        invalidate();
    }

    /**
     * Dots plus the gaps between them: 3 pages of 16 px dots with 24 px gaps give 3*16 + 2*24 = 96
     * px. No pages gives 0 rather than a negative gap count.
     */
    private float requiredWidth() {
        return pageCount == 0 ? 0 : pageCount * dotDiameter + (pageCount - 1) * gap;
    }

    /**
     * Centres the row in the space inside the padding. Width 200, no padding and a 96 px row leave
     * 104 px, so page 0 sits at 52 + 8 = 60, page 1 at 100 and page 2 at 140. A row wider than the
     * view starts at the left padding.
     */
    private float dotCenterX(int page) {
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - requiredWidth();
        return getPaddingLeft() + Math.max(0f, free / 2f) + dotDiameter / 2f + page * (dotDiameter + gap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly the row plus padding and one dot of height; resolveSize lets an exact
        // or tighter parent spec win.
        int desiredWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + requiredWidth());
        int desiredHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + dotDiameter);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Animated positions are pixel values computed for the old width, so they are dropped and
        // the filled dot is placed again for the new width.
        cancelAnimations();
        selectedDotX = dotCenterX(currentPage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int previousPage = currentPage;
        currentPage = position;
        cancelAnimations();
        // Jumps without animation when the page is unchanged, when the view has no width yet, or
        // when either page has no dot (for example when the adapter grew after setViewPager).
        if (position == previousPage || getWidth() == 0 || previousPage >= pageCount || position >= pageCount) {
            selectedDotX = dotCenterX(position);
            invalidate();
            return;
        }
        // The filled dot moves in half the time the trail takes to catch up with it.
        moveAnimator = ValueAnimator.ofFloat(selectedDotX, dotCenterX(position));
        // cancelAnimations leaves selectedDotX where it was, so a move interrupted by a new
        // selection carries on from that point.
        moveAnimator.setDuration(ANIMATION_DURATION / 2);
        moveAnimator.addUpdateListener(PageIndicatorSelectedDotUpdateListener.create(this));
        // The tail starts at the old page's dot. Its constructor makes the trail fully opaque at
        // once, so the trail shows before the first frame.
        inkTrailAnimator = new InkTrailAnimator(dotCenterX(previousPage), dotCenterX(position));
        // The constructor shrinks the old page's dot to 0 at once; the index is in range because
        // of the check above.
        dotRevealAnimator = new DotRevealAnimator(previousPage);
        moveAnimator.start();
        inkTrailAnimator.start();
        dotRevealAnimator.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Each inner cancel also resets what it drew: the trail is hidden and the left dot goes back
     * to full size, so nothing stays half-drawn.
     */
    private void cancelAnimations() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
        if (inkTrailAnimator != null) {
            inkTrailAnimator.cancel();
            inkTrailAnimator = null;
        }
        if (dotRevealAnimator != null) {
            dotRevealAnimator.cancel();
            dotRevealAnimator = null;
        }
    }

    /**
     * Moves the filled dot
     */
    void moveSelectedDot(ValueAnimator animator) {
        // Called by PageIndicatorSelectedDotUpdateListener on every frame of moveAnimator.
        selectedDotX = (Float) animator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        float radius = dotDiameter / 2f;
        // Vertical centre of the area inside the padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int page = 0; page < pageCount; page++) {
            // The radius is scaled by the page's reveal fraction, so 0 draws nothing and 0.5 draws
            // a half-size dot.
            canvas.drawCircle(dotCenterX(page), centerY, radius * dotRevealFractions[page], unselectedPaint);
        }
        if (inkFraction > 0f) {
            // The trail fades with its fraction: 0.5 gives alpha 127.
            inkPaint.setAlpha((int) (255 * inkFraction));
            // A capsule spanning the tail and the filled dot, whichever is further left. For the
            // first 200 ms the dot runs ahead and the trail grows; over the rest of the 400 ms the
            // tail catches up and the trail shrinks to one dot.
            inkRect.set(Math.min(inkTailX, selectedDotX) - radius, centerY - radius, Math.max(inkTailX, selectedDotX) + radius, centerY + radius);
            canvas.drawRoundRect(inkRect, radius, radius, inkPaint);
        }
        // Drawn last so the filled dot covers its own unselected dot and the end of the trail.
        canvas.drawCircle(selectedDotX, centerY, radius, selectedPaint);
    }

    /**
     * The ink trail: its tail retreats from the page left behind to the new page while it fades
     */
    final class InkTrailAnimator {
        private final ValueAnimator positionAnimator;
        private final ValueAnimator fractionAnimator;

        InkTrailAnimator(float from, float to) {
            inkTailX = from;
            inkFraction = 1f;
            positionAnimator = ValueAnimator.ofFloat(from, to);
            positionAnimator.setDuration(ANIMATION_DURATION);
            positionAnimator.addUpdateListener(PageIndicatorInkTailUpdateListener.create(this));
            fractionAnimator = ValueAnimator.ofFloat(1f, 0f);
            fractionAnimator.setDuration(ANIMATION_DURATION);
            fractionAnimator.addUpdateListener(PageIndicatorInkFadeUpdateListener.create(this));
        }

        void start() {
            positionAnimator.start();
            fractionAnimator.start();
        }

        void cancel() {
            positionAnimator.cancel();
            fractionAnimator.cancel();
            // With inkFraction at 0, onDraw skips the trail.
            inkFraction = 0f;
        }

        void updatePosition(ValueAnimator animator) {
            inkTailX = (Float) animator.getAnimatedValue();
            invalidate();
        }

        void updateFraction(ValueAnimator animator) {
            inkFraction = (Float) animator.getAnimatedValue();
            invalidate();
        }
    }

    /**
     * The dot of the page left behind grows back from nothing
     */
    final class DotRevealAnimator {
        private final int page;
        private final ValueAnimator animator;

        DotRevealAnimator(int page) {
            this.page = page;
            dotRevealFractions[page] = 0f;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(PageIndicatorDotRevealUpdateListener.create(this));
        }

        void start() {
            animator.start();
        }

        void cancel() {
            animator.cancel();
            // The bound check keeps the write inside the current dotRevealFractions array.
            if (page < dotRevealFractions.length) {
                dotRevealFractions[page] = 1f;
            }
        }

        void updateFraction(ValueAnimator animator) {
            if (page < dotRevealFractions.length) {
                dotRevealFractions[page] = (Float) animator.getAnimatedValue();
            }
            invalidate();
        }
    }
}
