/*
 * Holds the app parameters that ParamsManager.readParams builds with Gson from the downloaded JSON
 * kept in preferences, or from the embedded assets file when that fails. Gson matches JSON keys to
 * these field names, so a key missing from the JSON leaves its field null.
 */
package es.elnefen.params.model;

import es.elnefen.params.model.config.Analytics;
import es.elnefen.params.model.config.ComScore;
import es.elnefen.params.model.config.Config;
import es.elnefen.params.model.config.Contact;
import es.elnefen.params.model.config.Dfp;
import es.elnefen.params.model.config.Legal;
import es.elnefen.params.model.config.Notification;
import es.elnefen.params.model.config.Plus;
import es.elnefen.params.model.sections.Section;

import java.io.Serializable;
import java.util.ArrayList;

public class Params implements Serializable {
    /**
     * When this is null, ParamsManager.getSections calls readParams again; both getSection lookups
     * return a new empty Section when no match is found.
     */
    private ArrayList<Section> sections;
    /**
     * ParamsManager.setParametros reads each group below in its own try block, so a null group
     * only skips copying that group into Constants.
     */
    private Dfp dfp;
    private Analytics analytics;
    private ComScore comScore;
    private Plus plus;
    private Legal legal;
    private Notification notification;
    private Config config;
    private Contact contact;

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Section> sections) {
        this.sections = sections;
    }

    public Dfp getDfp() {
        return dfp;
    }

    public void setDfp(Dfp dfp) {
        this.dfp = dfp;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public void setAnalytics(Analytics analytics) {
        this.analytics = analytics;
    }

    public ComScore getComScore() {
        return comScore;
    }

    public void setComScore(ComScore comScore) {
        this.comScore = comScore;
    }

    public Plus getPlus() {
        return plus;
    }

    public void setPlus(Plus plus) {
        this.plus = plus;
    }

    public Legal getLegal() {
        return legal;
    }

    public void setLegal(Legal legal) {
        this.legal = legal;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
