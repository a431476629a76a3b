/*
 * Exposes the correction notes held by the injected FNN as a typed domain-object container. It
 * returns the FNN's collection cast unchecked to T, and it finds a single note by a linear scan.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.AbstractDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;

import java.util.Collection;

public class KorrekturhinweisContainer<T extends Korrekturhinweis> extends AbstractDomainObjectContainer<T, Long>
		implements FeatureBasedDomainObjectContainer<T> {

	private final FNN<?> fnn;

	@Inject
	public KorrekturhinweisContainer(FNN<?> fnn) {
		this.fnn = fnn;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<T> getDomainObjects() {
		return (Collection<T>) fnn.getKorrekturhinweise();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getByID(Long domainId) {
		T result = null;
		for (Korrekturhinweis khw : fnn.getKorrekturhinweise()) {
			if (khw.getID().equals(domainId)) {
				result = (T) khw;
				break;
			}
		}
		return result;
	}
}
