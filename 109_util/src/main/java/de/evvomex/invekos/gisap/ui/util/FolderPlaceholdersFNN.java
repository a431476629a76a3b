/*
 * Holds one placeholder folder layout and adds each view id to it at most once, tracking the added
 * ids in a set.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.ui.IPlaceholderFolderLayout;

@Singleton
public class FolderPlaceholdersFNN {

	@Inject
	private static FolderPlaceholdersFNN instance;
	private IPlaceholderFolderLayout leftTabellenOrdnerPlaceholder;
	private final Set<String> leftTabellenOrdnerViewIds = new HashSet<>();

	public static FolderPlaceholdersFNN getInstance() {
		return instance;
	}

	public void addPlaceholderLeftTabellenOrdner(String viewId) {
		if (!leftTabellenOrdnerViewIds.contains(viewId)) {
			// setLeftTabellenOrdnerPlaceholder must run first; otherwise the layout is null and
			// this throws NullPointerException.
			leftTabellenOrdnerPlaceholder.addPlaceholder(viewId);
			// The id is recorded only after addPlaceholder returns, so a failing call can be
			// retried.
			leftTabellenOrdnerViewIds.add(viewId);
		}
	}

	public void setLeftTabellenOrdnerPlaceholder(IPlaceholderFolderLayout placeholderFolderLayout) {
		this.leftTabellenOrdnerPlaceholder = placeholderFolderLayout;
	}

}
