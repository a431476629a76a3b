/*
 * Assisted-inject factory whose implementation Guice generates; the arguments fill the @Assisted
 * constructor parameters of SchlagerfassungViewDependencyProvider by type, so each type may appear
 * only once unless the parameters are given names.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;

import java.util.List;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.ILayer;

public interface SchlagerfassungViewCreator {

    SchlagerfassungViewDependencyProvider createDependencyProvider(TableContentProvider<?> tableContentProvider,
            List<Tabellenkopf> tabellenkopfElemente, TabellenkopfSpaltenInitializer spaltenInitializer,
            ILayer tableLayer, SimpleFeatureSource tableFeatureSource, String viewID, MenuActions menuActions);

}
