/*
 * Fills the register with two cows and two sheep and exports through TierverzeichnisExportManager:
 * the cow table to PDF, XLS and CSV, and the sheep table to XLS. It checks that each cow ID
 * appears in every output. A second program start without saving yields an empty register. The two
 * XLS files are then imported back through the commands while TvzWorkbench reports the matching
 * view as active, and the long calving text and the sheep's Ersatz ID must survive the round trip.
 * One message box mock spans both starts, so its verifications cover the whole test.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.export.TierverzeichnisExportManager;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCommandCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.AddTierDialogUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafView;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Als PDF / als Excel exportieren" of the cow table: the shipped Jasper templates
 * (product/home/ivkGisConfig/reports) filled with the register's animals, written as the export
 * commands ask the export manager to (report and file names, ANZAHL). The XLS files of cows and sheep,
 * with values longer than their columns, come back whole through "Datei importieren" (one row per animal).
 */
public class TierverzeichnisExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pdfXlsAndCsvHoldTheAnimalsOfTheTableAndTheXlsImportsAgain() throws Exception {
		TvzTestSetup setup = new TvzTestSetup(tmp.newFolder("home"));
		// The templates are copied from the product folder, resolved against the module's working
		// directory, into a temporary folder that the mocked config returns as the report path.
		File reports = tmp.newFolder("reports");
		FileUtils.copyDirectory(new File("../product/home/ivkGisConfig/reports"), reports);
		// The output folders come from the session, so every created file lands in the temporary
		// folder.
		setup.session.setErstelltePDFsDirectory(tmp.newFolder("pdf").getPath() + File.separator);
		setup.session.setErstellteDokumenteDirectory(tmp.newFolder("dokumente").getPath());
		IvkGISConfigFiles config = mock(IvkGISConfigFiles.class);
		when(config.getReportPath()).thenReturn(reports.getPath());
		// IvkGISConfigFiles is bound only in a child injector layered on the setup's graph, so the
		// rest of that graph stays as TvzTestSetup builds it.
		Injector injector = setup.start().createChildInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(IvkGISConfigFiles.class).toInstance(config);
			}
		});
		AddTierDialogUtil add = injector.getInstance(AddTierDialogUtil.class);
		// This calving text is asserted unchanged after the XLS round trip at the end of the test.
		add.checkValidityAndCreateMutterkuhFromFile("2760123456789", "05.05.2024 laut HIT-Auszug Nr. 4711", "276100000000042", "beantragt", "");
		// 2509876543210 uses country code 250, which the setup's ISO list holds, so a cow from a
		// second country must also appear in every export.
		add.checkValidityAndCreateMutterkuhFromFile("2509876543210", "", "276100000000042", "beantragt", "");
		// The second argument is the Ersatz ID, which is asserted again after the sheep XLS is
		// imported.
		add.checkValidityAndCreateMutterschafFromFile("276012345678902", "276010000000999", "276100000000042", "beantragt", "", "");
		add.checkValidityAndCreateMutterschafFromFile("276012345678903", "", "276100000000042", "beantragt", "", "");
		MutterkuhContainer kuehe = injector.getInstance(MutterkuhContainer.class);
		MutterschafContainer schafe = injector.getInstance(MutterschafContainer.class);
		TierverzeichnisExportManager export = injector.getInstance(TierverzeichnisExportManager.class);
		HashMap<String, Object> parameter = new HashMap<>();
		// ANZAHL is the cow count, 2; the same map is reused for the sheep export, which also
		// holds two animals.
		parameter.put("ANZAHL", kuehe.getBeanObjects().size());

		String pdf = export.getMutterkuhPdfFilename();
		// The Jasper report is filled from the container's beans and returned as a list of pages,
		// which createTierverzeichnisPdf then writes under the file name the manager chose.
		List<byte[]> pages = export.generateReportsList(export.getMutterkuhReportName(), new JRBeanCollectionDataSource(kuehe.getBeanObjects()), parameter, null);
		export.createTierverzeichnisPdf(pdf, pages, false);
		String xls = export.getMutterkuhExcelFilename();
		export.createTierverzeichnisExcel(xls, new JRBeanCollectionDataSource(kuehe.getBeanObjects()), parameter, export.getMutterkuhReportName(), false);
		String schafXls = export.getMutterschafExcelFilename();
		export.createTierverzeichnisExcel(schafXls, new JRBeanCollectionDataSource(schafe.getBeanObjects()), parameter, export.getMutterschafReportName(), false);
		String csv = export.getMutterkuhCsvFilename();
		// The CSV is filled from its own report name, not from the one used for the PDF and XLS.
		export.createTierverzeichnisCSV(csv, new JRBeanCollectionDataSource(kuehe.getBeanObjects()), parameter, export.getMutterkuhCsvReportName());

		PdfReader reader = new PdfReader(pdf);
		// Only page 1 is read, so the test expects both cows on the first page.
		String pdfText = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		String xlsText;
		try (HSSFWorkbook wb = new HSSFWorkbook(Files.newInputStream(new File(xls).toPath()))) {
			StringBuilder b = new StringBuilder();
			DataFormatter f = new DataFormatter();
			// Every cell of the first sheet is formatted as it would be shown and joined with
			// spaces, so the search sees the IDs as text whatever the cell type.
			wb.getSheetAt(0).forEach(row -> row.forEach(cell -> b.append(f.formatCellValue(cell)).append(' ')));
			xlsText = b.toString();
		}
		String csvText = Files.readString(new File(csv).toPath());
		for (String text : new String[] { pdfText, xlsText, csvText }) {
			assertTrue(text, text.contains("2760123456789"));
			assertTrue(text, text.contains("2509876543210"));
		}
		// Both cows share HIT number 276100000000042, so counting the lines that contain it counts
		// the animal rows; a header line does not contain it.
		assertEquals("one line per animal", 2, csvText.lines().filter(l -> l.contains("276100000000042")).count());

		// a restart without saving: the register is empty again, the XLS files are imported into it
		Injector emptied = setup.start();
		// The commands come from the new injector, so the import fills its empty containers.
		TierverzeichnisCommandCreator commands = emptied.getInstance(TierverzeichnisCommandCreator.class);
		// The static mock of PlatformUI lives only inside this block, and activate() decides which
		// table each import targets.
		try (TvzWorkbench workbench = new TvzWorkbench()) {
			workbench.activate(MutterkuhView.class);
			ImportFileTest.importFile(commands, new File(xls));
			workbench.activate(MutterschafView.class);
			ImportFileTest.importFile(commands, new File(schafXls));
		}
		for (String file : new String[] { xls, schafXls })
			verify(setup.mbox).showInfoDialog("Es wurden 2 Einträge aus der Datei '" + file
					+ "' importiert.\n\nEs gab keine Einträge die nicht importiert werden konnten.");
		// No error dialog may have been shown at any point, neither by the exports nor by the two
		// imports.
		verify(setup.mbox, never()).showErrorDialog(anyString(), anyString());
		// getByID takes the full ID with the country code included.
		assertEquals("05.05.2024 laut HIT-Auszug Nr. 4711", emptied.getInstance(MutterkuhContainer.class).getByID("2760123456789").getKalbung());
		assertEquals("276010000000999", emptied.getInstance(MutterschafContainer.class).getByID("276012345678902").getErsatzId());
	}
}
