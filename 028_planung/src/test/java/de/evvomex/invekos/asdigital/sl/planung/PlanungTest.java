/*
 * Covers four Planungsebene paths. A Planungsschlag that still shows its Antragsschlag is promoted
 * when edited. VorjahresplanungImporter sorts last year's planned fields into copied, new and not
 * taken over. The manual takeover command skips fields already taken over. The planbar shapefile
 * initializer deletes its output when copying features fails. Collaborators are mostly Mockito
 * mocks. The helpers at the end stub the ID, JnID and KorrekturSchlagID, plus whether a planned
 * field came from an Antragsschlag. The last test replaces Display.getDefault and the
 * ProgressMonitorDialog constructor inside a try block, so the copy runs synchronously.
 */
package de.evvomex.invekos.asdigital.sl.planung;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.commands.ManuelleUebernahmeVorjahresplanungsschlagCommand;
import de.evvomex.invekos.asdigital.sl.planung.commands.PlanungSimpleFeatureSourceInfoCreator;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.AntragsschlagFromPlanungSetter;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.AntragsschlagMatcher;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.AntragsschlagStore;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.NichtUebernommenePlanungsschlaege;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.VorjahresPlanungsschlaege;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.VorjahresplanungImportResult;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.VorjahresplanungImporter;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.PlanungsschlagAttributesHelper;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper.PlanungsschlagAttributeMapper;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanbareSchlaege2020Info;
import de.evvomex.invekos.asdigital.sl.planung.init.InitializerCreatePlanbarPiSpecificShapefile;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteOevf;
import de.evvomex.invekos.gisap.domainobjects.EGSCode;
import de.evvomex.invekos.gisap.domainobjects.NeuBeantragbareSubcodes;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.NiedererToHoehererSchlagPromoter;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfo;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.KulissenAnteilCalculator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

/**
 * Planungsebene: editing a planned field, taking over last year's planning automatically, and
 * taking over selected planned fields by hand.
 */
@SuppressWarnings("unchecked")
public class PlanungTest {

	@Test
	public void editingAMirroredAntragsschlagPromotesItIntoThePlanungsebene() {
		FeatureBasedDomainObjectStore store = mock(FeatureBasedDomainObjectStore.class);
		// performCachedUpdate runs its consumer at once on its second argument, so setters that go
		// through the cache reach the store mock immediately and setValue can be verified.
		doAnswer(i -> { i.<Consumer<Object>>getArgument(0).accept(i.getArgument(1)); return null; })
				.when(store).performCachedUpdate(any(), any());
		// A real mapper, so the attribute names used in the verify calls come from the same mapper
		// the Planungsschlag uses. Its names come from a mocked provider.
		PlanungsschlagAttributeMapper mapper = new PlanungsschlagAttributeMapper(mock(FieldNameProvider.class));
		NiedererToHoehererSchlagPromoter promoter = mock(NiedererToHoehererSchlagPromoter.class);
		// Only store, mapper and promoter matter here; the remaining constructor arguments are
		// mocks or empty objects.
		Planungsschlag planungsschlag = new Planungsschlag(store, mapper, mock(AreaRounder.class), mock(CodelisteA.class),
				mock(Codeliste.class), mock(ErzeugerregionProvider.class), mock(GeometryUtil.class), mock(CodelisteOevf.class),
				mock(KulissenAnteilCalculator.class), mock(FeatureUtil.class), mock(EGSCode.class),
				mock(PlanungsschlagAttributesHelper.class), promoter, mock(NeuBeantragbareSubcodes.class), new SchlagEbene<>(),
				mock(Codeliste.class));
		SchlagSLLandwirt antragsschlag = mock(SchlagSLLandwirt.class);
		when(antragsschlag.getID()).thenReturn(7L);
		when(antragsschlag.getLage()).thenReturn("Am Bach");
		// The store mock answers null to every getValue, so at this point the Planungsschlag has
		// no ID of its own.
		planungsschlag.assignNiedererSchlag(antragsschlag);

		// unchanged, the planned field shows its Antragsschlag
		assertEquals("Am Bach", planungsschlag.getLage());
		// The edit goes into the planning store and triggers one promotion, while the
		// Antragsschlag's own Lage stays untouched.
		planungsschlag.setLage("Am Wald");
		verify(store).setValue(mapper.getLageAttribute(), "Am Wald");
		verify(promoter).promote(planungsschlag);
		verify(antragsschlag, never()).setLage(any());
		// the Erläuterung column of the planning table is promoted the same way
		planungsschlag.setErlaeuterung("Pacht");
		verify(store).setValue(mapper.getErlaeuterungAttribute(), "Pacht");
		// times(2) counts both edits so far, Lage and Erlaeuterung.
		verify(promoter, times(2)).promote(planungsschlag);

		// once it has its own ID in the planning layer, edits stay there
		when(store.getValue(mapper.getIdAttribute())).thenReturn(8L);
		planungsschlag.setLage("Hinterm Hof");
		// With the ID attribute now answering 8, the third edit must not promote again, so the
		// count stays at 2.
		verify(promoter, times(2)).promote(planungsschlag);
	}

	@Test
	public void vorjahresplanungIsCopiedOntoMatchingAntragsschlagNewOnesAddedOthersKeptForManualTakeover() throws Exception {
		// Antragsschlag 5 has JnID 1 and KorrekturSchlagID 2. passend carries the same pair,
		// ohneAntragsschlag has 3/4 with no match in antragsebene, and neu has no pair and no
		// Antragsschlag origin.
		SchlagSLLandwirt antragsschlag = antragsschlag(5L, 1L, 2L);
		SchlagEbene<SchlagSLLandwirt> antragsebene = new SchlagEbene<>();
		antragsebene.add(antragsschlag);
		Planungsschlag passend = planungsschlag(11L, 1L, 2L, 5L);
		Planungsschlag ohneAntragsschlag = planungsschlag(12L, 3L, 4L, 9L);
		Planungsschlag neu = planungsschlag(13L, null, null, null);
		VorjahresPlanungsschlaege vorjahr = mock(VorjahresPlanungsschlaege.class);
		when(vorjahr.getRetrievedVorjahresplanung()).thenReturn(Arrays.asList(passend, ohneAntragsschlag, neu));
		// No other Teilschlaege and no deleted Antragsschlaege from last year, so only the three
		// planned fields drive the sorting.
		when(vorjahr.retrieveAndereTeilschlaege(any())).thenReturn(Collections.emptyList());
		PlanungSimpleFeatureSourceInfoCreator sources = mock(PlanungSimpleFeatureSourceInfoCreator.class);
		SimpleFeatureSourceInfo keineGeloeschten = mock(SimpleFeatureSourceInfo.class);
		when(keineGeloeschten.getAllFeatures()).thenReturn(Collections.emptyList());
		when(sources.createDeletedAntragsschlaegeInPlanungsebeneStoreInfoVorjahr()).thenReturn(keineGeloeschten);
		AntragsschlagFromPlanungSetter setter = mock(AntragsschlagFromPlanungSetter.class);
		AntragsschlagStore store = mock(AntragsschlagStore.class);
		NichtUebernommenePlanungsschlaege nichtUebernommen = mock(NichtUebernommenePlanungsschlaege.class);

		// The matcher is real and works on antragsebene, so each field's outcome depends only on
		// its stubbed IDs.
		VorjahresplanungImportResult result = new VorjahresplanungImporter(new AntragsschlagMatcher(antragsebene), setter,
				sources, mock(PlanungsschlagFromFeatureFactory.class), store, nichtUebernommen,
				new VorjahresplanungImportResult()).importPlanung(vorjahr);

		// Each planned field lands in exactly one outcome, and each of the three result counts is
		// 1. passend is copied onto Antragsschlag 5, neu becomes a new Schlag, and
		// ohneAntragsschlag is added to the list that is then stored to disk.
		verify(setter).copyPlanungTo(antragsschlag, passend);
		verify(setter).initializeNewSchlagFromPlanung(neu);
		verify(nichtUebernommen).add(ohneAntragsschlag);
		verify(nichtUebernommen).storeToDisk();
		assertEquals(1, result.getErsetzteAntragsschlaegeCount());
		assertEquals(1, result.getNeueAntragsschlaegeCount());
		assertEquals(1, result.getNichtUebernehmbarePlanungsschlaegeCount());
	}

	@Test
	public void selectedVorjahresplanungsschlaegeAreTakenOverOnceAndMarked() throws Exception {
		Planungsschlag offen = planungsschlag(21L, 1L, 2L, null);
		Planungsschlag schonUebernommen = planungsschlag(22L, 1L, 3L, null);
		// The mock answers false for isUebernommen on offen, and only schonUebernommen is marked
		// as taken over. Only ID 21 resolves in vorjahresEbene.
		when(schonUebernommen.isUebernommen()).thenReturn(true);
		DomainObjectsInLayerSelection<Planungsschlag> auswahl = mock(DomainObjectsInLayerSelection.class);
		when(auswahl.getSelectedDomainObjects()).thenReturn(Arrays.asList(offen, schonUebernommen));
		SchlagEbene<Planungsschlag> vorjahresEbene = mock(SchlagEbene.class);
		when(vorjahresEbene.getByID(21L)).thenReturn(offen);
		VorjahresplanungImporter importer = mock(VorjahresplanungImporter.class);
		SchlagSLLandwirt neuerAntragsschlag = antragsschlag(77L, 1L, 2L);
		when(importer.addNewAntragsschlagFor(offen)).thenReturn(neuerAntragsschlag);

		// The command is run with a null progress monitor.
		new ManuelleUebernahmeVorjahresplanungsschlagCommand(auswahl, importer, vorjahresEbene).run(null);

		// The open field records the new Antragsschlag's ID 77, and the already taken-over field
		// produces no new Antragsschlag.
		verify(offen).assignUebernommenAlsAntragsschlagID(77L);
		verify(importer, never()).addNewAntragsschlagFor(schonUebernommen);
	}

	@Test
	public void aPlanbarShapefileWhoseCopyFailedIsNotKeptAsComplete() throws Exception {
		FileProviderPlanung files = mock(FileProviderPlanung.class);
		when(files.getPlanbarPiSpecificShapefileAbsolutePath()).thenReturn("/pi/planung/planbar2020_pi42.shp");
		ShapefileUtil shapefileUtil = mock(ShapefileUtil.class);
		SimpleFeatureStore piSpecificStore = mock(SimpleFeatureStore.class);
		when(shapefileUtil.resolveFeatureStoreForShapefile("/pi/planung/planbar2020_pi42.shp")).thenReturn(piSpecificStore);
		PlanbareSchlaege2020Info planbar2020 = mock(PlanbareSchlaege2020Info.class);
		when(planbar2020.shapefileExists()).thenReturn(true);
		when(planbar2020.getPlanbarFeatureSource()).thenReturn(mock(SimpleFeatureSource.class));
		// Retrieving features for the second Antragsschlag, with JnID 2 and KorrekturSchlagID 0,
		// throws an IOException during the copy.
		when(planbar2020.retrieveFeatures(2L, 0L)).thenThrow(new IOException("Datenträger voll"));
		SchlagEbene<SchlagSLLandwirt> antragsebene = mock(SchlagEbene.class);
		List<SchlagSLLandwirt> schlaege = Arrays.asList(antragsschlag(1L, 1L, 0L), antragsschlag(2L, 2L, 0L));
		when(antragsebene.alleSchlaege()).thenReturn(schlaege);
		// the progress dialog runs the copy at once
		Display activeDisplay = mock(Display.class);
		// Inside the try, Display.getDefault and every constructed ProgressMonitorDialog are
		// replaced. The dialog's run calls the runnable, its third argument, at once with a mock
		// monitor, so the failure happens within initialize. Both replacements end when the try
		// closes.
		try (MockedStatic<Display> display = mockStatic(Display.class);
				MockedConstruction<ProgressMonitorDialog> dialog = mockConstruction(ProgressMonitorDialog.class, (d, c) -> doAnswer(i -> {
							i.<IRunnableWithProgress>getArgument(2).run(mock(IProgressMonitor.class));
							return null;
						}).when(d).run(anyBoolean(), anyBoolean(), any()))) {
			display.when(Display::getDefault).thenReturn(activeDisplay);
			new InitializerCreatePlanbarPiSpecificShapefile(files, shapefileUtil, planbar2020, antragsebene, mock(CheckSumTool.class)).initialize();
		}
		// After the failed copy, the shapefile at the pi-specific path is expected to be deleted.
		verify(shapefileUtil).deleteShapefile("/pi/planung/planbar2020_pi42.shp");
	}

	private static SchlagSLLandwirt antragsschlag(Long id, Long jnId, Long kschlagId) {
		SchlagSLLandwirt schlag = mock(SchlagSLLandwirt.class);
		when(schlag.getID()).thenReturn(id);
		when(schlag.getJnID()).thenReturn(jnId);
		when(schlag.getKorrekturSchlagID()).thenReturn(kschlagId);
		return schlag;
	}

	/**
	 * antragsschlagId only decides isNichtAusAntragsschlagEntstanden, which is true when it is
	 * null; the value itself is not stubbed anywhere.
	 */
	private static Planungsschlag planungsschlag(Long id, Long jnId, Long kschlagId, Long antragsschlagId) {
		Planungsschlag schlag = mock(Planungsschlag.class);
		when(schlag.getID()).thenReturn(id);
		when(schlag.getJnID()).thenReturn(jnId);
		when(schlag.getKorrekturSchlagID()).thenReturn(kschlagId);
		when(schlag.isNichtAusAntragsschlagEntstanden()).thenReturn(antragsschlagId == null);
		return schlag;
	}
}
