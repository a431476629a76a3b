package de.evvomex.invekos.gisap.ui.schlagerfassung;

/**
 * Lediglich Unterklasse von {@link SchlagerfassungView} zur Anzeige von Schlägen.
 *
 */
public class SchlaganzeigeView extends SchlagerfassungView {


    /**
     * Only delegates to SchlagerfassungView, so the display view sets itself up the same way.
     */
    @Override
    protected void init() {
        super.init();
    }


}
