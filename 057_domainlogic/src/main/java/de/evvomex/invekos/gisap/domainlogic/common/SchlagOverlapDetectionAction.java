/*
 * Callback contract invoked with a parcel and the parcel it overlaps.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public interface SchlagOverlapDetectionAction {
    void performAction(ISchlag schlag, ISchlag overlapingSchlag);
}
