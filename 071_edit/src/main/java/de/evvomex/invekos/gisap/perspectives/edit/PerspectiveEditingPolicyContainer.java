/*
 * Combines the added policies into one check that allows perspective editing only when every
 * policy agrees, asking them in the order they were added.
 */
package de.evvomex.invekos.gisap.perspectives.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * Container für Regeln, wann Änderungen / Editieren an einer Perspektive erlaubt sind.<br>
 */
public class PerspectiveEditingPolicyContainer {

   private List<PerspectiveEditingPolicy> container = new ArrayList<>();


   public void addEditingPolicy(PerspectiveEditingPolicy policy) {
      container.add(policy);
   }


   public boolean editingAllowed(boolean showMessage) {
      boolean editingAllowed = true;
      // With no policies this stays true; the break means policies after the first refusal are
      // never asked and so show no message.
      for (PerspectiveEditingPolicy policy : container) {
         if (!policy.editingAllowed(showMessage)) {
            editingAllowed = false;
            break;
         }
      }
      return editingAllowed;
   }
}
