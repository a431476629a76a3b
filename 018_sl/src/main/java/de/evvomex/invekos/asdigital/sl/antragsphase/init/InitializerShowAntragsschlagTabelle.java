/*
 * When the base class's phase check passes, asks EclipsePerspectiveUtil.bringViewToTop to bring
 * the view with the given id to the front.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;

public class InitializerShowAntragsschlagTabelle extends AbstractAntragsphaseInitializer {

    private final EclipsePerspectiveUtil perspectiveUtil;

    @Inject
    public InitializerShowAntragsschlagTabelle(final EclipsePerspectiveUtil perspectiveUtil, final Antragsphasen antragsphasen) {
        super(antragsphasen);
        this.perspectiveUtil = perspectiveUtil;
    }

    @Override
    protected void performInitialization() throws Exception {
        // The view id is a literal string, so renaming the view class does not update it.
        this.perspectiveUtil.bringViewToTop("de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagerfassungView");
    }
}
