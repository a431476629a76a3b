/*
 * Decides whether attribute-table rows are editable through two predicates: one picks the rows
 * this checker handles, the other judges the object such a row wraps. isEditable casts its
 * argument to TableContentRow and the wrapped object to T without checks. It therefore relies on
 * canHandle having accepted the object first.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.appmanager.ObjectEditabilityChecker;

import java.util.function.Predicate;

public class TableContentRowBasedObjectEditabilityChecker<T> implements ObjectEditabilityChecker
{

	private final Predicate<TableContentRow<T>> predicateIfCanHandleObject;
	private final Predicate<T> predicateWhenObjectIsEditable;

	public TableContentRowBasedObjectEditabilityChecker(
			Predicate<TableContentRow<T>> predicateIfCanHandleObject,
			Predicate<T> predicateWhenObjectIsEditable)
	{
		this.predicateIfCanHandleObject = predicateIfCanHandleObject;
		this.predicateWhenObjectIsEditable = predicateWhenObjectIsEditable;
	}

	public TableContentRowBasedObjectEditabilityChecker(
			Class<T> classOfWrappedObjectOfTableRow, Predicate<T> predicateWhenObjectIsEditable)
	{
		// A row is handled when its wrapped object is an instance of the given class; with
		// Long.class, a row wrapping a String is refused.
		this((tableRow) -> (classOfWrappedObjectOfTableRow
				.isInstance(getWrappedObject(tableRow))),
				predicateWhenObjectIsEditable);
	}

	@Override
	public boolean canHandle(Object objectToCheckForEditability)
	{
		if (objectToCheckForEditability instanceof TableContentRow<?>)
		{
			return predicateIfCanHandleObject
					.test((TableContentRow<T>) objectToCheckForEditability);
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static <T> Object getWrappedObject(Object objectToCheckForEditability)
	{
		return ((TableContentRow<T>) objectToCheckForEditability).getWrappedObject();
	}

	@Override
	public boolean isEditable(Object objectToCheckForEditability)
	{
		T objectToCheck = (T) getWrappedObject(objectToCheckForEditability);
		return predicateWhenObjectIsEditable.test(objectToCheck);
	}
}
