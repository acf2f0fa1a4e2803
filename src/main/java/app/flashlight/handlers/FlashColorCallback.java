/*
 * Color-picker callback shared by two hosts and chosen by index. With 0 the context is a
 * ScreenFlashActivity: its background is recolored and the color is saved under
 * SCREEN_FLASH_LAST_COLOR, which ScreenFlashRunnable reads back. With any other index it is a
 * VideoCallFlashLightService, which saves the color under VIDEO_CALL_FLASH_LAST_COLOR and applies
 * it to its shutter.
 */
package app.flashlight.handlers;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;

import com.belvivio.flashlightwidget.activities.ScreenFlashActivity;
import com.belvivio.flashlightwidget.services.VideoCallFlashLightService;

import com.belvivio.flashlightwidget.customviews.colorpicker.ColorEnvelope;
import app.solvolia.AppData;
import kotlin.jvm.internal.Intrinsics;
import com.belvivio.flashlightwidget.customviews.colorpicker.listeners.ColorListener;
import dynamite.loader.LoaderUtils;

public final class FlashColorCallback implements ColorListener {
    public final int index;
    /**
     * Cast to the host type in onColorSelected, so a context of the wrong type for the index
     * throws ClassCastException.
     */
    public final ContextWrapper context;

    public FlashColorCallback(ContextWrapper contextWrapper, int i) {
        this.index = i;
        this.context = contextWrapper;
    }

    @Override
    public final void onColorSelected(ColorEnvelope colorEnvelope, boolean z) {
        ContextWrapper contextWrapper = this.context;
        switch (this.index) {
            case 0:
                ScreenFlashActivity screenFlashActivity = (ScreenFlashActivity) contextWrapper;
                int i = ScreenFlashActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(screenFlashActivity, "this$0");
                // Nothing happens when the flag is false. The color string is built as # plus
                // hexCode, and Color.parseColor throws if it is not a valid color; this branch has
                // no catch.
                if (z) {
                    View view = screenFlashActivity.rootLayout;
                    Intrinsics.checkNotNull(view);
                    view.setBackgroundColor(Color.parseColor("#" + colorEnvelope.hexCode));
                    screenFlashActivity.getPreferences();
                    String hexColor = "#" + colorEnvelope.hexCode;
                    AppData.putString("SCREEN_FLASH_LAST_COLOR", hexColor);
                    return;
                }
                return;
            default:
                VideoCallFlashLightService service = (VideoCallFlashLightService) contextWrapper;
                int defaultValue = VideoCallFlashLightService.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(colorEnvelope, "envelope");
                try {
                    String color = "#" + colorEnvelope.hexCode;
                    LoaderUtils.writePref("VIDEO_CALL_FLASH_LAST_COLOR", color);
                    service.setShutterColor(color);
                } catch (Exception e) {
                    e.getMessage();
                }
        }
    }
}
