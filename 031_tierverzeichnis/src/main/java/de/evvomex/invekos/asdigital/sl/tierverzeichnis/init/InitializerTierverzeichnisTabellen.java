/*
 * Prepares the Mutterschaf and Mutterkuh tables, each loading its configuration from a path
 * supplied by IvkGISConfigFiles. Afterwards the selection colours in the uDig project plugin's
 * preference store are set and saved. Table loading comes first, and if it throws, the exception
 * leaves initialize and the colours are not set.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhTabelle;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafTabelle;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.locationtech.udig.project.internal.ProjectPlugin;

public class InitializerTierverzeichnisTabellen implements Initializer {
	
	private final MutterschafTabelle mutterschafTabelle;
	private final MutterkuhTabelle mutterkuhTabelle;
	private final IvkGISConfigFiles ivkGisConfigFiles;
	
	private final Logger logger = Logger.getLogger(InitializerTierverzeichnisTabellen.class);
	
	@Inject
	public InitializerTierverzeichnisTabellen(MutterschafTabelle mutterschafTabelle,
											  MutterkuhTabelle mutterkuhTabelle,
											  IvkGISConfigFiles ivkGisConfigFiles) {
		
		this.mutterschafTabelle = mutterschafTabelle;		
		this.mutterkuhTabelle = mutterkuhTabelle;	
		this.ivkGisConfigFiles = ivkGisConfigFiles;
	}
	
	@Override
	public void initialize() throws Exception {
		loadTabellenConfig();
		setBackgroundColorOfSelectedRowInTable();
	}
	
	
	private void loadTabellenConfig() throws Exception {
		// eintragen in die objekt instanzen
		mutterschafTabelle.loadInstanceOfInternalTabelle( ivkGisConfigFiles.getMutterschafTabellePath() );
		mutterkuhTabelle.loadInstanceOfInternalTabelle( ivkGisConfigFiles.getMutterkuhTabellePath() );		
	}
	
	
	/**
	 * restriction suppresses the discouraged-access warning for using ProjectPlugin from an
	 * internal package.
	 */
	@SuppressWarnings("restriction")
	private void setBackgroundColorOfSelectedRowInTable() {
		
		IPreferenceStore store = ProjectPlugin.getPlugin().getPreferenceStore();
		// Both the default and the current value get the same colour, so a reset to defaults keeps
		// it: 0,204,204 for P_SELECTION2_COLOR and white for P_SELECTION_COLOR.
		PreferenceConverter.setDefault (store, "P_SELECTION2_COLOR", new RGB(0, 204, 204));
		PreferenceConverter.setValue (store, "P_SELECTION2_COLOR", new RGB(0, 204, 204));
		PreferenceConverter.setDefault (store, "P_SELECTION_COLOR", new RGB(255, 255, 255));
		PreferenceConverter.setValue (store, "P_SELECTION_COLOR", new RGB(255, 255, 255));
		
		// The cast assumes the store is a ScopedPreferenceStore and throws ClassCastException
		// otherwise; save writes the values out, and an IOException is only logged.
		ScopedPreferenceStore scopedStore = (ScopedPreferenceStore) store;
		try {
			scopedStore.save();
		} catch (IOException e) {
			logger.error("setSelectionColors", e);
		}
	}
}
