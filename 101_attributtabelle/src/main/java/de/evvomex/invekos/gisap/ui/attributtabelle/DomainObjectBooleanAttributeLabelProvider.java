/*
 * A column label provider that draws a boolean domain property as a checked or unchecked image and
 * shows no text. Each row is mapped to its domain object, and a predicate decides whether a
 * checkbox is drawn at all.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.function.Function;
import java.util.function.Predicate;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class DomainObjectBooleanAttributeLabelProvider extends ColumnLabelProvider {
	private final TabellenViewPart parent;
	private final String domainObjectProperty;
	private final Function<Object, BeanObject> extractDomainObjectFromTableRow;
	private final Predicate<BeanObject> checkboxVisibility;
	
	public DomainObjectBooleanAttributeLabelProvider(
			TabellenViewPart parent, 
			String domainObjectProperty,
			Function<Object, BeanObject> extractDomainObjectFromTableRow, 
			Predicate<BeanObject> checkboxVisibility) {
		this.parent = parent;
		this.domainObjectProperty = domainObjectProperty;
		this.extractDomainObjectFromTableRow = extractDomainObjectFromTableRow;
		this.checkboxVisibility = checkboxVisibility;
	}

	@Override
	public String getText(Object element) {
		return null;
	}

	@Override
	public Image getImage(Object element) {
		BeanObject domainObject = extractDomainObjectFromTableRow.apply(element);
		// A row that fails the visibility predicate gets no image, so its cell stays empty.
		if (!checkboxVisibility.test(domainObject)) {
			return null;
		}
		// Only Boolean.TRUE gives the checked image; FALSE, null or any non-Boolean value shows as
		// unchecked.
		if (Boolean.TRUE.equals(domainObject.getPropertyValue(domainObjectProperty))) {
			return parent.CHECKED ;
		}
		else {
			return parent.UNCHECKED ;
		}
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return getImage(element);
	}

	@Override
	public Color getBackground(Object element) {
		return null;
	}

	@Override
	public Color getForeground(Object element) {
		return null;
	}

	@Override
	public void update(ViewerCell cell) {
		super.update(cell);
	}
	
}
