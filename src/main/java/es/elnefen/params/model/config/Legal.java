package es.elnefen.params.model.config;

import java.io.Serializable;

/**
 * Gson fills these fields from the JSON keys of the same names; a missing key keeps the Java default.
 */
@SuppressWarnings("serial")
public class Legal implements Serializable {
    private boolean enabled;
    private String url;

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }
}
