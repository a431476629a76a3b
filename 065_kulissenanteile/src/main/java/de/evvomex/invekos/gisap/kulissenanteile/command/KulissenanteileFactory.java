/*
 * Guice-created singleton that hands out calculation commands to code without injector access,
 * through a static instance field filled by the module's static injection.
 */
package de.evvomex.invekos.gisap.kulissenanteile.command;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.kulissenanteile.util.CalculateKulissenanteileUtil;
import de.evvomex.invekos.gisap.ui.util.FolderPlaceholdersFNN;

@Singleton
public class KulissenanteileFactory {
	private CalculateKulissenanteileUtil kulissenanteileUtil;
	private FolderPlaceholdersFNN folderPlaceholders;
	/**
	 * Stays null until an injector built with KulissenanteileGuiceModule has performed static
	 * injection.
	 */
	@Inject private static KulissenanteileFactory instance;
	
	@Inject
	public KulissenanteileFactory(CalculateKulissenanteileUtil kulissenanteileUtil, FolderPlaceholdersFNN folderPlaceholders) {
		this.kulissenanteileUtil = kulissenanteileUtil;
		this.folderPlaceholders = folderPlaceholders;
	}

	public static KulissenanteileFactory getInstance() {
		return instance;
	}
	
	/**
	 * Every call builds a new command, but all commands share the same util and placeholders.
	 */
	public CalculateKulissenanteileCommand createKulissenanteileCommand() {
		return new CalculateKulissenanteileCommand(kulissenanteileUtil, folderPlaceholders);
	}
}
