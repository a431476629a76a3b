/*
 * Brings a table view to the front and then, for a check result that carries a domain object id,
 * marks that object. With no layer it selects the row through the table row selection strategy.
 * With a layer it narrows the map layer to features whose filter attribute equals the id. The
 * layer passed at construction fixes which of the two paths every call takes.
 */
package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;

import javax.annotation.Nullable;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.filter.Filter;

public class TableSelector {

	private static final Logger logger = Logger.getLogger(TableSelector.class);
	
	private final String tableViewId;
	private final FeatureFilterCreator filterCreator;
	private final Layer layer;
	private final EclipsePerspectiveUtil perspectiveUtil;
	/**
	 * Starts as null and is only set through the setter. It must be set before select is called on
	 * a selector built without a layer.
	 */
	private TableRowSelectionStrategy tableRowSelectionStrategy;
	private final String filterAttribute;


	@Inject
	public TableSelector(@Assisted("viewId") String tableViewId,
			@Assisted @Nullable Layer layer,
			FeatureFilterCreator filterCreator,
			EclipsePerspectiveUtil perspectiveUtil,
			@Assisted("filterAttribute") @Nullable String filterAttribute) {
		super();
		this.tableViewId = tableViewId;
		this.layer = layer;
		this.filterCreator = filterCreator;
		this.perspectiveUtil = perspectiveUtil;
		this.filterAttribute = filterAttribute;
	}

	public void select(ConsistencyCheckResult checkResult) {
		// The view comes to the front even when the result has no domain object id and nothing
		// gets selected.
		perspectiveUtil.bringViewToTop(tableViewId);
		if (checkResult.getDomainObjectId() != null) {
			selectTableRowForCheckResult(checkResult);
		}
	}

	protected void selectTableRowForCheckResult(ConsistencyCheckResult checkResult) {
		if (layer == null) { // Zeile in der Tabelle auswählen
			tableRowSelectionStrategy.selectRow(tableViewId, checkResult.getDomainObjectId());
		} else { // filtere Karten-Ebene
			// The id is passed to the filter creator as a string, so a numeric id 42 is matched as
			// "42" on the filter attribute.
			Filter domainObjectFilter = filterCreator.createPropertyFilter(filterAttribute, checkResult.getDomainObjectId().toString());
			logger.debug("Applying filter " + domainObjectFilter + " to layer " + layer);
			layer.setFilter(domainObjectFilter); 			
		}
	}

	public void setTableRowSelectionStrategy(TableRowSelectionStrategy tableRowSelectionStrategy) {
		this.tableRowSelectionStrategy = tableRowSelectionStrategy;
	}
}
