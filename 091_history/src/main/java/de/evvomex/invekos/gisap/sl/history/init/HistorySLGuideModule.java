/*
 * Requests static injection into SelectBolIdsFromDbDialogFactory; its getInstance returns null
 * until an injector built with this module exists.
 */
package de.evvomex.invekos.gisap.sl.history.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.sl.history.ui.SelectBolIdsFromDbDialogFactory;

public class HistorySLGuideModule extends AbstractModule {
	
	@Override
    protected void configure() {
        requestStaticInjection(
        		SelectBolIdsFromDbDialogFactory.class);
    }

}
