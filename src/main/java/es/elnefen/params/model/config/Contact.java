package es.elnefen.params.model.config;

import java.io.Serializable;

/**
 * Gson fills these fields from the JSON keys of the same names; a missing key keeps the Java default.
 */
@SuppressWarnings("serial")
public class Contact implements Serializable {
    private String web;
    private String info;
    private String cookies;

    public String getWeb() {
        return web;
    }

    public String getInfo() {
        return info;
    }

    public String getCookies() {
        return cookies;
    }
}
