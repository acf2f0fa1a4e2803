/*
 * Implements Drawable.Callback by forwarding to one of two delegates, chosen by a kind set once in
 * the constructor. Kind 1 sends invalidate, schedule and unschedule calls to a DrawableOwner's own
 * self methods. Kind 0 passes schedule and unschedule calls to a Drawable.Callback held in
 * delegate, does nothing while delegate is null, and ignores invalidation.
 */
package app.tasks;

import android.graphics.drawable.Drawable;

import graphics.DrawableOwner;

public final class DelegatingDrawableCallback implements Drawable.Callback {
    public final int kind;
    public Object delegate;

    /**
     * Owner mode: kind 1, and every callback goes to the owner, which must not be null or the
     * casts below fail.
     */
    public DelegatingDrawableCallback(DrawableOwner drawableOwner) {
        this.kind = 1;
        this.delegate = drawableOwner;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        switch (this.kind) {
            case 0:
                // Kind 0 drops invalidation even when a delegate callback is set.
                return;
            default:
                ((DrawableOwner) this.delegate).invalidateSelf();
                return;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        switch (this.kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.delegate;
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, when);
                    return;
                }
                return;
            default:
                ((DrawableOwner) this.delegate).scheduleSelf(runnable, when);
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (this.kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.delegate;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                    return;
                }
                return;
            default:
                ((DrawableOwner) this.delegate).unscheduleSelf(runnable);
                return;
        }
    }

    /**
     * Kind 0 starts with a null delegate, so calls are ignored until delegate is assigned.
     */
    public DelegatingDrawableCallback() {
        this.kind = 0;
    }
}
