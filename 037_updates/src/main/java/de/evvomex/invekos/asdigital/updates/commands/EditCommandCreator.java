/*
 * Guice assisted-inject factory for update commands and the bbox area finder: the arguments given
 * to each call fill the constructor parameters marked @Assisted, and the injector supplies the
 * rest. EditCommandFactory is the caller that supplies these arguments.
 */
package de.evvomex.invekos.asdigital.updates.commands;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdater;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileCreator;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzDownloader;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzGebietByBboxFinder;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzGebietFinder;
import de.evvomex.invekos.gisap.layer.InvekosLayer;

import java.util.List;

import org.geotools.geometry.jts.ReferencedEnvelope;

public interface EditCommandCreator {

	public UpdateReferenzCommand createUpdateReferenzCommand(UpdateReferenzGebietFinder gebietFinder, KulissenUpdater kulissenUpdater);
	public UpdateReferenzGebietByBboxFinder createUpdateReferenzGebietByBboxFinder(InvekosLayer layer, @Assisted List<ReferencedEnvelope> bboxList);
	public KulissenUpdateCommand createKulissenUpdateCommand(KulissenUpdateUtil kulissenUpdateUtil, @Assisted UpdateReferenzDownloader updateReferenzDownloader, UpdateFileCreator updateFileCreator);
	
}
