/* Stand-in for the uDig platform (not the real library): the concrete layer class. */
package org.locationtech.udig.project.internal.impl;

import org.locationtech.udig.project.internal.Layer;

public class LayerImpl extends Layer {
}
