/*
 * Renders each page of the form component held by the proxy into its own single-page A4 PDF byte
 * array and hands the list to the Jasper generator to produce one output. printCirali drives the
 * flow: it reads the page count, renders every page, lets druckeGAAnlagen append more entries,
 * then passes the list on. Any page whose rendering fails is added as null.
 */
package de.evvomex.invekos.ifkplugin.print;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.ifkplugin.IFKProxy;
import de.saarland.lal.ifk.InVeKoSFormularKomponente;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

@Singleton
public class DruckTool {

  private final IFKProxy ifkProxy;
  protected final JasperPdfGenerator jasperPdfGenerator;
  private final Logger              logger = Logger.getLogger(DruckTool.class);

  public static final int MARGIN_LEFT = 36;
  public static final int MARGIN_RIGHT = 36;
  public static final int MARGIN_TOP = 36;
  public static final int MARGIN_BOTTOM = 36;

  @Inject
  public DruckTool(IFKProxy ifkProxy, JasperPdfGenerator jasperPdfGenerator)
  {
    this.ifkProxy = ifkProxy;
    this.jasperPdfGenerator = jasperPdfGenerator;
  }

  public void printCirali(String completeName, boolean showCreatedReport) {
    List<byte[]> reports = new ArrayList<byte[]>();
    InVeKoSFormularKomponente ifk = ifkProxy.getIfk();
    int anzahlSeiten = ifkProxy.getAnzahlSeiten();
    logger.info("Anzahl Seiten des aktuellen GAs: " + anzahlSeiten);
    // Indices run from 0 to anzahlSeiten - 1, so three pages give 0, 1 and 2, and a count of zero
    // or less adds nothing.
    for (int i = 0; i <= anzahlSeiten - 1; i++) {
      reports.add(createCiraliImageByte(ifk, i));
    }
    // This runs before the PDF is built, so any entries the hook adds come after the form pages in
    // the same list.
    druckeGAAnlagen(reports, ifk);
    jasperPdfGenerator.createPdfFromReport(completeName, reports, showCreatedReport);
  }

  public void printStammdaten(String completeName, boolean showCreatedReport) {
  }

  protected void druckeGAAnlagen(List<byte[]> reports, InVeKoSFormularKomponente ifk) {
  }

  protected byte[] createCiraliImageByte(InVeKoSFormularKomponente ifk, int page) {
    try {
      Document document = new Document();
      document.setPageSize(PageSize.A4);
      document.setMargins(72, 72, 72, 72);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      BufferedOutputStream bos = new BufferedOutputStream(out);
      PdfWriter writer = PdfWriter.getInstance(document, bos);
      document.open();
      PdfContentByte cb = writer.getDirectContent();
      Rectangle prec = document.getPageSize();
      // Set the paper size
      PageFormat format = new PageFormat();
      Paper paper = new Paper();
      paper.setSize(prec.getWidth(), prec.getHeight());
      // The imageable area starts 36 points in and is 72 points smaller than the page. For A4 (595
      // x 842 points) that leaves 523 x 770 points, with a 36-point margin on each side.
      paper.setImageableArea(MARGIN_BOTTOM, MARGIN_LEFT, prec.getWidth() - 72,
        prec.getHeight() - 72);
      format.setPaper(paper);
      Graphics2D g2D = cb.createGraphics(prec.getWidth(), prec.getHeight());
      ifk.print(g2D, format, page);
      // Disposing the Graphics2D before the document is closed writes the drawing into the page.
      g2D.dispose();
      document.close();
      out.flush();
      // Closing the buffered stream pushes its buffered bytes into out, so toByteArray returns the
      // complete PDF.
      bos.close();
      writer.close();
      return out.toByteArray();
    } catch (Exception e) {
      // Any failure is only logged, and the method returns null instead of throwing.
      logger.error("error creating GAPage-PDF", e);
    }
    return null;
  }

}
