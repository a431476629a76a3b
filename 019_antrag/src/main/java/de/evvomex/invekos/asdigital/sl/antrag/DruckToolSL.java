/*
 * SL printing variant. It adds two pages for each ticked special case to the GA print list, and it
 * prints all pages of the current master data as one PDF. Page images come from the inherited
 * createCiraliImageByte and are collected as byte arrays, which jasperPdfGenerator turns into the
 * output.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.ifkplugin.IFKProxy;
import de.evvomex.invekos.ifkplugin.print.DruckTool;
import de.evvomex.invekos.stammdaten.IFKSLProxy;
import de.saarland.lal.ifk.InVeKoSFormularKomponente;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * SL-Sonderbehandlung für den Druck von SL-spezifischen Seiten.
 * 
 *
 */
public class DruckToolSL extends DruckTool {

	private final Logger logger = Logger.getLogger(DruckToolSL.class);

	@Inject
	public DruckToolSL(IFKProxy ifkProxy, JasperPdfGenerator jasperPdfGenerator) {
		super(ifkProxy, jasperPdfGenerator);
	}
	
	/**
	 * Fügt je gesetztem Sonderfall zwei GA-Anlagenseiten hinzu, fortlaufend ab Seite 18.
	 */
	@Override
	protected void druckeGAAnlagen(List<byte[]> druckList, InVeKoSFormularKomponente ifkTool) {
		// Page numbers continue from 18 across all four cases, so the pages used depend on which
		// boxes are set. With only ZUSAMMENSCHLUSS and RECHTSFORM ticked, pages 18-19 and 20-21
		// are printed.
		int anlagenSeite = 18;
		
		if (ifkTool.isCheckBoxSet("SONDERFALL_VERERBUNG")) {
			druckList.add(createCiraliImageByte(ifkTool, anlagenSeite++));
			druckList.add(createCiraliImageByte(ifkTool, anlagenSeite++));
		}

		if (ifkTool.isCheckBoxSet("SONDERFALL_ZUSAMMENSCHLUSS")) {
			druckList.add(createCiraliImageByte(ifkTool, anlagenSeite++));
			druckList.add(createCiraliImageByte(ifkTool, anlagenSeite++));
		}

		if (ifkTool.isCheckBoxSet("SONDERFALL_KAUF_PACHT")) {
			druckList.add(createCiraliImageByte(ifkTool, anlagenSeite++));
			druckList.add(createCiraliImageByte(ifkTool, anlagenSeite++));
		}

		if (ifkTool.isCheckBoxSet("SONDERFALL_RECHTSFORM")) {
			druckList.add(createCiraliImageByte(ifkTool, anlagenSeite++));
			druckList.add(createCiraliImageByte(ifkTool, anlagenSeite++));
		}		
	}
	
	/**
	 * Erzeugt ein PDF aus allen Seiten der aktuellen Stammdaten.
	 */
	@Override
	public void printStammdaten(String sPrinter, boolean preview) {
		List<byte[]> list = new ArrayList<byte[]>();
		
		IFKSLProxy proxy = IFKSLProxy.getInstance();
		InVeKoSFormularKomponente ifkTool = proxy.getIfk();
		int numberOfPages = proxy.getAnzahlSeiten();
		logger.info("Anzahl Seiten der aktuellen Stammdaten: " + numberOfPages);
		
		// Indexes run from 0 to numberOfPages-1, one image per page; with 3 pages they are 0, 1
		// and 2, and with 0 pages the list stays empty.
		for (int idx=0; idx <= numberOfPages-1; idx++) {
			list.add(createCiraliImageByte(ifkTool, idx));
		}
		
		// The printer name and the preview flag are passed on unchanged to the PDF generator.
		jasperPdfGenerator.createPdfFromReport(sPrinter, list, preview);
	}

}
