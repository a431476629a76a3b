/*
 * Binds TierTabelleInternal to Mutterschaf and names its XML root element Mutterschaftabelle; it
 * declares no members of its own.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Mutterschaftabelle")
public class MutterschafTabelleInternal extends TierTabelleInternal<Mutterschaf> {


}
