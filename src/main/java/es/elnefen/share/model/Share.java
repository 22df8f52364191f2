package es.elnefen.share.model;

/**
 * A row of the share dialog: its icon's drawable id and its label, which also selects its action.
 */
public class Share {

    private int icon;
    private String text;

    public Share(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
