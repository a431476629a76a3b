/*
 * Guice singleton that builds the delete veto for trees. Its static instance is filled through
 * requestStaticInjection in STOFGuiceModule, so getInstance() returns null until that injector has
 * been created. Each veto is built by the shared FeatureDeleteVetoCreator from a tree-creating
 * function and a user message.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.tools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.FeatureDeleteVeto;
import de.evvomex.invekos.gisap.commands.edit.FeatureDeleteVetoCreator;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;

@Singleton
public class StobFeatureDeleteVetoFactory
{
	@Inject
	private static StobFeatureDeleteVetoFactory instance;

	private final FeatureDeleteVetoCreator featureDeleteVetoCreator;

	private final StofDomainObjectFactory stofDomainObjectFactory;

	@Inject
	public StobFeatureDeleteVetoFactory(FeatureDeleteVetoCreator featureDeleteVetoCreator,
										StofDomainObjectFactory stofDomainObjectFactory)
	{
		super();
		this.featureDeleteVetoCreator = featureDeleteVetoCreator;
		this.stofDomainObjectFactory = stofDomainObjectFactory;
	}

	public static StobFeatureDeleteVetoFactory getInstance()
	{
		return instance;
	}

	public FeatureDeleteVeto createVetoVorgetragenerBaum()
	{
		// stofDomainObjectFactory::createBaum lets the creator turn a feature into a tree domain
		// object when it checks the domain ID. The message tells the user to leave the
		// "Auszahlungsantrag" box empty instead of deleting the tree.
		return featureDeleteVetoCreator.createPositiveDomainIDFeatureDeleteVeto(stofDomainObjectFactory::createBaum,
																				"Um die Auszahlung für diesen Baum nicht zu beantragen (z.B. abgestorbener Baum, nicht mehr standsicher),\n"
																						+ "lassen Sie bitte das entsprechende Kästchen in der Spalte \"Auszahlungsantrag\" leer. Vergessen Sie nicht die\n"
																						+ "Ersatzpflanzung zu erfassen.\n"
																						+ "Falls Sie diesen Baum aus dem Vertrag endgültig zurückziehen möchten und Sie keine Ersatzpflanzung dazu\n"
																						+ "veranlasst haben, lassen Sie bitte das entsprechende Kästchen in der Spalte \"Auszahlungsantrag\"  leer und\n"
																						+ "schreiben Sie zusätzlich \"zurückgezogen\" in der Spalte \"Bemerkung/Hinweis\". Bedenken Sie, dass u. U. eine\n"
																						+ "Sanktionierung erfolgen kann.");
	}
}
