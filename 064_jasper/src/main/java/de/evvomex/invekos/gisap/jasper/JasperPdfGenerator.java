package de.evvomex.invekos.gisap.jasper;

import com.google.inject.Inject;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.ui.wizard.export.image.Paper;

/**
 * Erzeugt den Flächennachweis (FNN) im PDF-Format.
 * 
 */
public class JasperPdfGenerator extends JasperGenerator {

	private JasperReportGenerator jasperReportGenerator;

	private Logger logger = Logger.getLogger(JasperPdfGenerator.class);

	@Inject
	public JasperPdfGenerator(JasperReportGenerator jasperReportGenerator,
			SessionInfoContainer sessionInfoContainer, DocumentUtilsUi pdfUtils,
			DocumentCreationUtil documentUtil) {

		super(sessionInfoContainer, pdfUtils, documentUtil);
		this.jasperReportGenerator = jasperReportGenerator;
	}

	/**
	 * Mutates and returns the given list. A failed export appends null.
	 */
	public List<byte[]> addReports(String jrxmlPath, JRDataSource ds,
			HashMap<String, Object> parameter, List<byte[]> reports) {

		reports.add(jasperReportGenerator.exportReportToPdf(jrxmlPath, ds,
				parameter));

		return reports;
	}

	/**
	 * Fügt die übergebenen PDF-Reports zu einer PDF-Datei mit Seitennummern
	 * zusammen.
	 * 
	 * hier: Erzeuge und zeige/öffne PDF
	 * 
	 * @param completeFilename
	 * @param reports
	 * @param openPdf
	 */
	public void createPdfFromReport(String completeFilename,
			List<byte[]> reports, boolean openPdf) {
		// Runs across all reports, so numbering is continuous. Reports of 3 and 2 pages give
		// "Seite 1" to "Seite 5".
		int pageCounter = 0;
		// create a list for the InputStream for each PDF
		List<ByteArrayInputStream> pdfs = new ArrayList<ByteArrayInputStream>();

		// fill the list with the byte[]-PDFs
		for (int i = 0; i < reports.size(); i++) {
			// A null entry, such as from a failed export, throws here, outside the try block, so
			// the exception reaches the caller.
			pdfs.add(new ByteArrayInputStream(reports.get(i)));
		}

		try {
			FileOutputStream fos = new FileOutputStream(new File(
					completeFilename));
			BufferedOutputStream out = new BufferedOutputStream(fos);
			Document document = new Document();
			ArrayList<PdfReader> readers = new ArrayList<PdfReader>();

			// Create Readers for the pdfs.
			Iterator<ByteArrayInputStream> iteratorPDFs = pdfs.iterator();
			while (iteratorPDFs.hasNext()) {
				InputStream pdf = iteratorPDFs.next();
				PdfReader pdfReader = new PdfReader(pdf);
				readers.add(pdfReader);
			}
			PdfWriter writer = PdfWriter.getInstance(document, out);
			// Open document.
			document.open();
			// Add pages of all documents in the order of the reports.
			PdfContentByte cb = writer.getDirectContent(); // Holds the PDF data
			PdfImportedPage page;
			// PdfReader pages are 1-based, so the counter is incremented before the page is
			// imported.
			int pageOfCurrentReaderPDF = 0;
			Iterator<PdfReader> iteratorPDFReader = readers.iterator();

			// Loop through the PDF files and add to the output.
			while (iteratorPDFReader.hasNext()) {
				PdfReader pdfReader = iteratorPDFReader.next();
				// Create a new page in the target for each source page.
				while (pageOfCurrentReaderPDF < pdfReader.getNumberOfPages()) {
					pageOfCurrentReaderPDF++;
					pageCounter++;
					document.newPage();
					float docWidth = document.getPageSize().getWidth();
					float docHeight = document.getPageSize().getHeight();
					// Create page footer.
					Font f = new Font();
					f.setSize(10f);
					f.setColor(Color.BLACK);
					f.setStyle(Font.BOLDITALIC);

					page = writer.getImportedPage(pdfReader,
							pageOfCurrentReaderPDF);
					// Wir ziehen jede Seite auf Seitengröße, indem wir den
					// Drucksystem-Seitenrahmen beachten
					page.createAppearance(docWidth - 20,
							docHeight - 40);
					cb.addTemplate(page, 10, 20);

					// Create page footer.
					ColumnText footerText = new ColumnText(cb);
					footerText.setAlignment(Element.ALIGN_RIGHT);
					// The footer band lies from y 15 to 30, inside the 20 pt bottom margin below
					// the imported page.
					footerText.setSimpleColumn(
							15,
							15,
							Paper.A4.getPixelWidth(false, 75) - 15,
							30);
					Paragraph footer = new Paragraph("Seite "
							+ pageCounter);
					footer.setFont(f);
					footerText.addElement(footer);
					footerText.go();
					cb.setColorFill(Color.BLACK);

					// In iText, newPage() on a page without content adds no blank page. The next
					// loop pass starts a fresh page either way.
					document.newPage();
					writer.flush();
				}
				// Resets for the next report so that its import starts at page 1.
				pageOfCurrentReaderPDF = 0;
			}
			// Close the PDF document.
			document.close();

			out.flush();
			out.close();
			fos.close();

			logger.info("PDF wurde erfolgreich erstellt...");

			if (openPdf) {
				logger.info("Öffne PDF-Datei...");
				pdfUtils.openFile(new File(completeFilename));
			}

		} catch (Exception e) {
			logger.error("Fehler beim Erzeugen oder Öffnen einer PDF-Datei!", e);
		}
	}

	/**
	 * Only appends the rendered report to reports. Writing and opening happen in
	 * createPdfFromReport.
	 */
	public void createAndShowPdf(String jrxmlPath, JRBeanCollectionDataSource ds,
			HashMap<String, Object> parameter, List<byte[]> reports, String filename) {

		addReports(jrxmlPath, ds, parameter, reports);

	}

}
