/*
 * Works on a TVZ setup started over a temporary folder and checks edits on the Mutterkuh and
 * Mutterschaf containers. These are pasting text lines into the active table, removing animals,
 * and marking all animals for Auszahlung. It also checks opening the register from its tile and
 * that each view keeps its own ID. setUp builds a new setup and injector before every test.
 * TvzWorkbench, closed by try-with-resources, supplies the workbench state that paste and the
 * perspective action read.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;

import com.google.inject.Injector;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.TierverzeichnisPerspectiveOpenAction;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCommandCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCopyPasteManager;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.AddTierDialogUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafView;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractBeanObjectContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessors;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentRow;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;

import java.util.Arrays;

import org.eclipse.ui.PlatformUI;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.MockedStatic;

/** Paste, remove and "Alle zur Auszahlung beantragen" on the containers the TVZ tables show; the register opened from its tile. */
public class TierverzeichnisBearbeitenTest {

	/**
	 * The ID given to the Mutterkuh view, both in the remove command and in the view-ID test.
	 */
	private static final String KUH_VIEW = "de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterkuhView";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TvzTestSetup setup;
	private Injector injector;
	private MutterkuhContainer kuehe;

	@Before
	public void setUp() throws Exception {
		setup = new TvzTestSetup(tmp.getRoot());
		injector = setup.start();
		// The assertions read animals from this instance, so paste and the commands must work on
		// the same container.
		kuehe = injector.getInstance(MutterkuhContainer.class);
	}

	@Test
	public void pastedLinesBecomeAnimalsOfTheActiveTable() {
		TierverzeichnisCopyPasteManager paste = injector.getInstance(TierverzeichnisCopyPasteManager.class);
		try (TvzWorkbench workbench = new TvzWorkbench()) {
			workbench.activate(MutterkuhView.class);
			// Pasting goes to the table whose view is active: two semicolon-separated lines go in
			// while the Mutterkuh view is active, one while the Mutterschaf view is active.
			paste.handlePastedString("0123456789;01.02.2023;276100000000042;1;1\n2760123456788;;276100000000042;1;1\n");
			workbench.activate(MutterschafView.class);
			paste.handlePastedString("012345678901;;276100000000042;1;1;03.05.2024");
		}
		// Both cow lines become animals. The first field 0123456789 is expected under
		// 2760123456789, while 2760123456788 already has that prefix and is kept as it is. The
		// sheep line's last field becomes its Abgang date.
		assertEquals(2, kuehe.getBeanObjects().size());
		assertEquals("01.02.2023", kuehe.getByID("2760123456789").getKalbung());
		assertNotNull(kuehe.getByID("2760123456788"));
		assertEquals("2024-05-03", injector.getInstance(MutterschafContainer.class).getByID("276012345678901").getDatumAbgang().toString());
	}

	@Test
	public void removeTakesOutNewAnimalsButKeepsThoseKnownToTheAuthority() {
		AddTierDialogUtil add = injector.getInstance(AddTierDialogUtil.class);
		// Two new cows are added as the dialog would add them. The second is also put into the
		// orig container, which holds the animals the authority knows.
		add.checkValidityAndCreateMutterkuhFromFile("2760123456789", "", "276100000000042", "unbekannt", "");
		add.checkValidityAndCreateMutterkuhFromFile("2760123456788", "", "276100000000042", "unbekannt", "");
		Mutterkuh imAmt = injector.getInstance(MutterkuhCreator.class).createMutterkuh("2760123456788", "", "276100000000042", null, null, false);
		injector.getInstance(MutterkuhOrigContainer.class).add(imAmt);

		injector.getInstance(TierverzeichnisCommandCreator.class)
				.createRemoveTierCommand(Arrays.asList(row(kuehe.getByID("2760123456789")), row(kuehe.getByID("2760123456788"))), KUH_VIEW).run();

		// Only the animal missing from the orig container is removed, and the message reports one
		// removed animal.
		assertNull(kuehe.getByID("2760123456789"));
		assertNotNull(kuehe.getByID("2760123456788"));
		verify(setup.mbox).showInfoDialog("Es wurde ein Muttertier aus der Erfassung entfernt.");
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void auszahlungBeantragenMarksEveryAnimal() {
		AddTierDialogUtil add = injector.getInstance(AddTierDialogUtil.class);
		add.checkValidityAndCreateMutterkuhFromFile("2760123456789", "", "276100000000042", "unbekannt", "");
		// One animal starts as unbekannt and one as nicht beantragt. After the command, every
		// animal's Art must report isBeantragt.
		add.checkValidityAndCreateMutterkuhFromFile("2760123456788", "", "276100000000042", "nicht beantragt", "");

		// The raw cast passes the container where the command expects an
		// AbstractBeanObjectContainer; the warnings are suppressed for the test.
		injector.getInstance(TierverzeichnisCommandCreator.class).createAuszahlungBeantragenCommand((AbstractBeanObjectContainer) kuehe).run();

		for (Tier kuh : kuehe.getBeanObjects())
			assertTrue(kuh.getID(), kuh.getArt().isBeantragt());
	}

	/** Opening the register from the main-menu tile shows the Mutterkühe view, so export and "Tier hinzufügen" have a list. */
	@Test
	public void theMainMenuTileOpensTheRegisterOnTheMutterkuehe() throws Exception {
		injector.getInstance(Antragsteller.class).setHeimatAntragsteller(true);
		// InvekosToolManager.getInstance answers a mock only until the try closes.
		try (TvzWorkbench workbench = new TvzWorkbench(); MockedStatic<InvekosToolManager> tools = mockStatic(InvekosToolManager.class)) {
			tools.when(InvekosToolManager::getInstance).thenReturn(mock(InvekosToolManager.class));
			injector.getInstance(TierverzeichnisPerspectiveOpenAction.class).run();
			// The page reached through PlatformUI must be a mock for verify to work; the test
			// expects showView with the Mutterkuh view ID.
			verify(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()).showView(MutterkuhView.MUTTERKUH_VIEW_ID);
		}
	}

	/** The Mutterkuh and the Mutterschaf table each keep their own view ID. */
	@Test
	public void eachTableKeepsItsOwnViewId() {
		// CALLS_REAL_METHODS runs the real view code without its constructor. injectDependencies
		// receives only the view ID, as its eighth argument. Giving both views an ID means that an
		// ID field shared between them would make the cow view return the sheep's ID.
		MutterkuhView kuhView = mock(MutterkuhView.class, CALLS_REAL_METHODS);
		MutterschafView schafView = mock(MutterschafView.class, CALLS_REAL_METHODS);
		kuhView.injectDependencies(null, null, null, null, null, null, null, KUH_VIEW, null);
		schafView.injectDependencies(null, null, null, null, null, null, null, MutterschafView.MUTTERSCHAF_VIEW_ID, null);

		assertEquals(KUH_VIEW, kuhView.getViewId());
	}

	/**
	 * Wraps a cow in a table row with mocked accessors, because the remove command takes rows.
	 */
	private static BeanObjectTableContentRow row(Mutterkuh kuh) {
		return new BeanObjectTableContentRow(kuh, mock(AttributeAccessors.class));
	}
}
