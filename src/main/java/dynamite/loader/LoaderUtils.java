package dynamite.loader;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.MalformedJsonException;

import com.belvivio.flashlightwidget.activities.MainApplication;

import app.flashlight.handlers.FlashController;
import app.solvolia.AnalyticsHolder;
import app.solvolia.FlashControllerHolder;
import runtime.NullChecks;
import support.ErrorLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the process name, a JSON preference file under the cache dir, and the cached
 * Dynamite class loader; all state is static and shared across callers.
 */
public abstract class LoaderUtils {
    public static Thread loaderThread;
    public static ClassLoader classLoader;
    public static String processName;
    public static int pid;
    public static final modes.ModeSwitch intPoolEight = new modes.ModeSwitch(8);
    public static final modes.ModeSwitch intPoolNine = new modes.ModeSwitch(9);

    /**
     * Returns a new capacity of at least n2, growing n by about half plus one; n2 below zero means
     * the requested size overflowed int.
     */
    public static int growCapacity(int n, int n2) {
        if (n2 < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Example: n = 10 gives 10 + 5 + 1 = 16.
        int n3 = n + (n >> 1) + 1;
        if (n3 < n2) {
            // Rounds n2 up to a power of two: n2 = 20 gives highestOneBit(19) = 16, shifted to 32.
            n3 = Integer.highestOneBit(n2 - 1) << 1;
        }
        // Either formula can overflow past MAX_VALUE into a negative number; clamp instead of
        // returning it.
        if (n3 < 0) {
            n3 = Integer.MAX_VALUE;
        }
        return n3;
    }

    /**
     * Returns defaultValue when the file is missing, empty, lacks the key or cannot be parsed;
     * never throws.
     */
    public static String readPref(String key, String defaultValue) {
        try {
            // never true; keeps the MalformedJsonException handler below legal
            if (false) {
                throw (MalformedJsonException) null;
            }
            final Context app = MainApplication.instance;
            NullChecks.checkNotNull(app);
            final String path = app.getCacheDir().toString() + "/pref/file_pref.json";
            final File prefFile = new File(path);
            if (!prefFile.exists()) {
                return defaultValue;
            }
            String content = LoaderUtils.readFile(prefFile);
            if (TextUtils.isEmpty(content)) {
                return defaultValue;
            }
            final JSONObject json = new JSONObject(content);
            // getString converts non-string JSON values to text rather than failing.
            if (json.has(key)) {
                final String value = json.getString(key);
                NullChecks.checkNotNullExpressionValue(value, "getString(...)");
                defaultValue = value;
            }
            return defaultValue;
        } catch (final JSONException e) {
            e.toString();
        } catch (final MalformedJsonException ex) {
            // Only on this branch is an empty preference file created when none exists; writePref
            // later treats empty content as a new object.
            try {
                final Context app2 = MainApplication.instance;
                NullChecks.checkNotNull(app2);
                final String path2 = app2.getCacheDir().toString() + "/pref/file_pref.json";
                final File prefFile2 = new File(path2);
                if (!prefFile2.exists()) {
                    writeFile(prefFile2, "");
                }
            } catch (final Exception writeError) {
                final FlashController obj = FlashControllerHolder.controller;
                final FlashController obj2 = AnalyticsHolder.tracker;
            }
            final FlashController controller = FlashControllerHolder.controller;
            final FlashController tracker = AnalyticsHolder.tracker;
        } catch (Exception error) {
            final FlashController obj3 = FlashControllerHolder.controller;
            final FlashController obj4 = AnalyticsHolder.tracker;
        }
        return defaultValue;
    }


    /**
     * Caches the name after the first call; if /proc cannot be read, null is cached and the read
     * is retried on the next call.
     */
    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                String pName = null;
                int p = pid;
                // pid 0 means not yet looked up; the real pid is stored back into the static
                // field.
                if (p == 0) {
                    p = pid = android.os.Process.myPid();
                }

                BufferedReader r = null;
                if (p > 0) {
                    try {
                        String pkg = "/proc/" + p + "/cmdline";
                        // Disk reads are allowed only while the reader opens, and the old policy
                        // is restored even if opening throws.
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

                        try {
                            r = new BufferedReader(new FileReader(pkg));
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }

                        // cmdline is NUL-separated with trailing NULs; trim removes those because
                        // they are control characters.
                        pName = r.readLine();
                        ErrorLogger.log(pName);
                        pName = pName.trim();
                    } catch (IOException ignored) {
                    } finally {
                        // Runs on every path, including when r is still null because opening
                        // failed.
                        ErrorLogger.closeQuietly(r);
                    }
                }

                processName = pName;
            }
        }

        return processName;
    }

    /**
     * Returns "" on any read error, so callers cannot tell a failed read from an empty file.
     */
    public static String readFile(File byteResult) {
        String ret;
        try {
            final FileInputStream fIn = new FileInputStream(byteResult);
            final InputStreamReader isr = new InputStreamReader(fIn);
            final BufferedReader buffreader = new BufferedReader(isr);
            final StringBuilder sb = new StringBuilder();
            String line;
            while ((line = buffreader.readLine()) != null) {
                // Each line gets a leading newline, so non-empty content starts with '\n'; JSON
                // parsing ignores that whitespace.
                sb.append("\n").append(line);
            }
            // Closing the underlying stream also releases the readers wrapped around it.
            fIn.close();
            ret = sb.toString();
            NullChecks.checkNotNullExpressionValue(ret, "toString(...)");
        } catch (final Exception e) {
            ret = "";
        }
        return ret;
    }

    /**
     * Reads, merges and rewrites the whole file each call; there is no locking, so concurrent
     * writers can lose each other's keys.
     */
    public static void writePref(final String key, final String value) {
        try {
            final Context app = MainApplication.instance;
            NullChecks.checkNotNull(app);
            final String path = app.getCacheDir().toString() + "/pref/file_pref.json";
            final File prefFile = new File(path);

            String parent = prefFile.getParent();
            NullChecks.checkNotNull(parent);
            final File filesDir = new File(parent);
            if (!filesDir.exists()) {
                parent = prefFile.getParent();
                NullChecks.checkNotNull(parent);
                final File directory = new File(parent);
                directory.mkdirs();
            }
            if (!prefFile.exists()) {
                prefFile.createNewFile();
            }
            final String prefData = readFile(prefFile);
            JSONObject json;
            if (!TextUtils.isEmpty(prefData)) {
                json = new JSONObject(prefData);
            } else {
                json = new JSONObject();
            }
            json.put(key, value);

            // Re-parsing the serialized object and indenting by one space per level keeps the file
            // human-readable.
            writeFile(prefFile, new JSONObject(json.toString()).toString(1));
        } catch (Exception e) {
            final FlashController obj = FlashControllerHolder.controller;
            final FlashController obj2 = AnalyticsHolder.tracker;
        }
    }

    /**
     * Overwrites the file; write errors are swallowed, so a failed write leaves no signal.
     */
    public static void writeFile(final File file, final String str) {
        NullChecks.checkNotNullParameter(str, "data");
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.write(str);
            outputStreamWriter.close();
            fileOutputStream.close();
        } catch (IOException ex) {
        }
    }

    // finds or starts the "GmsDynamite" thread and caches its context class loader
    public static synchronized ClassLoader getDynamiteClassLoader() {
        // The method is synchronized, so the class loader is looked up at most once at a time; a
        // null result is stored but not treated as cached, and the next call repeats the search.
        if (LoaderUtils.classLoader == null) {
            Thread dynamiteLooper = LoaderUtils.loaderThread;
            ClassLoader containerLoader = null;
            if (dynamiteLooper == null) {
                final ThreadGroup rootGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (rootGroup != null) {
                    // Locks Void.class so other code using the same lock cannot create a second
                    // "dynamiteLoader" group or "GmsDynamite" thread at the same time.
                    Class<Void> lock = Void.class;
                    synchronized (lock) {
                        Thread loader = null;
                        try {
                            final int numGroups = rootGroup.activeGroupCount();
                            ThreadGroup[] groups;
                            ThreadGroup dynamiteGroup = null;
                            int i;
                            // activeGroupCount is an estimate; groups added after it are not in
                            // the array and will not be found.
                            for (groups = new ThreadGroup[numGroups], rootGroup.enumerate(groups), i = 0; i < numGroups; ++i) {
                                final ThreadGroup group = groups[i];
                                if ("dynamiteLoader".equals(group.getName())) {
                                    dynamiteGroup = group;
                                    break;
                                }
                            }
                            if (dynamiteGroup == null) {
                                dynamiteGroup = new ThreadGroup(rootGroup, "dynamiteLoader");
                            }
                            final int numThreads = dynamiteGroup.activeCount();
                            Thread thread = null;
                            Thread[] threads = new Thread[numThreads];
                            dynamiteGroup.enumerate(threads);
                            for (i = 0; i < numThreads; ++i) {
                                final Thread candidate = threads[i];
                                // Reuses an existing thread so only one loader thread lives per
                                // process.
                                if ("GmsDynamite".equals(candidate.getName())) {
                                    thread = candidate;
                                    break;
                                }
                            }
                            final Thread looperThread = thread;
                            if (looperThread != null) {
                                loader = looperThread;
                            } else {
                                loader = new DynamiteThread(dynamiteGroup);
                                // A null context loader is what the thread starts with; the value
                                // read later is whatever the thread has set by then.
                                loader.setContextClassLoader(null);
                                loader.start();
                            }
                        } catch (SecurityException e) {
                            // A SecurityException leaves loader null, which makes the method
                            // return null below.
                            e.getMessage();
                        }

                        LoaderUtils.loaderThread = loader;
                    }
                }
                dynamiteLooper = LoaderUtils.loaderThread;
                if (dynamiteLooper == null) {
                    containerLoader = null;
                    LoaderUtils.classLoader = containerLoader;
                    return LoaderUtils.classLoader;
                }
            }

            // Synchronizes on the thread object so the read waits for the thread's own updates
            // made under that lock.
            synchronized (dynamiteLooper) {
                try {
                    containerLoader = LoaderUtils.loaderThread.getContextClassLoader();
                } catch (SecurityException e) {
                    e.getMessage();
                }
            }

            LoaderUtils.classLoader = containerLoader;
        }
        return LoaderUtils.classLoader;
    }
}
