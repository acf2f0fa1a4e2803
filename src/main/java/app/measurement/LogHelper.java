/*
 * Binds a Logger to a fixed level and two flags, so callers pass only a message and up to three
 * arguments. Each method fills the argument slots it does not use with null.
 */
package app.measurement;

public final class LogHelper {
    public final Logger logger;
    public final int level;
    public final boolean tagged;
    public final boolean throttled;

    public LogHelper(Logger logger, int level, boolean tagged, boolean throttled) {
        this.logger = logger;
        this.level = level;
        this.tagged = tagged;
        this.throttled = throttled;
    }

    /**
     * The two objects come before the message, the reverse of logThree's order.
     */
    public final void logTwo(Object first, Object second, String message) {
        this.logger.log(this.level, this.tagged, this.throttled, message, first, second, null);
    }

    public final void logOne(Object first, String message) {
        this.logger.log(this.level, this.tagged, this.throttled, message, first, null, null);
    }

    public final void logMessage(String message) {
        this.logger.log(this.level, this.tagged, this.throttled, message, null, null, null);
    }

    /**
     * Unlike the other methods, this one takes the message first.
     */
    public final void logThree(String message, Object first, Object second, Object third) {
        this.logger.log(this.level, this.tagged, this.throttled, message, first, second, third);
    }
}
