package de.evvomex.invekos.gisap.ui.zusammenfassungantragstellerdaten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;
import de.evvomex.invekos.gisap.ui.zusammenfassungantragstellerdaten.views.AntragstellerDatenView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AntragstellerDatenViewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The FNN initializer hands the signed-in applicant and session to the summary view, whose
	 * title tooltip comes from attributtabellenTooltips.xml.
	 */
	@Test
	public void initializerHandsApplicantAndTooltipToSummaryView() throws Exception {
		File xml = tmp.newFile("attributtabellenTooltips.xml");
		Files.write(xml.toPath(), ("<AttributtabellenTooltips><attributtabelle><viewID>" + AntragstellerDatenView.ID
				+ "</viewID><tabellenname>Antragstellerdaten</tabellenname><tooltip>Daten des Antragstellers</tooltip>"
				+ "</attributtabelle></AttributtabellenTooltips>").getBytes(StandardCharsets.UTF_8));
		AttributtabellenTooltips tooltips = new AttributtabellenTooltips();
		tooltips.loadInstanceOfInternalTabelle(xml.getPath());
		Antragsteller antragsteller = mock(Antragsteller.class);
		SessionInfoContainer session = mock(SessionInfoContainer.class);

		new InitializerAntragstellerDatenView(antragsteller, session, tooltips).initialize();

		assertSame(antragsteller, AntragstellerDatenView.antragsteller);
		assertSame(session, AntragstellerDatenView.sessionInfoContainer);
		assertEquals("Daten des Antragstellers", new AntragstellerDatenView().getTitleToolTip());
	}
}
