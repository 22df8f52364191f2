package es.elnefen.params.model.config;

import java.io.Serializable;

/**
 * Gson fills these fields from the JSON keys of the same names; a missing key keeps the Java default.
 */
@SuppressWarnings("serial")
public class Notification implements Serializable {
    private boolean enabled;
    private String projectNumber;
    private String id;
    private String url;
    private String urlBaseContent;
    private String urlNative;

    public boolean isEnabled() {
        return enabled;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlBaseContent() {
        return urlBaseContent;
    }

    public String getUrlNative() {
        return urlNative;
    }
}
