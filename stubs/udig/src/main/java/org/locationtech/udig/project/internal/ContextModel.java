/* Stand-in for the uDig platform (not the real library): the ordered layer list of a map; an EMF notifier (feature 0 = layers). */
package org.locationtech.udig.project.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.NotificationImpl;
import org.eclipse.emf.common.notify.impl.NotifierImpl;

public class ContextModel extends NotifierImpl {

	public static final int LAYERS = 0;

	private final Map map;
	private final List<Layer> layers = Collections.synchronizedList(new ArrayList<>());

	public ContextModel(Map map) {
		this.map = map;
	}

	public Map getMap() {
		return map;
	}

	public List<Layer> getLayers() {
		return layers;
	}

	void fire(int eventType, Object oldValue, Object newValue) {
		if (eDeliver() && !eAdapters().isEmpty()) {
			eNotify(new NotificationImpl(eventType, oldValue, newValue) {
				@Override
				public Object getNotifier() {
					return ContextModel.this;
				}

				@Override
				public int getFeatureID(Class<?> expectedClass) {
					return LAYERS;
				}
			});
		}
	}

	static int addType(boolean many) {
		return many ? Notification.ADD_MANY : Notification.ADD;
	}
}
