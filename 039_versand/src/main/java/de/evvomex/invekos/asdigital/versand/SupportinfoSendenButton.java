/*
 * Creates the support-information push button as a singleton send button whose visibility follows
 * its activation policy. createButton sets colours, cursor, font, position and text. It also
 * attaches a resize listener that scales the font to the button height. The static instance is
 * expected from Guice static injection, so getInstance() returns null until then.
 */
package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;
import com.google.inject.Singleton;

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

@Singleton
public class SupportinfoSendenButton extends AbstractSendButton {
	@Inject
	private static SupportinfoSendenButton instance;

	@Inject
	public SupportinfoSendenButton(SupportinfoSendenButtonActivationPolicy activationPolicy) {
		super(activationPolicy);
	}

	public static SupportinfoSendenButton getInstance() {
		return instance;
	}


	/* (non-Javadoc)
	 * @see de.evvomex.invekos.asdigital.versand.AbstractSendButton#createButton(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public Button createButton(Composite parent) {
		final Button supportInfoSendenButton = new Button(parent, SWT.PUSH  | SWT.CENTER);
		supportInfoSendenButton.setToolTipText("Durch Anklicken können Sie die Supportinformationen jederzeit an Ihre zuständige Behörde schicken. Bitte wenden Sie sie vorab mit Ihrer Supportanfrage an das zuständige Supportteam.");
		supportInfoSendenButton.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		supportInfoSendenButton.setCursor(new Cursor(parent.getDisplay(), SWT.CURSOR_HAND));
		supportInfoSendenButton.setFont(getBoldButtonFont(parent));
		supportInfoSendenButton.setForeground(new Color(Display.getDefault(), new RGB(0, 47, 92)));
		supportInfoSendenButton.setLayoutData(createFormData(81, 0, 100, 95));
		supportInfoSendenButton.setText("Supportinformationen senden");


		supportInfoSendenButton.addControlListener(new ControlListener() {
			private Font resizedFont;

			@Override
			public void controlResized(ControlEvent e) {
				// Each resize builds a bold font at 30 percent of the new height, rounded; a
				// height of 40 gives 12 pt. The previous resized font is disposed only after the
				// new one is set, so the button never holds a disposed font.
				Font previousFont = resizedFont;
				resizedFont = new Font(supportInfoSendenButton
						.getDisplay(),
						new FontData("BoldFont",
								(int) Math.round(supportInfoSendenButton
										.getBounds().height * 0.3),
										SWT.BOLD));
				supportInfoSendenButton.setFont(resizedFont);
				if (previousFont != null) {
					previousFont.dispose();
				}
			}

			@Override
			public void controlMoved(ControlEvent e) {
				// Nothing to do here
			}
		});

		// Visibility is decided once, at creation, from the activation policy.
		supportInfoSendenButton.setVisible(isButtonActivationAllowed());

		return supportInfoSendenButton;
	}
}
