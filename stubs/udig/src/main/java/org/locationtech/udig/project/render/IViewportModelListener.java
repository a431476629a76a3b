/* Stand-in for the uDig platform (not the real library): hears viewport changes. */
package org.locationtech.udig.project.render;

public interface IViewportModelListener {

	void changed(ViewportModelEvent event);
}
