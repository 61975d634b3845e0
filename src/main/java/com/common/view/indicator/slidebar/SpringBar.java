/*
 * Draws a sliding tab indicator as two filled circles joined by a curved bridge, which stretch
 * apart and merge again while a page scrolls. The host first calls measureWidth with the tab item
 * width and layoutCircles with the tab height. These fix the base width, the shared vertical
 * centre and the two radii. onPageScrolled then moves and resizes the circles from the scroll
 * offset, and onDraw rebuilds the bridge path from their current state before painting. One paint
 * fills the circles and the bridge, so they read as a single blob.
 */
package com.common.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import core.base.ui.indicator.slidebar.SlidingIndicator;

/**
 * Title    : 可伸展的滑块 <br>
 */
public class SpringBar extends View implements SlidingIndicator {

    /**
     * Steepness of the arctan easing curve used for both circles; larger values make the middle of
     * a move sharper relative to its ends.
     */
    public float tension = 0.5f;
    /**
     * Scroll offset above which the front circle starts being pulled back by the eased fraction.
     */
    public float threshold = 0.6f;
    /**
     * Computed once when the object is created (0.4 by default), so a later change to threshold
     * does not update it; the rear circle eases only below this offset.
     */
    public float threshold2 = 1 - threshold;

    public float smallRadius;
    public float bigRadius;

    /**
     * Radii as fractions of half the tab height, applied in layoutCircles.
     */
    public float smallRatio;
    public float bigRatio;

    public Paint paint;
    public Circle rearCircle, frontCircle;//the front circle leads, the rear circle follows it
    /**
     * Width of one tab item, set by measureWidth; the view itself is twice this wide.
     */
    public int baseWidth;
    /**
     * Last positionOffset passed to onPageScrolled, also read by measureWidth.
     */
    public float scrollOffset;
    public Path path;
    public float radiusDelta;

    public class Circle {
        public float x;
        public float y;
        public float radius;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

    /**
     * Defaults give a big radius of 0.9 and a small radius of 0.35 of half the tab height.
     */
    public SpringBar(Context context, int color) {
        this(context, color, 0.9f, 0.35f);
    }

    public SpringBar(Context context, int color, float bigRatio, float smallRatio) {
        super(context);
        this.bigRatio = bigRatio;
        this.smallRatio = smallRatio;
        rearCircle = new Circle();
        frontCircle = new Circle();

        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(color);
    }

    /**
     * Ignores its argument, so every page shifts the circles by the same width.
     */
    private float getBaseWidth(int polsition) {
        return baseWidth;
    }

    @Override
    public int measureWidth(int itemWidth) {
        baseWidth = itemWidth;

        // When the scroll rests near either end, both circles are reset to the resting spot
        // computed from the new width.
        if (scrollOffset < 0.02f || scrollOffset > 0.98f) {
            onPageScrolled(0, 0, 0);
        }

        return baseWidth * 2;
    }

    @Override
    public int layoutCircles(int tabHeight) {

        // Used as the vertical centre of both circles; integer division drops the half pixel of an
        // odd height, so 41 gives 20. With height 40 and the default ratios, bigRadius is 18,
        // smallRadius 7 and radiusDelta 11.
        float centerX = tabHeight / 2;
        rearCircle.setY(centerX);
        frontCircle.setY(centerX);

        bigRadius = centerX * bigRatio;
        smallRadius = centerX * smallRatio;
        radiusDelta = bigRadius - smallRadius;

        return tabHeight;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.CENTENT_BACKGROUND;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollOffset = positionOffset;

        //no spring animation near the start or the end of a scroll
        if (!(positionOffset < 0.02f) && !(positionOffset > 0.98f)) {

            // front circle radius change
            if (positionOffset < 0.5f) {
                frontCircle.setRadius(smallRadius);
            } else {
                // The front circle grows linearly over the second half; with the example radii,
                // offset 0.75 gives 7 + 11 × 0.5 = 12.5.
                float offset = (positionOffset - 0.5f) / 0.5f;
                frontCircle.setRadius(smallRadius + (radiusDelta) * offset);
            }

            // rear circle radius change
            if (positionOffset < 0.5f) {
                // The rear circle shrinks linearly from the big radius at offset 0 to the small
                // one at 0.5.
                float offset = 1 - positionOffset / 0.5f;
                rearCircle.setRadius(smallRadius + (radiusDelta) * offset);
            } else {
                rearCircle.setRadius(smallRadius);
            }

            float fraction = 0.0f;
            if (positionOffset > threshold) {
                float newFraction = (positionOffset - threshold) / (1 - threshold);
                // Arctan easing maps newFraction 0..1 onto 0..1, with 0.5 mapping to 0.5 and the
                // ends flatter than the middle.
                fraction = (float) ((Math.atan(tension * 2 * newFraction - tension) + Math.atan(tension)) / (2 * Math.atan(tension)));
            }
            // With baseWidth 100 at offset 0.5, calcCenterX gives 150 and fraction stays 0, so the
            // front circle sits at 150.
            frontCircle.setX(calcCenterX(positionOffset) - fraction * getBaseWidth(position));//change the position of front circle;

            fraction = 1.0f;
            if (positionOffset < threshold2) {
                float newFraction = positionOffset / threshold2;
                // Below threshold2 the rear eases from 0 to 1; above it the rear stays a full base
                // width behind the centre, e.g. at 50 for offset 0.5.
                fraction = (float) ((Math.atan(tension * 2 * newFraction - tension) + Math.atan(tension)) / (2 * Math.atan(tension)));
            }
            rearCircle.setX(calcCenterX(positionOffset) - fraction * getBaseWidth(position));//change the position of rear circle;
        } else {
            // Near either end both circles overlap at the resting spot with the big radius, so the
            // bar looks like one circle.
            frontCircle.setX(calcCenterX(0));//init position
            rearCircle.setX(calcCenterX(0));//init position;
            frontCircle.setRadius(bigRadius);
            rearCircle.setRadius(bigRadius);
        }
    }

    private float calcCenterX(float positionOffset) {
        // baseWidth / 4 is integer division and baseWidth / 4.0 is not, so the two cancel only
        // when baseWidth is a multiple of 4. The result is then baseWidth × (1 + positionOffset),
        // e.g. 100 at offset 0 and 200 at offset 1.
        return baseWidth * 2 - baseWidth / 4 - baseWidth * (1.0f - positionOffset) + baseWidth / 4.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The path depends on the circles' current positions and radii, so it is rebuilt before
        // anything is drawn.
        updatePath();
        canvas.drawColor(0);
        canvas.drawPath(path, paint);
        canvas.drawCircle(frontCircle.getX(), frontCircle.getY(), frontCircle.getRadius(), paint);
        canvas.drawCircle(rearCircle.getX(), rearCircle.getY(), rearCircle.getRadius(), paint);

        super.onDraw(canvas);
    }

    // calculate the connecting path of two circles
    private void updatePath() {
        // Offsets are taken perpendicular to the line between the centres; when the centres differ
        // in x and share the y from layoutCircles, the angle is zero, radiusX is 0 and radiusY is
        // the full radius.
        float radiusX1 = (float) (rearCircle.getRadius() * Math.sin(Math.atan((frontCircle.getY() - rearCircle.getY()) / (frontCircle.getX() - rearCircle.getX()))));
        float radiusY1 = (float) (rearCircle.getRadius() * Math.cos(Math.atan((frontCircle.getY() - rearCircle.getY()) / (frontCircle.getX() - rearCircle.getX()))));
        float radiusX2 = (float) (frontCircle.getRadius() * Math.sin(Math.atan((frontCircle.getY() - rearCircle.getY()) / (frontCircle.getX() - rearCircle.getX()))));
        float radiusY2 = (float) (frontCircle.getRadius() * Math.cos(Math.atan((frontCircle.getY() - rearCircle.getY()) / (frontCircle.getX() - rearCircle.getX()))));

        float ax = rearCircle.getX() - radiusX1;
        float ay = rearCircle.getY() + radiusY1;
        float bx = rearCircle.getX() + radiusX1;
        float by = rearCircle.getY() - radiusY1;
        float cx = frontCircle.getX() - radiusX2;
        float cy = frontCircle.getY() + radiusY2;
        float dx = frontCircle.getX() + radiusX2;
        float dy = frontCircle.getY() - radiusY2;
        float ex = (frontCircle.getX() + (rearCircle.getX())) / 2;
        float ey = (frontCircle.getY() + (rearCircle.getY())) / 2;

        // The outline runs from the bottom of the rear circle to the bottom of the front one and
        // back along the tops, each side bent toward the midpoint e, which pinches the bridge into
        // a waist.
        path.reset();
        path.moveTo(ax, ay);
        path.quadTo(ex, ey, cx, cy);
        path.lineTo(dx, dy);
        path.quadTo(ex, ey, bx, by);
        path.lineTo(ax, ay);
    }

    @Override
    public View getSlideView() {
        return this;
    }

}
