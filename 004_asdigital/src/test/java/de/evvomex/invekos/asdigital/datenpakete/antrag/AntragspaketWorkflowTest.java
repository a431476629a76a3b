package de.evvomex.invekos.asdigital.datenpakete.antrag;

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
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import org.junit.Test;

/**
 * "Antrag senden" workflow: the TAN check runs first (general container, as
 * InitializerAddGeneralPaketversandActions registers it); a wrong TAN ends the run before any
 * package is built or sent, the user is told, and the mandatory after-actions still run.
 */
public class AntragspaketWorkflowTest {

	@Test
	public void wrongTanStopsBeforeThePackageIsBuilt() {
		Antragsteller antragsteller = new Antragsteller();
		antragsteller.setTan("123456");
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
		antrag.addMandatoryAdditionalActionAfterPaketversand(sendebestaetigung);
		ShowAntragErstellenDialogAction dialog = mock(ShowAntragErstellenDialogAction.class);
		AntragspaketWorkflowPreparation preparation = mock(AntragspaketWorkflowPreparation.class);
		AntragsversandMessages messages = mock(AntragsversandMessages.class);

		new AntragspaketWorkflow(new AdditionalPaketVersandActionsExecutor(antrag, general), mock(Antragspaket.class),
				new DatenpaketVersandInformation(), messages, dialog, mock(DocumentCreationUtil.class), preparation)
				.startAntragspaketWorkflow();

		verify(dialog, never()).executeAdditionalAction();
		verify(preparation, never()).createAntragspaket();
		verify(preparation, never()).sendeAntragspaket();
		verify(messages).showMessage(anyString());
		verify(sendebestaetigung).executeAdditionalAction();
	}
}
