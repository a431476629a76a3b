package de.evvomex.invekos.gisap.domainobjects.deleted;

import org.opengis.filter.Filter;

/**
 * Erzeugt Filter, mit denen Elemente anhand ihrer ID aus der Liste gelöschter Elemente entfernt werden
 */
@FunctionalInterface
public interface IdFilterCreator {
		/**
		 * Erzeugt einen Filter der Objekte mit der angebenbenen ID filtert
		 * Aktuell wird davon ausgegangen, dass die ID ein long Wert ist
		 * @param id die zu filternde ID
		 */
		public Filter create(Long id);
}
