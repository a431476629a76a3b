/* Stand-in for the uDig platform (not the real library): a part that can take dropped resources. */
package org.locationtech.udig.internal.ui;

import org.eclipse.swt.dnd.DropTargetEvent;

public interface IDropTargetProvider {

	Object getTarget(DropTargetEvent event);
}
