package es.elnefen.params.model.config;

import java.io.Serializable;

/**
 * Gson fills these fields from the JSON keys of the same names; a missing key keeps the Java default.
 */
@SuppressWarnings("serial")
public class ComScore implements Serializable {
    private boolean enabled;
    private String site;
    private String c2;
    private String secretCode;

    public boolean isEnabled() {
        return enabled;
    }

    public String getSite() {
        return site;
    }

    public String getC2() {
        return c2;
    }

    public String getSecretCode() {
        return secretCode;
    }
}
