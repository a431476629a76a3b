/*
 * Hooks the Schlag split workflow into uDig when initialize runs. The ToolActivationTracker bound
 * under the @SchlagSplitToolTracker qualifier is registered as an activator on SchlagSplitTool.
 * The selection actions object is registered as a listener on SplitFeaturesCommand. Both
 * registrations go through static methods, so they apply at class level rather than to one tool
 * instance.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.ToolActivationTracker;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.SchlagSplitTool;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.SchlagSplitToolActionsOnSelection;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.SchlagSplitToolTracker;

import org.apache.log4j.Logger;
import org.locationtech.udig.tools.split.SplitFeaturesCommand;

public class InitializerSchlagSplitTool implements Initializer {
    private static final Logger logger = Logger.getLogger(InitializerSchlagSplitTool.class);
    private final ToolActivationTracker schlagSplitToolTracker;
    private final SchlagSplitToolActionsOnSelection actionsOnSelection;

    @Inject
    public InitializerSchlagSplitTool(@SchlagSplitToolTracker ToolActivationTracker schlagSplitToolTracker, SchlagSplitToolActionsOnSelection actionsOnSelection) {
        this.schlagSplitToolTracker = schlagSplitToolTracker;
        this.actionsOnSelection = actionsOnSelection;
    }

    @Override
    public void initialize() throws Exception {
        logger.debug("@SchlagSplitToolTracker = " + this.schlagSplitToolTracker);
        SchlagSplitTool.addActivator(this.schlagSplitToolTracker);
        SplitFeaturesCommand.addSplitFeaturesCommandListener(this.actionsOnSelection);
    }

}
