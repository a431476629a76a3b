/*
 * Creates the clickable FNN panel: a white composite holding one centered label, with sizes that
 * follow the panel's size. On each resize it recomputes margins and spacing from the current
 * bounds and replaces the label font with a bold font whose height is 5% of the panel height. The
 * label is held statically, so getLabel returns the label of the most recently built instance.
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class CompositeFNN {
	
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeFNN";
	private Composite fnn;
	/**
	 * Holds its own FormLayout object, created by a separate getFormLayout call from the one
	 * passed to setLayout; the resize listener writes only into this object.
	 */
	private final FormLayout fnn_layout;
	/**
	 * Static, so each new CompositeFNN overwrites it, and getLabel and the resize handlers of
	 * older instances all refer to the latest label.
	 */
	private static Label label;
	private Font labelFont;
	/**
	 * Records which label received labelFont, so the old font is disposed only if it belonged to
	 * the label being updated now.
	 */
	private Label labelFontOwner;
	
	public CompositeFNN(Composite parent, Button bhelp){
		
		fnn = new Composite(parent, 2052);
		label = new Label(fnn, SWT.CENTER);
		fnn.setToolTipText("Anklicken um die Bearbeitung des FNN zu starten");
		// This GridLayout is replaced by the FormLayout set below.
		fnn.setLayout(new GridLayout(1, true));
		fnn.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		fnn.setCursor(new Cursor(bhelp.getDisplay(), SWT.CURSOR_HAND));
		fnn.setVisible(true);
		
		fnn_layout = getFormLayout();
		fnn.setLayout(getFormLayout());
		
		fnn.addControlListener(new ControlListener() {

			@Override
			public void controlResized(ControlEvent e) {
				// Height 400 and width 800 give marginHeight 12, marginWidth 8 and spacing 4.
				fnn_layout.marginHeight = (int) Math.round(fnn.getBounds().height * 0.03);
				fnn_layout.marginWidth = (int) Math.round(fnn.getBounds().width * 0.01);
				fnn_layout.spacing = (int) Math.round(fnn.getBounds().height * 0.01);
				Font oldFont = labelFont;
				Label oldOwner = labelFontOwner;
				// A new font is created on every resize; with height 400 the bold font is 20
				// points.
				labelFont = new Font(parent.getDisplay(), new FontData("BoldFont", (int) Math.round(fnn.getBounds().height * 0.05), SWT.BOLD));
				labelFontOwner = label;
				label.setFont(labelFont);
				// The previous font is freed only after the label has switched to the new one, and
				// only if it was set on this same label; if a newer instance has replaced the
				// static label, the old font is kept.
				if (oldFont != null && oldOwner == label) {
					oldFont.dispose();
				}
			}

			@Override
			public void controlMoved(ControlEvent e) {
				
			}
		});
	}
	
	/**
	 * Reads fnn's bounds, so fnn must already exist; before the first layout its size is usually
	 * zero, which makes all three values 0.
	 */
	private FormLayout getFormLayout(){
		
		FormLayout formLayout = new FormLayout();
		formLayout.marginHeight = (int) Math.round(fnn.getBounds().height * 0.03);
		formLayout.marginWidth = (int) Math.round(fnn.getBounds().width * 0.01);
		formLayout.spacing = (int) Math.round(fnn.getBounds().height * 0.01);
		
		return formLayout;
	}

	public static Label getLabel() {
		return label;
	}

	public Composite getComposite() {
		return fnn;
	}
}
