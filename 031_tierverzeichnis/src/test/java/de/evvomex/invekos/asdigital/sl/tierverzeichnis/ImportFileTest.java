/*
 * Writes a cow CSV and a sheep XLS into a temporary folder and imports each through the import
 * command while the matching table view is active. It then saves the register and starts a second
 * injector on the same home folder to read it back. The import dialog is faked by importFile. The
 * setup's message box is verified for the count of imported and rejected cow lines.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Injector;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCommandCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.TierverzeichnisUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafView;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.MockedConstruction;

/**
 * "Datei importieren": a CSV into the cow table and an XLS (070 XlsFileImporter, data from row 9)
 * into the sheep table; the invalid line is counted, the others are in the register after saving
 * and a restart. The file dialog is answered with the written file.
 */
public class ImportFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void csvAndXlsAnimalsAreImportedSavedAndReadBack() throws Exception {
		TvzTestSetup setup = new TvzTestSetup(tmp.newFolder("home"));
		File dir = tmp.newFolder("import");
		// The first line starts with #. Of the three data lines, DE12345 is the one rejected, so
		// the info dialog reports 2 imported and one not imported.
		TvzTestSetup.write(new File(dir, "kuehe.csv"), "#Ohrmarke;Kalbung;HIT-Nr\n"
				+ "0123456789;01.02.2023;276100000000042\n"
				+ "2509876543210;;276100000000042\n"
				+ "DE12345;;276100000000042\n");
		try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(new File(dir, "schafe.xls"))) {
			HSSFSheet sheet = wb.createSheet();
			// Row index 7 holds the header and the data start at index 8, the ninth row. Values go
			// into columns 1 to 3, and the other cells up to column 9 get empty strings.
			sheet.createRow(7).createCell(1).setCellValue("Ohrmarke");
			// The second data row is the last of the sheet, which the import must still read; it
			// carries a replacement ID, the first row does not.
			String[][] rows = { { "012345678901", "", "276100000000042" }, { "276012345678902", "276012345678999", "276100000000042" } };
			for (int i = 0; i < rows.length; i++) {
				HSSFRow row = sheet.createRow(8 + i);
				for (int c = 0; c < 10; c++)
					row.createCell(c).setCellValue(c >= 1 && c <= 3 ? rows[i][c - 1] : "");
			}
			wb.write(out);
		}
		Injector injector = setup.start();
		TierverzeichnisCommandCreator commands = injector.getInstance(TierverzeichnisCommandCreator.class);

		try (TvzWorkbench workbench = new TvzWorkbench()) {
			workbench.activate(MutterkuhView.class);
			importFile(commands, new File(dir, "kuehe.csv"));
			verify(setup.mbox).showInfoDialog("Es wurden 2 Einträge aus der Datei '" + new File(dir, "kuehe.csv")
					+ "' importiert.\n\nEs gab einen Eintrag der nicht importiert werden konnte.");
			workbench.activate(MutterschafView.class);
			importFile(commands, new File(dir, "schafe.xls"));
		}
		injector.getInstance(TierverzeichnisUtil.class).saveTierverzeichnis();

		// A second start on the same home folder reads back what saveTierverzeichnis wrote.
		Injector restarted = setup.start();
		MutterkuhContainer kuehe = restarted.getInstance(MutterkuhContainer.class);
		assertEquals(2, kuehe.getBeanObjects().size());
		// The ten-digit tag 0123456789 is looked up as 2760123456789, while 2509876543210 keeps
		// its form.
		assertEquals("01.02.2023", kuehe.getByID("2760123456789").getKalbung());
		assertNotNull(kuehe.getByID("2509876543210"));
		MutterschafContainer schafe = restarted.getInstance(MutterschafContainer.class);
		assertEquals("every data row of the sheet, the last one too", 2, schafe.getBeanObjects().size());
		assertEquals("276012345678999", schafe.getByID("276012345678902").getErsatzId());
		// 012345678901 is looked up as 276012345678901, and its Art is 'unbekannt'.
		assertEquals("unbekannt", schafe.getByID("276012345678901").getArt().getBezeichnung());
	}

	/** "Datei importieren" into the active table, the file dialog answered with file. */
	static void importFile(TierverzeichnisCommandCreator commands, File file) {
		// mockConstruction makes every FileDialog built inside the try return the file's name and
		// folder; after the try, FileDialog constructions are real again.
		try (MockedConstruction<FileDialog> dialogs = mockConstruction(FileDialog.class, (dialog, context) -> {
			when(dialog.getFileName()).thenReturn(file.getName());
			when(dialog.getFilterPath()).thenReturn(file.getParent());
		})) {
			commands.createImportFileCommand(mock(Shell.class)).run();
		}
	}
}
