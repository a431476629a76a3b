package de.evvomex.invekos.asdigital.plausipruefung;

import de.evvomex.invekos.gisap.ui.util.ImageValidator;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Stellt sicher, dass das Icon "Plausistatus" neu geladen wird (also gegebenenfalls auch umgeschaltet),
 * wenn sich der Plausistatus geändert hat, und skaliert das Icon bei Größenänderungen des
 * umgebenden Composites.
 */
public class PlausiStatusIconSyncer implements ControlListener {
	
	/**
	 * Swaps the status icon when the status changes and rescales it when the surrounding composite
	 * is resized.
	 */
	private final static Logger logger = Logger.getLogger(PlausiStatusIconSyncer.class);
	
	
	private ImageDescriptor imageDescriptor;
	private final Composite compositeContainingIcon;
	private final Label plausiStatusIcon;
	private final String plausiArtName;
	private final Plausistatus plausistatus;
	private final ImageValidator imageValidator;
	/**
	 * Holds the image currently shown in the label so that it can be disposed before it is
	 * replaced.
	 */
	private Image currentStatusImage;
	
	
	/**
	 * Konstruktor.
	 * 
	 * @param compositeContainingCheckIcon
	 * @param plausiStatusIcon
	 * @param plausiArt 
	 * @param plausistatus
	 * @param imageValidator
	 */
	public PlausiStatusIconSyncer(Composite compositeContainingCheckIcon, Label plausiStatusIcon, String plausiArt, Plausistatus plausistatus, ImageValidator imageValidator) {
		this.compositeContainingIcon = compositeContainingCheckIcon;
		this.plausiStatusIcon = plausiStatusIcon;
		this.plausiArtName = plausiArt;
		this.plausistatus = plausistatus;
		this.imageValidator = imageValidator;
	}
	
	
	/**
	 * Aktualisiert den Plausistatus-Indikator gemäß dem aktuellen Plausistatus
	 * synchron im Display-Thread.
	 */
	public void syncPlausistatusIcon() {
		// SWT widgets may only be touched in the display thread; the call waits until the runnable
		// has finished.
		PlatformGIS.syncInDisplayThread(new Runnable() {
		    @Override public void run() {
		    	logger.info("Syncing status icon " + plausiArtName + " for current status " + plausistatus.getCurrentStatus());
		    	
		    	String statusIcon = plausistatus.getIconForCurrentStatus();
		    	// The descriptor is replaced first, because updateIconImage() and controlResized()
		    	// both build the image from this field.
		    	imageDescriptor = Activator.getImageDescriptor(statusIcon);
		    	updateIconImage();
		    	plausiStatusIcon.redraw();
		    	// redraw() only queues a repaint; update() processes pending paints right away.
		    	plausiStatusIcon.update();
		    	logger.info("syncPlausistatusIcon ist fertig.");
		        }
		});
		
	}


	/**
	 * Lädt das Icon bei Größenänderung neu, damit es passend skaliert wird.
	 */
	@Override
	public void controlResized(ControlEvent e) {
		logger.debug("controlResized für Image " + imageDescriptor);
		// If a resize arrives before the first sync, imageDescriptor is still null; the resulting
		// exception is caught and only logged in updateIconImage().
		updateIconImage();
	}

	
	/**
	 * Aktualisiert das Icon im Plausistatus-Button.
	 */
	private void updateIconImage() {
		// Every exception is caught here, so a failed update leaves the label as it was and
		// nothing propagates to the display thread.
		try{
			logger.debug("updateImage " + imageDescriptor);
		
			// zunächst auf das Bild selbst angewendet, das im Label dann durch das skalierte
			// ersetzt wird
		 	ImageData imdata = getScaledImage();	
		    
		   	// Alte Bilddaten wegwerfen
		   	if(currentStatusImage != null)
		   		currentStatusImage.dispose();
		   	
		   	// Neue Bilddaten erzeugen
		    currentStatusImage = ImageDescriptor.createFromImageData(imdata).createImage();
		    
		   	// GUI neu laden
		    this.plausiStatusIcon.setImage(currentStatusImage);
		}
		catch(Exception e) {
			// SWT images hold native resources that garbage collection does not free, so the old
			// one is disposed before a new one is created.
			logger.error("Fehler beim Updaten des Plausistatus-Icons " + imageDescriptor, e);
		}
	}	
	
	
	
	/**
	 * Skaliert Plausistatus-Icon-Bild in Abhängigkeit der Größe des umgebenden Composites.
	 * Ergeben sich dabei ungültige Abmessungen, bleibt das Bild unskaliert.
	 * 
	 * @return Die skalierten bzw. unskalierten Bilddaten. 
	 */
	private ImageData getScaledImage() {
		
		logger.debug("Prüfe Skalierung Plausistatus-Icon " + this.plausiArtName);
		
		ImageData unscaledImageData = imageDescriptor.getImageData();
		ImageData scaledImageData;
		Rectangle compositeBounds = this.compositeContainingIcon.getBounds();
		// The composite size is validated first; if it is invalid, the icon stays at its original
		// size.
		if(!imageValidator.areValidImageSize(compositeBounds.width, compositeBounds.height)){
			scaledImageData = unscaledImageData;
			logger.debug("nichts skaliert: compositeBounds spezifiziert ungültige Image-Größe.");
		}
		else {
		
		logger.debug("Berechne skaliertes Plausistatus-Icon");
		
		// The icon takes 5.5% of the composite's width and 8% of its height, e.g. 400x300 gives
		// round(22.0)=22 by round(24.0)=24.
		int scaledWidth = (int)Math.round(this.compositeContainingIcon.getBounds().width * 0.055D);
		int scaledHeight = (int)Math.round(this.compositeContainingIcon.getBounds().height * 0.08D);
	
		// Small composites can round to unusable sizes, e.g. a width of 9 gives round(0.495)=0, so
		// the result is validated again.
		if(imageValidator.areValidImageSize(scaledWidth, scaledHeight))
	 		scaledImageData = unscaledImageData.scaledTo(scaledWidth, scaledHeight);
		else{
			scaledImageData = unscaledImageData;
			logger.debug("nichts skaliert wegen ungültiger Werte scaledHeight " + scaledHeight + " scaledWidth " + scaledWidth);
		}
	 	 
		}
		
		
		return scaledImageData;
	}
	
	
	@Override
	public void controlMoved(ControlEvent e) {
	}
}
