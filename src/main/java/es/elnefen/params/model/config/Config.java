package es.elnefen.params.model.config;

import java.io.Serializable;

/**
 * Gson fills these fields from the JSON keys of the same names; a missing key keeps the Java default.
 */
@SuppressWarnings("serial")
public class Config implements Serializable {
    private boolean rssFull;

    public boolean isRssFull() {
        return rssFull;
    }
}
