/* Stand-in for the uDig platform (not the real library): base of action tools. */
package org.locationtech.udig.project.ui.tool;

public abstract class AbstractActionTool extends AbstractTool implements ActionTool {
}
