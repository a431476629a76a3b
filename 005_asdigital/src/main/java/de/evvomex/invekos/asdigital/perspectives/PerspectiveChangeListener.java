/*
 * Callback for code that has to react when a perspective is being left.
 */
package de.evvomex.invekos.asdigital.perspectives;

public interface PerspectiveChangeListener {

    void changingFromPerspective(String perspectiveID);
}
