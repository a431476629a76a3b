/* Stand-in (not the real GEF class): GEF 3.2 has no PaletteToolbar; here it is a palette group, so the
 * palette viewer of GEF 3.2 shows its entries as a group of tool buttons. */
package org.eclipse.gef.palette;

public class PaletteToolbar extends PaletteGroup {

	public PaletteToolbar(String label) {
		super(label);
	}
}
