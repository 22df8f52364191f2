package es.elnefen.plus;

import es.elnefen.params.model.config.Plus;

/**
 * Holds the plus parameters for PlusDialog. BienvenidaGui sets them before showing the dialog.
 */
public class PlusManager {

    public static Plus config;
}
