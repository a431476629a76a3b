/*
 * Without any condition, this initializer registers the planning plot table view as a placeholder
 * in the left table folder, logs the opening and shows the view. The same view ID is given to
 * SchlagEbenenSwitcher as the Ebene2 view in InitializerPlanungsSchlagEbenenSwitcher. Nothing is
 * caught here, so a failure from showView leaves initialize.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;
import de.evvomex.invekos.gisap.ui.util.FolderPlaceholdersFNN;

import org.apache.log4j.Logger;

public class InitializerOpenPlanungsschlagerfassungView implements Initializer {
	private static final org.apache.log4j.Logger logger = Logger
			.getLogger(InitializerOpenPlanungsschlagerfassungView.class);
	private final FolderPlaceholdersFNN folderPlaceholders;
	private final EclipsePerspectiveUtil eclipsePerspectiveUtil;

	@Inject
	public InitializerOpenPlanungsschlagerfassungView(final FolderPlaceholdersFNN folderPlaceholders,
			final EclipsePerspectiveUtil eclipsePerspectiveUtil) {
		this.folderPlaceholders = folderPlaceholders;
		this.eclipsePerspectiveUtil = eclipsePerspectiveUtil;
	}

	@Override
	public void initialize() throws Exception {
		folderPlaceholders
				.addPlaceholderLeftTabellenOrdner("de.evvomex.invekos.asdigital.sl.planung.planungsschlagTabellenView");

		logger.info("Opening PlanungsschlagErfassungView");
		eclipsePerspectiveUtil.showView("de.evvomex.invekos.asdigital.sl.planung.planungsschlagTabellenView");
	}
}
