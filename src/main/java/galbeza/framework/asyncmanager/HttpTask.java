/*
 * Sends one request, or a chain of them, through HttpURLConnection on a pool thread and hands the
 * outcome to a Callback on the UI thread. onPreExecute reports the start, and doInBackground runs
 * request(). request() builds the URL and body from the HttpParamObject, adds the saved user token
 * and the custom headers, then sends. A 2xx body is parsed by parse(); any other status becomes a
 * RestException built with serverMessage(). Failures are held in two fields that onPostExecute
 * checks, and it calls exactly one of the callback's onPostExecute or onBackgroundError, passing
 * back the caller's params.
 */
package galbeza.framework.asyncmanager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galbeza.framework.exceptionhandler.RestException;
import galbeza.framework.utility.AppConstants;
import galbeza.framework.utility.Preferences;

/**
 * Runs one HttpParamObject off the UI thread and reports to the screen on the UI thread: the
 * parsed answer on 2xx, a RestException with the status and the server's "message" otherwise, or
 * the exception that stopped the request.
 */
public class HttpTask extends AsyncTask<Void, Void, Object> {

    /**
     * Every method is called from an AsyncTask UI-thread hook, so all of them run on the UI
     * thread; taskCode tells apart the tasks one screen started.
     */
    public interface Callback {
        void onPreExecute(int taskCode);

        void onPostExecute(Object result, int taskCode, Object... params);

        /**
         * Exactly one of restException and e is non-null. restException is set for a non-2xx
         * answer, and e for any other failure, such as a bad URL, no network or a parse error.
         */
        void onBackgroundError(RestException restException, Exception e, int taskCode, Object... params);
    }

    /**
     * Separates the multipart parts, so it must not occur inside any part's bytes, including the
     * uploaded file.
     */
    private static final String BOUNDARY = "----galbezaFormBoundary";

    private final Callback callback;
    private final int taskCode;
    private final HttpParamObject paramObject;
    private final Object[] params;
    /**
     * Written by doInBackground on the background thread and read in onPostExecute; AsyncTask
     * makes these writes visible on the UI thread.
     */
    private RestException restException;
    private Exception exception;

    /**
     * params are handed back unchanged to onPostExecute or onBackgroundError.
     */
    public HttpTask(Callback callback, int taskCode, HttpParamObject paramObject, Object... params) {
        this.callback = callback;
        this.taskCode = taskCode;
        this.paramObject = paramObject;
        this.params = params;
    }

    /**
     * A GET of the URL, parsed into the class registered for it (the raw text when none is).
     */
    public HttpTask(Callback callback, int taskCode, String url) {
        // The delegated constructor gets no extra params, so the callback receives an empty array.
        this(callback, taskCode, new HttpParamObject());
        paramObject.setUrl(url);
        // When no class is registered, classType stays null, and parse() then returns the raw body
        // text.
        paramObject.setClassType(HttpParamObject.getRegisteredClassType(url));
    }

    public AsyncTask<Void, Void, Object> start() {
        // THREAD_POOL_EXECUTOR lets several tasks run at once, whereas plain execute() would queue
        // them on the serial executor.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute(taskCode);
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            return request(paramObject);
        } catch (RestException e) {
            restException = e;
        } catch (Exception e) {
            exception = e;
        }
        // Null is only a placeholder here: onPostExecute decides by the two fields, because a
        // successful parse may itself return null.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (restException != null || exception != null) {
            callback.onBackgroundError(restException, exception, taskCode, params);
        } else {
            callback.onPostExecute(result, taskCode, params);
        }
    }

    /**
     * Recursive. A composite request sends its parts in list order, each finished before the next
     * starts, and the first failure stops the rest and propagates. The composite's own URL, method
     * and parameters are not used.
     */
    private Object request(HttpParamObject paramObject) throws Exception {
        List<? extends HttpParamObject> requests = paramObject.getRequests();
        if (requests != null) {
            List<Object> replies = new ArrayList<>();
            for (HttpParamObject request : requests) {
                replies.add(request(request));
            }
            return paramObject.combine(replies);
        }
        String method = paramObject.getMethod();
        // A GET never carries a body. Parameters go into a multipart or form body when there is
        // one, and into the query string otherwise.
        boolean canHaveBody = !"GET".equals(method);
        boolean multipart = canHaveBody && paramObject instanceof FileParamObject;
        boolean jsonBody = canHaveBody && !multipart && paramObject.getJson() != null;
        // Example: a DELETE with a JSON body sends the JSON, and a DELETE without one puts its
        // parameters in the query string. A GET always uses the query string, even for a
        // FileParamObject, whose file is then not sent.
        boolean formBody = !multipart && !jsonBody && ("POST".equals(method) || "PUT".equals(method));
        String url = paramObject.getUrl().replace(" ", "%20");
        String query = encode(paramObject.getParams());
        if (!multipart && !formBody && !query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // The empty default means no token header is sent when none is saved; Preferences must
        // already be initialised.
        String token = Preferences.getData(AppConstants.PREF_KEYS.USER_AUTH_TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("userToken", token);
        }
        // The custom headers are set after the token, so a custom header named userToken replaces
        // it.
        for (Map.Entry<String, String> header : paramObject.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            if (multipart) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                writeMultipart((FileParamObject) paramObject, connection.getOutputStream());
            } else if (jsonBody) {
                connection.setDoOutput(true);
                // setJson always sets a content type, so this fallback only applies after a later
                // setContentType(null).
                connection.setRequestProperty("Content-Type", paramObject.getContentType() != null
                        ? paramObject.getContentType() : "application/json");
                write(connection.getOutputStream(), paramObject.getJson().getBytes("UTF-8"));
            } else if (formBody) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                write(connection.getOutputStream(), query.getBytes("UTF-8"));
            }
            // getResponseCode sends the request and waits for the status. The body has to be
            // written before this, because HttpURLConnection refuses to write a request body once
            // the response has been read.
            int status = connection.getResponseCode();
            // From status 400 up, the body comes from the error stream, which is null when the
            // server sent no body; that case becomes an empty string.
            InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = stream == null ? "" : read(stream);
            // Example: a 404 with the body {"message":"Not found"} throws RestException(404, "Not
            // found", "Not found"). A 500 with an HTML body gives the HTTP reason phrase as the
            // message and a null detail.
            if (status < 200 || status > 299) {
                String serverMessage = serverMessage(body);
                throw new RestException(status,
                        serverMessage != null ? serverMessage : connection.getResponseMessage(), serverMessage);
            }
            return parse(paramObject.getClassType(), body);
        } finally {
            // Runs both on success and on any thrown exception, releasing the connection after the
            // body has been read.
            connection.disconnect();
        }
    }

    /**
     * A public static parseJson(String) on the class wins; else gson, and String means the raw text.
     */
    private static Object parse(Class<?> classType, String body) throws Exception {
        if (classType == null || classType == String.class) {
            return body;
        }
        try {
            // getMethod finds only public methods, inherited ones included. A public but
            // non-static parseJson is skipped in favour of gson. An exception thrown inside
            // parseJson arrives wrapped in InvocationTargetException and is reported as the task's
            // exception.
            Method parseJson = classType.getMethod("parseJson", String.class);
            if (Modifier.isStatic(parseJson.getModifiers())) {
                return parseJson.invoke(null, body);
            }
        } catch (NoSuchMethodException ignored) {
            // no hook: gson below
        }
        // Malformed JSON makes Gson throw a runtime exception, which doInBackground stores and
        // onBackgroundError reports.
        return new Gson().fromJson(body, classType);
    }

    /**
     * Only a top-level JSON object with a primitive "message" yields text. An array, a null or
     * object under "message", or a non-JSON body gives null. Example: {"message":42} gives "42".
     */
    private static String serverMessage(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    return object.get("message").getAsString();
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return null;
    }

    /**
     * Keys and values are form-encoded in the map's insertion order, with a null value sent as an
     * empty string. Example: {a="1 2", b=null} gives "a=1+2&b=". An empty map gives "", which
     * request() treats as having no parameters.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Writes each parameter as a text part, then the single file part, then the closing boundary.
     * The file is copied in 8 KB chunks, so it is never held in memory as a whole.
     */
    private static void writeMultipart(FileParamObject fileParam, OutputStream outputStream) throws IOException {
        DataOutputStream out = new DataOutputStream(outputStream);
        for (Map.Entry<String, String> param : fileParam.getParams().entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                    + "\"\r\n\r\n" + (param.getValue() == null ? "" : param.getValue()) + "\r\n").getBytes("UTF-8"));
        }
        // The MIME type is guessed from the file name's extension, and application/octet-stream is
        // used when it is unknown.
        String mimeType = URLConnection.guessContentTypeFromName(fileParam.fileName);
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileParam.fieldName
                + "\"; filename=\"" + fileParam.fileName + "\"\r\nContent-Type: "
                + (mimeType != null ? mimeType : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
        FileInputStream in = new FileInputStream(fileParam.file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // The leading CRLF ends the file content, and the trailing "--" marks the last part.
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        // Closing the wrapper also closes the connection's output stream, which completes the body
        // before the response is read.
        out.close();
    }

    /**
     * Closes the connection's output stream even when the write fails.
     */
    private static void write(OutputStream out, byte[] bytes) throws IOException {
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // The whole body is buffered and decoded as UTF-8, whatever charset the server declared.
        return out.toString("UTF-8");
    }
}
