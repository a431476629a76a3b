/*
 * Guice wiring for the cross-check module. It requests static injection for three classes and
 * binds the Querpruefung code-list DAO to one CSV-backed instance.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.asdigital.querpruefungen.csv.QuerpruefungenCsvReader;
import de.evvomex.invekos.asdigital.querpruefungen.util.CodelisteQuerpruefungenChecker;
import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteDAOImpl;

public class QuerpruefungenGuiceModule extends AbstractModule
{

	@Override
	protected void configure()
	{
		requestStaticInjection(CodelisteQuerpruefungenChecker.class);
		requestStaticInjection(QuerpruefungCheckerFactory.class);
		requestStaticInjection(QuerpruefungenFnnCreatorCollection.class);

		// Built once during configure, so every injection of the DAO receives this same object.
		final CodelisteDAOImpl impl = new CodelisteDAOImpl(new QuerpruefungenCsvReader());

		// The anonymous TypeLiteral keeps the generic parameter Querpruefung, which a plain class
		// literal would lose to erasure.
		bind(new TypeLiteral<CodelisteDAO<Querpruefung>>()
		{
		}).toInstance(impl);

	}
}
