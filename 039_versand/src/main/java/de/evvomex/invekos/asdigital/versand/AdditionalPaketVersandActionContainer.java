/*
 * Collects extra send steps in four ordered lists: before sending, before sending without
 * display-thread sync, after sending, and mandatory after sending. The add methods append steps,
 * and the OnFirstPosition methods put a step in front. Executors read the lists through the
 * getters after checking the are-there-any methods, because a list stays null until its first step
 * is added.
 */
package de.evvomex.invekos.asdigital.versand;

import java.util.ArrayList;
import java.util.List;

public class AdditionalPaketVersandActionContainer {

	/**
	 * All four lists stay null until an add method first creates them; duplicates and null actions
	 * are stored as given.
	 */
	List<AdditionalPaketVersandAction> additionalActionsAfterVersand;
	List<AdditionalPaketVersandAction> mandatoryAdditionalActionsAfterVersand;
	List<AdditionalPaketVersandAction> additionalActionsBeforeVersand;
	List<AdditionalPaketVersandAction> additionalActionsBeforeVersandWithoutSync;
	
	
	/**
	 * Appends, so steps run in the order they were added.
	 */
	public void addAdditionalActionsBeforeVersandWithoutSync(AdditionalPaketVersandAction action) {
		if(additionalActionsBeforeVersandWithoutSync == null) {
			additionalActionsBeforeVersandWithoutSync = new ArrayList<AdditionalPaketVersandAction>();
		}
		additionalActionsBeforeVersandWithoutSync.add(action);
	}
	
	public void addMandatoryAdditionalActionAfterPaketversand(AdditionalPaketVersandAction action) {
		if( mandatoryAdditionalActionsAfterVersand == null) {
			mandatoryAdditionalActionsAfterVersand = new ArrayList<AdditionalPaketVersandAction>();
		}
		mandatoryAdditionalActionsAfterVersand.add(action);
	}
	
	public void addAdditionalActionAfterPaketversand(AdditionalPaketVersandAction action) {
		if(additionalActionsAfterVersand == null) {
			additionalActionsAfterVersand = new ArrayList<AdditionalPaketVersandAction>();
		}
		additionalActionsAfterVersand.add(action);
	}
	
	public void addAdditionalActionBeforePaketversand(AdditionalPaketVersandAction action) {
		if(additionalActionsBeforeVersand == null) {
			additionalActionsBeforeVersand = new ArrayList<AdditionalPaketVersandAction>();
		}
		additionalActionsBeforeVersand.add(action);
	}
	
	/**
	 * Builds a new list with the action first and the old entries after it, so [A, B] becomes [X,
	 * A, B]. The field then points at the new list, so a list handed out earlier by a getter no
	 * longer sees later changes.
	 */
	public void addActionAfterVersandOnFirstPosition(AdditionalPaketVersandAction action) {
		if(additionalActionsAfterVersand == null) {
			additionalActionsAfterVersand = new ArrayList<AdditionalPaketVersandAction>();
			additionalActionsAfterVersand.add(action);
			return;
		} 
		List<AdditionalPaketVersandAction> newActionContainer = new ArrayList<AdditionalPaketVersandAction>();
		newActionContainer.add(action);
		newActionContainer.addAll(additionalActionsAfterVersand);
		additionalActionsAfterVersand = newActionContainer;
	}
	
	/**
	 * Same prepend scheme as addActionAfterVersandOnFirstPosition, applied to the mandatory
	 * after-send list.
	 */
	public void addMandatoryActionAfterVersandOnFirstPosition(AdditionalPaketVersandAction action) {
		if( mandatoryAdditionalActionsAfterVersand == null) {
			mandatoryAdditionalActionsAfterVersand = new ArrayList<AdditionalPaketVersandAction>();
			mandatoryAdditionalActionsAfterVersand.add(action);
			return;
		} 
		List<AdditionalPaketVersandAction> newActionContainer = new ArrayList<AdditionalPaketVersandAction>();
		newActionContainer.add(action);
		newActionContainer.addAll(mandatoryAdditionalActionsAfterVersand);
		mandatoryAdditionalActionsAfterVersand = newActionContainer;
	}
	
	/**
	 * Same prepend scheme, applied to the before-send list.
	 */
	public void addActionBeforeVersandOnFirstPosition(AdditionalPaketVersandAction action) {
		if(additionalActionsBeforeVersand == null) {
			additionalActionsBeforeVersand = new ArrayList<AdditionalPaketVersandAction>();
			additionalActionsBeforeVersand.add(action);
			return;
		} 
		List<AdditionalPaketVersandAction> newActionContainer = new ArrayList<AdditionalPaketVersandAction>();
		newActionContainer.add(action);
		newActionContainer.addAll(additionalActionsBeforeVersand);
		additionalActionsBeforeVersand = newActionContainer;
	}
	
	/**
	 * Returns a fresh list with mandatory steps first: mandatory [M] and optional [A, B] give [M,
	 * A, B]. If neither list was ever created, it returns an empty list rather than null.
	 */
	public List<AdditionalPaketVersandAction> getAllAdditionalActionsAfterPaketversand() {
		List<AdditionalPaketVersandAction> allActionsAfterVersand = new ArrayList<AdditionalPaketVersandAction>();
		if(mandatoryAdditionalActionsAfterVersand != null) {
			allActionsAfterVersand.addAll(mandatoryAdditionalActionsAfterVersand);
		}
		if(additionalActionsAfterVersand != null) {
			allActionsAfterVersand.addAll(additionalActionsAfterVersand);
		}
		return allActionsAfterVersand;
	}
	
	/**
	 * Returns the field itself, not a copy, and returns null before any after-send step was added;
	 * the other three getters behave the same way.
	 */
	public List<AdditionalPaketVersandAction> getAdditionalActionsAfterPaketversand() {
		return additionalActionsAfterVersand;
	}
	
	public List<AdditionalPaketVersandAction> getMandatoryAdditionalActionsAfterPaketversand() {
		return mandatoryAdditionalActionsAfterVersand;
	}
	
	public List<AdditionalPaketVersandAction> getAdditionalActionsBeforePaketversand() {
		return additionalActionsBeforeVersand;
	}
	
	public List<AdditionalPaketVersandAction> getAdditionalActionsBeforePaketversandWithoutSync() {
		return additionalActionsBeforeVersandWithoutSync;
	}
	
	
	/**
	 * Both null and empty count as no actions; the other three checks follow the same rule.
	 */
	public boolean areThereAnyActionsBeforeVersandWithoutSync() {
		if( additionalActionsBeforeVersandWithoutSync == null || additionalActionsBeforeVersandWithoutSync.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean areThereAnyActionsAfterVersand() {
		if(additionalActionsAfterVersand == null || additionalActionsAfterVersand.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean areThereAnyMandatoryActionsAfterVersand() {
		if( mandatoryAdditionalActionsAfterVersand == null || mandatoryAdditionalActionsAfterVersand.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean areThereAnyActionsBeforeVersand() {
		if(additionalActionsBeforeVersand == null) {
			return false;
		} else {
			return !additionalActionsBeforeVersand.isEmpty();
		}
	}
}
