package es.elnefen.params.model.sections;

import java.io.Serializable;

/**
 * Gson fills these fields from the JSON keys of the same names; a missing key keeps the Java default.
 */
@SuppressWarnings("serial")
public class Section implements Serializable {
    private String id;
    private String name;
    private String url;
    private String type;
    private boolean show;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
