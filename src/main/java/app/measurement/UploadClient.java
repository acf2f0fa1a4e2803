/*
 * Network client that runs uploads on the executor's background thread as UploadTask objects,
 * after checking that the call is on the worker thread and that the client is initialized.
 * uploadBatch turns a request's URL string and a batch's serialized bytes into such a task, and
 * logs and drops the batch if the URL cannot be parsed. It also reports whether an active
 * connected network exists, and offers a helper that reads a connection's whole response body.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class UploadClient extends BaseUploadClient {

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public final void enqueueUpload(String appId, URL url, byte[] data, Map headers, UploadCallback callback) {
        checkOnWorkerThread();
        checkInitialized();
        getExecutor().postBackground(new UploadTask(this, appId, url, data, headers, callback));
    }

    public final void uploadBatch(String appId, UploadRequest request, com.google.android.gms.internal.measurement.x3_2 batch, UploadCallback callback) {
        String address = request.url;
        checkOnWorkerThread();
        checkInitialized();
        try {
            // The URI constructor checks syntax; toURL throws IllegalArgumentException for a
            // non-absolute URI and MalformedURLException for an unknown protocol, and the catch
            // below handles all of these.
            URL url = new URI(address).toURL();
            ensureInitialized();
            byte[] data = batch.c();
            TaskExecutor executor = getExecutor();
            Map headers = request.headers;
            // A null header map is replaced with an empty one, so the task never receives null
            // headers.
            if (headers == null) {
                headers = Collections.emptyMap();
            }
            executor.postBackground(new UploadTask(this, appId, url, data, headers, callback));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            Logger logger = getLogger();
            AppIdKey appIdKey = Logger.wrapAppId(appId);
            logger.error.logTwo(appIdKey, address, "Failed to parse URL. Not uploading MeasurementBatch. appId");
        }
    }

    public final boolean isNetworkAvailable() {
        checkInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) controller.context.getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        // A missing connectivity service, or a SecurityException while reading the active network,
        // leaves networkInfo null and gives false.
        if (connectivityManager != null) {
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
            }
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Reads the body in chunks of up to 1024 bytes until read returns zero or less, and closes the
     * stream even if reading throws.
     */
    public static byte[] readFully(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int len = 0;

            while (true) {
                len = inputStream.read(buffer);
                if (len <= 0) {
                    byte[] byteArray = output.toByteArray();
                    return byteArray;
                }

                output.write(buffer, 0, len);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    protected UploadClient() {
        super(null);
    }

}
