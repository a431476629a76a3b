/*
 * Collects the question-check creators for the GA into one shared collection. Guice builds this
 * initializer and passes in the QuerpruefungenGaCreatorCollection and six creator instances, which
 * the constructor only stores. Nothing reaches the collection until initialize runs. initialize
 * then hands over all six creators, one call each, so the collection is filled only after
 * construction and after that call.
 */
package de.evvomex.invekos.asdigital.sl.querplausis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.querplausis.AnlagenQuerpruefungenGaCreator;
import de.evvomex.invekos.asdigital.sl.querplausis.AukmQuerpruefungenGaCreator;
import de.evvomex.invekos.asdigital.sl.querplausis.KulturgruppenKulissenQuerpruefungenGaCreator;
import de.evvomex.invekos.asdigital.sl.querplausis.KulturgruppenKulissenSubcodesQuerpruefungenGaCreator;
import de.evvomex.invekos.asdigital.sl.querplausis.QuerpruefungenGaCreatorCollection;
import de.evvomex.invekos.asdigital.sl.querplausis.SubcodeAnlagenQuerpruefungenGaCreator;
import de.evvomex.invekos.asdigital.sl.querplausis.SubcodeQuerpruefungenGaCreator;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Registriert im {@link QuerpruefungenGaCreatorCollection} die Creator für die Querprüfungen zum GA.
 */
public class InitializerRegisterQuerpruefungenGaCreators implements Initializer
{
	/**
	 * Target of every registration in initialize; it is used here only through
	 * addQuerpruefungGaCreator, and this class does not read from it.
	 */
	private QuerpruefungenGaCreatorCollection      creatorCollection;
	private AukmQuerpruefungenGaCreator            aukmCreator;
	private AnlagenQuerpruefungenGaCreator         anlagenCreator;
	private SubcodeAnlagenQuerpruefungenGaCreator  subcodeAnlagenCreator;
	private KulturgruppenKulissenQuerpruefungenGaCreator ktgKulissenCreator;
	private KulturgruppenKulissenSubcodesQuerpruefungenGaCreator ktgKulissenSubcodeCreator;
	private SubcodeQuerpruefungenGaCreator         subcodeCreator;

	/**
	 * Guice calls this constructor and resolves all seven parameters from its bindings, so each
	 * creator type must be injectable.
	 */
	@Inject
	public InitializerRegisterQuerpruefungenGaCreators(
	                                                   QuerpruefungenGaCreatorCollection creatorCollection,
	                                                   AukmQuerpruefungenGaCreator aukmCreator,
	                                                   AnlagenQuerpruefungenGaCreator anlagenCreator,
	                                                   SubcodeAnlagenQuerpruefungenGaCreator subcodeAnlagenCreator,
	                                                   KulturgruppenKulissenQuerpruefungenGaCreator ktgKulissenCreator,
	                                                   KulturgruppenKulissenSubcodesQuerpruefungenGaCreator ktgKulissenSubcodeCreator,
	                                                   SubcodeQuerpruefungenGaCreator subcodeCreator
	                                                   )
	{
		this.creatorCollection = creatorCollection;
		this.aukmCreator = aukmCreator;
		this.anlagenCreator = anlagenCreator;
		this.subcodeAnlagenCreator = subcodeAnlagenCreator;
		this.ktgKulissenCreator = ktgKulissenCreator;
		this.ktgKulissenSubcodeCreator = ktgKulissenSubcodeCreator;
		this.subcodeCreator = subcodeCreator;
	}

	/**
	 * Registers the creators in this fixed order: AUKM, Anlagen, Subcode-Anlagen,
	 * Kulturgruppen-Kulissen, Kulturgruppen-Kulissen-Subcodes, Subcode. Each call passes the
	 * instance injected into the constructor, and this method does not check for nulls.
	 */
	@Override
	public void initialize() throws Exception
	{
		creatorCollection.addQuerpruefungGaCreator(aukmCreator);
		creatorCollection.addQuerpruefungGaCreator(anlagenCreator);
		creatorCollection.addQuerpruefungGaCreator(subcodeAnlagenCreator);
		creatorCollection.addQuerpruefungGaCreator(ktgKulissenCreator);
		creatorCollection.addQuerpruefungGaCreator(ktgKulissenSubcodeCreator);
		creatorCollection.addQuerpruefungGaCreator(subcodeCreator);
	}
}
