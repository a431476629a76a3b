/*
 * JAXB root type for the Schlagtabelle XML; its content comes entirely from TabelleInternal.
 */
package de.evvomex.invekos.gisap.tabellen;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Schlagtabelle")
public class SchlagtabelleInternal extends TabelleInternal {
}
