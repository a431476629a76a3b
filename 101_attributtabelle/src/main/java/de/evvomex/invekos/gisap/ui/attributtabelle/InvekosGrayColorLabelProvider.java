/*
 * Decides each cell's background, checkbox icon and text from a ColorChangeChecker. Rows the
 * checker flags get a gray background, a gray unchecked icon and blanked text. Other rows fall
 * back to the normal checked or unchecked icons and the inherited text. The getters also write:
 * flagged checked cells mark the feature's correction hint and flagged text cells clear the row
 * attribute.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.init.Activator;

import java.util.function.BiFunction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.opengis.feature.simple.SimpleFeature;

public class InvekosGrayColorLabelProvider extends InvekosLabelProvider {
	
	/**
	 * Each provider instance creates its own image from the plugin's icon descriptor when it is
	 * constructed.
	 */
	private final Image GRAY_UNCHECKED = Activator.getImageDescriptor("icons/uncheckedGray.gif").createImage();
	private final ColorChangeChecker checker;
	private final TabellenViewPart tabellenViewPart;
	private final DomainObjectFromFeatureFactory domainObjectFromFeatureFactory;

	public InvekosGrayColorLabelProvider(TabellenViewPart parent, String fieldName, boolean image, BiFunction<TableContentRow<?>, Object, String> textFormatter, ColorChangeChecker checker, DomainObjectFromFeatureFactory domainObjectFromFeatureFactory, boolean isEditable) {
		super(parent, fieldName, image, textFormatter, isEditable);
		this.checker = checker;
		this.tabellenViewPart = parent;
		this.domainObjectFromFeatureFactory = domainObjectFromFeatureFactory; 
	}

	/**
	 * Replaces the base behaviour: the gray comes only from the checker, and isEditable plays no
	 * part. Display.getCurrent() needs the UI thread.
	 */
	@Override
	public Color getBackground(final Object element) {
		Color grayColor = Display.getCurrent().getSystemColor(SWT.COLOR_GRAY);
		if(checker.checkColorChangeNeeded(element)) {
			return grayColor;
		}
		return null;
	}
	
	
	/**
	 * Liefert zur Anzeige ein Image in der Zelle oder nicht.
	 */
	@Override
	protected Image getImageInternal(final Object element) {
		// Only the string values "1" and "true" count as checked; any other non-null value shows
		// as unchecked, and a null attribute shows no icon.
		if (image)	{
			Object attributeValue = ((TableContentRow<?>)element).getAttribute(fieldName);
			if(attributeValue != null) {
				if(attributeValue.toString().equals("1") || attributeValue.toString().equals("true")) {
					if(checker.checkColorChangeNeeded(element)) {
						// Korrekturhinweis-Status für dieses Feld auf 0 setzen
						SimpleFeature sf = (SimpleFeature)((TableContentRow<?>)element).getWrappedObject();
						Korrekturhinweis korrektur = domainObjectFromFeatureFactory.createKorrekturhinweis(sf);
						// A correction hint is built from the feature and its grayed-out state for
						// this column is set to 0. Only then is the gray icon returned.
						korrektur.setGrayedOut(fieldName, 0);
						return GRAY_UNCHECKED;
					} else {
						return tabellenViewPart.CHECKED;
					}
				} else {
					if(checker.checkColorChangeNeeded(element)) {
						return GRAY_UNCHECKED;
					} else {
						return tabellenViewPart.UNCHECKED;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * For text columns the row's attribute is overwritten with "" as a side effect whenever the
	 * checker flags the row. Later reads of that attribute then see the empty string.
	 */
	@Override
	public String getText(final Object element) {
		String text = null;
		if(!image) {	// Wenn es ein image-String ist, wird kein Text angezeigt
			text = super.getText(element);
			if(checker.checkColorChangeNeeded(element)) {
				((TableContentRow<?>)element).setAttribute(fieldName, "");
				text = "";
			}
		}
		return text;
	} 
	
}
