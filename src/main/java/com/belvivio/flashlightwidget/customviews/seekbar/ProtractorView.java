package com.belvivio.flashlightwidget.customviews.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A half-circle dial for picking an angle from 0 to 180 degrees: 0 at the left end of the arc, 90
 * at the top, 180 at the right end. Dragging on the view moves the marker to the touch point, seen
 * from the bottom centre of the arc.
 */
public class ProtractorView extends View {

    /** Told about every change of the angle, like a SeekBar's change listener. */
    public interface OnProtractorViewChangeListener {
        void onProgressChanged(ProtractorView protractorView, int angle, boolean fromUser);

        void onStartTrackingTouch(ProtractorView protractorView);

        void onStopTrackingTouch(ProtractorView protractorView);
    }

    /** Amber, so the chosen part and the marker stand out from the grey arc on a light screen. */
    private static final int MARKER_COLOR = 0xFFFFA000;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private int angle;
    private OnProtractorViewChangeListener listener;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // This is 8 dp in pixels, e.g. 24 px at density 3.
        strokeWidth = 8 * density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.GRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(MARKER_COLOR);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(MARKER_COLOR);
    }

    public void setOnProtractorViewChangeListener(OnProtractorViewChangeListener listener) {
        this.listener = listener;
    }

    public int getAngle() {
        return angle;
    }

    /** Sets the angle, clamped to 0..180, and tells the listener when it changes. */
    public void setAngle(int angle) {
        updateAngle(angle, false);
    }

    private void updateAngle(int newAngle, boolean fromUser) {
        // Clamp first, so -5 becomes 0 and 200 becomes 180. A value equal to the current one after
        // clamping is not reported.
        newAngle = Math.max(0, Math.min(180, newAngle));
        // The listener hears only real changes, so a drag that stays within one degree sends
        // nothing.
        if (newAngle == angle) {
            return;
        }
        angle = newAngle;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, angle, fromUser);
        }
    }

    private float centerX() {
        // Horizontal middle of the padded content area.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        // The arc's centre sits at the bottom, raised by the marker radius so the marker at 0 or
        // 180 is not cut off.
        return getHeight() - getPaddingBottom() - markerRadius();
    }

    /** The marker overhangs the arc, so the arc keeps this much room from the edges. */
    private float markerRadius() {
        // For example, a 24 px stroke gives a 36 px marker radius.
        return strokeWidth * 1.5f;
    }

    private float radius() {
        float halfWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Room above the centre up to the top padding.
        float height = centerY() - getPaddingTop();
        // The smaller of half the width and that height, less the marker radius, and never
        // negative on a tiny view. E.g. content 300 wide, 200 above the centre, marker 36:
        // min(150, 200) - 36 = 114.
        return Math.max(0, Math.min(halfWidth, height) - markerRadius());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A touch anywhere jumps the marker to that point.
                updateAngle(angleAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateAngle(angleAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both count as a final position. Stop tracking is sent after that
                // last change.
                updateAngle(angleAt(event.getX(), event.getY()), true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The dial angle of a touch point: below the centre line it sticks to the nearer end. */
    private int angleAt(float x, float y) {
        // With y flipped, atan2 gives maths degrees: 0 to the right, 90 straight up, -90 straight
        // down, ±180 to the left.
        double degrees = Math.toDegrees(Math.atan2(centerY() - y, x - centerX()));
        // Below the centre line, the lower left (under -90) becomes dial 0 and the lower right
        // becomes dial 180.
        if (degrees < -90) {
            degrees = 180;
        } else if (degrees < 0) {
            degrees = 0;
        }
        // Mirrors onto the dial: maths 180 (left) gives 0, maths 90 gives 90, maths 0 (right)
        // gives 180.
        return (int) Math.round(180 - degrees);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = centerX();
        float cy = centerY();
        float r = radius();
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        // Canvas angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180 draws
        // the upper half from left to right.
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);
        // Same start; sweeping angle degrees fills from the left end up to the marker.
        canvas.drawArc(arcRect, 180, angle, false, progressPaint);
        // Turns the dial angle back into a maths angle. y is subtracted because screen y grows
        // downward. E.g. angle 90 gives (cx, cy - r), the top.
        double radians = Math.toRadians(180 - angle);
        float markerX = (float) (cx + r * Math.cos(radians));
        float markerY = (float) (cy - r * Math.sin(radians));
        canvas.drawCircle(markerX, markerY, markerRadius(), markerPaint);
    }
}
