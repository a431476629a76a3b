/* Stand-in for the uDig platform (not the real library): called when an edit tool is activated or deactivated. */
package org.locationtech.udig.tools.edit;

public interface Activator {

	void activate(EditToolHandler handler);

	void deactivate(EditToolHandler handler);

	void handleActivateError(EditToolHandler handler, Throwable error);

	void handleDeactivateError(EditToolHandler handler, Throwable error);
}
