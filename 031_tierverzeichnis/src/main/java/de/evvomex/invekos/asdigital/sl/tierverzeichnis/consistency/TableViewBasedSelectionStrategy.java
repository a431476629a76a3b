/*
 * Selects the row of a given domain object in a table view once that view exists. The view is
 * found through TabellenViewPartInstances, and the selection call is passed to
 * DisplayThreadExecutor so it runs on the display thread.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.concurrency.ThreadUtil;
import de.evvomex.invekos.gisap.consistency.TableRowSelectionStrategy;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInstances;
import de.evvomex.invekos.gisap.ui.util.DisplayThreadExecutor;

public class TableViewBasedSelectionStrategy implements TableRowSelectionStrategy {

    private final TabellenViewPartInstances tabellenViewInstances;
    private final DisplayThreadExecutor<Void> displayThreadExecutor;
    private final ThreadUtil threadUtil;
    
    @Inject
    public TableViewBasedSelectionStrategy(
            TabellenViewPartInstances tabellenViewInstances,
            DisplayThreadExecutor<Void> displayThreadExecutor,
            ThreadUtil threadUtil) {
        this.tabellenViewInstances = tabellenViewInstances;
        this.displayThreadExecutor = displayThreadExecutor;
        this.threadUtil = threadUtil;
    }    
    
    @Override
    public void selectRow(String tableViewId, final String domainObjectId) {
        // The condition stays true while no view is registered under tableViewId; afterwards the
        // view is fetched again rather than taken from the condition.
        threadUtil.waitUntilWaitFlagFalse(() -> tabellenViewInstances.getViewForID(tableViewId) == null);

        // Captured by the Runnable, so the selection uses the view found at this moment.
        final TabellenViewPart tabellenView = tabellenViewInstances.getViewForID(tableViewId);

        // Die Selektion in der Tabelle erfolgt im Display-Thread
        displayThreadExecutor.executeOnDisplayThread(new Runnable() {
            @Override 
            public void run() {
                tabellenView.setSelectionToRowWithDomainId(domainObjectId);
            }
        });
    }

}
