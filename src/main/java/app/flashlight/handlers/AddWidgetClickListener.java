/*
 * Click listener shared by several buttons of AddWidgetsActivity, with the action chosen by the
 * index given at construction. Indexes 0 through 6 each request one widget type by passing a fixed
 * key string to the activity's addWidget, and any other index closes the activity. Each branch
 * first checks that the activity is not null, and that check fails before addWidget or finish is
 * reached.
 */
package app.flashlight.handlers;

import android.view.View;

import com.belvivio.flashlightwidget.activities.AddWidgetsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AddWidgetClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick. Values outside 0 to 6 fall through to the finishing branch,
     * so an out-of-range index closes the screen rather than failing.
     */
    public final int index;
    public final AddWidgetsActivity activity;

    public AddWidgetClickListener(AddWidgetsActivity addWidgetsActivity, int i) {
        this.index = i;
        this.activity = addWidgetsActivity;
    }

    @Override
    public final void onClick(View view) {
        AddWidgetsActivity addWidgetsActivity;
        // Keys passed to addWidget: 0 dual_flash, 1 front_flash, 2 back_flash, 3 screen_flash, 4
        // video_call_flash, 5 e_alarm, 6 morse_code. When adding a button, keep this mapping
        // aligned with the indexes used when the listeners are created.
        switch (this.index) {
            case 0:
                addWidgetsActivity = this.activity;
                int i = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                addWidgetsActivity.addWidget("dual_flash");
                return;
            case 1:
                addWidgetsActivity = this.activity;
                int i2 = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                addWidgetsActivity.addWidget("front_flash");
                return;
            case 2:
                addWidgetsActivity = this.activity;
                int i3 = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                addWidgetsActivity.addWidget("back_flash");
                return;
            case 3:
                addWidgetsActivity = this.activity;
                int i4 = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                addWidgetsActivity.addWidget("screen_flash");
                return;
            case 4:
                addWidgetsActivity = this.activity;
                int i5 = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                addWidgetsActivity.addWidget("video_call_flash");
                return;
            case 5:
                addWidgetsActivity = this.activity;
                int i6 = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                addWidgetsActivity.addWidget("e_alarm");
                return;
            case 6:
                addWidgetsActivity = this.activity;
                int i7 = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity, "this$0");
                addWidgetsActivity.addWidget("morse_code");
                return;
            // Closes the activity without adding a widget.
            default:
                AddWidgetsActivity addWidgetsActivity2 = this.activity;
                int i8 = AddWidgetsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addWidgetsActivity2, "this$0");
                addWidgetsActivity2.finish();
                return;
        }
    }
}
