/*
 * Factory for TierverzeichnisViewDependencyProvider whose six parameters fill the provider
 * constructor's @Assisted parameters, while the remaining constructor arguments come from
 * injection.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

public interface TierverzeichnisViewCreator {

	TierverzeichnisViewDependencyProvider createDependencyProvider(TierTabelle tierTabelle, String viewID, TierContainer tierContainer,
			TabellenkopfSpaltenInitializer columnInitializer, BeanObjectTableContentProvider contentProvider, MenuActions menuActions);

}
