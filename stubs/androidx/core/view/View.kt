/*
 * Stand-in for AndroidX core-ktx's View extension isVisible (androidx.core.view), which is not
 * served here. Only the getter the app reads.
 */
package androidx.core.view

import android.view.View

/** True when the view's visibility is VISIBLE. */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE
