package com.belvivio.flashlightwidget.customviews.colorpicker;

/**
 * A picked colour: the ARGB int and its hex code "AARRGGBB" without a leading '#', so
 * Color.parseColor("#" + hexCode) gives the colour back.
 */
public final class ColorEnvelope {
    public final int color;
    public final String hexCode;

    public ColorEnvelope(int color) {
        this.color = color;
        // %08X keeps leading zeros and prints negative ints as unsigned. So 0xFFFF0000 gives
        // "FFFF0000" and 0x0000FF00 gives "0000FF00".
        this.hexCode = String.format("%08X", color);
    }
}
