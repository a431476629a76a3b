package de.evvomex.invekos.gisap.sl.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapperSL;
import de.evvomex.invekos.gisap.ui.tools.edit.DeleteToolToDomainAttributeMapperMap;
import de.evvomex.invekos.gisap.ui.tools.edit.korrektur.KorrekturDeleteTool;

/**
 * Registriert für das {@link KorrekturDeleteTool} den {@link KorrekturhinweisDomainAttributeMapperSL}.
 * <p>
 * <code>InitializerDeleteToolsSL</code> wird vom {@link Activator} angemeldet.
 * 
 */
public class InitializerDeleteToolsSL implements Initializer {
	private final KorrekturhinweisDomainAttributeMapperSL korrekturhinweisAttributeMapper;
	private final DeleteToolToDomainAttributeMapperMap deleteToolToAttributeMapperMap;

	/**
	 * Ein neues Objekt der Klasse {@link InitializerDeleteToolsSL} erzeugen
	 */
	@Inject
	public InitializerDeleteToolsSL(KorrekturhinweisDomainAttributeMapperSL korrekturhinweisAttributeMapper,
			DeleteToolToDomainAttributeMapperMap deleteToolToAttributeMapperMap) {
		this.korrekturhinweisAttributeMapper = korrekturhinweisAttributeMapper;
		this.deleteToolToAttributeMapperMap = deleteToolToAttributeMapperMap;
	}

	/**
	 * siehe Methodenbeschreibung zu {@link InitializerDeleteToolsSL}
	 */
	@Override
	public void initialize() throws Exception {
		// Links KorrekturDeleteTool to the SL-specific Korrekturhinweis mapper. This takes effect
		// only when the director calls initialize, and only for the "FNN" application as
		// registered by Activator. Before that call, this class has added no mapping.
		deleteToolToAttributeMapperMap.addToMap(KorrekturDeleteTool.class, korrekturhinweisAttributeMapper);
	}
}
