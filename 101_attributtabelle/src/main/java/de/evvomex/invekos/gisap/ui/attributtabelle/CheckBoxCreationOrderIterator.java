package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Orders items so that, placed two per row, the first half reads down the left column and the rest
 * down the right. With 5 items the order is 0,3,1,4,2. With 4 items it is 0,2,1,3.
 */
public class CheckBoxCreationOrderIterator
implements Iterator<CodelisteObject>
{
	private final List<CodelisteObject> codelisteObjects;
	private int numberOfReturnedItems;
	private int indexOffset;

	public CheckBoxCreationOrderIterator( Collection<? extends CodelisteObject> codelisteObjects ) {
		// The collection is copied, so later changes to the passed collection do not alter the
		// order.
		this.codelisteObjects = new ArrayList<>( codelisteObjects );
	}

	@Override
	public boolean hasNext() {
		if ( this.numberOfReturnedItems < this.codelisteObjects.size() )
			return true;
		return false;
	}

	@Override
	public CodelisteObject next() {
		// On an empty list next() returns null instead of throwing.
		if ( this.codelisteObjects.isEmpty() )
			return null;

		int indexOfNextElement = calculateIndexOfNextItemToReturn();

		// Wenn erste Haelfte zurueckgegeben wird, dann wird offset erhoeht. Nachdem dann die untere
		// Haelfte der Liste behandelt wurde, ist bei der oberen Haelfte die Berechnung auch exakt gleich.
		if ( this.numberOfReturnedItems % 2 == 0 )
			this.indexOffset++;
		this.numberOfReturnedItems++;

		return this.codelisteObjects.get( indexOfNextElement );
	}

	private int calculateIndexOfNextItemToReturn() {
		int calculatedIndex;
		if ( this.numberOfReturnedItems % 2 == 0 )
			// wir sind noch in der ersten Haelfte der Liste
			calculatedIndex = this.indexOffset;
		else {
			// wir sind in der zweiten Haelfte der Liste
			int lastHalfOfListIndex = this.codelisteObjects.size() / 2;
			if ( this.codelisteObjects.size() % 2 == 0 )
				// Bei gerader Listengroesse sind beide Haelften gleich gross und der bereits erhoehte
				// Offset wuerde ein Element zu weit zeigen. Somit ist es nur bei geraden Listen noetig,
				// 1 abzuziehen.
				lastHalfOfListIndex--;
			calculatedIndex = this.indexOffset + lastHalfOfListIndex;
		}
		return calculatedIndex;
	}
}
