/*
 * One pluggable send step; executors treat false as failure and stop.
 */
package de.evvomex.invekos.asdigital.versand;

public interface AdditionalPaketVersandAction {

	public boolean executeAdditionalAction();
}
