/*
 * Holds the contact and hotline texts read from the contact.details file as a Guice singleton.
 * ContactDetailsReader fills it through the setters and addContactDetailsEntry. Other code reads
 * it either by injection or through the static getInstance. Until the reader has run, the strings
 * are null and showTable is false.
 */
package de.evvomex.invekos.asdigital.help.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;

@Singleton
public class ContactDetails {
	
	/**
	 * A static field is filled only if Guice performs static injection for this class; until then
	 * getInstance returns null.
	 */
	@Inject
	private static ContactDetails instance;
	
	@Inject
	public ContactDetails() {
	
	}
		
	private String telefonLabel;
	private String telefon;
	private String eMailLabel;
	private String eMail;
	private String tableHeader;
	private boolean showTable;
	private String windowText;
	
	/**
	 * Stays null until the first entry is added or a list is set, so getContactDetails can return
	 * null.
	 */
	private ArrayList<String> contactDetails;
	
	public static ContactDetails getInstance() {
		return instance;
	}
	
	public String getTelefonLabel() {
		return telefonLabel;
	}
	public void setTelefonLabel(String telefonLabel) {
		this.telefonLabel = telefonLabel;
	}
	public String getTelefon() {
		return telefon;
	}
	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}
	public String getEMailLabel() {
		return eMailLabel;
	}
	public void setEMailLabel(String eMailLabel) {
		this.eMailLabel = eMailLabel;
	}
	public String geteMail() {
		return eMail;
	}
	public void setEMail(String eMail) {
		this.eMail = eMail;
	}
	public String getTableHeader() {
		return tableHeader;
	}
	public void setTableHeader(String tableHeader) {
		this.tableHeader = tableHeader;
	}
	public boolean getShowTable() {
		return showTable;
	}
	public void setShowTable(boolean showTable) {
		this.showTable = showTable;
	}

	public ArrayList<String> getContactDetails() {
		return contactDetails;
	}
	
	/**
	 * Creates the list on first use and appends, keeping the file order. Two ContactDetails lines
	 * "a" and "b" give ["a", "b"].
	 */
	public void addContactDetailsEntry(String entry) {
		if (this.contactDetails == null) {
			this.contactDetails = new ArrayList<String>();
		}
		this.contactDetails.add(entry);
	}
	
	public void setContactDetails(ArrayList<String> contactDetails) {
		this.contactDetails = contactDetails;
	}
	
	public void setWindowText(String windowText) {
		this.windowText = windowText;
	}
	
	public String getWindowText() {
		return windowText;
	}

}
