/*
 * Creates the help-documents button with a PDF icon, a hand cursor and a tooltip. On each mouse
 * press it delegates to the given PdfDocsDialog's createDialog; how the documents are shown is
 * decided there.
 */
package de.evvomex.invekos.asdigital.views;

import de.evvomex.invekos.asdigital.Activator;
import de.evvomex.invekos.asdigital.help.PdfDocsDialog;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ButtonDocs {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.ButtonDocs";
	private Button buttonDocs;
	private ImageDescriptor id;
	
	public ButtonDocs (Composite parent, final PdfDocsDialog pdfDocsDialog){
		
		id = Activator.getImageDescriptor("icons/pdf32.png");
		
		buttonDocs = new Button(parent, 1073741832);
		buttonDocs.setImage(id.createImage());
		buttonDocs.setCursor(new Cursor(buttonDocs.getDisplay(), SWT.CURSOR_HAND));
		buttonDocs.setToolTipText("weitere Hilfsdokumente öffnen");
		
		buttonDocs.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
			
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				
				pdfDocsDialog.createDialog();
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
			}
		});
	}

	public Button getButton() {
		return buttonDocs;
	}
}
