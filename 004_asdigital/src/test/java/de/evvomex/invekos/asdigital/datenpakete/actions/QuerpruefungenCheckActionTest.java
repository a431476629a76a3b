/*
 * Checks QuerpruefungenCheckAction on a checker built from real code list objects. check() writes
 * code list A as a one-line file and lets the GA report FELD_A as existing. It marks every
 * Querprüfung as relevant and fills Codeliste B with code 411 only. It adds a single Querprüfung
 * on FELD_A with the given AUKM codes, prepares the checker and returns the action's verdict. The
 * tests then assert the verdict and whether the error dialog appeared.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.querpruefungen.QuerpruefungValidator;
import de.evvomex.invekos.asdigital.querpruefungen.csv.CodelisteQuerpruefungen;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.asdigital.querpruefungen.util.CodelisteQuerpruefungenChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Check before "Antrag senden": a Querprüfung of the code list that names an AUKM code missing from
 * Codeliste B blocks the application and names the faulty check; a valid list lets it pass.
 */
public class QuerpruefungenCheckActionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);

	private boolean check(String aukmCodes) throws Exception {
		File codelisteA = tmp.newFile();
		// A semicolon-separated header line with one quoted and one unquoted field name.
		Files.writeString(codelisteA.toPath(), "\"FELD_A\";FELD_B\n");
		CodelisteFiles files = mock(CodelisteFiles.class);
		when(files.getCodeListeAPath()).thenReturn(codelisteA.getPath());
		GAInfo gaInfo = mock(GAInfo.class);
		when(gaInfo.doesFeldExistInGA("FELD_A")).thenReturn(true);
		QuerpruefungUtil util = mock(QuerpruefungUtil.class);
		// Every Querprüfung counts as relevant, whatever the boolean argument.
		when(util.isQuerpruefungRelevant(any(Querpruefung.class), anyBoolean())).thenReturn(true);
		Codeliste<CodeB> codelisteB = new Codeliste<>();
		CodeB k1 = new CodeB();
		// 411 is the only code known in list B: "411,999" names the unknown 999 and must block,
		// while "411" alone must pass.
		k1.setCode("411");
		codelisteB.add(k1);
		Querpruefung querpruefung = new Querpruefung();
		querpruefung.setFeldname("FELD_A");
		querpruefung.setAukmCodes(aukmCodes);
		CodelisteQuerpruefungen querpruefungen = new CodelisteQuerpruefungen();
		querpruefungen.add(querpruefung);
		CodelisteQuerpruefungenChecker checker = new CodelisteQuerpruefungenChecker(querpruefungen, files, gaInfo,
				mock(LayerManager.class), util, codelisteB, new QuerpruefungValidator());
		// The checker is prepared as before sending: the entries are checked first, then the
		// checks are marked as initialized.
		checker.checkCodelisteEntries();
		checker.setHaveQuerpruefungenChecksBeenInitialized(true);
		return new QuerpruefungenCheckAction(checker, mbox).executeAdditionalAction();
	}

	@Test
	public void unknownAukmCodeBlocksTheAntrag() throws Exception {
		assertFalse(check("411,999"));
		// The error text quotes the full code string of the failing Querprüfung.
		verify(mbox).showErrorDialog(contains("AUKM-Codes '411,999'"), eq("Antragserstellung nicht möglich"));
	}

	@Test
	public void validQuerpruefungenLetTheAntragPass() throws Exception {
		assertTrue(check("411"));
		verify(mbox, never()).showErrorDialog(anyString(), anyString());
	}
}
