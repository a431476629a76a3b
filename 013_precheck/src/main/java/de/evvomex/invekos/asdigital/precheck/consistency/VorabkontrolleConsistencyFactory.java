/*
 * Singleton that builds the "Überlappungen" results section over all Vorabkontroll results and
 * hands out the check category that this section evaluates. Because one instance exists, checks
 * added through getVorabkontrolleChecks go into the same category object that
 * createCheckResultsSection gives to the executor.
 */
package de.evvomex.invekos.asdigital.precheck.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisAttributeMapper;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.asdigital.precheck.init.Messages;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckExecutor;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResultsSection;
import de.evvomex.invekos.gisap.consistency.ConsistencyCreator;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.TableSelector;
import de.evvomex.invekos.gisap.layer.LayerManager;

@Singleton
public class VorabkontrolleConsistencyFactory {
	
	/**
	 * Shared by the executor built here and by any caller of getVorabkontrolleChecks.
	 */
	private final DomainObjectCheckCategory<VorabkontrollErgebnis> checkCategory;
	private final ConsistencyCreator consistencyCreator;
	private final LayerManager layerManager;
	private final VorabkontrollErgebnisse<?> vakErgebnisse;
	private final VorabkontrollErgebnisAttributeMapper vakAttributeMapper;

	@Inject
	public VorabkontrolleConsistencyFactory(
		DomainObjectCheckCategory<VorabkontrollErgebnis> checkCategory, 
		ConsistencyCreator consistencyCreator,
		LayerManager layerManager,
		VorabkontrollErgebnisse<?> vakErgebnisse,
		VorabkontrollErgebnisAttributeMapper vakAttributeMapper) {

		this.checkCategory = checkCategory;
		this.consistencyCreator = consistencyCreator;
		this.layerManager = layerManager;
		this.vakErgebnisse = vakErgebnisse;
		this.vakAttributeMapper = vakAttributeMapper;
	}
	
	/**
	 * Each call builds a new executor, selector and section, so it is meant to be added once.
	 */
	public ConsistencyCheckResultsSection createCheckResultsSection() {
		// The executor runs the category's checks over the whole Vorabkontroll result collection.
		ConsistencyCheckExecutor<?> executor = consistencyCreator.createConsistencyCheckExecutor(checkCategory, vakErgebnisse);
		// The selector ties results to the Vorabkontroll table view and layer through the ID
		// attribute, so a result can be found in the table from its ID.
		TableSelector tableSelector = consistencyCreator.createTableSelector(
				"de.evvomex.invekos.asdigital.precheck.VAKTableView", 
				layerManager.getVorabkontrolleLayer().getUdigLayer(),
				vakAttributeMapper.getIdAttribute());
		ConsistencyCheckResultsSection section = new ConsistencyCheckResultsSection(tableSelector, executor);
		section.setTitle("Überlappungen");
		// The three messages cover the empty cases: no errors, no warnings and nothing to check.
		section.setMessageNoErrorsFound(Messages.vakNoErrorsFound);
		section.setMessageNoWarningsFound(Messages.vakNoWarningsFound);
		section.setMessageNoItemsToCheck(Messages.vakNoItemsToCheck);
		return section;
	}

	public DomainObjectCheckCategory<VorabkontrollErgebnis> getVorabkontrolleChecks() {
		return checkCategory;
	}
}
