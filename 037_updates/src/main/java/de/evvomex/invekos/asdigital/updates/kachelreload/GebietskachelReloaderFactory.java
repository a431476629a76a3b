/*
 * Holds a lazily created GebietskachelReloader behind a statically injected instance, so callers
 * without injection can reach it through getInstance. The first successful createLuftbildReloader
 * call builds one KulissenUpdater and passes it to the assisted creator. Later calls return the
 * cached reloader.
 */
package de.evvomex.invekos.asdigital.updates.kachelreload;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdatesFactory;

import org.apache.log4j.Logger;

/**
 * 
 * Liefert eine gemeinsam genutzte GebietskachelReloader-Instanz,
 * die beim ersten Zugriff erzeugt wird.
 *
 */
public class GebietskachelReloaderFactory {

	
	
	private UpdatesFactory  updatesFactory;
	private GebietskachelReloader   luftbildReloader;
	private GebietskachelReloaderCreator   luftbildReloaderCreator;
	/**
	 * Filled by static field injection; until then getInstance returns null.
	 */
	@Inject  private static GebietskachelReloaderFactory    instance;
	
	private Logger   logger = Logger.getLogger(GebietskachelReloaderFactory.class);
	
	@Inject
	public GebietskachelReloaderFactory(
			UpdatesFactory updatesFactory,
			GebietskachelReloaderCreator   luftbildReloaderCreator) {
		this.updatesFactory = updatesFactory;
		this.luftbildReloaderCreator = luftbildReloaderCreator;
	}
	
	
	public static GebietskachelReloaderFactory	 getInstance() {
	   return instance;
	}

	
	public GebietskachelReloader	 createLuftbildReloader(){
		try {
		// On failure the cache stays null and the method returns null, so the next call tries
		// again with a new KulissenUpdater.
		if (luftbildReloader == null) luftbildReloader
				                 = luftbildReloaderCreator.createLuftbildReloader(
				                		 					updatesFactory.createKulissenUpdater());
			return luftbildReloader;	
	   } catch (Exception e) {
		   logger.error("Fehler bei der Beschaffung der LuftbildReloader-Instanz!",e);
		   return null;
	   }
		
		

	}	
	
}
