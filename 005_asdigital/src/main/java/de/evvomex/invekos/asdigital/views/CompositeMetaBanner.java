/*
 * Wraps a transparent SWT composite whose FormLayout margins and spacing scale with its own size:
 * 7% of the height for the top and bottom margins, 1% of the width for the side margins and 0.5%
 * of the width between children. Callers add their children to the composite returned by
 * getComposite().
 */
package de.evvomex.invekos.asdigital.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

public class CompositeMetaBanner {
	public static final String ID = "de.evvomex.invekos.asdigital.views.CompositeMetaBanner";
	private Composite metaBanner;
	private final FormLayout metabanner_layout;

	public CompositeMetaBanner(Composite parent) {
		metaBanner = new Composite(parent, SWT.TRANSPARENT);
		metaBanner.setBackgroundMode(SWT.INHERIT_FORCE);
		metaBanner.setVisible(true);
		
		// Bounds are still zero right after the composite is created, so these margins start at 0
		// and get real values only with the first resize event.
		metabanner_layout = getFormLayout();
		metaBanner.setLayout(metabanner_layout);

		setControlListener();
	}

	private FormLayout getFormLayout() {
		FormLayout formLayout = new FormLayout();
		formLayout.marginHeight = (int) Math.round(metaBanner
				.getBounds().height * 0.07);
		formLayout.marginWidth = (int) Math.round(metaBanner.getBounds().width * 0.01);
		formLayout.spacing = (int) Math.round(metaBanner.getBounds().width * 0.005);
		return formLayout;
	}

	private void setControlListener() {
		metaBanner.addControlListener(new ControlListener() {
			@Override
			public void controlResized(ControlEvent e) {
				// The layout fields are changed in place and read at the next layout pass; e.g. a
				// 1000x200 banner gives marginHeight 14, marginWidth 10 and spacing 5.
				metabanner_layout.marginHeight = (int) Math
						.round(metaBanner.getBounds().height * 0.07);
				metabanner_layout.marginWidth = (int) Math
						.round(metaBanner.getBounds().width * 0.01);
				metabanner_layout.spacing = (int) Math
						.round(metaBanner.getBounds().width * 0.005);
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});
	}
	
	public Composite getComposite(){
		return metaBanner;
	}


}
