/*
 * Singleton that answers whether the Planungsebene is in use, which requires that it can be
 * activated and that it is the active one among all SchlagEbenen.
 */
package de.evvomex.invekos.asdigital.sl.planung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanungsebeneAktivierbar;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbenen;

@Singleton
public class PlanungsebeneActive {

	private final PlanungsebeneAktivierbar planungsebeneAktivierbar;
	private final SchlagEbenen schlagEbenen;
	private final SchlagEbene<?> planungsebene;

	@Inject
	public PlanungsebeneActive(PlanungsebeneAktivierbar planungsebeneAktivierbar, SchlagEbenen schlagEbenen,
			@Planungsebene SchlagEbene<?> planungsebene) {
		this.planungsebeneAktivierbar = planungsebeneAktivierbar;
		this.schlagEbenen = schlagEbenen;
		this.planungsebene = planungsebene;
	}

	public boolean isPlanungsebeneActive() {
		if (planungsebeneAktivierbar.isPlanungsebeneAktivierbar()) {
			// Reference comparison: only the very instance injected under the Planungsebene
			// binding counts, not an equal one, and this check is skipped when the Ebene cannot be
			// activated.
			if (schlagEbenen.getActiveEbene() == planungsebene) {
				return true;
			}
		}
		return false;
	}
}
