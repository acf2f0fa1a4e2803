package compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;

/**
 * Helpers for registering broadcast receivers and starting foreground services.
 */
public abstract class ReceiverCompat {

  /**
   * Registers {@code receiver} for broadcasts matching {@code filter}.
   *
   * <p>When {@code flags} contains {@link Context#RECEIVER_NOT_EXPORTED} and no
   * {@code broadcastPermission} is given, the receiver is protected by the app's own
   * {@code .DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION}, which must be declared in the manifest.
   * Otherwise only the lowest flag bit is passed on.
   *
   * @return The first sticky intent found that matches {@code filter}, or null if there are
   *     none.
   */
  public static Intent registerReceiverCompat(
          Context context, BroadcastReceiver receiver,
          IntentFilter filter,
          String broadcastPermission, Handler scheduler, int flags) {
      // API 33+ takes the export flags directly.
      if (Build.VERSION.SDK_INT >= 33) {
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
      }
      // The app's own permission is used only when not exported and no permission is given. A
      // permission passed in by the caller always takes the path below.
      if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && broadcastPermission == null) {
        Object lock = CompatLock.lock;

        String name = context.getPackageName() +".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

        // The app must hold this permission itself, since only senders holding it can reach the
        // receiver; without it this throws instead of registering.
        boolean granted = context.checkPermission(name, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if(!granted)
        {
          throw new RuntimeException(
                  "Permission " + name
                          + " is required by your application to receive broadcasts, please add it to your manifest");
        }
        // Flags are not passed on here; the permission alone restricts senders.
        return context.registerReceiver(receiver, filter, name, scheduler);
      }



      // A permission given by the caller is passed through unchanged.
      return  context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags & 1);
  }

  /** Registers a receiver that only this app's own broadcasts reach. */
  public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
      return registerReceiverCompat(context, receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
  }

  /**
   * Starts {@code service} as a foreground service.
   */
  public static ComponentName startForegroundServiceCompat(Context context,
                                                           Intent service)
  {
    // Context.startForegroundService exists only from API level 26.
    return context.startForegroundService(service);
  }
}
