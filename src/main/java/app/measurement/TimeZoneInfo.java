/*
 * Caches the device's current UTC offset in minutes and a lowercase language-country tag, both
 * filled by refreshTimeInfo; the getters call ensureInitialized before they read.
 */
package app.measurement;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeZoneInfo extends BaseTimeInfo {
    public long utcOffsetMinutes;
    public String localeTag;

    @Override
    public final boolean refreshTimeInfo() {
        Calendar instance = Calendar.getInstance();
        // Calendar fields 15 and 16 are ZONE_OFFSET and DST_OFFSET in milliseconds; for example,
        // 3600000 + 3600000 gives 120 minutes.
        this.utcOffsetMinutes = TimeUnit.MINUTES.convert(instance.get(15) + instance.get(16), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        // An empty country gives a tag that ends in a hyphen, for example "en-".
        this.localeTag = locale.getLanguage().toLowerCase(Locale.ENGLISH) + "-" + locale.getCountry().toLowerCase(Locale.ENGLISH);
        return false;
    }

    public final long getUtcOffsetMinutes() {
        ensureInitialized();
        return this.utcOffsetMinutes;
    }

    public final String getLocaleTag() {
        ensureInitialized();
        return this.localeTag;
    }

    protected TimeZoneInfo() {
        super(null);
    }
}
