/*
 * Adds or removes the code EGS in a SchlagSL's comma-separated DZ code list. It parses and
 * rebuilds the list through ListUtil and writes the result back as the confirmed code-B string.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.List;

public class EGSAntrag {
	private final ListUtil listUtil;

	@Inject
	public EGSAntrag(ListUtil listUtil) {
		this.listUtil = listUtil;
	}

	public void beantrage(SchlagSL schlag) {
		// The method acts only when EGS is absent and may be applied for, so repeated calls never
		// add it twice.
		if(!schlag.isEGS() && schlag.isEGSBeantragbar()) {

			List<String> currentDZCodes=listUtil.createListFromCommaSeparatedStrings(schlag.getDZ());
			currentDZCodes.add("EGS");
			String dzCodesWithEGS=listUtil.createCommaSeparatedListFrom(currentDZCodes);
			schlag.setStringCodeBBestaetigt(dzCodesWithEGS);
		}
	}

	public void zieheAntragZurueck(SchlagSL schlag) {
		if(schlag.isEGS()) {

			List<String> currentDZCodes=listUtil.createListFromCommaSeparatedStrings(schlag.getDZ());
			currentDZCodes.remove("EGS");
			String dzCodesWithoutEGS=listUtil.createCommaSeparatedListFrom(currentDZCodes);
			schlag.setStringCodeBBestaetigt(dzCodesWithoutEGS);
		}
	}

}
