/*
 * Builds one tile's SWT widgets on demand: a white, bordered composite holding a heading label, an
 * image label and a status icon label, stacked with FormLayout attachments. Resize listeners
 * rescale the heading font, the layout margins and the image to the composite's current size. One
 * shared mouse listener runs the click action from any part of the tile. initializeControls must
 * run before getStatusIcon returns a label.
 */
package de.evvomex.invekos.asdigital.tiles;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class TileControlsBuilder {


	private final static Logger logger = Logger.getLogger(TileControlsBuilder.class);
	
	/**
	 * Run on mouse-up and on double-click anywhere on the tile.
	 */
	private final Runnable tileClickAction;
	/**
	 * FormData only takes effect when the parent composite uses FormLayout.
	 */
	private final FormData tilePositionInParent;
	private final String tileText;
	private final String tileToolTipText;
	private final ImageDescriptor tileImageDescriptor;

	
	/**
	 * Both stay null until initializeControls() runs.
	 */
	private Composite tileComposite;
	private Label tileStatusIcon;
	
	/**
	 * Created once and shared by all four click targets.
	 */
	private MouseListener mouseListener;
	


	@Inject
	public TileControlsBuilder(
			@Assisted Runnable tileClickAction,
			@Assisted FormData tilePositionInParent,
			@Assisted("text") String tileText,
			@Assisted("tooltip") String tileToolTipText,
			@Assisted ImageDescriptor tileImageDescriptor) {
		
		super();
		this.tileClickAction = tileClickAction;
		this.tilePositionInParent = tilePositionInParent;
		this.tileText = tileText;
		this.tileToolTipText = tileToolTipText;
		this.tileImageDescriptor = tileImageDescriptor;
	}


	
	/**
	 * Builds the widgets under parent, keeps the composite and the status icon in fields and
	 * returns the composite; calling it again builds a new set and replaces both fields.
	 */
	public Composite initializeControls(Composite parent) {
		
			// Composite fertigen
		tileComposite = new Composite(parent, SWT.BORDER);
		tileComposite.setToolTipText(tileToolTipText);
		tileComposite.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		tileComposite.setCursor(new Cursor(tileComposite.getDisplay(), SWT.CURSOR_HAND));
		tileComposite.setLayoutData(tilePositionInParent);
		
		setLayoutForComposite(tileComposite);

		// Label für Überschrift erzeugen
		final Label labelUeberschrift = new Label(tileComposite, SWT.CENTER);
		labelUeberschrift.setToolTipText(tileToolTipText);

		// Label Schrifttyp und -größe setzen
		labelUeberschrift.setFont(new Font(tileComposite.getDisplay(),
				new FontData("BoldFont", (int) Math.round(tileComposite.getBounds().height * 0.1), SWT.BOLD)));

		// Label Hintergrund weiß färben
		labelUeberschrift.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255)));
		labelUeberschrift.setForeground(new Color(tileComposite.getDisplay(), 0, 47, 92));
		labelUeberschrift.setText(tileText);

		// Label mit Positionierungsvorgaben ins Composite eintragen
		labelUeberschrift.setLayoutData(createFormData(5, 0, 100, 15));

		// Label Schriftgröße anpassen wen Composite vergrößert wird.
		tileComposite.addControlListener(new ControlListener() {

			@Override
			public void controlResized(ControlEvent e) {
				// The heading height follows 5% of the composite height, rounded, so a
				// 200-pixel-high tile gets a 10-point font. The old font is disposed only after
				// the label holds the new one, so the label never draws with a disposed font.
				final Font oldFont = labelUeberschrift.getFont();
				labelUeberschrift.setFont(
						new Font(tileComposite.getDisplay(),
								new FontData("BoldFont",
										(int) Math.round(tileComposite.getBounds().height * 0.05), SWT.BOLD)));
				oldFont.dispose();

			}

			
			
			@Override
			public void controlMoved(ControlEvent e) {
			}
		});

		// Label für Icon erzeugen
		final Label img = new Label(tileComposite, SWT.CENTER);
		img.setToolTipText(tileToolTipText);
		img.setBackground(new Color(Display.getDefault(), new RGB(255, 255, 255))); // Hintergrund des Labels soll weiß sein

		// This first image is disposed by the image resize listener when the first resize replaces
		// it.
		img.setImage(tileImageDescriptor.createImage()); // Initiales Icon setzen
		// Sets a starting size of half the composite's width and height; the listener below
		// replaces the image on every resize.
		img.setSize((int) Math.round(tileComposite.getBounds().width * 0.5),
				(int) Math.round(tileComposite.getBounds().height * 0.5));
		
		img.addControlListener(createControlListenerForImage(img, tileImageDescriptor, tileComposite));
		
		// The top edge attaches below the heading label; left, right and bottom sit at 10, 90 and
		// 77 percent of the composite.
		img.setLayoutData(
				createFormData(labelUeberschrift, 10, 90, 77));

		// Label für Plausi Status Icon erzeugen
		tileStatusIcon = new Label(tileComposite, SWT.CENTER);
		tileStatusIcon.setToolTipText(tileToolTipText);
		
		// The status icon sits below the image and spans the full width down to the bottom edge.
		tileStatusIcon.setLayoutData(createFormData(img, 0, 100, 100));


		// Mouseklick auf Label kann aufgefangen werden
		labelUeberschrift.addMouseListener(getMouseListener());
		// The same listener instance goes to all four controls, so a click anywhere on the tile
		// runs the action.
		img.addMouseListener(getMouseListener());
		tileStatusIcon.addMouseListener(getMouseListener());
		tileComposite.addMouseListener(getMouseListener());
		
		return tileComposite;
	}
	


	// Layout für das Composite einstellen.
	private void setLayoutForComposite(Composite comp) {
		final FormLayout comp_layout = new FormLayout();
		// Margins and spacing scale with tile height: a 300-pixel-high tile gets marginHeight 9
		// and spacing 3, and the width factor 0.0 keeps marginWidth at 0.
		comp_layout.marginHeight = (int) Math.round(comp.getBounds().height * 0.03);
		comp_layout.marginWidth = (int) Math.round(comp.getBounds().width * 0.0);
		comp_layout.spacing = (int) Math.round(comp.getBounds().height * 0.01);

		comp.setLayout(comp_layout);
		// The listener only updates these fields; the new values take effect at the composite's
		// next layout pass.
		comp.addControlListener(createControlListenerForComposite(comp, comp_layout));
	}



	// FormData-Layout erstellen
	public static FormData createFormData(Object top, Integer left, Integer right, Integer bottom) {
		
		final FormData fData = new FormData();

		// top may be a Control, which attaches the top edge below it, or an Integer percentage of
		// the parent's height. Any other type throws ClassCastException, and a null top, left,
		// right or bottom throws NullPointerException.
		if (top instanceof Control) {
		
			fData.top = new FormAttachment((Control) top);
		
		} else {
		
			fData.top = new FormAttachment(((Integer) top).intValue());
		}
		
		// The other edges are percentages of the parent: createFormData(5, 0, 100, 15) spans the
		// full width from 5 to 15 percent of the height.
		fData.left = new FormAttachment(left.intValue());
		fData.right = new FormAttachment(right.intValue());
		fData.bottom = new FormAttachment(bottom.intValue());

		return fData;
	}



	// ControlListener für die Vergrößerung von Composite
	private ControlListener createControlListenerForComposite(final Composite composite, final FormLayout composite_layout) {
	
		return new ControlListener() {
		
			@Override
			public void controlResized(ControlEvent e) {
			
				// Uses the same factors as setLayoutForComposite, recomputed from the new bounds.
				composite_layout.marginHeight = (int) Math.round(composite.getBounds().height * 0.03);
				composite_layout.marginWidth = (int) Math.round(composite.getBounds().width * 0.0);
				composite_layout.spacing = (int) Math.round(composite.getBounds().height * 0.01);
			}
		
			@Override
			public void controlMoved(ControlEvent e) {
			}
		};
	}



	/**
	 * Returns null until initializeControls has run.
	 */
	public Label getStatusIcon() {
		
		return tileStatusIcon;
	}



	private MouseListener getMouseListener() {
		
		if (mouseListener == null) {
		
			this.mouseListener = new MouseListener() {

				@Override
				public void mouseUp(MouseEvent e) {
					
					// Beim Anklicken der Kachel die zugeordnete Aktion ausführen
					tileClickAction.run();
				}

				@Override
				public void mouseDoubleClick(MouseEvent e) {
					
					// A double-click runs the same action as a single click.
					tileClickAction.run();
				}

				@Override
				public void mouseDown(MouseEvent e) {
				}
			};
		}
		
		return mouseListener;
	}
	
	
	
	private ControlListener createControlListenerForImage(Label imageLabel, ImageDescriptor imageDescriptor, Composite composite) {

		return new ControlListener() {

			@Override
			public void controlResized(ControlEvent e) {

				try {

					// Scaling always starts from the descriptor's own image data, not from the
					// label's current image, so repeated resizes don't compound the scaling loss.
					ImageData imdata = imageDescriptor.getImageData();

					int x = composite.getBounds().width;
					int y = composite.getBounds().height;
		
					int scaledWidth = 0;
					int scaledHeight = 0;
		
					// an der kürzeren Seite des Composite ausrichten
					if (x <= y) {
		
						scaledWidth = (int) Math.round(x * 0.4);
						scaledHeight = (int) Math.round((x * 0.4));
					}
					else {
		
						scaledWidth = (int) Math.round(y * 0.4);
						scaledHeight = (int) Math.round((y * 0.4));
					}
		
					logger.info("Skalierte Breite von '" + imageDescriptor + "': " + scaledWidth);
					logger.info("Skalierte Höhe von '" + imageDescriptor + "': " + scaledHeight);

					imdata = imdata.scaledTo(scaledWidth, scaledHeight); // Bei Größenänderung des Bildes, wird das Bild neu gezeichnet
		
					final ImageDescriptor imgToResize = ImageDescriptor.createFromImageData(imdata);
			
					final Image oldImage = imageLabel.getImage();
					imageLabel.setImage(imgToResize.createImage());
					// The previous image is disposed only after the label holds the new one; the
					// null check covers a label that has no image.
					if (oldImage != null) {
						oldImage.dispose();
					}
				} 
				catch (Exception ex) {
		
					// Any failure, such as null image data from the descriptor, is only logged,
					// and the label keeps its previous image.
					logger.error("Fehler beim Skalieren des Bildes '" + imageDescriptor  +"' im Hauptmenü!", ex);
				}
			}

			@Override
			public void controlMoved(ControlEvent e) { }
		};
	}
	
}
