/*
 * Generic base of the internal table types, with T bounded by Tier; it declares no members.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.gisap.tabellen.TabelleInternal;

public class TierTabelleInternal<T extends Tier> extends TabelleInternal {

}
