/* Stand-in for the uDig platform (not the real library): a map tool. */
package org.locationtech.udig.project.ui.tool;

public interface Tool {

	void setActive(boolean active);

	boolean isActive();

	void setContext(IToolContext context);

	IToolContext getContext();

	void dispose();
}
