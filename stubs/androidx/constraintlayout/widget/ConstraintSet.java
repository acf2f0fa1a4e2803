/*
 * Stand-in for AndroidX ConstraintSet (androidx.constraintlayout.widget), which is not served here.
 * It keeps the top and bottom margins of each child of a ConstraintLayout: clone reads them,
 * connect changes the margin of the connected side, applyTo writes them back to the children's
 * FrameLayout.LayoutParams.
 */
package androidx.constraintlayout.widget;

import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class ConstraintSet {

    public static final int PARENT_ID = 0;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    /** View id to {top margin, bottom margin}. */
    private final Map<Integer, int[]> margins = new HashMap<>();

    public void clone(ConstraintLayout constraintLayout) {
        margins.clear();
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View child = constraintLayout.getChildAt(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
            margins.put(child.getId(), new int[] {params.topMargin, params.bottomMargin});
        }
    }

    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
        int[] viewMargins = margins.get(startID);
        if (viewMargins == null) {
            viewMargins = new int[2];
            margins.put(startID, viewMargins);
        }
        if (startSide == TOP) {
            viewMargins[0] = margin;
        } else if (startSide == BOTTOM) {
            viewMargins[1] = margin;
        }
    }

    public void applyTo(ConstraintLayout constraintLayout) {
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View child = constraintLayout.getChildAt(i);
            int[] viewMargins = margins.get(child.getId());
            if (viewMargins != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                params.topMargin = viewMargins[0];
                params.bottomMargin = viewMargins[1];
                child.setLayoutParams(params);
            }
        }
    }
}
