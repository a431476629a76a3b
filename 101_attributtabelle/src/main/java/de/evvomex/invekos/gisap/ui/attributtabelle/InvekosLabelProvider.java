/*
 * Base JFace column label provider for attribute table cells, keyed by one field name of a
 * TableContentRow. A column is either an image column, drawn with the view's checked or unchecked
 * icon, or a text column, formatted by an optional BiFunction or by toString. Tooltips reuse the
 * same path with a separate hint formatter that falls back to the text formatter. Non-editable
 * columns get a gray background.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;

import java.util.function.BiFunction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class InvekosLabelProvider extends ColumnLabelProvider implements IColorProvider {

	/**
	 * True for checkbox-style columns: getText then returns null and getImageInternal supplies the
	 * icon.
	 */
	protected final boolean image;

	private final TabellenViewPart parent;
	/**
	 * Optional; if null, text is the attribute's toString().
	 */
	protected final BiFunction<TableContentRow<?>, Object, String> textFormatter;
	protected final String fieldName;
	protected boolean isEditable;
	/**
	 * Set only through setHintTextFormatter; filled lazily from textFormatter on the first tooltip
	 * if still null.
	 */
	protected BiFunction<TableContentRow<?>, Object, String> hintTextFormatter;
	
	public InvekosLabelProvider(TabellenViewPart parent, String fieldName, boolean image, BiFunction<TableContentRow<?>, Object, String> textFormatter, boolean isEditable) {
		this.parent = parent;
		this.fieldName = fieldName;
		this.image = image;
		this.textFormatter = textFormatter;
		this.isEditable = isEditable;
	}

	/**
	 * Liefert zur Anzeige den Text in der Zelle.
	 */
	public String getText(final Object element) {
		String text = null;
		if(!image) {	// Wenn es ein image-String ist, wird kein Text angezeigt
			text = formatAttributeValue(textFormatter, element);
		}
		return text;
	}
	
	private String formatAttributeValue(BiFunction<TableContentRow<?>, Object, String> formatter, Object element) {
		Object att = getAttributeValue(element);
		if(att != null) {
			// The formatter gets both the row and the raw attribute value, so it can format by
			// other attributes of the same row.
			return formatter != null ? formatter.apply((TableContentRow<?>)element, att) : att.toString();
		}
		return null;
	}
	
	/**
	 * Liefert das Bild der Zelle.
	 */
	public Image getImage(final Object element) {
		// Delegates to getImageInternal so subclasses can change the icon choice while getImage
		// stays the JFace entry point.
		return getImageInternal(element);
	}
	
	/**
	 * Liefert zur Anzeige ein Image in der Zelle oder nicht.
	 */
	protected Image getImageInternal(final Object element) {
		if (image)	{
			Object attributeValue = getAttributeValue(element);
			if(attributeValue != null) {
				// Which strings count as true is decided by
				// FeatureBasedDomainObject.string2Boolean; the icons are fields of the owning
				// view.
				return FeatureBasedDomainObject.string2Boolean(attributeValue.toString()) ? parent.CHECKED : parent.UNCHECKED;
			}
		}
		return null;
	}
	
	private Object getAttributeValue(Object element) {
		return ((TableContentRow<?>)element).getAttribute(fieldName);
	}
	
	/**
	 * Liefert die Hintergrundfarbe der Zelle.
	 */
	public Color getBackground(final Object element) {
		// Display.getCurrent() is only non-null on the UI thread, which is where JFace asks for
		// colors.
		if(!isEditable) {
			Display currentDisplay = Display.getCurrent();
			return currentDisplay.getSystemColor(SWT.COLOR_GRAY);
		}
		return null; // keine Veränderung vornehmen
	}
	
	/**
	 * Liefert die Schriftfarbe der Zelle.
	 */
	public Color getForeground(final Object element) {
		return null; // keine Veränderung vornehmen
	}
	
	@Override
	public void update(ViewerCell cell) {
		super.update(cell);
	}
	
	@Override
	public String getToolTipText(Object element) {
		// The tooltip uses the hint formatter on the same attribute, so a null attribute gives no
		// tooltip.
		return formatAttributeValue(getHintTextFormatter(), element);
	}
	
	/**
	 * Once the fallback has been copied in, it stays until setHintTextFormatter is called again.
	 * Passing null there makes the next tooltip fall back to textFormatter again.
	 */
	private BiFunction<TableContentRow<?>, Object, String> getHintTextFormatter() {
		if(hintTextFormatter == null) {
			hintTextFormatter = textFormatter;
		}
		return hintTextFormatter;
	}

	public void setHintTextFormatter(BiFunction<TableContentRow<?>, Object, String> hintTextFormatter) {
		this.hintTextFormatter = hintTextFormatter;
	}
}
