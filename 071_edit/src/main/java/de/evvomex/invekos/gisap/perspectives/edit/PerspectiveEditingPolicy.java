package de.evvomex.invekos.gisap.perspectives.edit;

/**
 * One rule; the container allows editing only when every rule allows it.
 */
public interface PerspectiveEditingPolicy {

   /**
    * Returns {@code true}, if perspective editing is allowed.
    * @param showMessage if {@code true} zeigt eine nachricht an
    */
   boolean editingAllowed(boolean showMessage);
}
