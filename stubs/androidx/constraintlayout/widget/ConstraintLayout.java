/*
 * Stand-in for AndroidX ConstraintLayout (androidx.constraintlayout.widget), which is not served
 * here. It lays its children out as a FrameLayout; ConstraintSet places them by margins.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
