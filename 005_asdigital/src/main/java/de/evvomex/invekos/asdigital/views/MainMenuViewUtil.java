/*
 * Supplies shared SWT layout helpers for a main menu view, and leaves the background, logo file
 * and header label text to subclasses. It also offers empty hooks that subclasses may override.
 * The layout methods install a FormLayout whose margins and spacing are scaled from the
 * composite's current bounds, and register a resize listener that recomputes them. createFormData
 * builds the attachments that place composites, and the header method fills a StyledText with a
 * year-specific description.
 */
package de.evvomex.invekos.asdigital.views;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public abstract class MainMenuViewUtil {
	
	/**
	 * Set by the injected constructor and kept for subclasses.
	 */
	protected IvkGISFileManager ivkGisFileManager;
	protected Composite compositeStamm;
	
	@Inject
	public MainMenuViewUtil(IvkGISFileManager ivkGisFileManager) {
		this.ivkGisFileManager =  ivkGisFileManager;
		
	}
	
	public void createAndFillSendButtonsComposite(final Composite comp){}
	public void fillAntragsdatenComposite(){}
	
	public abstract void setGeneralBackground(final Composite comp);
	public abstract String getLogoFile();
	public abstract void setHeaderLabelText(final Label headerLabel);
	
	public void setLayoutForComposite(final Composite comp){
		final FormLayout comp_layout = new FormLayout();
		// Margins are fractions of the current size: height 3%, width 0%, spacing 1% of height.
		// For a 500-pixel-high composite this gives marginHeight 15 and spacing 5. If the
		// composite has no size yet, all values start at 0 until the first resize.
		comp_layout.marginHeight = (int) Math.round(comp.getBounds().height*0.03);
		comp_layout.marginWidth = (int) Math.round(comp.getBounds().width*0.0);
		comp_layout.spacing = (int) Math.round(comp.getBounds().height*0.01);
		comp.setLayout(comp_layout);
		// The listener receives this same FormLayout instance, so resizes change the layout that
		// is actually installed.
		comp.addControlListener(createControlListenerForComposite(comp,comp_layout));		
	}
	
	protected ControlListener createControlListenerForComposite(final Composite composite, final FormLayout composite_layout){
		ControlListener contL = new ControlListener(){

			@Override
			public void controlResized(ControlEvent e) {
				// Mutates the captured layout fields in place, using the same fractions as the
				// initial setup so both paths stay consistent; the new values take effect on the
				// composite's next layout pass.
				composite_layout.marginHeight = (int) Math.round(composite.getBounds().height*0.03);
				composite_layout.marginWidth = (int) Math.round(composite.getBounds().width*0.0);
				composite_layout.spacing = (int) Math.round(composite.getBounds().height*0.01);
				
			}

			@Override
			public void controlMoved(ControlEvent e) {
				
			}
			
		};
		return contL;
	}
	
	public void setLayoutForCompositeInnermostBottom(final Composite comp_innermostBottom, final Composite comp_innermostTop){
		final FormLayout innermostBottom_layout = new FormLayout();
		// Unlike setLayoutForComposite, the width margin here is 1%, so an 800-pixel-wide
		// composite gets marginWidth 8.
		innermostBottom_layout.marginHeight = (int) Math.round(comp_innermostBottom.getBounds().height*0.03);
		innermostBottom_layout.marginWidth = (int) Math.round(comp_innermostBottom.getBounds().width*0.01);
		innermostBottom_layout.spacing = (int) Math.round(comp_innermostBottom.getBounds().height*0.01);
		comp_innermostBottom.setLayout(innermostBottom_layout);
		comp_innermostBottom.addControlListener(new ControlListener(){

			@Override
			public void controlResized(ControlEvent e) {
				innermostBottom_layout.marginHeight = (int) Math.round(comp_innermostBottom.getBounds().height*0.03);
				innermostBottom_layout.marginWidth = (int) Math.round(comp_innermostBottom.getBounds().width*0.01);
				innermostBottom_layout.spacing = (int) Math.round(comp_innermostBottom.getBounds().height*0.01);
				
			}

			@Override
			public void controlMoved(ControlEvent e) {
				
			}
			
		});
		// The top edge is attached to comp_innermostTop (below it, for a top attachment), and the
		// other edges are pinned to 0%, 100% and 100%, so this composite fills the remaining space
		// beneath it.
		comp_innermostBottom.setLayoutData(createFormData(comp_innermostTop, 0, 100, 100));
	}
	
	public void showPostbox(){}
	public void setImageForPostfach(){}
	public void setButtonPostfach(final Button bpostfach){}
	
	/**
	 * Each argument must be exactly an Integer, used as a percentage of the parent, or a Control
	 * to attach to. Any other type throws ClassCastException, and null throws NullPointerException
	 * at getClass.
	 */
	public FormData createFormData(Object top, Object left, Object right, Object bottom  ) {
		FormData fData = new FormData();
		if(top.getClass() == Integer.class)
			fData.top = new FormAttachment( ((Integer) top).intValue() );
		else
			fData.top = new FormAttachment( ((Control) top) );
		if(left.getClass() == Integer.class)
			fData.left = new FormAttachment( ((Integer) left).intValue() );
		else
			fData.left = new FormAttachment( ((Control) left) );
		if(right.getClass() == Integer.class)
			fData.right = new FormAttachment( ((Integer) right).intValue() );
		else
			fData.right = new FormAttachment( ((Control) right) );
		if(bottom.getClass() == Integer.class)
			fData.bottom = new FormAttachment( ((Integer) bottom).intValue() );
		else
			fData.bottom = new FormAttachment( ((Control) bottom) );
		return fData;
	}
	
	/**
	 * jahr is inserted as is into the fixed German text, which replaces any existing content.
	 */
	public void setDescriptionTextInHeader(final StyledText textheader, final int jahr){
		String text = "Die digitale Antragstellung " + jahr + " ermöglicht Ihnen, die Daten für den "
				+ "Gemeinsamen Antrag (GA) und den Flächennutzungsnachweis (FNN) einzugeben. "
				+ "Zum Bearbeiten des jeweiligen Anwendungsbereichs klicken Sie auf das entsprechende Symbol oder den Reiter. "
				+ "Die Statusanzeige zeigt Ihnen mit einem grünen Symbol an, wenn alle Daten vollständig erfasst sind. Dann können Sie den Antrag erstellen.";
		textheader.setText(text);
	}
}
