package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureBuilder;

/**
 * <p>
 * Erzeugt ein Löschveto, das anhand der Domänen-ID eines Features prüft, ob eine Löschung erlaubt ist oder nicht.
 * </p>
 */
public interface FeatureDeleteVetoCreator {

	/**
	 * 
	 * @param domainIDAttributeName
	 *            der Name des Feature-Attributs, das auf eine positive ID geprüft werden soll
	 * @return das erzeugte Veto
	 */
	public PositiveDomainIDFeatureDeleteVeto createPositiveDomainIDFeatureDeleteVeto(DomainObjectFromFeatureBuilder schlagEbeneFromFeatureBuilder, 
			String domainIDAttributeName);

}
