package galbeza.framework.asyncmanager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One server request: URL, method (GET unless set), parameters (query string for GET/DELETE, form
 * body for POST/PUT unless a JSON body is set), headers and the class the answer is parsed into.
 */
public class HttpParamObject {
    private static final Map<String, Class<?>> URL_CLASS_TYPES = new HashMap<>();

    private String url;
    private String method = "GET";
    private String json;
    private String contentType;
    private Class<?> classType;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * Names the answer class for a request made from a bare URL (executeTask(int, String)).
     */
    public static void registerClassType(String url, Class<?> classType) {
        URL_CLASS_TYPES.put(url, classType);
    }

    static Class<?> getRegisteredClassType(String url) {
        return URL_CLASS_TYPES.get(url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParameter(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
        setJSONContentType();
    }

    public void setJSONContentType() {
        contentType = "application/json";
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Class<?> getClassType() {
        return classType;
    }

    public void setClassType(Class<?> classType) {
        this.classType = classType;
    }

    public String getMethod() {
        return method;
    }

    public void setPostMethod() {
        method = "POST";
    }

    public void setPutMethod() {
        method = "PUT";
    }

    public void setDeleteMethod() {
        method = "DELETE";
    }

    /**
     * A request made of several requests, sent one after another; null for a plain request.
     */
    public List<? extends HttpParamObject> getRequests() {
        return null;
    }

    /**
     * The result of a request made of several, from each one's parsed reply in order.
     */
    public Object combine(List<Object> replies) {
        return replies;
    }
}
