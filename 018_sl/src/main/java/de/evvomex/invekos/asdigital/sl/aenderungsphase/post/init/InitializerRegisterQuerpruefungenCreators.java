/*
 * Adds six injected cross-check creators to the shared QuerpruefungenFnnCreatorCollection when
 * performInitialization runs. Guice supplies each creator and the collection through the
 * constructor. The fields only hold them until registration. The creators are added in a fixed
 * order: Anlagen, AUKM, Kulturgruppen-Kulissen, Subcode-Anlagen, Kulturgruppen-Kulissen-Subcode,
 * then Subcode-GA.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.querpruefungen.AnlagenQuerpruefungenCreator;
import de.evvomex.invekos.asdigital.querpruefungen.AukmQuerpruefungenCreator;
import de.evvomex.invekos.asdigital.querpruefungen.KulturgruppenKulissenQuerpruefungenCreator;
import de.evvomex.invekos.asdigital.querpruefungen.KulturgruppenKulissenSubcodeQuerpruefungenCreator;
import de.evvomex.invekos.asdigital.querpruefungen.QuerpruefungenFnnCreatorCollection;
import de.evvomex.invekos.asdigital.querpruefungen.SubcodeAnlagenQuerpruefungenCreator;
import de.evvomex.invekos.asdigital.querpruefungen.SubcodeGaQuerpruefungenCreator;

public class InitializerRegisterQuerpruefungenCreators extends AbstractNotInPostAenderungsphaseInitializer {
	
	/**
	 * The collection is shared; other code reads the creators registered here.
	 */
	private QuerpruefungenFnnCreatorCollection creatorCollection;
	private AnlagenQuerpruefungenCreator anlagenCreator;
	private AukmQuerpruefungenCreator aukmCreator;
	private KulturgruppenKulissenQuerpruefungenCreator ktgKulissenCreator;
	private SubcodeAnlagenQuerpruefungenCreator subcodeAnlagenCreator;
	private KulturgruppenKulissenSubcodeQuerpruefungenCreator ktgKulissenSubcodeCreator;
	private SubcodeGaQuerpruefungenCreator subcodeGaCreator;

	/**
	 * Every dependency comes from injection, and the Antragsphasen instance is passed on unchanged
	 * to the superclass.
	 */
	@Inject
	public InitializerRegisterQuerpruefungenCreators(
			Antragsphasen antragsPhasen, 
			QuerpruefungenFnnCreatorCollection creatorCollection,
			AnlagenQuerpruefungenCreator anlagenCreator, 
			AukmQuerpruefungenCreator aukmCreator,
			KulturgruppenKulissenQuerpruefungenCreator ktgKulissenCreator,
			SubcodeAnlagenQuerpruefungenCreator subcodeAnlagenCreator,
			KulturgruppenKulissenSubcodeQuerpruefungenCreator ktgKulissenSubcodeCreator,
			SubcodeGaQuerpruefungenCreator subcodeGaCreator) {

		super(antragsPhasen);
		this.creatorCollection = creatorCollection;
		this.anlagenCreator = anlagenCreator;
		this.aukmCreator = aukmCreator;
		this.ktgKulissenCreator = ktgKulissenCreator;
		this.subcodeAnlagenCreator = subcodeAnlagenCreator;
		this.ktgKulissenSubcodeCreator = ktgKulissenSubcodeCreator;
		this.subcodeGaCreator = subcodeGaCreator;
	}

	@Override
	protected void performInitialization() throws Exception {
		// Each call adds exactly one creator. A new creator type needs both a constructor
		// parameter and a call in this sequence.
		creatorCollection.addQuerpruefungenCreator(anlagenCreator);
		creatorCollection.addQuerpruefungenCreator(aukmCreator);
		creatorCollection.addQuerpruefungenCreator(ktgKulissenCreator);
		creatorCollection.addQuerpruefungenCreator(subcodeAnlagenCreator);
		creatorCollection.addQuerpruefungenCreator(ktgKulissenSubcodeCreator);
		creatorCollection.addQuerpruefungenCreator(subcodeGaCreator);
	}
}
