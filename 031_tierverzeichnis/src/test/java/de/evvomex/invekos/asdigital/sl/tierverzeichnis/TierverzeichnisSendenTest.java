/*
 * Covers the send path of the register and two of its triggers. The first test saves a register
 * with one cow and builds the data package. It sends the package with the WsMailer constants
 * switched to a fake BOL folder. It then finds the package under the returned BOL ID, decrypts it
 * with the AS-specific FileCryptor and lists the zip entries. The second test replays SWT's mouse
 * events of a double click on the send button's listener and counts package starts. The third runs
 * the perspective's initializer groups and then the shutdown executor, expecting the register
 * checks to run.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;

import de.evvomex.asDigitalWsMailer.general.Const;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausiOnApplicationShutdownExecutor;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.AddTierDialogUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.TierverzeichnisUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisDatenpaket;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisDatenpaketCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisDatenpaketHandler;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisSendButton;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisSendButtonListener;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersand;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;

/**
 * "Tierverzeichnis senden": the package of the saved register goes encrypted through the WsMailer
 * client into the local BOL folder (USE_LOCAL_LAL_SERVER mode); the button starts one send per click.
 */
public class TierverzeichnisSendenTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Const's fake BOL settings are static and are set by the first test; resetting them after
	 * each test keeps later tests on the normal send path.
	 */
	@After
	public void resetConst() {
		Const.setUseFakeBOLdir(false);
		Const.setFakeBOLdir(null);
	}

	@Test
	public void savedRegisterIsSentEncryptedAndReceivesBolId() throws Exception {
		TvzTestSetup setup = new TvzTestSetup(tmp.newFolder("home"));
		setup.session.setSoftwareVersion("1.24.0");
		setup.session.setVersendeteModulPaketeDir(tmp.newFolder("versendet").getPath());
		// The mocked FileProvider serves this info file of the pi folder, and the test expects it
		// as a plain entry in the package.
		File info = new File(setup.pi, "pi0042.info");
		TvzTestSetup.write(info, "info");
		File bol = new File(tmp.getRoot(), "bol");
		Const.setUseFakeBOLdir(true);
		Const.setFakeBOLdir(bol.getPath());
		// Progress dialogs run their Runnable at once on the test thread, so packaging and sending
		// have finished before the assertions run.
		doAnswer(inv -> {
			((Runnable) inv.getArgument(1)).run();
			return null;
		}).when(setup.mbox).showProgressDialog(anyString(), any());
		// FileProvider and GAInfo are bound only in this child injector, and GAInfo is a bare
		// mock.
		Injector injector = setup.start().createChildInjector(new AbstractModule() {
			@Override
			protected void configure() {
				de.evvomex.invekos.gisap.checksumTools.FileProvider files = mock(de.evvomex.invekos.gisap.checksumTools.FileProvider.class);
				when(files.getInfoFile()).thenReturn(info);
				bind(de.evvomex.invekos.gisap.checksumTools.FileProvider.class).toInstance(files);
				bind(GAInfo.class).toInstance(mock(GAInfo.class));
			}
		});
		injector.getInstance(AddTierDialogUtil.class).checkValidityAndCreateMutterkuhFromFile("2760123456789", "", "276100000000042", "beantragt", "");
		// The package is built from the saved register, so the animal must be saved before
		// createDatenpaket() is called.
		injector.getInstance(TierverzeichnisUtil.class).saveTierverzeichnis();

		TierverzeichnisDatenpaket paket = injector.getInstance(TierverzeichnisDatenpaket.class);
		assertTrue(injector.getInstance(TierverzeichnisDatenpaketCreator.class).createDatenpaket());
		DatenpaketVersandInformation versandInfo = new DatenpaketVersandInformation();
		// The send fills versandInfo, from which the BOL ID is read.
		injector.getInstance(DatenpaketVersand.class).sendDatenpaketToWebservice(paket, "ivkantrag", "Tierverzeichnis-Datenpaket", versandInfo);

		// The fake BOL folder does not exist beforehand; the first package gets ID 1 and lands in
		// the subfolder "1" under its encrypted file name.
		assertEquals("1", versandInfo.getBolId());
		File received = new File(bol, "1/" + new File(paket.getEncryptedDatenpaketName()).getName());
		File zip = new File(tmp.getRoot(), "paket.zip");
		// The received file must decrypt into a zip with the FileCryptor bound under ASSpezifisch.
		assertTrue(received.getPath(), injector.getInstance(com.google.inject.Key.get(FileCryptor.class, ASSpezifisch.class))
				.decrypt(received.getPath(), zip.getPath()));
		Set<String> entries = new TreeSet<>();
		try (ZipFile zf = new ZipFile(zip)) {
			zf.stream().forEach(e -> entries.add(e.getName()));
		}
		// Inside the decrypted zip, the two animal files are still .cry files and only the info
		// file is plain.
		assertEquals(new TreeSet<>(Set.of("schafe.csv.cry", "rinder.csv.cry", "pi0042.info")), entries);
	}

	@Test
	public void aDoubleClickOnTheSendButtonSendsOnce() {
		TierverzeichnisDatenpaketHandler handler = mock(TierverzeichnisDatenpaketHandler.class);
		TierverzeichnisSendButton sendButton = mock(TierverzeichnisSendButton.class);
		Button button = mock(Button.class);
		when(sendButton.createButton(any())).thenReturn(button);
		// The listener wraps the mocked send button, and the button it creates is captured to
		// obtain the registered MouseListener.
		new TierverzeichnisSendButtonListener(handler, sendButton).createButton(mock(Composite.class));
		ArgumentCaptor<MouseListener> listener = ArgumentCaptor.forClass(MouseListener.class);
		verify(button).addMouseListener(listener.capture());

		// SWT's events of one double click: down, up, down, double click, up
		listener.getValue().mouseDown(click(button, 1));
		listener.getValue().mouseUp(click(button, 1));
		// The second press carries count 2, as SWT reports it for the second click of a double
		// click.
		listener.getValue().mouseDown(click(button, 2));
		listener.getValue().mouseDoubleClick(click(button, 2));
		listener.getValue().mouseUp(click(button, 2));

		// Five events of one double click must lead to exactly one package start.
		verify(handler, times(1)).startPackageCreationAndVersand();
	}

	@Test
	public void registerChecksRunAtShutdownOnceTheRegisterWasOpened() {
		DomainConsistencyCheckableGroup checks = mock(DomainConsistencyCheckableGroup.class);
		// The perspective gets null as its constructor argument, and only
		// executeInitializerGroups() is called on it.
		PerspectiveTierverzeichnisUtil perspective = new PerspectiveTierverzeichnisUtil(null);
		// Every InitializationProgressMonitorDialog built inside this block is a Mockito mock, so
		// no real dialog or display is needed; the construction mock ends with the block.
		try (org.mockito.MockedConstruction<de.evvomex.invekos.gisap.ui.util.InitializationProgressMonitorDialog> dialog = org.mockito.Mockito
				.mockConstruction(de.evvomex.invekos.gisap.ui.util.InitializationProgressMonitorDialog.class)) {
			perspective.executeInitializerGroups();
		}
		// The executor and the perspective share no object in this test, so the state linking
		// "register opened" to the shutdown checks is not passed through either constructor.
		new TierverzeichnisPlausiOnApplicationShutdownExecutor(checks).shutdownApplication();
		verify(checks).execute();
	}

	/**
	 * Builds a MouseEvent from an untyped SWT Event that carries the button as widget and the
	 * click count: 1 for a single click, 2 for the second click of a double click.
	 */
	private static MouseEvent click(Button button, int count) {
		Event e = new Event();
		e.widget = button;
		e.count = count;
		return new MouseEvent(e);
	}
}
