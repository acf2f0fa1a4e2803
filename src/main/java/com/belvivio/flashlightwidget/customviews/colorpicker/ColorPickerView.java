package com.belvivio.flashlightwidget.customviews.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvivio.flashlightwidget.customviews.colorpicker.listeners.ColorListener;
import com.belvivio.flashlightwidget.customviews.colorpicker.sliders.BrightnessSlideBar;

/**
 * An HSV colour wheel: the angle around the centre is the hue, the distance from the centre the
 * saturation, and the attached BrightnessSlideBar gives the value (brightness).
 */
public class ColorPickerView extends View {
    /**
     * Red sits at both ends so the sweep closes without a seam at 0°/360°. The seven evenly spaced
     * colours put each primary and secondary 60° apart, matching HSV hue: yellow at 60, green at
     * 120, and so on.
     */
    private static final int[] HUES = {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private float hue;
    private float saturation;
    private ColorListener colorListener;
    private BrightnessSlideBar brightnessSlider;

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Black, with its alpha set on every draw from the slider value to darken the wheel.
     */
    private final Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        darkPaint.setColor(Color.BLACK);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(4f);
        selectorPaint.setColor(Color.DKGRAY);
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    public void attachBrightnessSlider(BrightnessSlideBar brightnessSlider) {
        this.brightnessSlider = brightnessSlider;
        brightnessSlider.attach(this);
    }

    /**
     * Shows {@code color} without telling the listener: hue and saturation go to the wheel and
     * the value to the slider, so the picked colour equals {@code color} again.
     */
    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        if (brightnessSlider != null) {
            brightnessSlider.setValue(hsv[2]);
        }
        invalidate();
    }

    /** The wheel's colour at full brightness, which the slider fades to black. */
    public int getPureColor() {
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    /** The picked colour: the wheel's hue and saturation with the slider's value. */
    public int getColor() {
        // Without a slider the colour is always at full brightness.
        float value = brightnessSlider != null ? brightnessSlider.getValue() : 1f;
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }

    /** Hands the current colour to the listener; the slider calls this when it is dragged. */
    public void fireColorListener(boolean fromUser) {
        if (colorListener != null) {
            colorListener.onColorSelected(new ColorEnvelope(getColor()), fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Before layout the radius is 0. The touch is consumed but changes nothing, which
                // avoids dividing by zero below.
                float radius = Math.min(getWidth(), getHeight()) / 2f;
                if (radius <= 0) {
                    return true;
                }
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // y grows downwards, so the angle runs clockwise like the SweepGradient in onDraw.
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                // atan2 gives -180 to 180, which is moved to 0 to 360. Straight up is -90, which
                // becomes hue 270.
                hue = angle < 0 ? angle + 360f : angle;
                // Touches outside the circle clamp to full saturation. With a radius of 100 px, a
                // touch 50 px from the centre gives 0.5.
                saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                invalidate();
                if (brightnessSlider != null) {
                    // The slider's gradient ends at the wheel's pure colour, so it must be redrawn
                    // when hue or saturation changes.
                    brightnessSlider.invalidate();
                }
                fireColorListener(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        // The gradients depend on the view size, so they are rebuilt here rather than in the
        // constructor.
        wheelPaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        // White at the centre fades to transparent at the edge, which gives saturation 0 in the
        // middle and full hue at the rim.
        saturationPaint.setShader(new RadialGradient(w / 2f, h / 2f, radius,
                Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, wheelPaint);
        canvas.drawCircle(cx, cy, radius, saturationPaint);
        float value = brightnessSlider != null ? brightnessSlider.getValue() : 1f;
        // The black overlay stands in for HSV value. A value of 0.4 gives alpha round(0.6 × 255) =
        // 153.
        darkPaint.setAlpha(Math.round((1f - value) * 255));
        canvas.drawCircle(cx, cy, radius, darkPaint);
        double angle = Math.toRadians(hue);
        // This reverses the touch mapping, so the selector sits where the picked hue and
        // saturation are.
        float x = cx + (float) Math.cos(angle) * saturation * radius;
        float y = cy + (float) Math.sin(angle) * saturation * radius;
        canvas.drawCircle(x, y, radius / 16f, selectorPaint);
    }
}
