/*
 * Reads party modes and the party config from JSON, keeping working copies in a config folder
 * under the app's data directory. Predefined modes are parsed straight from a bundled asset, while
 * custom modes are first copied from a bundled asset into a stored file and then parsed back from
 * it; loadAllModes joins the two lists. When readConfig must create or refill its file, it builds
 * a default through getCurrentModeId and loadAllModes, so that path also rewrites the custom modes
 * file. MainApplication.instance supplies the Context for paths and assets, and the methods catch
 * exceptions and fall back to empty lists, an empty id or null.
 */
package app.party;

import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import kotlin.text.Charsets;

import kotlin.collections.CollectionsKt;

import com.belvivio.flashlightwidget.activities.MainApplication;

import com.google.gson.Gson;

import dynamite.loader.LoaderUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PartyModeStore {
    /**
     * One Gson instance serves every parse and serialization here; Gson instances can be shared
     * across threads.
     */
    public static final Gson gson = new Gson();

    // Copies the bundled custom modes into the stored file, then parses the stored file.
    public static List readCustomModes() {
        try {
            File file;
            StringBuilder pathBuilder = new StringBuilder();
            Context context = MainApplication.instance;
            ApplicationInfo applicationInfo;
            // With a null MainApplication.instance or ApplicationInfo, StringBuilder appends the
            // text "null", so the path starts with null/config/.
            pathBuilder.append((context == null || (applicationInfo = context.getApplicationInfo()) == null) ? null : applicationInfo.dataDir);
            pathBuilder.append("/config/");
            pathBuilder.append("custom_party_modes.json");
            // For a data directory of /d, the path is /d/config/custom_party_modes.json;
            // readConfig builds its path the same way.
            String path = pathBuilder.toString();
            file = new File(path);
            if (!file.exists()) {
                // The parent is created first because createNewFile throws IOException when the
                // directory does not exist.
                if (file.getParent() != null) {
                    File file2 = new File(file.getParent());
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                }
                // createNewFile returns false if the file appeared in the meantime; then nothing
                // is copied and the file is read as it stands.
                if (file.createNewFile()) {
                    BufferedReader bufferedReader;
                    Context context2 = MainApplication.instance;
                    if (context2 == null) {
                        bufferedReader = null;
                    } else {
                        AssetManager assets = context2.getAssets();
                        InputStream open = assets != null ? assets.open("partymodes/custom_party_modes.json") : null;
                        if (open != null) {
                            InputStreamReader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
                            // An InputStreamReader is never a BufferedReader, so this always wraps
                            // it with an 8192-char buffer.
                            bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                        } else {
                            bufferedReader = null;
                        }
                    }
                    String assetText = null;
                    if (bufferedReader != null) {
                        try {
                            assetText = TextStreamsKt.readText(bufferedReader);
                        } catch (Throwable th) {
                            // closeFinally closes the reader and attaches any close failure to th
                            // as suppressed, so the read error is the one rethrown.
                            CloseableKt.closeFinally(bufferedReader, th);
                            throw th;
                        }
                    }
                    // closeFinally accepts a null reader, so this runs even when the Context or
                    // asset stream was unavailable.
                    CloseableKt.closeFinally(bufferedReader, null);
                    // An absent or empty asset leaves the newly created file empty, and the read
                    // below then yields an empty list.
                    if (assetText != null && assetText.length() > 0) {
                        // Round-tripping through JSONArray with indent 1 validates the asset;
                        // malformed JSON throws JSONException, which the outer catch turns into an
                        // empty list.
                        String json = new JSONArray(assetText).toString(1);
                        try {
                            // A write failure is swallowed, so parsing continues with whatever the
                            // file holds.
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                            outputStreamWriter.write(json);
                            outputStreamWriter.close();
                            fileOutputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                }
            } else {
                // An existing file is overwritten from the asset as well, so each call with a
                // non-empty asset replaces the stored contents.
                BufferedReader bufferedReader;
                Context context3 = MainApplication.instance;
                if (context3 == null) {
                    bufferedReader = null;
                } else {
                    AssetManager assets = context3.getAssets();
                    InputStream open = assets != null ? assets.open("partymodes/custom_party_modes.json") : null;
                    if (open != null) {
                        InputStreamReader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
                        bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                    } else {
                        bufferedReader = null;
                    }
                }
                String str = null;
                if (bufferedReader != null) {
                    try {
                        str = TextStreamsKt.readText(bufferedReader);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(bufferedReader, th);
                        throw th;
                    }
                }
                CloseableKt.closeFinally(bufferedReader, null);
                // An empty asset here leaves the existing file untouched, and its current contents
                // are parsed.
                if (str != null && str.length() > 0) {
                    String json = new JSONArray(str).toString(1);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                        outputStreamWriter.write(json);
                        outputStreamWriter.close();
                        fileOutputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
            String fileText;
            try {
                // Reads with the platform default charset, while the asset was decoded with
                // Charsets.UTF_8.
                FileInputStream fileInputStream = new FileInputStream(file);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                StringBuilder fileTextBuilder = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Each line gets a leading newline, so lines "[" and "]" become "\n[\n]"; Gson
                    // skips that whitespace.
                    fileTextBuilder.append("\n");
                    fileTextBuilder.append(readLine);
                }
                fileInputStream.close();
                fileText = fileTextBuilder.toString();
            } catch (Exception unused) {
                // A read failure yields "", which the check below turns into an empty list.
                fileText = "";
            }
            if (fileText.length() > 0) {
                // With Object as the element type, Gson turns each JSON object into a map and each
                // number into a Double.
                List list = (ArrayList) gson.fromJson(fileText, new ModeTypeToken().getType());
                // Callers get the list produced by CollectionsKt.toList, not the parsed
                // ArrayList itself.
                return CollectionsKt.toList(list);
            }
            // An empty file gives a fresh mutable list instead of handing empty text to Gson.
            return new ArrayList();
        } catch (Exception unused) {
            return new ArrayList();
        }
    }

    public static PartyConfig readConfig() {
        PartyConfig partyConfig;
        File file;
        boolean exists;
        try {
            // partyConfig stays null and is what an empty file read returns below.
            partyConfig = null;
            StringBuilder sb = new StringBuilder();
            Context context = MainApplication.instance;
            ApplicationInfo applicationInfo;
            sb.append((context == null || (applicationInfo = context.getApplicationInfo()) == null) ? null : applicationInfo.dataDir);
            sb.append("/config/");
            sb.append("party_modes_config.json");
            String path = sb.toString();
            file = new File(path);
            exists = file.exists();
        } catch (Exception unused) {
            // A failure building the path or checking existence returns null before any file is
            // touched.
            return null;
        }
        modeFound:
        {
            try {
                // A missing file is created and filled with a default config whose modes list
                // starts empty.
                if (!exists) {
                    if (file.getParent() != null) {
                        File file3 = new File(file.getParent());
                        if (!file3.exists()) {
                            file3.mkdirs();
                        }
                    }
                    if (file.createNewFile()) {
                        // loadAllModes still runs here, which also rewrites the custom modes file
                        // through readCustomModes.
                        ArrayList arrayList = loadAllModes();
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it = arrayList.iterator();
                        String currentModeId = getCurrentModeId();
                        // getCurrentModeId returns "" rather than null, so this check passes and
                        // the default id is the empty string.
                        Intrinsics.checkNotNull(currentModeId);
                        String configJson = gson.toJson(new PartyConfig(currentModeId, arrayList2), PartyConfig.class);
                        // The compact Gson JSON, holding an empty id and an empty modes array, is
                        // re-indented by JSONObject.toString(1) with one space per level.
                        String json = new JSONObject(configJson).toString(1);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                            outputStreamWriter.write(json);
                            outputStreamWriter.close();
                            fileOutputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                } else if (LoaderUtils.readFile(file).length() == 0) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = loadAllModes().iterator();
                    String currentModeId = getCurrentModeId();
                    Intrinsics.checkNotNull(currentModeId);
                    String configJson = gson.toJson(new PartyConfig(currentModeId, arrayList), PartyConfig.class);
                    String json = new JSONObject(configJson).toString(1);
                    LoaderUtils.writeFile(file, json);
                }
                String fileText;
                try {
                    // Same newline-prefixed line reading as readCustomModes; a failure leaves the
                    // text empty.
                    FileInputStream fileInputStream = new FileInputStream(file);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                    StringBuilder fileTextBuilder = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        fileTextBuilder.append("\n");
                        fileTextBuilder.append(readLine);
                    }
                    fileInputStream.close();
                    fileText = fileTextBuilder.toString();
                } catch (Exception unused) {
                    fileText = "";
                }
                // Empty text returns the null held in partyConfig; otherwise Gson fills both
                // fields by name, with modes as a raw ArrayList of Gson's generic values.
                return fileText.length() > 0 ? (PartyConfig) gson.fromJson(fileText, PartyConfig.class) : partyConfig;
            } catch (Exception unused) {
                // Any parse or I/O failure, such as malformed JSON, also gives null, so callers
                // must check for it.
                return null;
            }
        }
    }

    /**
     * Parses the bundled predefined modes asset on every call without keeping a stored copy.
     */
    public static List readPredefinedModes() {
        BufferedReader bufferedReader;
        try {
            Context context = MainApplication.instance;
            String str = null;
            if (context == null) {
                bufferedReader = null;
            } else {
                AssetManager assets = context.getAssets();
                // AssetManager.open throws when the asset is missing, and the catch below turns
                // that into an empty list.
                InputStream open = assets != null ? assets.open("partymodes/predefined_party_modes.json") : null;
                if (open != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
                    bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
                } else {
                    bufferedReader = null;
                }
            }
            if (bufferedReader != null) {
                try {
                    str = TextStreamsKt.readText(bufferedReader);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(bufferedReader, th);
                    throw th;
                }
            }
            CloseableKt.closeFinally(bufferedReader, null);
            if (str != null && str.length() > 0) {
                List list = (ArrayList) gson.fromJson(str, new ModeTypeToken().getType());
                // Returned through CollectionsKt.toList, the same as custom modes.
                return CollectionsKt.toList(list);
            }
            // An empty asset also gives an empty mutable list.
            return new ArrayList();
        } catch (Exception unused) {
            return new ArrayList();
        }
    }

    public static void checkConfig() {
        try {
            // readConfig creates or refills the config file if needed, so this call has that side
            // effect; a null result is skipped.
            PartyConfig readConfig = readConfig();
            if (readConfig != null) {
                Iterable iterable = readConfig.modes;
                if (iterable != null) {
                    Iterator it = iterable.iterator();
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Returns "" when no mode is current, and also when loading throws. Callers pass the result
     * to checkNotNull.
     */
    public static String getCurrentModeId() {
        String currentModeId;
        try {
            Iterator it = loadAllModes().iterator();
            // Both this path and the catch path assign the empty string.
            currentModeId = "";
        } catch (Exception unused) {
            currentModeId = "";
        }
        return currentModeId;
    }

    /**
     * Predefined modes come first, then custom ones, in a new mutable list with duplicates kept; 3
     * predefined and 2 custom give 5 entries, the custom ones at indexes 3 and 4.
     */
    public static ArrayList loadAllModes() {
        ArrayList arrayList;
        try {
            // CollectionsKt.toList can return a read-only list for zero or one element, so copying
            // into a new ArrayList is what lets addAll work.
            arrayList = new ArrayList(readPredefinedModes());
            // readCustomModes also rewrites the stored custom file from the asset on each call.
            arrayList.addAll(readCustomModes());
            Iterator it = arrayList.iterator();
        } catch (Exception unused) {
            arrayList = new ArrayList();
        }
        return arrayList;
    }
}
