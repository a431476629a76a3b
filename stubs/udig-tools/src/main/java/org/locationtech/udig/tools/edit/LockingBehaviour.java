/* Stand-in for the uDig platform (not the real library): an event behaviour that may lock the handler so only it receives events. */
package org.locationtech.udig.tools.edit;

public interface LockingBehaviour extends EventBehaviour {

	Object getKey(EditToolHandler handler);
}
