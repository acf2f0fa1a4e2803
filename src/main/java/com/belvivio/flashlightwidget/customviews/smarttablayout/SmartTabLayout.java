package com.belvivio.flashlightwidget.customviews.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontally scrolling tab strip of the party flash screen. The screen only shows and hides
 * it; its children come from the layout.
 */
public class SmartTabLayout extends HorizontalScrollView {

    public SmartTabLayout(Context context, AttributeSet attrs) {
        // Adds no behaviour. Scrolling comes from HorizontalScrollView and the children come from
        // the layout.
        super(context, attrs);
    }
}
