/* Stand-in for the uDig platform (not the real library): an entry for a tool in palette or toolbar: id, name, icon, enablement filter, enabled state. */
package org.locationtech.udig.project.ui.internal.tool.display;

import org.eclipse.jface.resource.ImageDescriptor;
import org.locationtech.udig.ui.operations.OpFilter;

public abstract class ModalItem {

	private String id;
	private String name;
	private String toolTip;
	private ImageDescriptor icon;
	private Object enablesFor = OpFilter.TRUE;
	private volatile boolean enabled = true;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToolTipText() {
		return toolTip;
	}

	public void setToolTipText(String toolTip) {
		this.toolTip = toolTip;
	}

	public ImageDescriptor getImageDescriptor() {
		return icon;
	}

	public void setImageDescriptor(ImageDescriptor icon) {
		this.icon = icon;
	}

	/** The filter (an {@link OpFilter}) that says for which object the tool is enabled. */
	public Object getEnablesFor() {
		return enablesFor;
	}

	public void setEnablesFor(Object enablesFor) {
		this.enablesFor = enablesFor;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Makes this tool the active one (modal) or runs it (action). */
	public abstract void run();
}
