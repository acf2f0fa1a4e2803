package provider;

import android.content.Intent;
import android.os.Messenger;

/** Reads the client's callback {@link Messenger} from an intent. */
public abstract class MessengerUtils
{
    /**
     * Returns the {@link Messenger} stored under {@code "ClientCallbackMessenger"} in
     * {@code intent}, or {@code null} if there is none.
     */
    public static Object getClientMessenger(Intent intent)
    {
        // This typed overload of getParcelableExtra needs API level 33 or later.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class)
;
    }
}
