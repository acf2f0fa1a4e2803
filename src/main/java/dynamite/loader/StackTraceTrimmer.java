/*
 * Shortens stack-trace arrays in one of two ways chosen by mode, with limit as the bound, and
 * answers version queries with fixed values. With mode 1 it keeps head and tail frames up to limit
 * in total. Any other mode removes repeated runs of frames, keeping at most limit consecutive
 * copies of each run. Apart from the two final fields the object holds no state, so one instance
 * can serve many traces.
 */
package dynamite.loader;

import android.content.Context;

import java.util.HashMap;

import trace.TrimStrategy;

public final class StackTraceTrimmer
implements ModuleVersions,
TrimStrategy {

    /**
     * The value 1 selects head-and-tail trimming; any other value selects repeat removal.
     */
    public final int mode;

    /**
     * Frames kept in mode 1, the copy bound for repeated runs otherwise, and the value
     * getLocalVersion returns.
     */
    public final int limit;

    /**
     * The first argument is limit and the second is mode.
     */
    public StackTraceTrimmer(int n, int n2) {
        this.mode = n2;
        this.limit = n;
    }

    /**
     * Mode defaults to 0, which means repeat removal.
     */
    public StackTraceTrimmer(int n) {
    this(n, 0);
}

    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElementArray) {
        StackTraceElement[] stackTraceElementArray2;
        int n = this.mode;
        int n2 = this.limit;
        switch (n) {
            default: {
                // drops repeated runs of frames once they recur limit times in a row
                HashMap hashMap = new HashMap();
                StackTraceElement[] stackTraceElementArray3 = new StackTraceElement[stackTraceElementArray.length];
                int n3 = 0;
                int n4 = 1;
                int n5 = 0;
                while (n5 < stackTraceElementArray.length) {
                    boolean bl;
                    StackTraceElement stackTraceElement = stackTraceElementArray[n5];
                    // hashMap records the index where each frame was last seen; a hit means the
                    // frames since then may form a run that repeats from here.
                    Integer n6 = (Integer)hashMap.get(stackTraceElement);
                    if (n6 != null) {
                        int n7 = n6;
                        // n8 is the run length. For A B A B at index 2, A was last seen at 0, so
                        // n8 is 2 and frames 2..3 are compared with 0..1.
                        int n8 = n5 - n7;
                        block4: {
                            block3: {
                                // A run that would extend past the end of the array does not count
                                // as a repeat.
                                if (n5 + n8 <= stackTraceElementArray.length) {
                                    for (int i2 = 0; i2 < n8; ++i2) {
                                        if (stackTraceElementArray[n7 + i2].equals(stackTraceElementArray[n5 + i2])) continue;
                                        break block3;
                                    }
                                    bl = true;
                                    break block4;
                                }
                            }
                            bl = false;
                        }
                        if (bl) {
                            int n9 = n5 - n6.intValue();
                            // n4 counts consecutive copies of the run so far; once it reaches
                            // limit, further copies are skipped but still passed over. With limit
                            // 1, A B A B A B becomes A B.
                            if (n4 < n2) {
                                System.arraycopy(stackTraceElementArray, n5, stackTraceElementArray3, n3, n9);
                                n3 += n9;
                                ++n4;
                            }
                            // The last-seen index moves to this copy whether it was kept or not,
                            // so the next copy is measured from here.
                            hashMap.put(stackTraceElement, n5);
                            // Together with the increment below, this advances n5 by n9, to the
                            // frame just after the repeated run.
                            n5 = n5 + n9 - 1;
                            ++n5;
                            continue;
                        }
                    }
                    stackTraceElementArray3[n3] = stackTraceElementArray[n5];
                    ++n3;
                    // A frame that starts no repeat is copied and resets the copy count.
                    n4 = 1;
                    hashMap.put(stackTraceElement, n5);
                    ++n5;
                }
                stackTraceElementArray2 = new StackTraceElement[n3];
                System.arraycopy(stackTraceElementArray3, 0, stackTraceElementArray2, 0, n3);
                // The input array itself is returned when nothing was removed.
                if (n3 < stackTraceElementArray.length) {
                    return stackTraceElementArray2;
                }
                return stackTraceElementArray;
            }
            case 1: 
        }
        // keeps the first and the last frames, limit frames in total
        if (stackTraceElementArray.length > n2) {
            // For limit 5 and 8 frames, n12 is 2 and n13 is 3, so frames 0..2 and 6..7 are kept.
            // An odd limit gives the head the extra frame.
            int n12 = n2 / 2;
            int n13 = n2 - n12;
            stackTraceElementArray2 = new StackTraceElement[n2];
            System.arraycopy(stackTraceElementArray, 0, stackTraceElementArray2, 0, n13);
            System.arraycopy(stackTraceElementArray, stackTraceElementArray.length - n12, stackTraceElementArray2, n13, n12);
        } else {
            // An array no longer than limit is returned as is, without copying.
            stackTraceElementArray2 = stackTraceElementArray;
        }
        return stackTraceElementArray2;
    }

    /**
     * Reports version 0 whatever the module or preference.
     */
    @Override
    public final int selectVersion(Context context, String moduleId, boolean preferHigher) {
        return 0;
    }

    /**
     * Reports limit as the local version of every module.
     */
    @Override
    public final int getLocalVersion(Context context, String moduleId) {
        return this.limit;
    }

}
