/*
 * Callbacks for bean objects being added to, removed from or changed in a container.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.util.BeanObject;

public interface BeanObjectContainerListener {

	void objectAdded(BeanObject beanObject);

	void objectRemoved(BeanObject beanObject);

	void objectChanged(BeanObject beanObject);
}
