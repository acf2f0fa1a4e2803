/*
 * Opens a demo video on adding widgets manually. It logs an analytics event first, then tries a
 * video-app intent and falls back to a web-page intent.
 */
package app.flashlight.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;
import com.belvivio.flashlightwidget.activities.MainApplication;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeDemoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = AddWidgetsActivity.DEFAULT_CODE;
        AnalyticsHelper.logEvent("youtube_demo_widget_add_manual", new HashMap());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:".concat("7IL7IudmuCc")));
        // Required because the intents are started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=".concat("7IL7IudmuCc")));
        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the video-app scheme, ActivityNotFoundException triggers the web-page
        // intent, which is not guarded itself.
        try {
            // MainApplication.instance must be set, or checkNotNull fails.
            Context context = MainApplication.instance;
            Intrinsics.checkNotNull(context);
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Context context2 = MainApplication.instance;
            Intrinsics.checkNotNull(context2);
            context2.startActivity(intent3);
        }
    }
}
