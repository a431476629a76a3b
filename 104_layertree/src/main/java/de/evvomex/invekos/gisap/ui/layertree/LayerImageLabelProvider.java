/*
 * Owner-draws tree rows: layer rows show the name with an image below it, and group rows show only
 * the name. measure lazily loads the image and sizes each row from it. paint draws into the
 * event's bounds and uses that image, so it relies on measure having created it.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerGroup;

import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;

public class LayerImageLabelProvider extends OwnerDrawLabelProvider {

    private Image layerImage;

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.viewers.OwnerDrawLabelProvider#measure(org.eclipse.swt.widgets.Event,
     *      java.lang.Object)
     */
    @Override
    protected void measure( Event event, Object element ) {
        // Reloads the image when it was never created or has been disposed, and keeps the result
        // in the field for later rows.
        if (layerImage == null || layerImage.isDisposed()) {
            layerImage = Activator.getImageDescriptor("icons/checked.gif").createImage();
        }
        Rectangle rectangle = layerImage.getBounds();
        // Each row is the image size plus 200 wide and plus 20 high; a 16x16 image would give a
        // 216x36 row.
        event.setBounds(new Rectangle(event.x, event.y, rectangle.width + 200, rectangle.height + 20));
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.viewers.OwnerDrawLabelProvider#paint(org.eclipse.swt.widgets.Event,
     *      java.lang.Object)
     */
    @Override
    protected void paint( Event event, Object element ) {
        String text = "";
        if (element instanceof InvekosLayer) {
            text = ((InvekosLayer) element).getName();
            Rectangle bounds = event.getBounds();
            event.gc.drawText(text, bounds.x, bounds.y);
            // The text height from stringExtent places the image 5 pixels below the drawn name.
            // Elements that are neither layers nor groups get nothing drawn.
            Point point = event.gc.stringExtent(text);

            // Offset image -> text + 5
            event.gc.drawImage(layerImage, bounds.x, bounds.y + 5 + point.y);
        } else if (element instanceof LayerGroup) {
            text = ((LayerGroup) element).getName();
            Rectangle bounds = event.getBounds();
            event.gc.drawText(text, bounds.x, bounds.y);
        }
    }
}
