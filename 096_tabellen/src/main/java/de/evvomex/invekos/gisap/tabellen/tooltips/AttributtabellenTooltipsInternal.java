/*
 * JAXB-bound root of the tooltip XML. Under the root element AttributtabellenTooltips, each
 * repeated attributtabelle element becomes one AttributtabellenTooltip through the
 * getAttributtabelle and setAttributtabelle property pair. Lookups scan that list in document
 * order.
 */
package de.evvomex.invekos.gisap.tabellen.tooltips;

import de.evvomex.invekos.gisap.tabellen.TabelleInternal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="AttributtabellenTooltips")
@XmlType(propOrder={"attributtabelle"})
public class AttributtabellenTooltipsInternal extends TabelleInternal {
	
	// Starts empty, so a lookup before any setter call returns an empty string.
	private List<AttributtabellenTooltip> attributtabellenTooltips = new ArrayList<AttributtabellenTooltip>();

	public List<AttributtabellenTooltip> getAttributtabelle() {
		return attributtabellenTooltips;
	}

	public void setAttributtabelle(List<AttributtabellenTooltip> aAttributtabellenTooltips) {
		this.attributtabellenTooltips = aAttributtabellenTooltips;
	}

	// Returns the tooltip of the first entry whose viewID equals aViewID, so later duplicates are
	// never used. With no match, or with a null aViewID, it returns "". An entry without a viewID
	// makes equals throw NullPointerException.
	public String getTooltipForViewID(String aViewID) {
		for (AttributtabellenTooltip attributtabellenTooltip: attributtabellenTooltips) {
			if (attributtabellenTooltip.getViewID().equals(aViewID))
				return attributtabellenTooltip.getTooltip();
		}
		
		return "";
	}

}
