/*
 * Holds a brightness value clamped to 0..1, drawn as a black-to-colour bar with a thumb. A touch
 * maps its x position to the value, then redraws the attached ColorPickerView and fires that
 * view's listener. attach must be called first, as ColorPickerView.attachBrightnessSlider does;
 * otherwise the bar ends in white and touches notify nobody.
 */
package com.belvivio.flashlightwidget.customviews.colorpicker.sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvivio.flashlightwidget.customviews.colorpicker.ColorPickerView;

/**
 * A horizontal bar from black to the picker's colour; the touched position sets the colour's
 * value (brightness) from 0 at the left to 1 at the right.
 */
public class BrightnessSlideBar extends View {
    /**
     * Starts at full brightness, so the picker's colour stays unchanged until the bar is touched
     * or setValue is called.
     */
    private float value = 1f;
    private ColorPickerView colorPickerView;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrightnessSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4f);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void attach(ColorPickerView colorPickerView) {
        this.colorPickerView = colorPickerView;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        // Out-of-range input is clamped, as happens when a drag goes past either end: x of 250 on
        // a 200-pixel bar gives 1.25, which is stored as 1.
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Before layout the width is 0, and the division below would give NaN or infinity,
                // so the touch is consumed without any change.
                if (getWidth() <= 0) {
                    return true;
                }
                setValue(event.getX() / getWidth());
                if (colorPickerView != null) {
                    // The picker redraws first because its dark overlay depends on this value.
                    colorPickerView.invalidate();
                    colorPickerView.fireColorListener(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int endColor = colorPickerView != null ? colorPickerView.getPureColor() : Color.WHITE;
        // The shader is rebuilt on every draw so the bar follows the picker's current hue and
        // saturation.
        barPaint.setShader(new LinearGradient(0, 0, width, 0, Color.BLACK, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, barPaint);
        float x = value * width;
        // The thumb centre is clamped to at least half the height from each end so the circle
        // stays inside the bar: on a 300 by 40 bar, value 0 puts it at x 20. The radius leaves 2
        // pixels for half of the 4-pixel stroke.
        canvas.drawCircle(Math.max(height / 2f, Math.min(width - height / 2f, x)), height / 2f,
                height / 2f - 2f, thumbPaint);
    }
}
