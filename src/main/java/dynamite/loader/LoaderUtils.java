/*
 * Keeps string key-value pairs in a small JSON file at pref/file_pref.json under the application's
 * cache directory. writePref reads the whole file through readFile, merges one key into the parsed
 * object and rewrites the file with writeFile. readPref parses the same file and returns the
 * stored string or the caller's default. Every method catches its own exceptions, so callers see
 * only defaults or writes that silently did not happen. MainApplication.instance must be set
 * first; otherwise checkNotNull throws inside the try and the default is returned or the write is
 * dropped.
 */
package dynamite.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.MalformedJsonException;

import com.belvivio.flashlightwidget.activities.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoaderUtils {
    /**
     * Returns the value for key, or defaultValue when the file is missing, empty, not valid JSON
     * or lacks the key. JSONObject.getString turns non-string values such as numbers into their
     * text form.
     */
    public static String readPref(String key, String defaultValue) {
        try {
            // never true; keeps the MalformedJsonException handler below legal
            if (false) {
                throw (MalformedJsonException) null;
            }
            final Context app = MainApplication.instance;
            Intrinsics.checkNotNull(app);
            final String path = app.getCacheDir().toString() + "/pref/file_pref.json";
            final File prefFile = new File(path);
            if (!prefFile.exists()) {
                return defaultValue;
            }
            String content = LoaderUtils.readFile(prefFile);
            // readFile returns an empty string both for an empty file and for a read error, so
            // both cases fall back to the default.
            if (TextUtils.isEmpty(content)) {
                return defaultValue;
            }
            // Invalid content throws JSONException here, which the first handler catches, so the
            // method ends by returning the default.
            final JSONObject json = new JSONObject(content);
            if (json.has(key)) {
                final String value = json.getString(key);
                Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
                defaultValue = value;
            }
            return defaultValue;
        } catch (final JSONException e) {
            e.toString();
        } catch (final MalformedJsonException ex) {
            try {
                final Context app = MainApplication.instance;
                Intrinsics.checkNotNull(app);
                final String path = app.getCacheDir().toString() + "/pref/file_pref.json";
                final File prefFile = new File(path);
                if (!prefFile.exists()) {
                    writeFile(prefFile, "");
                }
            } catch (final Exception writeError) {
            }
        } catch (Exception error) {
        }
        return defaultValue;
    }


    /**
     * Reads the file line by line and puts a newline before each line, so lines a and b give
     * "\na\nb". The leading newline is harmless to the JSON parser. Any exception yields an empty
     * string, which callers treat like an empty file.
     */
    public static String readFile(File file) {
        String ret;
        try {
            final FileInputStream fIn = new FileInputStream(file);
            // InputStreamReader without a charset uses the platform default.
            final InputStreamReader isr = new InputStreamReader(fIn);
            final BufferedReader buffreader = new BufferedReader(isr);
            final StringBuilder sb = new StringBuilder();
            String line;
            while ((line = buffreader.readLine()) != null) {
                sb.append("\n").append(line);
            }
            fIn.close();
            ret = sb.toString();
            Intrinsics.checkNotNullExpressionValue(ret, "toString(...)");
        } catch (final Exception e) {
            ret = "";
        }
        return ret;
    }

    /**
     * Each call reads the whole file, sets one key and rewrites the whole file. An existing value
     * for the key is replaced and other keys are kept.
     */
    public static void writePref(final String key, final String value) {
        try {
            final Context app = MainApplication.instance;
            Intrinsics.checkNotNull(app);
            final String path = app.getCacheDir().toString() + "/pref/file_pref.json";
            final File prefFile = new File(path);

            String parent = prefFile.getParent();
            Intrinsics.checkNotNull(parent);
            final File prefDir = new File(parent);
            // Creates the pref directory on first use so that createNewFile has a parent to create
            // the file in.
            if (!prefDir.exists()) {
                parent = prefFile.getParent();
                Intrinsics.checkNotNull(parent);
                final File directory = new File(parent);
                directory.mkdirs();
            }
            if (!prefFile.exists()) {
                prefFile.createNewFile();
            }
            final String prefData = readFile(prefFile);
            JSONObject json;
            if (!TextUtils.isEmpty(prefData)) {
                // If the existing content is not valid JSON, this throws and the catch below drops
                // the write, leaving the file unchanged.
                json = new JSONObject(prefData);
            } else {
                json = new JSONObject();
            }
            json.put(key, value);

            // The object is serialised, parsed again and printed with one space of indentation per
            // level.
            writeFile(prefFile, new JSONObject(json.toString()).toString(1));
        } catch (Exception e) {
        }
    }

    /**
     * Overwrites the file with str, creating it if its directory exists. checkNotNullParameter
     * throws on a null str before the file is opened. An IOException is ignored, so the caller
     * cannot tell that a write failed.
     */
    public static void writeFile(final File file, final String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.write(str);
            outputStreamWriter.close();
            // Closing the writer already flushes and closes the underlying stream, so this second
            // close has no further effect.
            fileOutputStream.close();
        } catch (IOException ex) {
        }
    }
}
