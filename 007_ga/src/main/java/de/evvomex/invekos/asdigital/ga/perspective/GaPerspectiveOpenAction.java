/*
 * Runnable that opens the GA view by delegating to PerspectiveGAUtil.openGA. It is handed to the
 * GA main-menu tile as that tile's click action.
 */
package de.evvomex.invekos.asdigital.ga.perspective;

import com.google.inject.Inject;

public class GaPerspectiveOpenAction implements Runnable {

	private final PerspectiveGAUtil perspectiveGaUtil;

	@Inject
	public GaPerspectiveOpenAction(PerspectiveGAUtil perspectiveGaUtil) {
		this.perspectiveGaUtil = perspectiveGaUtil;
	}

	@Override
	public void run() {
		perspectiveGaUtil.openGA();
	}

}
