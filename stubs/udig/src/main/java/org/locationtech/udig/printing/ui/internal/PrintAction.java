/* Stand-in for the uDig platform (not the real library): takes the directory that map prints (PDF) are written to; the stand-in prints no maps, so it keeps nothing. */
package org.locationtech.udig.printing.ui.internal;

public class PrintAction {

	public static void setPDFOutputDir(String directory) {
	}
}
