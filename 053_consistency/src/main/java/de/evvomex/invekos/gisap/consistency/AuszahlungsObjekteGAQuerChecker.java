/*
 * Common check that compares three yes/no conditions supplied as BooleanSuppliers: whether objects
 * exist, whether payout objects exist, and whether the GA applies for them. The suppliers are
 * queried again on every run. On a mismatch, doCheck stores the matching one of three configured
 * messages in currentErrorMessage, and executeCheck adds that message as a result.
 */
package de.evvomex.invekos.gisap.consistency;

import java.util.function.BooleanSupplier;

/**
 * Prüft, ob vorhandene Objekte, Auszahlungsobjekte und die Beantragung im GA zueinander passen.
 */
public class AuszahlungsObjekteGAQuerChecker extends AbstractCommonConsistencyChecker {

	private final BooleanSupplier existObjekte;
	private final BooleanSupplier existAuszahlungsObjekte;
	private final BooleanSupplier isInGAbeantragt;

	private final String errorMsgHasAuszahlungsobjekteButNotInGABeantragt;
	private final String errorMsgNoAuszahlungsobjekteExistButInGABeantragt;
	/**
	 * Only a failing doCheck writes this field and nothing clears it, so after a passing run it
	 * still holds the earlier failure's message, or null if no run has failed.
	 */
	private String currentErrorMessage;
	private final String errorMsgNoVorgetrageneObjekteExistButIsInGABeantragt;

	public AuszahlungsObjekteGAQuerChecker(final BooleanSupplier existObjekte, final BooleanSupplier existAuszahlungsObjekte,
			final BooleanSupplier isInGAbeantragt,
			final String errorMsgHasAuszahlungsobjekteButNotInGABeantragt,
			final String errorMsgNoAuszahlungsobjekteExistButInGABeantragt,
			final String errorMsgNoVorgetrageneObjekteExistButIsInGABeantragt) {

		this.existObjekte = existObjekte;
		this.existAuszahlungsObjekte = existAuszahlungsObjekte;
		this.isInGAbeantragt = isInGAbeantragt;

		this.errorMsgHasAuszahlungsobjekteButNotInGABeantragt = errorMsgHasAuszahlungsobjekteButNotInGABeantragt;
		this.errorMsgNoAuszahlungsobjekteExistButInGABeantragt = errorMsgNoAuszahlungsobjekteExistButInGABeantragt;
		this.errorMsgNoVorgetrageneObjekteExistButIsInGABeantragt = errorMsgNoVorgetrageneObjekteExistButIsInGABeantragt;
	}

	@Override
	protected void executeCheck() throws Exception {
		if (!doCheck()) {
			addCheckResult(currentErrorMessage);
		}
	}

	/**
	 * Gibt <code>true</code> zurück, falls die Prüfung erfolgreich war, ansonsten <code>false</code>.
	 * @return
	 */
	private boolean doCheck() {

		// Failing cases: objects, GA, but no payout objects; objects, no GA, but payout objects;
		// no objects but GA. For example, no objects, payout objects present and no GA passes,
		// because payout objects are looked at only when objects exist.
		boolean checkResult = true;

		if (existObjekte.getAsBoolean()) {

			if (isInGAbeantragt.getAsBoolean()) {
				if (!existAuszahlungsObjekte.getAsBoolean()) {
					checkResult = false;
					currentErrorMessage = errorMsgNoAuszahlungsobjekteExistButInGABeantragt;
				}
			} else if (existAuszahlungsObjekte.getAsBoolean()) {
				checkResult = false;
				currentErrorMessage = errorMsgHasAuszahlungsobjekteButNotInGABeantragt;
			}

		} else if (isInGAbeantragt.getAsBoolean()) {
			checkResult = false;
			currentErrorMessage = errorMsgNoVorgetrageneObjekteExistButIsInGABeantragt;
		}

		return checkResult;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return currentErrorMessage;
	}
}
