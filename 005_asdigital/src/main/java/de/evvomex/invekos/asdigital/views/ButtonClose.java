/*
 * Creates the exit button with an icon, a hand cursor and a tooltip. On a mouse press it asks for
 * confirmation with a yes/no question box and closes the enclosing shell only if the user answers
 * yes.
 */
package de.evvomex.invekos.asdigital.views;

import de.evvomex.invekos.asdigital.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;

public class ButtonClose {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.ButtonClose";
	private Button buttonClose;
	private ImageDescriptor id;
	
	public ButtonClose(Composite parent){
		
		id = Activator.getImageDescriptor("icons/exit.png");
		
		buttonClose = new Button(parent, 1073741864);
		buttonClose.setImage(id.createImage());
		buttonClose.setCursor(new Cursor(buttonClose.getDisplay(), SWT.CURSOR_HAND));
		buttonClose.setToolTipText("Anwendung verlassen");
		
		buttonClose.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
			
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				
				MessageBox messageBox = new MessageBox(buttonClose.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
				messageBox.setText("Anwendung schließen");
				messageBox.setMessage("Wollen Sie die Anwendung wirklich verlassen?");
				// open blocks until the user answers and returns the SWT constant for the chosen
				// button.
				int reaction = messageBox.open();

				if (reaction == SWT.YES){
					// Closing the shell that contains the button is what ends the application
					// window; any other answer leaves everything unchanged.
					buttonClose.getShell().close();
				}			
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
			}
		});
	}

	public Button getButton() {
		return buttonClose;
	}
}
