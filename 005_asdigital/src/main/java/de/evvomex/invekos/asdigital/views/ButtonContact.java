/*
 * Creates the contact-details button with an icon, a hand cursor and a tooltip. On each mouse
 * press it creates and opens the ContactDetailsDialog passed in, so every click reuses that one
 * dialog object.
 */
package de.evvomex.invekos.asdigital.views;

import de.evvomex.invekos.asdigital.Activator;
import de.evvomex.invekos.asdigital.help.ContactDetailsDialog;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ButtonContact {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.ButtonContact";
	private Button buttonContact;
	private ImageDescriptor id;
	
	public ButtonContact (Composite parent, final ContactDetailsDialog contactDetailsDialog){
		
		id = Activator.getImageDescriptor("icons/contact_details32.png");
		
		buttonContact = new Button(parent, 1073741832);
		buttonContact.setImage(id.createImage());
		buttonContact.setCursor(new Cursor(buttonContact.getDisplay(), SWT.CURSOR_HAND));
		buttonContact.setToolTipText("Kontaktdaten anzeigen");
		
		buttonContact.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
			
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				// create is called before open on every press, so the same dialog instance is
				// rebuilt each time the button is used.
				contactDetailsDialog.create();
				contactDetailsDialog.open();
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
			}
		});
		
	}

	public Button getButton() {
		return buttonContact;
	}
}
