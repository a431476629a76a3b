/*
 * Singleton SWT push button labelled "Tierverzeichnis senden". The constructor hands the
 * activation policy to the base class. createButton builds the button, styles it, and places it in
 * a horizontal band across the full width of the parent. A resize listener scales its bold font to
 * the button's height, and the button is shown only when the inherited activation check allows it.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.versand.AbstractSendButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

@Singleton
public class TierverzeichnisSendButton extends AbstractSendButton {

	@Inject
	public TierverzeichnisSendButton(TierverzeichnisSendenButtonActivationPolicy activationPolicy) {
		super(activationPolicy);
	}

	@Override
	public Button createButton(Composite parent) {
		final Button button = new Button(parent, SWT.PUSH | SWT.CENTER);

		button.setToolTipText(
		        "Durch Anklicken können Sie die Angaben im Tierverzeichnis jederzeit an Ihre zuständige Behörde schicken.");
		// The background and foreground colors and the hand cursor are new resources created on
		// every call of createButton.
		button.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		button.setCursor(new Cursor(parent.getDisplay(), SWT.CURSOR_HAND));
		button.setFont(getBoldButtonFont(parent));
		button.setForeground(new Color(Display.getDefault(), new RGB(0, 47, 92)));

		FormData formData = new FormData();
		// Form attachments are percentages of the parent: the button spans from 43% to 57% of the
		// height and from 0% to 100% of the width.
		formData.top = new FormAttachment(43);
		formData.left = new FormAttachment(0);
		formData.right = new FormAttachment(100);
		formData.bottom = new FormAttachment(57);
		button.setLayoutData(formData);
		button.setText("Tierverzeichnis senden");

		button.addControlListener(new ControlListener() {
			// Holds the font from the last resize, so that it can be released once its replacement
			// is in use.
			private Font resizedFont;

			@Override
			public void controlResized(ControlEvent e) {
				Font oldFont = resizedFont;
				// The font size is 0.3 times the current button height, rounded; a 40-pixel-high
				// button gets a 12-point bold font, and a 50-pixel one gets 15.
				resizedFont = new Font(button.getDisplay(), new FontData("BoldFont",
				        (int) Math.round(button.getBounds().height * 0.3), SWT.BOLD));
				button.setFont(resizedFont);
				// The old font is disposed only after the new one is set, so the button never
				// refers to a disposed font. On the first resize there is no previous resized
				// font, and the initial bold font is left alone.
				if (oldFont != null) {
					oldFont.dispose();
				}
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});

		// Visibility is decided once, when the button is created; later changes in the allowed
		// state do not update it here.
		button.setVisible(isButtonActivationAllowed());

		return button;
	}

}
