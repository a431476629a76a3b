/*
 * Tests two parts of sending an application. The first wires a real
 * AdditionalPaketVersandActionsExecutor with the TAN action in the general container and a mocked
 * confirmation in the application container, then checks through mocks which workflow steps ran.
 * The second drives Antragspaket with mocked file content so that the first build fails and the
 * second succeeds, showing that a failed build does not block a retry.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.datenpakete.actions.ShowAntragErstellenDialogAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.TanEingabeAction;
import de.evvomex.invekos.asdigital.tan.TANNummerChecker;
import de.evvomex.invekos.asdigital.tan.TANNummerUtil;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.reports.AntragsdatenFilenameProvider;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Antrag senden" workflow: the TAN check runs first (general container, as
 * InitializerAddGeneralPaketversandActions registers it); a wrong TAN ends the run before any
 * package is built or sent, the user is told, and the mandatory after-actions still run.
 */
public class AntragspaketWorkflowTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void wrongTanStopsBeforeThePackageIsBuilt() {
		Antragsteller antragsteller = new Antragsteller();
		antragsteller.setTan("123456");
		// The entered TAN always differs from the applicant's, so the TAN action refuses every
		// time it runs.
		TANNummerUtil tanUtil = new TANNummerUtil(new TANNummerChecker(antragsteller)) {
			@Override
			public String getTanNummer() {
				return "000000";
			}
		};
		AdditionalPaketVersandActionContainer general = new AdditionalPaketVersandActionContainer();
		general.addAdditionalActionsBeforeVersandWithoutSync(
				new TanEingabeAction(new AntragsdatenUtil(), mock(MessageBoxCreator.class), tanUtil));
		AdditionalPaketVersandActionContainer antrag = new AdditionalPaketVersandActionContainer();
		AdditionalPaketVersandAction sendebestaetigung = mock(AdditionalPaketVersandAction.class);
		when(sendebestaetigung.executeAdditionalAction()).thenReturn(true);
		// Registered only in the application container as a mandatory after-send action, while the
		// TAN action sits in the general container before the send.
		antrag.addMandatoryAdditionalActionAfterPaketversand(sendebestaetigung);
		ShowAntragErstellenDialogAction dialog = mock(ShowAntragErstellenDialogAction.class);
		AntragspaketWorkflowPreparation preparation = mock(AntragspaketWorkflowPreparation.class);
		AntragsversandMessages messages = mock(AntragsversandMessages.class);

		// Only the executor, the two containers and the TAN action are real; every other
		// collaborator is a mock, so the verifications below see exactly which steps the workflow
		// reached.
		new AntragspaketWorkflow(new AdditionalPaketVersandActionsExecutor(antrag, general), mock(Antragspaket.class),
				new DatenpaketVersandInformation(), messages, dialog, mock(DocumentCreationUtil.class), preparation)
				.startAntragspaketWorkflow();

		verify(dialog, never()).executeAdditionalAction();
		verify(preparation, never()).createAntragspaket();
		verify(preparation, never()).sendeAntragspaket();
		// One user message from AntragsversandMessages is expected for the refused TAN, in
		// addition to the error dialog the TAN action raises on its own mocked message box.
		verify(messages).showMessage(anyString());
		verify(sendebestaetigung).executeAdditionalAction();
	}

	@Test
	public void packageIsBuiltAgainAfterAFailedBuild() throws Exception {
		AntragsdatenFilenameProvider filenames = mock(AntragsdatenFilenameProvider.class);
		when(filenames.getAntragspaketName()).thenReturn("antrag");
		when(filenames.getCurrentAntragDirectory()).thenReturn(tmp.newFolder("antrag"));
		AntragZipFile zip = mock(AntragZipFile.class);
		File lal = new File(tmp.getRoot(), "antrag.lal");
		when(zip.getFile()).thenReturn(lal);
		AntragPackageContentExtension content = mock(AntragPackageContentExtension.class);
		// Consecutive stubbing: the first call yields null and every later call yields the mocked
		// zip, which makes the first build fail and the second succeed.
		when(content.addBasicFilesToAntrag(any(), any())).thenReturn(null, zip);
		// Additional files are passed through unchanged, so the final package comes from the zip
		// mock's getFile.
		when(content.addAdditionalFilesToAntrag(any(), any())).thenAnswer(inv -> inv.getArgument(0));
		Antragspaket antragspaket = new Antragspaket(filenames, zip, new SessionInfoContainer(), content,
				new DatenpaketVersandInformation(), mock(FileUtil.class));

		assertFalse(antragspaket.createAntragspaket());
		assertTrue(antragspaket.createAntragspaket());
		// The final package is the antrag.lal file returned by zip.getFile, located in the
		// temporary root beside the antrag directory.
		assertEquals(lal, antragspaket.getFinalAntragspaketForVersand());
	}
}
