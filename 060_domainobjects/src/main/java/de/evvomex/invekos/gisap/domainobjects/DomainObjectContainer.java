package de.evvomex.invekos.gisap.domainobjects;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

/**
 * Container für Domainobjekte mit ID.
 *
 * Container besitzt methoden, um eine Iterationsreihenfolge und ein Filter anzugeben, welches
 * die Iteration einschränkt.
 *
 * @param <T> Typ der im Container enthaltenen Objekte
 * @param <I> Typ der ID dieser Objekte
 */
public interface DomainObjectContainer<T, I> extends Iterable<T> {

    boolean isEmpty();

    Collection<T> getDomainObjects();

    /**
     *
     * @param id ID des Objektes, welches gesucht wird
     * @return zu übergebener ID passendes Objekt, oder null, wenn dieses im Container nicht vorhanden
     */
    T getByID(I id);

    /**
     * Setzt den Komparator für die Iterationsreihenfolge
     */
    void setIterationOrder(Comparator<T> comparator);

    /**
     * Restricts which objects the iteration yields; together with setIterationOrder it decides
     * what the Iterable returns.
     */
    void setFilter(Predicate<T> filter);

}
