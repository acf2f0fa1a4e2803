/*
 * Keeps three untyped slots whose meaning depends on an integer kind that each constructor sets,
 * and its methods each read those slots under one fixed layout. The styled-attribute readers
 * expect a Context in first and a TypedArray in second. The HTTP path expects a URL, a query map
 * and a header map: the header helpers fill the map, fetchResponse sends the request, and
 * parseJsonResponse turns the result into JSON. The build methods check first to third before
 * making a value object. Callers must pair each method with a holder built for the matching kind,
 * because a mismatched layout makes the casts fail.
 */
package app.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import analytics.Event;
import api.ApiClient;
import backend.BackendRequest;
import bytestream.ArrayStream;
import bytestream.ByteSource;
import bytestream.StreamConsumer;
import cache.TypefaceCache;
import checks.NullChecks;
import app.collections.Builder;
import common.CommonUtils;
import common.InstallationIdentity;
import compat.FontCompat;
import compat.FontResource;
import config.AppComponent;
import config.Config;
import config.ConfigContext;
import config.HeaderProvider;
import app.descriptor.BiWriter;
import app.descriptor.ObjectWriter;
import encoding.ObjectEncoderContext;
import events.EventBus;
import inject.Provider;
import installations.TokenResult;
import installations.TokenSource;
import instance.InstanceCallback;
import json.JsonParser;
import listeners.Listener;
import logging.LogLevel;
import logging.Logger;
import measurement.ContextHolder;
import app.measurement.NoopResult;
import model.NativeLibrary;
import options.ApiOptions;
import parameters.KoinParameters;
import registry.ScopeRegistry;
import resources.ResourceCompat;
import scheduling.DeltaSettings;
import scope.Scope;
import settings.ReportInfo;
import app.task.HttpResponse;
import threading.ExecutorPriority;
import threading.Job;
import threading.TaskRunner;
import transport.Priority;
import typeface.FontLoader;
import xml.XmlParser;

/**
 * Implements Provider, where get assembles a ConfigContext from three providers, and
 * StreamConsumer, where readInto copies bytes into a shared buffer at a moving offset.
 */
public class TaggedHolder implements Provider, StreamConsumer {

    /**
     * Set only by constructors. clone reads it, and only kind 4 gets a deep copy, so its value
     * must match the slot layout in use.
     */
    public int kind;
    /**
     * The types of first, second and third change with kind; for example, kind 13 holds a URL
     * string, a query map and a header map, and kind 0 holds a Context and a TypedArray.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Only kinds 8 and 4 get prefilled slots; every other kind starts with all three null. The
     * no-argument constructor gives kind 7, which is then filled through setters such as
     * setBackendName and setPriority.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                first = new Builder();
                break;
            case 4:
                first = new com.google.android.gms.internal.measurement.c_2("", 0L, null);
                second = new com.google.android.gms.internal.measurement.c_2("", 0L, null);
                third = new ArrayList<>();
                break;
        }
    }

    /**
     * request.third must be a Map, as set up by the kind 13 constructor. Null report fields are
     * dropped by putHeader, and the installation id is fetched through fetchIds on each call.
     */
    public static void addCrashlyticsHeaders(TaggedHolder request, ReportInfo reportInformation) {
        putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", reportInformation.googleAppId);
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.2.0");
        putHeader(request, "Accept", "application/json");
        putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", reportInformation.deviceModel);
        putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", reportInformation.osBuildVersion);
        putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", reportInformation.osDisplayVersion);
        putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID",
                ((InstallationIdentity) reportInformation.installationIdProvider).fetchIds().installationId);
    }

    /**
     * A null value leaves the header out entirely instead of sending an empty one, and putting the
     * same key again replaces the earlier value.
     */
    public static void putHeader(TaggedHolder request, String key, String value) {
        if (value != null) {
            ((Map) request.third).put(key, value);
        }
    }

    /**
     * Builds key=value pairs joined by "&". Keys are appended raw, values are URL-encoded as
     * UTF-8, and a null value yields "key=". For example, {a: "x y"} appended to "/p" gives
     * "/p?a=x+y". When url already has a "?", the pairs get a leading "&" unless url already ends
     * with one, and are then joined by h_2.i.
     */
    public static String appendQueryParams(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        // The first entry is written before the loop so the result has no leading separator; every
        // later entry is prefixed with "&".
        Map.Entry entry = (Map.Entry) it.next();
        sb.append((String) entry.getKey());
        sb.append("=");
        sb.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it.next();
            sb.append("&");
            sb.append((String) entry2.getKey());
            sb.append("=");
            sb.append(entry2.getValue() != null ? URLEncoder.encode((String) entry2.getValue(), "UTF-8") : "");
        }
        String iQueryParams = sb.toString();
        if (iQueryParams.isEmpty()) {
            return url;
        } else if (url.contains("?")) {
            if (!url.endsWith("&")) {
                iQueryParams = "&".concat(iQueryParams);
            }
            return androidx.datastore.preferences.protobuf.h_2.i(url, iQueryParams);
        } else {
            return url + "?" + iQueryParams;
        }
    }

    /**
     * The source number is stored as its decimal text, so 4 becomes "4". "instance" is added only
     * when the id is neither null nor empty, because TextUtils.isEmpty treats both the same way.
     */
    public static HashMap buildReportMetadata(ReportInfo reportInformation) {
        HashMap metadata = new HashMap<>();
        metadata.put("build_version", reportInformation.buildVersion);
        metadata.put("display_version", reportInformation.displayVersion);
        metadata.put("source", Integer.toString(reportInformation.source));
        String installationId = reportInformation.instanceId;
        if (!TextUtils.isEmpty(installationId)) {
            metadata.put("instance", installationId);
        }
        return metadata;
    }

    /**
     * The default style resource is fixed at 0, so only defStyleAttr and the theme supply
     * defaults. The caller owns the returned kind 0 holder and must call recycleAttributes after
     * reading.
     */
    public static TaggedHolder obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new TaggedHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /**
     * After this call the TypedArray must not be read, so no get*Attr method may follow on this
     * holder.
     */
    public final void recycleAttributes() {
        ((TypedArray) second).recycle();
    }

    /**
     * Rejecting null here means buildBackendRequest reports backendName as missing only when this
     * setter was never called.
     */
    public final void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.first = backendName;
    }

    /**
     * Like setBackendName, this fails fast on null, so the later check in buildBackendRequest
     * catches only a priority that was never set.
     */
    public final void setPriority(Priority priority) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.third = priority;
    }

    /**
     * Resolves first as a Config, calls the second provider, and takes the Context from the
     * AppComponent held in third. A null context raises the standard non-nullable provider error
     * instead of building a ConfigContext.
     */
    @Override
    public final Object get() {
        Object jObj = ((Provider) this.first).get();
        HeaderProvider content = (HeaderProvider) ((Provider) this.second).get();
        Context context = ((AppComponent) (Provider) this.third).appModule.context;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new ConfigContext((Config) jObj, context);
    }

    /**
     * Reads byteCount bytes into the buffer in first, starting at the offset stored in the
     * one-element array in second, then advances that offset. For example, offset 0 and byteCount
     * 16 fill indices 0 to 15 and leave the offset at 16. The source is closed even when the read
     * throws.
     */
    @Override
    public final void readInto(ByteSource byteSource, int byteCount) throws IOException {
        try {
            byteSource.read((byte[]) this.first, ((int[]) this.second)[0], byteCount);
            ((int[]) this.second)[0] += byteCount;
        } finally {
            byteSource.close();
        }
    }

    /**
     * For kind 4, builds a new holder from a clone of first, so that holder's second is a further
     * clone of that copy, then clones every list item in third into the new list so the copies
     * share no items. All other kinds fall back to Object.clone.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 4:
                TaggedHolder copy = new TaggedHolder(
                        (com.google.android.gms.internal.measurement.c_2) ((com.google.android.gms.internal.measurement.c_2) this.first).clone());
                for (com.google.android.gms.internal.measurement.c_2 item : (List<com.google.android.gms.internal.measurement.c_2>) this.third) {
                    ((List) copy.third).add((com.google.android.gms.internal.measurement.c_2) item.clone());
                }
                return copy;
            default:
                return super.clone();
        }
    }

    /**
     * Only the timestamp in second is required; first and third may be null and are passed through
     * as they are.
     */
    public final TokenResult buildTokenResult() {
        String concat = (Long) this.second == null ? " tokenExpirationTimestamp" : "";
        if (concat.isEmpty()) {
            return new TokenResult((String) this.first, (Long) this.second, (TokenSource) this.third);
        }
        throw new IllegalStateException("Missing required properties:".concat(concat));
    }

    /**
     * Missing names are collected in a fixed order, so if both are absent the message reads
     * "Missing required properties: backendName priority". The payload in second is optional.
     */
    public final BackendRequest buildBackendRequest() {
        String concat = (String) this.first == null ? " backendName" : "";
        if ((Priority) this.third == null) {
            concat = concat.concat(" priority");
        }
        if (concat.isEmpty()) {
            return new BackendRequest((String) this.first, (byte[]) this.second, (Priority) this.third);
        }
        throw new IllegalStateException("Missing required properties:".concat(concat));
    }

    /**
     * All three strings are required. Each missing one adds its name (arch, libraryName, buildId)
     * in that order before the exception is raised.
     */
    public final NativeLibrary buildNativeLibrary() {
        if ((String) this.first == null || (String) this.second == null || (String) this.third == null) {
            StringBuilder sb = new StringBuilder();
            if ((String) this.first == null) {
                sb.append(" arch");
            }
            if ((String) this.second == null) {
                sb.append(" libraryName");
            }
            if ((String) this.third == null) {
                sb.append(" buildId");
            }
            throw new IllegalStateException(androidx.datastore.preferences.protobuf.h_2.k("Missing required properties:", sb));
        }
        return new NativeLibrary((String) this.first, (String) this.second, (String) this.third);
    }

    /**
     * delta, maxAllowedDelay and flags are all required. Each one missing adds its name to the
     * message, and the object is built only when none is absent.
     */
    public final DeltaSettings buildDeltaSettings() {
        String concat = (Long) this.first == null ? " delta" : "";
        if ((Long) this.second == null) {
            concat = concat.concat(" maxAllowedDelay");
        }
        if ((Set) this.third == null) {
            concat = androidx.datastore.preferences.protobuf.h_2.i(concat, " flags");
        }
        if (concat.isEmpty()) {
            return new DeltaSettings((Long) this.first, (Long) this.second, (Set) this.third);
        }
        throw new IllegalStateException("Missing required properties:".concat(concat));
    }

    /**
     * Expects the kind 19 layout: a KoinContainer in first and a set of InstanceCallback in third.
     * Each callback runs once against a kind 18 context bound to the root scope. The set is
     * cleared afterwards, so a second call creates nothing.
     */
    public final void createEagerInstances() {
        HashSet hashSet = (HashSet) this.third;
        if (!hashSet.isEmpty()) {
            // Checking the level first skips the debug call when the logger is above DEBUG.
            if (((Logger) ((KoinContainer) this.first).second).isAt(LogLevel.DEBUG)) {
                ((Logger) ((KoinContainer) this.first).second).debug("Creating eager instances ...");
            }
            KoinContainer koinContainer = (KoinContainer) this.first;
            TaggedHolder instanceContext = new TaggedHolder(koinContainer, ((ScopeRegistry) koinContainer.scopeRegistry).rootScope);
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ((InstanceCallback) it.next()).createInstance(instanceContext);
            }
        }
        ((HashSet) this.third).clear();
    }

    /**
     * Expects first to map classes to encoders, plus a second map and a fallback ObjectWriter in
     * third. Only the encoder registered for Event.class is used, and its absence raises
     * EncodingException before anything is written to the stream.
     */
    public final void encodeEvent(Event event, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        Map encoders = (Map) this.first;
        ObjectEncoderContext objectEncoderContext = new ObjectEncoderContext(byteArrayOutputStream, encoders, (Map) this.second, (ObjectWriter) this.third);
        BiWriter biWriter = (ObjectWriter) encoders.get(Event.class);
        if (biWriter == null) {
            throw new EncodingException("No encoder for " + String.valueOf(Event.class));
        }
        biWriter.write(event, objectEncoderContext);
    }

    /**
     * Blocking GET built from the kind 13 layout: the URL in first, the query map in second and
     * the headers in third. It returns the status code and the body read as UTF-8, or a null body
     * when the connection gives no stream.
     */
    public final HttpResponse fetchResponse() throws IOException {
        // Enforces that this blocking network call runs on a background executor, not the calling
        // UI thread.
        TaskRunner.assertThread(new Job(1), ExecutorPriority.BACKGROUND);
        String str = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        int responseCode;
        try {
            String appendQueryParams = appendQueryParams((String) this.first, (Map) this.second);
            URL url = new URL(appendQueryParams);
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            // Both the read and connect timeouts are 10 seconds, so a stalled server surfaces as
            // an IOException instead of hanging.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : ((Map<String, String>) this.third).entrySet()) {
                httpsURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            httpsURLConnection.connect();
            // The status is read before the body. HttpURLConnection.getInputStream throws for
            // error statuses, so those reach the caller as exceptions, not as an HttpResponse.
            responseCode = httpsURLConnection.getResponseCode();
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads in 8192-character chunks and appends only the count actually read, so a
                // short final chunk does not add stale characters.
                char[] cArr = new char[8192];
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(cArr);
                    if (read == -1) {
                        break;
                    }
                    sb.append(cArr, 0, read);
                }
                str = sb.toString();
            }
        } catch (Throwable th) {
            // Any failure closes whatever was opened and disconnects before rethrowing, so a
            // partly read response does not leak the connection.
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        // On the success path the connection is always non-null here, because openConnection
        // either returned it or threw into the handler above.
        httpsURLConnection.disconnect();
        return new HttpResponse(responseCode, str);
    }

    /**
     * This and the other thin get*Attr readers pass straight to the TypedArray in second,
     * returning the given default when the attribute is unset.
     */
    public final boolean getBooleanAttr(int index, boolean defValue) {
        return ((TypedArray) this.second).getBoolean(index, defValue);
    }

    /**
     * Prefers resolving the resource id through the Context, which applies its theme, and falls
     * back to the TypedArray's own lookup when there is no id or the context returns null.
     */
    public final ColorStateList getColorStateListAttr(int index) {
        if (((TypedArray) this.second).hasValue(index)) {
            int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
            if (resourceId != 0) {
                Context context = (Context) this.first;
                Object lock = ResourceCompat.lock;
                ColorStateList colorStateList = context.getColorStateList(resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return ((TypedArray) this.second).getColorStateList(index);
    }

    public final int getDimensionPixelOffsetAttr(int index, int defValue) {
        return ((TypedArray) this.second).getDimensionPixelOffset(index, defValue);
    }

    public final int getDimensionPixelSizeAttr(int index, int defValue) {
        return ((TypedArray) this.second).getDimensionPixelSize(index, defValue);
    }

    /**
     * As with colors, a resource id is resolved through ResourceCompat with the holder's Context,
     * and the TypedArray supplies the drawable directly only when there is no id.
     */
    public final Drawable getDrawableAttr(int index) {
        if (((TypedArray) this.second).hasValue(index)) {
            int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
            if (resourceId != 0) {
                return ResourceCompat.getDrawable((Context) this.first, resourceId);
            }
        }
        return ((TypedArray) this.second).getDrawable(index);
    }

    /**
     * Returns null when the attribute has no font id, the context is restricted, the path is
     * outside "res/", or loading fails; every failure except the first three also notifies
     * fontCallback. A cached or newly loaded font file is both reported and returned, while an XML
     * font family returns whatever createFromFontResource produces.
     */
    public final Typeface getFontAttr(int index, int style, FontCallback fontCallback) {
        int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId == 0) {
            return null;
        }
        // third is reused as a scratch TypedValue across calls, so it is created only on first
        // use.
        if ((TypedValue) this.third == null) {
            this.third = new TypedValue();
        }
        Context context = (Context) this.first;
        TypedValue typedValue = (TypedValue) this.third;
        Object lock = FontCompat.lock;
        if (!context.isRestricted()) {
            Resources resources = context.getResources();
            resources.getValue(resourceId, typedValue, true);
            CharSequence charSequence = typedValue.string;
            if (charSequence == null) {
                // A resource whose value has no string path cannot be a font file, so the error
                // names the resource and its hex id.
                throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                        + Integer.toHexString(resourceId) + ") is not a Font: " + typedValue);
            }
            String path = charSequence.toString();
            if (!path.startsWith("res/")) {
                fontCallback.onFontRetrievalFailed();
            } else {
                int assetCookie = typedValue.assetCookie;
                TypefaceCache typefaceCache = FontLoader.typefaceCache;
                // The cache key combines the resource, path, asset cookie and style, so the same
                // font at two styles is cached as two entries.
                Typeface loaded = (Typeface) typefaceCache.get(FontLoader.createResourceUid(resources, resourceId, path, assetCookie, style));
                if (loaded != null) {
                    fontCallback.onFontRetrieved(loaded);
                } else {
                    try {
                        // Paths ending in ".xml", compared in lowercase, describe a font family
                        // and go through the XML parser; any other path is loaded directly as a
                        // font file.
                        if (path.toLowerCase().endsWith(".xml")) {
                            FontResource fontResource = XmlParser.parseFontFamily(resources.getXml(resourceId), resources);
                            if (fontResource == null) {
                                fontCallback.onFontRetrievalFailed();
                                return typeface;
                            }
                            return FontLoader.createFromFontResource(context, fontResource, resources, resourceId, path,
                                    typedValue.assetCookie, style, fontCallback);
                        }
                        int fileAssetCookie = typedValue.assetCookie;
                        loaded = FontLoader.impl.createFromResourcesFontFile(context, resources, resourceId, path, style);
                        if (loaded != null) {
                            // Only a successful load is cached, so a failed file is retried on the
                            // next call.
                            typefaceCache.put(FontLoader.createResourceUid(resources, resourceId, path, fileAssetCookie, style), loaded);
                        }
                        if (loaded != null) {
                            fontCallback.onFontRetrieved(loaded);
                        } else {
                            fontCallback.onFontRetrievalFailed();
                        }
                    } catch (XmlPullParserException | IOException unused) {
                        // Parser and I/O errors are reported as a retrieval failure and give a
                        // null result instead of propagating.
                        fontCallback.onFontRetrievalFailed();
                        return typeface;
                    }
                }
                typeface = loaded;
            }
        }
        return typeface;
    }

    public final int getIntAttr(int index, int defValue) {
        return ((TypedArray) this.second).getInt(index, defValue);
    }

    public final int getResourceIdAttr(int index, int defValue) {
        return ((TypedArray) this.second).getResourceId(index, defValue);
    }

    public final String getStringAttr(int index) {
        return ((TypedArray) this.second).getString(index);
    }

    public final CharSequence getTextAttr(int index) {
        return ((TypedArray) this.second).getText(index);
    }

    /**
     * Only statuses 200 to 203 are parsed, so 204 or any error status gives null. A body that is
     * not a valid JSON object also gives null.
     */
    public final JSONObject parseJsonResponse(HttpResponse httpResponse) {
        int code = httpResponse.code;
        if (code == 200 || code == 201 || code == 202 || code == 203) {
            String str = (String) httpResponse.body;
            try {
                return new JSONObject(str);
            } catch (Exception e) {
                // an unparsable body is treated like a failed request
            }
        }
        return null;
    }

    public final boolean hasAttrValue(int index) {
        return ((TypedArray) this.second).hasValue(index);
    }

    /**
     * Kind 19 holds the container, an empty ConcurrentHashMap and the set of pending
     * eager-instance callbacks drained by createEagerInstances.
     */
    public TaggedHolder(KoinContainer koinContainer) {
        this.kind = 19;
        NullChecks.checkNotNullParameter(koinContainer, "_koin");
        this.first = koinContainer;
        this.second = new ConcurrentHashMap<>();
        this.third = new HashSet<>();
    }

    /**
     * Kind 18 binds a container to one scope; the parameters may be null, as in the two-argument
     * form below.
     */
    public TaggedHolder(KoinContainer koinContainer, Scope scope, KoinParameters koinParameters) {
        this.kind = 18;
        NullChecks.checkNotNullParameter(koinContainer, "koin");
        NullChecks.checkNotNullParameter(scope, "scope");
        this.first = koinContainer;
        this.second = scope;
        this.third = koinParameters;
    }

    /**
     * Stores the slots as given without checks, so the caller is responsible for matching them to
     * kind.
     */
    public TaggedHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 14 rejects a null url up front and keeps JsonParser.DEFAULT in third; the trailing int
     * is ignored.
     */
    public TaggedHolder(String url, NoopResult loggingRequestFactory, int i) {
        JsonParser tzt = JsonParser.DEFAULT;
        this.kind = 14;
        if (url == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        this.third = tzt;
        this.second = loggingRequestFactory;
        this.first = url;
    }

    /**
     * Kind 3 fixes third to the "ClientTelemetry.API" name alongside the client and its options.
     */
    public TaggedHolder(ApiClient apiClient, ApiOptions apiOptions) {
        this.kind = 3;
        this.third = "ClientTelemetry.API";
        this.first = apiClient;
        this.second = apiOptions;
    }

    /**
     * The listener is given this holder and registered on the bus before the constructor returns,
     * so events may reach it immediately.
     */
    public TaggedHolder(EventBus eventBus, ContextHolder contextHolder) {
        this.kind = 9;
        this.first = contextHolder;
        this.second = eventBus;
        Listener listener = new Listener(1, this);
        this.third = listener;
        eventBus.register(listener);
    }

    /**
     * Kind 4 keeps the original in first, a clone of it in second, and an empty list in third that
     * clone later fills item by item.
     */
    public TaggedHolder(com.google.android.gms.internal.measurement.c_2 eventBundle) {
        this.kind = 4;
        this.first = eventBundle;
        this.second = (com.google.android.gms.internal.measurement.c_2) eventBundle.clone();
        this.third = new ArrayList<>();
    }

    public TaggedHolder(KoinContainer koinContainer, Scope scope) {
        this(koinContainer, scope, null);
    }

    /**
     * Kind 13 starts with an empty header map in third for putHeader and addCrashlyticsHeaders to
     * fill before fetchResponse.
     */
    public TaggedHolder(String url, HashMap queryParams) {
        this.kind = 13;
        this.first = url;
        this.second = queryParams;
        this.third = new HashMap<>();
    }

    /**
     * Kind 0 leaves third null; getFontAttr lazily puts a TypedValue there.
     */
    public TaggedHolder(Context context, TypedArray typedArray) {
        this.kind = 0;
        this.first = context;
        this.second = typedArray;
    }

    public TaggedHolder(String url, NoopResult loggingRequestFactory) {
        this(url, loggingRequestFactory, 0);
    }

    public TaggedHolder(ContextHolder contextHolder, int i) {
        this(contextHolder);
    }

    // Detects whether the app is built with Unity (and its version) or with Flutter.
    public TaggedHolder(ContextHolder contextHolder) {
        // The Unity check runs first, so an app that has both markers is reported as "Unity", with
        // its version read from the string resource. Flutter gets no version, and when neither
        // marker is found both first and second stay null.
        this.kind = 10;
        this.third = contextHolder;
        int unityVersionId = CommonUtils.getResourceId((Context) contextHolder.context, "com.google.firebase.crashlytics.unity_version", "string");
        if (unityVersionId != 0) {
            this.first = "Unity";
            this.second = ((Context) contextHolder.context).getResources().getString(unityVersionId);
        } else {
            boolean hasFlutterAssets;
            if (((Context) contextHolder.context).getAssets() != null) {
                try {
                    // The asset is opened only to test that it exists and is closed at once. Any
                    // IOException, including a missing file, counts as absent.
                    InputStream stream = ((Context) contextHolder.context).getAssets().open("flutter_assets/NOTICES.Z");
                    if (stream != null) {
                        stream.close();
                    }
                    hasFlutterAssets = true;
                } catch (IOException e) {
                    hasFlutterAssets = false;
                }
            } else {
                hasFlutterAssets = false;
            }
            if (hasFlutterAssets) {
                this.first = "Flutter";
                this.second = null;
            } else {
                this.first = null;
                this.second = null;
            }
        }
    }

    /**
     * Kind 11 shares the caller's buffer and one-element offset array with readInto, so the caller
     * sees the offset advance after each read.
     */
    public TaggedHolder(ArrayStream arrayStream, byte[] buffer, int[] offset) {
        this.kind = 11;
        this.third = arrayStream;
        this.first = buffer;
        this.second = offset;
    }

    /**
     * Equivalent to kind 7 with all slots null, ready for the setters and the build methods.
     */
    public TaggedHolder() {
        this(7);
    }

}
