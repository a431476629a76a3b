/*
 * An injected initializer that gives the file chooser a strategy deciding per call whether SWT is
 * used. The decision depends on the operating system that OSDetector reports.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;
import de.evvomex.invekos.gisap.ui.util.GuiLibrarySelector;
import de.evvomex.invekos.gisap.util.OSDetector;

public class InitializerOSDependantFileDialogStrategy implements Initializer 
{
	private final OSDetector osDetector;
	private final FileChooserDialog fileChooserDialog;
	
	@Inject
	public InitializerOSDependantFileDialogStrategy(OSDetector osDetector, FileChooserDialog fileChooserDialog) 
	{
		this.osDetector = osDetector;
		this.fileChooserDialog = fileChooserDialog;
	}

	@Override
	public void initialize() throws Exception 
	{
		fileChooserDialog.setGuiLibrarySelector(new GuiLibrarySelector() 
		{
			@Override
			public boolean useSWT() 
			{
				// Checked on every call rather than once. SWT is used unless the system is Windows
				// 7, macOS High Sierra or macOS Mojave; on any of those three this returns false.
				return !osDetector.isWindows7() && !osDetector.isMacOSHighSierra() && !osDetector.isMacOSMojave();
			}
		});
	}
}
