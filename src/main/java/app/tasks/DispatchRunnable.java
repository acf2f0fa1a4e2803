/*
 * Runs one of two blocking flashlight jobs on a target activity, picked by taskId: 7 strobes the
 * rear torch for a HomeActivity, and 8 plays a Morse timing buffer for a MorseCodeActivity. Any
 * other id returns at once. Both jobs loop over fields on the activity (strobeLevel, or
 * shouldStopMorseCode and morseIndex) and reread them on each pass, so other code can stop them by
 * changing those fields. The jobs hold the calling thread in Thread.sleep, and they post any view
 * changes to the main looper. Any Throwable that escapes is rethrown unchanged through
 * sneakyThrow.
 */
package app.tasks;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.ToggleButton;

import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.activities.MorseCodeActivity;

import java.util.Locale;

import app.solvolia.MorseCodeTranslator;

import kotlin.jvm.internal.Intrinsics;

import spans.SpannableRunnable;

import ui.ResetRunnable;

import kotlin.text.Regex;

public final class DispatchRunnable implements Runnable {
    /**
     * Only 7 and 8 do anything, and target must match the activity type the chosen case casts it
     * to.
     */
    public final int taskId;
    public final Object target;

    public DispatchRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (this.taskId) {
                case 7:
                    try {
                        ToggleButton toggleButton = ((HomeActivity) this.target).frontFlashToggle;
                        if (toggleButton != null) {
                            // View changes are posted to the main looper because this code sleeps
                            // on its own thread.
                            new Handler(Looper.getMainLooper()).post(() -> toggleButton.setChecked(false));
                            ToggleButton toggleButton2 = ((HomeActivity) this.target).backFlashToggle;
                            if (toggleButton2 != null) {
                                new Handler(Looper.getMainLooper()).post(() -> toggleButton2.setChecked(false));
                                ((HomeActivity) this.target).getFlashController().setFrontFlash("off", null);
                                ((HomeActivity) this.target).getFlashController().setRearFlash("off", null);
                                // Loops while strobeLevel is nonzero, re-reading it each pass
                                // so another thread can stop the strobe by setting it to 0.
                                while (((HomeActivity) this.target).strobeLevel != 0) {
                                    // Level 10 cycles through strobeIntervals, using
                                    // strobePatternIndex modulo the list size as a wrapping index for
                                    // both on and off times.
                                    if (((HomeActivity) this.target).strobeLevel == 10) {
                                        ((HomeActivity) this.target).getFlashController().setRearFlash("on", null);
                                        HomeActivity homeActivity = (HomeActivity) this.target;
                                        // The post-increment makes each pass use two consecutive
                                        // entries. For example, with four intervals and an index
                                        // of 3, the on time uses entry 3 and the off time uses
                                        // entry 0 (4 % 4).
                                        Thread.sleep(HomeActivity.strobeIntervals.get(homeActivity.strobePatternIndex++ % HomeActivity.strobeIntervals.size()));
                                        ((HomeActivity) this.target).getFlashController().setRearFlash("off", null);
                                        HomeActivity homeActivity2 = (HomeActivity) this.target;
                                        Thread.sleep(HomeActivity.strobeIntervals.get(homeActivity2.strobePatternIndex++ % HomeActivity.strobeIntervals.size()));
                                    } else {
                                        ((HomeActivity) this.target).getFlashController().setRearFlash("on", null);
                                        // Higher levels strobe faster. Level 3 gives (10 - 3) * 70
                                        // = 490 ms on and 490 ms off, and level 9 gives 70 ms. A
                                        // level above 10 makes the interval negative, so
                                        // Thread.sleep throws and the catch below turns the torch
                                        // off.
                                        long interval = ((long) (10 - ((HomeActivity) this.target).strobeLevel)) * 70;
                                        Thread.sleep(interval);
                                        ((HomeActivity) this.target).getFlashController().setRearFlash("off", null);
                                        Thread.sleep(interval);
                                    }
                                }
                                if (((HomeActivity) this.target).strobeLevel == 0) {
                                    ((HomeActivity) this.target).getFlashController().setRearFlash("off", null);
                                    return;
                                }
                                return;
                            }
                            // This exception, like the one for the front toggle, is caught below,
                            // so the job ends with the rear flash off.
                            Intrinsics.throwUninitializedPropertyAccessException("toggleBackFlash");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("toggleFrontFlash");
                        throw null;
                    } catch (Exception e) {
                        // An interrupt can come while the torch is lit, so it is switched off.
                        ((HomeActivity) this.target).getFlashController().setRearFlash("off", null);
                        return;
                    }
                case 8:
                    // Each pass uses one buffer entry. The loop ends when the stop flag is set or
                    // the index reaches the buffer size.
                    while (!((MorseCodeActivity) this.target).shouldStopMorseCode && ((MorseCodeActivity) this.target).morseIndex < ((MorseCodeActivity) this.target).morseBuffer.size()) {
                        MorseCodeActivity morseCodeActivity = (MorseCodeActivity) this.target;
                        // morseIndex is incremented before the substring, so the prefix includes
                        // the current entry. morseText must have at least as many characters as
                        // morseBuffer has entries.
                        long longValue = ((Number) morseCodeActivity.morseBuffer.get(morseCodeActivity.morseIndex++)).longValue();
                        String substring = morseCodeActivity.morseText.substring(0, morseCodeActivity.morseIndex);
                        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        // No catch surrounds this case, so a missing translator's exception goes
                        // out through sneakyThrow.
                        if (morseCodeActivity.morseTranslator != null) {
                            StringBuilder sb = new StringBuilder();
                            int end = substring.length() - 1;
                            int start = 0;
                            boolean startFound = false;
                            // Strips characters at or below a space from both ends
                            while (start <= end) {
                                char c = substring.charAt(!startFound ? start : end);
                                // Only the sign matters. Control characters give -1, a space gives
                                // 0, and anything else gives 1, so "  .- " trims to ".-".
                                int compareTo = c < ' ' ? -1 : c == ' ' ? 0 : 1;
                                if (!startFound) {
                                    if (compareTo > 0) {
                                        startFound = true;
                                    } else {
                                        start++;
                                    }
                                    continue;
                                }
                                if (compareTo > 0) {
                                    break;
                                }
                                end--;
                            }
                            String trimmed = substring.subSequence(start, end + 1).toString();
                            // Three spaces separate words and single spaces separate symbols, so
                            // ".- -...   -" splits into ".- -..." and "-", and then each piece is
                            // looked up in the codes map.
                            String[] words = new Regex(" {3}").split(trimmed, 0).toArray(new String[0]);
                            int wordCount = words.length;
                            int wordIndex = 0;
                            while (wordIndex < wordCount) {
                                String[] codes = new Regex(" ").split(words[wordIndex], 0).toArray(new String[0]);
                                int codeCount = codes.length;
                                int codeIndex = 0;
                                while (codeIndex < codeCount) {
                                    sb.append(MorseCodeTranslator.codes.get(codes[codeIndex]));
                                    codeIndex++;
                                }
                                // Each word adds a trailing space, so the decoded length counts
                                // one extra character per word.
                                sb.append(" ");
                                wordIndex++;
                            }
                            String decoded = sb.toString();
                            Intrinsics.checkNotNullExpressionValue(decoded, "toString(...)");
                            Locale locale = Locale.ROOT;
                            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                            String upperCase = decoded.toUpperCase(locale);
                            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
                            // normalIndex becomes the length of the decoded text for the prefix
                            // played so far.
                            morseCodeActivity.normalIndex = upperCase.length();
                            // The last digit of the duration selects the action. For example, 300
                            // (ending in 0) lights the torch for 300 ms and then leaves it off for
                            // 100 ms, and 701 (ending in 1) keeps it dark for 701 ms. Any other
                            // last digit does nothing and does not sleep.
                            long signalKind = longValue % 10;
                            if (signalKind == 0) {
                                morseCodeActivity.getFlashController().setRearFlash("on", null);
                                Thread.sleep(longValue);
                                morseCodeActivity.getFlashController().setRearFlash("off", null);
                                Thread.sleep(100);
                                String morseText = morseCodeActivity.morseText;
                                SpannableString spannableString = new SpannableString(morseText);
                                // The played prefix of morseText is highlighted in cyan and handed
                                // to the main thread.
                                spannableString.setSpan(new BackgroundColorSpan(Color.CYAN), 0, morseCodeActivity.morseIndex, 0);
                                new Handler(Looper.getMainLooper()).post(new SpannableRunnable(morseCodeActivity, 9, spannableString));
                            } else if (signalKind == 1) {
                                morseCodeActivity.getFlashController().setRearFlash("off", null);
                                Thread.sleep(longValue);
                            }
                            // After the last entry, the flag ends the loop and both indexes reset
                            // so playback can start again from the beginning.
                            if (morseCodeActivity.morseIndex >= morseCodeActivity.morseBuffer.size()) {
                                morseCodeActivity.shouldStopMorseCode = true;
                                morseCodeActivity.morseIndex = 0;
                                morseCodeActivity.normalIndex = 0;
                                new Handler(Looper.getMainLooper()).post(new ResetRunnable(3, (MorseCodeActivity) this.target));
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("morseCodeUtil");
                            throw null;
                        }
                    }
                    return;
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as InterruptedException from Thread.sleep leave run()
            // without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so this throws the original object. It
        // never returns, and the return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
