package es.elnefen.params.model.config;

import java.io.Serializable;

/**
 * Gson fills these fields from the JSON keys of the same names; a missing key keeps the Java default.
 */
@SuppressWarnings("serial")
public class Analytics implements Serializable {
    private boolean enabled;
    private String token;

    public boolean isEnabled() {
        return enabled;
    }

    public String getToken() {
        return token;
    }
}
