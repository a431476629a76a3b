package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;

/**
 * Ein EditingSupport-Objekt in dem das Eingabefeld mit Text gefüllt ist
 */
public class TextEditingSupport extends GisapEditingSupport
{
	/**
	 * The text shown when editing began; setValueInternal compares against it to skip unchanged
	 * writes.
	 */
	private Object oldValue = "";

	private TextGuiValue2DomainConverter<?> textGuiValue2DomainConverter;

	private final Logger logger = Logger.getLogger(TextEditingSupport.class);

	public TextEditingSupport(TableViewer viewer, String fieldname,
			AttributeEditingPolicy policy, TabellenViewPart parent)
	{
		super(viewer, fieldname, policy, parent);
	}

	@Override
	protected CellEditor createCellEditor(Object element)
	{
		return new TextCellEditor(((TableViewer) getViewer()).getTable());
	}

	@Override
	/* Return the data value that is to be used to populate the editor with initial data. */
	protected Object getValueInternal(TableContentRow<?> currentTableRow)
	{
		// since the methode is called to set a value into an editor, we ensure that the
		// editor isn't called with a value of null
		if (currentTableRow.getAttribute(fieldname) != null)
		{
			oldValue = currentTableRow.getAttribute(fieldname).toString();
		}
		else
		{
			// we set oldvalue to an empty string, to ensure setValue()
			// only writes back the value if need be
			oldValue = "";
		}
		return oldValue;
	}

	@Override
	protected void setValueInternal(TableContentRow<?> currentTableRow, Object value)
	{
		if (textGuiValue2DomainConverter != null)
		{
			// The cast relies on the TextCellEditor handing back a String.
			value = textGuiValue2DomainConverter.convert((String) value);
		}
		// set new value only, if it differs
		if (!oldValue.equals(value))
		{
			// stop refresh of the table, that will happen after all
			// changes are made
			parent.setDoRefresh(false);
			// The comparison runs after conversion, so a converted non-String value never equals
			// the String oldValue and is always written.
			currentTableRow.setAttribute(fieldname, value);
			// only update this particular row that is changed to gui
			getViewer().update(currentTableRow, null);
			logger.debug("ich war hier habe etwas gemacht");
		}
		else
		{
			logger.debug("ich war hier aber habe nix gemacht");
		}
	}

	/**
	 * Optional; without a converter the edited String is written as is.
	 */
	public void setGuiValueToDomainConverter(TextGuiValue2DomainConverter<?> converter)
	{
		this.textGuiValue2DomainConverter = converter;
	}

}
