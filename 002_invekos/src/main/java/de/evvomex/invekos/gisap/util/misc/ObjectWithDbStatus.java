/*
 * Gives implementing objects a database status lifecycle. The status is stored through
 * getStatus/setStatus, with null or empty meaning unchanged, "NEW", "UPD" or "DEL".
 */
package de.evvomex.invekos.gisap.util.misc;

public interface ObjectWithDbStatus {

	static final String NEW = "NEW";
	static final String CHANGED = "UPD";
	static final String DELETED = "DEL";

	String getStatus();
	void setStatus(final String status);

	default void setNewStatus() {
		if (isUnchanged())
			setStatus(NEW);
	}
	
	default void setChangedStatus() {
		// A NEW object stays NEW when it is edited, while an unchanged or deleted object becomes
		// UPD.
		if (!isNewOrChanged())
			setStatus(CHANGED);
	}

	default boolean isNewOrChanged() {
		if (!(isNew() || isChanged()))
			return false;
		else
			return true;
	}

	default boolean isChanged() {
		return CHANGED.equals(getStatus());
	}

	default boolean isNew() {
		return NEW.equals(getStatus());
	}
	
	default void forceNewStatus() {
		if (!isNew())
			setStatus(NEW);
	}
	
	default boolean isUnchanged() {
		if (getStatus() == null || getStatus().isEmpty())
			return true;
		else
			return false;
	}

	default void forceDeletedStatus() {
		setStatus(DELETED);
	}

	default boolean isDeleted() {
		return DELETED.equals(getStatus());
	}

}
