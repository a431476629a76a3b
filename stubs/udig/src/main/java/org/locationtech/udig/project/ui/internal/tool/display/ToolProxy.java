/* Stand-in for the uDig platform (not the real library): a tool declared in extension point org.locationtech.udig.project.ui.tool; makes the tool object when first needed. */
package org.locationtech.udig.project.ui.internal.tool.display;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.locationtech.udig.project.ui.tool.ActionTool;
import org.locationtech.udig.project.ui.tool.Tool;

public class ToolProxy extends ModalItem {

	private static final Logger LOGGER = Logger.getLogger(ToolProxy.class);

	private final IConfigurationElement element;
	private final boolean modal;
	private final ToolManager manager;
	private Tool tool;
	private IAction action;

	public ToolProxy(IConfigurationElement element, ToolManager manager) {
		this.element = element;
		this.manager = manager;
		this.modal = "modalTool".equals(element.getName()); //$NON-NLS-1$
		setId(element.getAttribute("id")); //$NON-NLS-1$
		setName(element.getAttribute("name")); //$NON-NLS-1$
		setToolTipText(element.getAttribute("tooltip")); //$NON-NLS-1$
		String icon = element.getAttribute("icon"); //$NON-NLS-1$
		if (icon != null) {
			setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(element.getContributor().getName(), icon));
		}
	}

	public boolean isModal() {
		return modal;
	}

	public String getCategoryId() {
		return element.getAttribute("categoryId"); //$NON-NLS-1$
	}

	public synchronized Tool getTool() {
		if (tool == null) {
			try {
				tool = (Tool) element.createExecutableExtension("class"); //$NON-NLS-1$
				if (modal) {
					tool.setContext(manager.createContext());
				}
			} catch (Exception e) {
				LOGGER.error("Tool " + getId() + " not created", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return tool;
	}

	/** The tool object if it was made already, else null. */
	Tool createdTool() {
		return tool;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (action != null) {
			action.setEnabled(enabled);
		}
	}

	/** The toolbar action of an action tool. */
	public synchronized IAction getAction() {
		if (action == null) {
			action = new Action(getName(), getImageDescriptor()) {
				@Override
				public void run() {
					ToolProxy.this.run();
				}
			};
			action.setId(getId());
			action.setToolTipText(getToolTipText() != null ? getToolTipText() : getName());
			action.setEnabled(isEnabled());
		}
		return action;
	}

	@Override
	public void run() {
		if (!isEnabled()) {
			return;
		}
		if (modal) {
			manager.setActiveModalTool(this);
			return;
		}
		Tool t = getTool();
		if (t instanceof ActionTool) {
			t.setContext(manager.createContext());
			((ActionTool) t).run();
		}
	}
}
