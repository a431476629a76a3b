/* Stand-in for the uDig platform (not the real library): holds the directory that map prints (PDF) are written to. */
package org.locationtech.udig.printing.ui.internal;

public class PrintAction {

	private static volatile String pdfOutputDir;

	public static void setPDFOutputDir(String directory) {
		pdfOutputDir = directory;
	}

	public static String getPDFOutputDir() {
		return pdfOutputDir;
	}
}
