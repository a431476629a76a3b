/*
 * Wraps a wrapping composite holding one StyledText header whose margins, row spacing and font
 * size follow the composite's size on every resize. The header widget is kept in a static field,
 * so each new instance replaces what getTextHeader returns for every caller.
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CompositeText {
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeText";
	private Composite text;
	private static StyledText textHeader;
	private Font headerFont;

	public CompositeText(Composite parent) {
		text = new Composite(parent, SWT.MULTI | SWT.WRAP | SWT.LEFT);
		textHeader = new StyledText(text, SWT.WRAP);
	
		
		final GridLayout comptextlayout = new GridLayout(1, false);

		text.setLayout(comptextlayout);
		text.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				comptextlayout.marginHeight = (int) Math	
						.round(text.getBounds().height * 0.03);
				comptextlayout.marginWidth = (int) Math
						.round(text.getBounds().width * 0.01);
				comptextlayout.verticalSpacing = (int) Math
						.round(text.getBounds().height * 0.01);
				
				// The new font is set on the header before the old one is disposed, so the widget
				// never holds a disposed font; e.g. a width of 800 gives a 10-point font, and a
				// height of 300 gives marginHeight 9 and verticalSpacing 3.
				Font oldFont = headerFont;
				headerFont = new Font(text.getDisplay(), new FontData("BoldFont", (int)Math.round(text.getBounds().width * 0.012), SWT.NONE));
				textHeader.setFont(headerFont);
				if (oldFont != null) {
					oldFont.dispose();
				}
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});
		text.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Frees the last font made by the resize listener when the composite goes away;
				// setting the field to null keeps the same font from being disposed twice.
				if (headerFont != null) {
					headerFont.dispose();
					headerFont = null;
				}
			}
		});
		text.setBackgroundMode(SWT.INHERIT_FORCE);
		text.setVisible(true);
	}

	public static StyledText getTextHeader() {
		return textHeader;
	}

	public static void setTextHeader(StyledText textHeader) {
		CompositeText.textHeader = textHeader;
	}
	
	public Composite getComposite(){
		return text;
	}
	
	

}
