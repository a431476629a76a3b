/*
 * Lets the user pick a file, using an SWT FileDialog by default or a Swing JFileChooser run
 * through Albireo when the selector rejects SWT. open resets selectedFile, fills it from one of
 * the two paths and returns its absolute path, or null when nothing was chosen.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;

import javax.swing.JFileChooser;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

@Singleton
public class FileChooserDialog {

	private static final Logger logger = Logger.getLogger(FileChooserDialog.class);

	@Inject
	private static FileChooserDialog instance;

	private final AlbireoUtil albireoUtil;

	/**
	 * The anonymous instance keeps the interface default, so SWT is used until
	 * setGuiLibrarySelector replaces it.
	 */
	private GuiLibrarySelector guiLibrarySelector = new GuiLibrarySelector() {
	};

	private File selectedFile;

	public static FileChooserDialog getInstance() {
		return instance;
	}

	@Inject
	public FileChooserDialog(AlbireoUtil albireoUtil) {
		this.albireoUtil = albireoUtil;
	}

	public void setGuiLibrarySelector(GuiLibrarySelector guiLibrarySelector) {
		this.guiLibrarySelector = guiLibrarySelector;
	}

	public String open(String directory, String[] fileExtensions, String title) {
		// The reset stops a cancelled dialog from returning the previous selection.
		selectedFile = null;
		if (guiLibrarySelector.useSWT()) {
			selectedFile = createSWTFileDialog(directory, fileExtensions, title);
		} else {
			// The Swing path stores its result in selectedFile from inside the runnable rather
			// than returning it, and it ignores fileExtensions.
			createSwingFilechooserDialog(directory, title);
		}
		return selectedFile == null ? null : selectedFile.getAbsolutePath();
	}

	private void createSwingFilechooserDialog(String directory, String title) {
		albireoUtil.invokeAndBlockSWT(new Runnable() {

			@Override
			public void run() {
				JFileChooser fileChooser = new JFileChooser(directory);
				fileChooser.setDialogTitle(title);
				// A null parent means the chooser has no owning window.
				int returnVal = fileChooser.showOpenDialog(null);
				// Only approval sets the field; cancel or error leave it null.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					selectedFile = fileChooser.getSelectedFile();
				}
			}
		});
	}

	private File createSWTFileDialog(String directory, String[] fileExtensions, String title) {
		logger.debug("Creating SWT FileDialog");
		// Each call creates a new Shell as the dialog's parent.
		FileDialog fd = new FileDialog(new Shell(), SWT.OPEN);
		logger.debug("Configuring SWT FileDialog");
		fd.setText(title);
		String dir = directory;
		logger.debug("Given directory for setFilterPath: " + dir);
		fd.setFilterPath(dir);
		// The same array serves as filter names and patterns, so an entry such as "*.pdf" is shown
		// exactly as written.
		fd.setFilterNames(fileExtensions);
		fd.setFilterExtensions(fileExtensions);
		logger.debug("FileDialog will be opened for directory " + fd.getFilterPath());
		String dialogresult = fd.open();
		logger.debug("Result FileDialog: " + dialogresult);
		// fd.open returns null on cancel, and that null is passed through.
		if (dialogresult != null) {
			return new File(dialogresult);
		} else {
			return null;
		}
	}

}
