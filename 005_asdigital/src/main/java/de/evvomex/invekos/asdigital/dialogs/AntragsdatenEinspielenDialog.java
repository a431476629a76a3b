/*
 * Shows a dialog listing the .lal files in the configured application data directory whose base
 * name starts with the current session's filesystem id, and lets the user pick exactly one.
 * createDialogArea builds the title, the list and a separator. okPressed validates the selection
 * and, on success, stores the full path and closes the dialog. getAntragsdaten then returns that
 * path, which stays null unless OK succeeded. Cancel and OK also react to the Enter key through
 * traverse listeners.
 */
package de.evvomex.invekos.asdigital.dialogs;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Ermöglicht das Einspielen von Antragsdaten in das lokale System.
 */
public class AntragsdatenEinspielenDialog extends TitleAreaDialog {	
	private String lalFile;
	private AppConfiguration appConf;
	private SessionInfoContainer sessionInfoContainer;
	
	private List lalFileList;
	private Label lalFileLabel;
	
	@Inject
	public AntragsdatenEinspielenDialog(Shell shell,
			AppConfiguration appConf,
			SessionInfoContainer sessionInfoContainer) {
		super(shell);
		this.appConf = appConf;
		this.sessionInfoContainer = sessionInfoContainer;
	}
    
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite parentComp = (Composite) super.createDialogArea(parent);
        
        setMessages(parentComp);

        createMainComposite(parentComp);
        
		// The separator is created on the outer parent rather than on parentComp, so it is laid
		// out after the content area.
		Label titleBarSeparator = new Label(parent, SWT.SEPARATOR
				| SWT.HORIZONTAL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.verticalIndent = 10;
		titleBarSeparator.setLayoutData(gd);
        
        return parentComp;
    }

	public void createMainComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout(1, false);
		layout.marginBottom = 5;
		layout.marginHeight = 5;
		layout.marginLeft = 5;
		layout.marginRight = 5;
	
		composite.setLayout(layout);
		
		createLalFileList(composite);
	}
    
    private void createLalFileList(Composite composite) {
    	lalFileLabel = new Label(composite, SWT.LEFT);
    	lalFileLabel.setText("Die folgenden .lal-Dateien sind verfügbar:");
    	lalFileLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
    	
        lalFileList = new List(composite, SWT.V_SCROLL | SWT.READ_ONLY);		
		GridData gd = new GridData(SWT.CENTER, SWT.CENTER, true, false);
		lalFileList.setLayoutData(gd);
		lalFileList.setVisible(true);
        
        fillLalFileList();
        
        // Checked after filling, so an empty list replaces the prompt with a notice and hides both
        // the list and its label.
        if (lalFileList.getItemCount() == 0) {
        	createNoFilesLabel(composite);
        }
    }
    
    private void createNoFilesLabel(Composite composite) {
    	setMessage("Für den aktuellen Atragsteller sind keine " + System.lineSeparator() + ".lal-Dateien in dem angegebenen Verzeichnis verfügbar!");
    	lalFileList.setVisible(false);
    	lalFileLabel.setVisible(false);	
    }
    
    private void fillLalFileList() {
		// If the path does not exist or is not a directory, nothing is added and the no-files
		// notice appears.
		File bolPath = new File(appConf.getAntragsdatenDirectory());
		String asid  = sessionInfoContainer.getFilesystemId();
		
		if (bolPath.exists() && bolPath.isDirectory()) {
			for (File f : bolPath.listFiles()) {
				// Matching uses the base name without extension and a case-sensitive prefix test,
				// so with filesystem id '123' both '123.lal' and '1234_x.lal' are listed, and
				// files with other extensions are not filtered out.
				if (FilenameUtils.getBaseName(f.getAbsolutePath()).startsWith(asid)) {
		        	lalFileList.add(f.getName());
				}
			}
		}
    }
	
    private void setMessages(Composite parent) {
        parent.getShell().setText("Antragsdaten einspielen");
        setTitle("Antragsdaten einspielen");
        setMessage("Bitte wählen Sie eine der angezeigten .lal-Dateien" + System.lineSeparator() +
        		   "aus, um diese einzuspielen.");
    }

    /**
     * Hier ist zu prüfen, ob eine Datei, <b>und nur eine</b>, markiert wurde.
     */
    @Override
    protected void okPressed() {
    	// Zero or multiple selections set an error message and reset lalFile to null while the
    	// dialog stays open, so close is reached only for exactly one selection.
    	if (lalFileList.getSelectionCount() == 0) {
    		setErrorMessage("Bitte wählen Sie eine der angezeigten Dateien aus, bevor Sie auf 'OK' klicken.");
    		lalFile = null;
    	} 
    	else if (lalFileList.getSelectionCount() > 1) {
    		setErrorMessage("Sie haben mehrere Dateien markiert. Es können jedoch nicht mehrere .lal-Dateien gleichzeitig eingespielt werden! Wählen Sie bitte nur eine .lal-Datei aus.");
    		lalFile = null;
    	}
    	else {
    		// Builds the path from the configured directory and the trimmed list entry, so
    		// directory '/data' and entry '123.lal' give '/data' plus the separator plus
    		// '123.lal'.
    		lalFile = appConf.getAntragsdatenDirectory() + File.separator + lalFileList.getSelection()[0].trim();
    		
    		close();
    	}
    }
    
    public String getAntragsdaten() {
    	return lalFile;
    }
    
    @Override
    public void createButtonsForButtonBar(Composite parent) {
    	// Mit dieser Ueberschreibung wird sichergestellt, dass bei Betaetigen 
    	// der Enter-Taste der jeweils fokussierte Dialogbutton registriert wird.
    	
        super.createButtonsForButtonBar(parent);
    	
        // Releasing the mouse on the cancel button cancels, and so does Enter while the button has
        // focus.
        Button cancelButton = getButton(IDialogConstants.CANCEL_ID);
        cancelButton.addMouseListener(createCancelClickedListener());
        cancelButton.addTraverseListener(new TraverseListener() {
		    public void keyTraversed(TraverseEvent e) {
		            if (e.detail == SWT.TRAVERSE_RETURN) {
		            	cancelPressed();
		            }
		    }
        });
    	
    	// Enter on the focused OK button runs okPressed, including its selection check.
    	Button okButton = getButton(IDialogConstants.OK_ID);
    	okButton.addTraverseListener(new TraverseListener() {
            public void keyTraversed(TraverseEvent e) {
                    if (e.detail == SWT.TRAVERSE_RETURN) {
                            okPressed();
                    }
            }
    	});
    }
    
    private MouseListener createCancelClickedListener() {    	
    	MouseListener ml = new MouseListener() {
			// Only mouse-up triggers cancelPressed, while press and double-click are ignored.
			@Override
			public void mouseUp(MouseEvent e) {
                cancelPressed();
			}
			@Override
			public void mouseDown(MouseEvent e) {}
			@Override
			public void mouseDoubleClick(MouseEvent e) {}
		};
		
		return ml;
    }
}
