/*
 * Singleton that builds update commands by combining the assisted-inject creator with the update
 * reference layer and fresh objects from UpdatesFactory. Callers without injection reach it
 * through getInstance.
 */
package de.evvomex.invekos.asdigital.updates.commands;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileCreator;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzGebietByBboxFinder;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.util.List;

import org.geotools.geometry.jts.ReferencedEnvelope;

@Singleton
public class EditCommandFactory {

	private EditCommandCreator commandCreator;
	private UpdatesFactory updatesFactory;
	private LayerManager layerManager;
	private KulissenUpdateUtil kulissenUpdateUtil;
	private UpdateFileCreator updateFileCreator;
	
	/**
	 * Guice fills a static field only when static injection is requested for this class, so
	 * getInstance returns null until then.
	 */
	@Inject
	private static EditCommandFactory instance;

	
	@Inject
	public EditCommandFactory(EditCommandCreator commandCreator, UpdatesFactory updatesFactory, LayerManager layerManager, KulissenUpdateUtil kulissenUpdateUtil, UpdateFileCreator updateFileCreator) {
		this.commandCreator = commandCreator;
		this.updatesFactory = updatesFactory;
		this.layerManager = layerManager;
		this.kulissenUpdateUtil = kulissenUpdateUtil;
		this.updateFileCreator = updateFileCreator;
	}
	
	public UpdateReferenzCommand createUpdateReferenzCommand(List<ReferencedEnvelope> bboxList) throws Exception {
		// The finder searches the update reference layer for the given boxes, and each command
		// receives its own new KulissenUpdater.
		UpdateReferenzGebietByBboxFinder gebietFinder = this.commandCreator.createUpdateReferenzGebietByBboxFinder(this.layerManager.getUpdatereferenzLayer(), bboxList);
		return this.commandCreator.createUpdateReferenzCommand(gebietFinder, this.updatesFactory.createKulissenUpdater());
	}
	
	public KulissenUpdateCommand createKulissenUpdateCommand() throws Exception {
		// A new downloader is created for each command, while the util and the file creator are
		// the shared injected instances.
		return this.commandCreator.createKulissenUpdateCommand(this.kulissenUpdateUtil, this.updatesFactory.createUpdateReferenzDownloader(), this.updateFileCreator);
	}
	
	public static EditCommandFactory getInstance() {
		return instance;
	}
	
}
