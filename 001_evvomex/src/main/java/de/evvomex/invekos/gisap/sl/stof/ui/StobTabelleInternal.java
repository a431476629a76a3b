/*
 * JAXB root type bound to the XML element StobTabelle; the no-argument constructor is required by
 * JAXB.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import de.evvomex.invekos.gisap.tabellen.TabelleInternal;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name ="StobTabelle")
public class StobTabelleInternal extends TabelleInternal {
	
	public StobTabelleInternal() {
	}
}
