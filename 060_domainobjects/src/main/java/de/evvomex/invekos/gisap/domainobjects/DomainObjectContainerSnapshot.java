/*
 * Records the state of a container and later reports whether the container's domain objects still
 * form an equal collection. createSnapshotOfCurrentContainerState must run before the comparison
 * means anything. Each snapshot clears the caller-supplied storage and refills it with every
 * object the container iterates, each passed through the given function.
 */
package de.evvomex.invekos.gisap.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.util.misc.CollectionUtil;

import java.util.Collection;
import java.util.function.Function;

/**
 * Api dient zum Abgleich des Zustandes eines {@link FeatureBasedDomainObjectContainer}
 */
public class DomainObjectContainerSnapshot<T extends IFeatureBasedDomainObject> {

    private final FeatureBasedDomainObjectContainer<T> container;
    /**
     * The snapshot stores whatever this returns, so if it returns the same instance, later changes
     * to that object are also seen through the snapshot.
     */
    private final Function<T, T> onSnapshotCreationOperation;
    private final Collection<T> currentSnapshot;
    private final CollectionUtil collectionUtil;

    public DomainObjectContainerSnapshot(FeatureBasedDomainObjectContainer<T> container, Function<T, T> onSnapshotCreationOperation, CollectionUtil collectionUtil, Collection<T> internalStorageForSnapshot) {
        this.container = container;
        this.onSnapshotCreationOperation = onSnapshotCreationOperation;
        this.collectionUtil = collectionUtil;
        // Kept by reference and cleared on every snapshot, so the caller should not use this
        // collection for anything else.
        this.currentSnapshot = internalStorageForSnapshot;
    }

    public void createSnapshotOfCurrentContainerState() {
        currentSnapshot.clear();
        for (T domainObject : container) {
            T processedDomainObject = onSnapshotCreationOperation.apply(domainObject);
            currentSnapshot.add(processedDomainObject);
        }
    }

    public boolean isSnapshotEqualToCurrentContainerState() {
        return collectionUtil.isEqualCollection(currentSnapshot, container.getDomainObjects());
    }
}
