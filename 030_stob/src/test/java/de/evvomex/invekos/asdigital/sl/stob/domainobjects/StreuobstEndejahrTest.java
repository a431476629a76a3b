/*
 * Builds Streuobst trees through the real StofDomainObjectFactory of StobGuiceModuleAsDigitalSL,
 * each wrapping a GeoTools feature of a hand-made STOB type, and checks two rules. First, the
 * commitment's end year depends on the start year, on whether the tree is a replacement, and on
 * the approved trees in the shared Streuobstbaeume container. Second, the BaumStatistik counts
 * trees as features are added or removed, and returns to its last committed state on rollback.
 */
package de.evvomex.invekos.asdigital.sl.stob.domainobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.asdigital.sl.stob.init.StobGuiceModuleAsDigitalSL;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectGeoToolsGuiceModule;
import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.BaumStatistik;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.BaumStatistikSyncer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.StofSynchronizationFactory;
import de.evvomex.invekos.gisap.sl.stof.ui.StobTabelle;
import de.evvomex.invekos.gisap.sl.stof.ui.StofUiFactory;
import de.evvomex.invekos.gisap.sl.stof.ui.tools.StobFeatureDeleteVetoFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.util.Arrays;

import org.geotools.data.DataUtilities;
import org.junit.Before;
import org.junit.Test;
import org.locationtech.udig.project.EditManagerEvent;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * The end-year rule of the commitment (StobEndejahrVerpflichtungCalculator) on trees built by the
 * Streuobst Guice module of the farmers' program, and the tree statistics shown in "Bäume pro Jahr".
 */
public class StreuobstEndejahrTest {

	private StofDomainObjectFactory factory;
	private Streuobstbaeume<StreuobstbaumLandwirt> baeume;
	private SimpleFeatureType stobType;

	@Before
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setUp() throws Exception {
		final SessionInfoContainer session = new SessionInfoContainer();
		// The next-year case below expects 2024 + 1 = 2025 from this application year.
		session.setAntragsJahr(2024);
		Injector injector = Guice.createInjector(new StobGuiceModuleAsDigitalSL(), new DomainObjectGeoToolsGuiceModule(),
				new AbstractModule() {
					@Override
					protected void configure() {
						bind(SessionInfoContainer.class).toInstance(session);
						bind(AppConfiguration.class).toInstance(mock(AppConfiguration.class));
						// outside the rule: the table configuration (attribute names fall back to the
						// mapper's defaults), the map, the layers and the UI
						for (Class c : new Class[] { StobTabelle.class, StofUiFactory.class, StobFeatureDeleteVetoFactory.class,
								StofSynchronizationFactory.class, LayerProviderStob.class, FeatureStoreProvider.class,
								EmptyFeatureFactory.class, FeatureStoreChangeTracker.class, FeaturesInLayerSelectionFactory.class,
								ActiveMapCommandExecutor.class, CommandFactory.class, ApplicationManager.class })
							bind(c).toInstance(mock(c));
					}
				});
		factory = injector.getInstance(StofDomainObjectFactory.class);
		// The container is looked up by its generic key, so trees added here are the approved
		// trees the end-year rule of a replacement reads.
		baeume = injector.getInstance(com.google.inject.Key.get(new TypeLiteral<Streuobstbaeume<StreuobstbaumLandwirt>>() {}));
		// The attribute names match the defaults the mapper falls back to; VON and BIS carry the
		// start and end year.
		stobType = DataUtilities.createType("STOB", "the_geom:MultiPolygon,ID:Integer,VON:Integer,BIS:Integer,ERSATZ:String");
	}

	private StreuobstbaumLandwirt baum(long id, Integer von, Integer bis, String ersatz) {
		SimpleFeature f = DataUtilities.template(stobType, "STOB." + id);
		f.setAttribute("ID", (int) id);
		f.setAttribute("VON", von);
		f.setAttribute("BIS", bis);
		f.setAttribute("ERSATZ", ersatz);
		// createBaum wraps the feature; the cast holds because this module builds
		// StreuobstbaumLandwirt trees.
		return (StreuobstbaumLandwirt) factory.createBaum(f);
	}

	@Test
	public void newTreesEndByStartYearReplacementsWithApprovedTreesOthersNextYear() {
		StreuobstbaumLandwirt neu = baum(-1, null, null, "n");
		// Traced: start 2022 leaves the end year at 2022 and turns the tree into a replacement,
		// while start 2025 gives end year 2027.
		neu.setStartjahrVerpflichtung(2022);
		assertEquals(Integer.valueOf(2022), neu.getEndejahrVerpflichtung());
		assertTrue("a tree begun in 2022 is a replacement", neu.isErsatz());
		neu.setStartjahrVerpflichtung(2025);
		assertEquals(Integer.valueOf(2027), neu.getEndejahrVerpflichtung());

		// Trees 7 and 8 are approved, with end years 2029 and 2031; tree -2 is new, so its 2033
		// must not count.
		for (StreuobstbaumLandwirt b : Arrays.asList(baum(7, 2023, 2029, "n"), baum(8, 2023, 2031, "n"), baum(-2, 2024, 2033, "n")))
			baeume.addDomainObject(b);
		StreuobstbaumLandwirt ersatz = baum(9, 2023, null, "n");
		ersatz.setErsatz(true);
		// As a replacement, tree 9 takes the latest end year among the approved trees: max(2029,
		// 2031) = 2031.
		assertEquals("latest end year of the approved trees", Integer.valueOf(2031), ersatz.getEndejahrVerpflichtung());
		ersatz.setErsatz(false);
		assertFalse(ersatz.isErsatz());
		// Without the replacement flag the end year is 2024 + 1 = 2025, whatever the other trees
		// hold.
		assertEquals("application year + 1", Integer.valueOf(2025), ersatz.getEndejahrVerpflichtung());
	}

	@Test
	public void baumStatistikCountsCarriedOverNewAndReplacementTreesAndRollsBackToLastCommit() {
		// The syncer is fed feature lists and edit events directly, with no layer behind them.
		BaumStatistikSyncer syncer = new BaumStatistikSyncer(factory);
		BaumStatistik statistik = factory.getBaumStatistik();
		// Positive ID 7 counts as carried over, -1 with ERSATZ n as newly recorded, and -2 with
		// ERSATZ j as a replacement planting.
		syncer.featureAdded(Arrays.asList(feature(7, "n"), feature(-1, "n"), feature(-2, "j")));
		assertEquals(1, statistik.getAnzahlVorgetrageneBaeume());
		assertEquals(1, statistik.getAnzahlNeuErfassteBaeume());
		assertEquals(1, statistik.getAnzahlErsatzpflanzungen());

		// POST_COMMIT fixes the current counts as the state a later rollback returns to.
		syncer.changed(new EditManagerEvent(null, EditManagerEvent.POST_COMMIT, null, null));
		syncer.featureRemoved(Arrays.asList(feature(-1, "n")));
		assertEquals(0, statistik.getAnzahlNeuErfassteBaeume());
		// The removal of -1 after the commit is undone, so the new-tree count returns to 1.
		syncer.changed(new EditManagerEvent(null, EditManagerEvent.POST_ROLLBACK, null, null));
		assertEquals("back to the last commit", 1, statistik.getAnzahlNeuErfassteBaeume());
	}

	private SimpleFeature feature(long id, String ersatz) {
		// Every feature starts in 2024 with no end year; only ID and ERSATZ vary.
		return (SimpleFeature) baum(id, 2024, null, ersatz).getWrappedFeature();
	}
}
