/*
 * Search panel for a Schlag number that adds nothing of its own and passes the controller and
 * label to SearchPanel's constructor.
 */
package de.evvomex.invekos.gisap.search.gui;

import de.evvomex.invekos.gisap.search.SearchPanelSchlagnummerController;

public class SearchPanelSchlagnummer extends SearchPanel {
  
  private static final long serialVersionUID = 1L;
  
  public SearchPanelSchlagnummer(final SearchPanelSchlagnummerController pController, final String searchLabel) {
    super(pController, searchLabel);
  }

}
