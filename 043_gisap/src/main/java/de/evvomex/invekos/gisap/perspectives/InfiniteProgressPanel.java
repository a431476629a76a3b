/*
 * Keeps one InfiniteProgressPanel per SWT Shell in a static map. getInfiniteProgressPanelFor
 * creates the panel on the first request and registers a dispose listener that drops the map
 * entry.
 */
package de.evvomex.invekos.gisap.perspectives;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * Progress panel of a shell that shows work of unknown length. There is one panel per shell; it is
 * dropped when its shell is disposed.
 */
public class InfiniteProgressPanel {

	/**
	 * Being static, an entry outlives callers and leaves only through the dispose listener below.
	 */
	private static final Map<Shell, InfiniteProgressPanel> panels = new HashMap<>();

	private final Shell shell;

	private InfiniteProgressPanel(Shell shell) {
		this.shell = shell;
	}

	public static InfiniteProgressPanel getInfiniteProgressPanelFor(final Shell shell) {
		InfiniteProgressPanel panel = panels.get(shell);
		if (panel == null) {
			panel = new InfiniteProgressPanel(shell);
			panels.put(shell, panel);
			// The listener is added once per shell, when its panel is created.
			shell.addDisposeListener(e -> panels.remove(shell));
		}
		return panel;
	}
}
