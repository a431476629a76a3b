/*
 * uDig action tool whose run opens the FNN consistency dialog through the ConsistencyDialogFactory
 * singleton.
 */
package de.evvomex.invekos.gisap.consistency;

import org.locationtech.udig.project.ui.tool.AbstractActionTool;

public class ConsistencyCheckerActionTool extends AbstractActionTool {

    @Override
    public void run() {

    	ConsistencyDialogFactory.getInstance().showFNNConsistencyDialog();
    }

    @Override
    public void dispose() {}
}
