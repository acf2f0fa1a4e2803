package com.belvivio.flashlightwidget.customviews.colorpicker.listeners;

import com.belvivio.flashlightwidget.customviews.colorpicker.ColorEnvelope;

/**
 * Receives the colour chosen on a ColorPickerView or its brightness slider.
 */
public interface ColorListener {
    /**
     * fromUser is true when a touch picked the colour, false when code set it.
     */
    void onColorSelected(ColorEnvelope envelope, boolean fromUser);
}
