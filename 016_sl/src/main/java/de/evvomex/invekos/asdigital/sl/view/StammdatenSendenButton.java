/*
 * Builds the "Stammdaten senden" push button: its tooltip, colours, hand cursor, bold font and
 * form position. The injected activation policy, checked through AbstractSendButton, decides
 * whether the button is visible. A resize listener rebuilds a bold font sized to 30 percent of the
 * button height and disposes the font it replaces.
 */
package de.evvomex.invekos.asdigital.sl.view;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.AbstractSendButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class StammdatenSendenButton extends AbstractSendButton {

	@Inject
	public StammdatenSendenButton(StammdatenSendenButtonActivationPolicy activationPolicy) {
		super(activationPolicy);
	}
	
	public Button createButton(Composite parent) {		
		final Button stammdatenSendenButton = new Button(parent, SWT.PUSH | SWT.CENTER);
		stammdatenSendenButton.setToolTipText("Durch Anklicken können Sie Ihre geänderten Stammdaten jederzeit an Ihre zuständige Behörde schicken.");
		stammdatenSendenButton.setBackground(new Color(Display.getDefault(), new RGB(0xFF, 0xFF, 0xFF) ));
		stammdatenSendenButton.setCursor(new Cursor(parent.getDisplay(), SWT.CURSOR_HAND));
		stammdatenSendenButton.setFont(getBoldButtonFont(parent));
		stammdatenSendenButton.setForeground(new Color(Display.getDefault(), new RGB( 0x00, 0x2F, 0x5C )));
		stammdatenSendenButton.setLayoutData(createFormData(24, 0, 100, 38));
		stammdatenSendenButton.setText("Stammdaten senden");
		// Visibility is decided once, when the button is created. A disallowed button is hidden,
		// not disabled.
		stammdatenSendenButton.setVisible(isButtonActivationAllowed());
		stammdatenSendenButton.addControlListener(new ControlListener() {
			
			// Each button has its own listener field, which keeps the last resize font so the next
			// resize can dispose it.
			private Font resizedFont;

			@Override
			public void controlResized(ControlEvent e) {
				Font oldFont = resizedFont;
				// Font height is round(height × 0.3). A 40 px button gives 12, and a 25 px button
				// gives round(7.5) = 8.
				resizedFont = new Font(stammdatenSendenButton.getDisplay(),
						new FontData("BoldFont", (int) Math.round(stammdatenSendenButton.getBounds().height*0.3), SWT.BOLD));
				stammdatenSendenButton.setFont(resizedFont);
				// On the first resize no earlier resize font exists, so there is nothing to
				// dispose.
				if (oldFont != null) {
					oldFont.dispose();
				}
			}
			
			@Override
			public void controlMoved(ControlEvent e) {
				// do nothing
			}
		});
		return stammdatenSendenButton;				
	}

}
