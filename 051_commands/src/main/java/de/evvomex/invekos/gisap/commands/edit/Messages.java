/*
 * Holds the localized texts of the edit commands as public static String fields, which the static
 * block fills from the resource bundle. Eclipse NLS matches each field name to the key of the same
 * name, so renaming a field without renaming its key breaks the lookup.
 */
package de.evvomex.invekos.gisap.commands.edit;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS looks for the file under this name, with
	 * locale-specific variants taking precedence.
	 */
	private static final String BUNDLE_NAME = "de.evvomex.invekos.gisap.commands.edit.messages";//$NON-NLS-1$

	/**
	 * Fields must stay public, static and non-final for NLS to assign them; a field with no
	 * matching key gets an NLS missing-message text instead of a translation.
	 */
	public static String CreatePunktreferenz_Name;
	public static String Delete_ConfirmDelete;
	public static String Delete_DeleteTitle;
	public static String Delete_Name1;
	public static String Delete_Name2;
	/**
	 * Read by FremdschlagUebernahmeCommand.getName as the command's display name.
	 */
	public static String FremdschlagUebernahme_Name;
	public static String Overlap_InvalidGeometry;
	public static String Overlap_InvalidGeometryTitle;
	public static String Overlap_KeepHoleQuestion;
	public static String Overlap_KeepHoleQuestionTitle;
	public static String Overlap_Name;
	public static String Overlap_OutlyingGeometry;
	public static String Overlap_OutlyingGeometryTitle;
	public static String Overlap_OverlapCountryFrontier;
	public static String Overlap_OverlapFremdschlag;
	public static String Overlap_OverlapCountry;
	public static String Overlap_OverlapGeometry;
	public static String Overlap_OverlapFremdschlaege;
	public static String Overlap_OverlapOwnGeometries;
	public static String Overlap_OverlapTitle;
	public static String Overlap_SchlagPolygonTool;
	public static String Repair_CountryGeometry;
	public static String Repair_GeometryObject;
	public static String Repair_GeometryObjectFs;
	public static String Repair_GeometryObjectVak;
	public static String Repair_InvalidGeometry;
	public static String Repair_InvalidGeometryTitle;
	public static String SchlagMerge_DiscontiguousArea;
	public static String SchlagMerge_ExactlyTwoGeometriesNeeded;
	public static String SchlagMerge_InvalidOperationTitle;
	public static String SchlagMerge_Name;
	public static String SetGroesse_Name;
	public static String Import_StartEditMode;
	public static String Import_UnexpectedError;
	public static String Import_UnexpectedErrorTitle;
	public static String Import_Name;
	public static String Import_Title;
	public static String Import_AddedSchlag2;
	public static String Import_AddedSchlag1;
	public static String Import_UnsavedChanges;
	public static String Import_Error;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
