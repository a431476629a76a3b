/*
 * Guice singleton holding session-wide state: asID and its hash, application year, Vorgangsnummer,
 * a database-connection flag and many directory paths, all filled through setters and read back
 * through getters. Several getters compose further paths by plain string concatenation from stored
 * values, so stored directories are expected to end with a file separator. Code without an
 * injector reaches the shared object through the static getInstance. Nothing is synchronized, so
 * values written on one thread carry no visibility guarantee for other threads.
 */
package de.evvomex.invekos.gisap.container;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;

@Singleton
public class SessionInfoContainer {

	/**
	 * Guice fills a static field only when static injection is requested for this class, so
	 * getInstance returns null until that has happened. After that it returns the singleton the
	 * injector created.
	 */
	@Inject
	private static SessionInfoContainer instance;
	
	/**
	 * Boxed, so it stays null until set, and callers that unbox it must check first.
	 */
	private Integer asID;
	/**
	 * Also boxed. The year is concatenated into several derived paths, where an unset value
	 * appears as the text null.
	 */
	private Integer antragsJahr;
	private String piDataDir;
	private String piOrigDataDir;
	private String filesystemId;
	private String bnr15;
	private String wsloadDir;
	private String orthosDir;
	private String shpDir;
	private String importDir;
	private String updateDir;
	private String piDataRootDir;
	private String rootDir;
	private String ivkGisConfigDir;
	private String softwareversion;
	private String specDataUpdateDir;
	private String origShpDir;
	private String appRootDir;
	private String generalPostbox;
	private String specificPostbox;
	private String pidatenAlt;
	private String antragsdatenDesktopDir;
	private String specificUserDesktopDir;
	private String specificUserDesktopDirVorjahr;
	private String erstellteDokumenteDirectory;
	private String datensicherungSupportDir;
	private String versendeteAntraegeDir;
	private String versendeteAnlagenDir;
	private String datensicherungDir;
	private String erstelltePDFsDir;
	private String nachrichtenSupportDir;
	private String gesendeteNachrichtenSupportDir;
	private String importierteNachrichtenSupportDir;
	private String vorgangNr;
	private String anlagenDir;
	private String generalPostboxDescriptorDirectory;
	private String specificPostboxDescriptorDirectory;
	/**
	 * Defaults to false until setHasDbConnection is called.
	 */
	private boolean hasDbConnection;
	private String kulissenGlobalDir;
	private String supportInfoFilesDir;
	private String versendeteModulPaketeDir;
	private String asIDHash;

	/**
	 * Static accessor for code outside injection. It returns whatever static injection put into
	 * the field.
	 */
	public static SessionInfoContainer getInstance() {
		return instance;
	}

	public Integer getAsID() {
		return asID;
	}

	public void setAsID(Integer asID) {
		this.asID = asID;
	}

	public Integer getAntragsJahr() {
		return antragsJahr;
	}

	/**
	 * The year becomes part of both save file names and the per-year pidaten directory.
	 */
	public void setAntragsJahr(Integer antragsJahr) {
		this.antragsJahr = antragsJahr;
	}

	public String getPiDataDir() {
		return piDataDir;
	}

	/**
	 * piDataDir is the base of getRecoveryDirectory and of both save file paths, so changing it
	 * moves all three.
	 */
	public void setPiDataDir(String piDataDir) {
		this.piDataDir = piDataDir;
	}

	public String getPiOrigDataDir() {
		return piOrigDataDir;
	}

	public void setPiOrigDataDir(String piOrigDataDir) {
		this.piOrigDataDir = piOrigDataDir;
	}

	public String getFilesystemId() {
		return filesystemId;
	}

	/**
	 * The filesystem id is the suffix of the GA and SD save file names.
	 */
	public void setFilesystemId(String filesystemId) {
		this.filesystemId = filesystemId;
	}

	public String getBnr15() {
		return bnr15;
	}

	public void setBnr15(String bnr15) {
		this.bnr15 = bnr15;
	}

	/**
	 * This pair uses WsLoad casing while the backing field is wsloadDir.
	 */
	public void setWsLoadDir(String wsloadDir) {
		this.wsloadDir = wsloadDir;
	}

	public String getWsLoadDir() {
		return this.wsloadDir;
	}

	public void setOrthosDir(String orthos) {
		this.orthosDir = orthos;
	}

	public String getOrthosDir() {
		return this.orthosDir;
	}

	public void setShpDir(String shpDir) {
		this.shpDir = shpDir;
	}

	public String getShpDir() {
		return this.shpDir;
	}
	public void setOrigShpDir(String origShpDir) {
		this.origShpDir = origShpDir;
	}

	public String getOrigShpDir() {
		return this.origShpDir;
	}

	public String getImportDir() {
		return importDir;
	}

	public void setImportDir(String importDir) {
		this.importDir = importDir;
	}

	public void setUpdateDir(String updateDir) {
		this.updateDir = updateDir;
	}
	
	public String getUpdateDir(){
		return this.updateDir;
	}
	
	/**
	 * Backed by specDataUpdateDir, which is independent of updateDir, so setting one does not
	 * change the other.
	 */
	public String getSpecificDataUpdateDir(){
		return this.specDataUpdateDir;
	}

	public void setSpecificDataUpdateDir(String specUpdateDir) {
		this.specDataUpdateDir = specUpdateDir;
	}

	/**
	 * Base for getPidatenDirForCurrentYear, which appends the year as a subdirectory.
	 */
	public void setPiDataRootDir(String piDataRootDir) {
		this.piDataRootDir = piDataRootDir;
	}

	public String getPiDataRootDir() {
		return this.piDataRootDir;
	}

	public String getRootDir() {
		return rootDir;
	}

	public void setRootDir(String rootDir) {
		this.rootDir = rootDir;
	}

	public void setIvkGisConfigDir(String ivkGisConfigDir) {
		this.ivkGisConfigDir = ivkGisConfigDir;
	}
	
	public String getIvkGisConfigDir(){
		return this.ivkGisConfigDir;
	}

	public String getSoftwareVersion() {
		return softwareversion;
	}

	public void setSoftwareVersion(String swVersion) {
		this.softwareversion = swVersion;
	}

	public void setAppRootDir(String appRootDir) {
		this.appRootDir = appRootDir;
	}
	
	public String getAppRootDir(){
		return appRootDir;
	}

	public String getGeneralPostbox() {
		return generalPostbox;
	}

	public void setGeneralPostbox(String genPostbox) {
		this.generalPostbox = genPostbox;
	}

	public String getGeneralPostboxDescriptorDirectory() {
		return generalPostboxDescriptorDirectory;
	}

	public void setGeneralPostobxDescriptorDirectory(String genPostboxDescDir) {
		this.generalPostboxDescriptorDirectory = genPostboxDescDir;
	}

	public String getSpecificPostbox() {
		return specificPostbox;
	}

	public void setSpecificPostbox(String specPostbox) {
		this.specificPostbox = specPostbox;
	}
	
	public String getSpecificPostboxDescriptorDirectory() {
		return specificPostboxDescriptorDirectory;
	}
	
	public void setSpecificPostboxDescriptorDirectory(String specPostboxDescDir) {
		this.specificPostboxDescriptorDirectory = specPostboxDescDir;
	}

	/**
	 * setPiDataOld and getPiDataOld back the pidatenAlt field.
	 */
	public void setPiDataOld(String pidatenalt) {
		this.pidatenAlt = pidatenalt;
	}

	public String getPiDataOld() {
		return this.pidatenAlt;
	}
	
	/**
	 * With a support directory of /d/support/ this yields /d/support/backup_pidaten/ with the
	 * platform separator appended. No separator is inserted before backup_pidaten, and an unset
	 * support directory yields a path starting with null.
	 */
	public String getPiDataAutomaticBackupDir() {
		return getDatensicherungSupportDir() + "backup_pidaten" + File.separator;
	}
	
	public String getAntragsdatenDesktopDir() {
		return antragsdatenDesktopDir;
	}
	
	public void setAntragsdatenDesktopDir(String antragsdatenDir) {
		this.antragsdatenDesktopDir = antragsdatenDir;
	}
	
	public String getSpecificUserDesktopDir() {
		return specificUserDesktopDir;
	} 
	
	public void setSpecificUserDesktopDir(String specificUserDesktopDir) {
		this.specificUserDesktopDir = specificUserDesktopDir;
	}
	
	public String getSpecificUserDesktopDirVorjahr() {
		return specificUserDesktopDirVorjahr;
	} 
	
	public void setSpecificUserDesktopDirVorjahr(String specificUserDesktopDirVorjahr) {
		this.specificUserDesktopDirVorjahr = specificUserDesktopDirVorjahr;
	}
	
	public void setErstellteDokumenteDirectory(String erstellteDocsDir){
		this.erstellteDokumenteDirectory = erstellteDocsDir;
	}
	
	public String getErstellteDokumenteDirectory(){
		return this.erstellteDokumenteDirectory;
	}
	
	/**
	 * Backed by datensicherungSupportDir, which getPiDataAutomaticBackupDir builds on, so setting
	 * it also changes that derived path.
	 */
	public void setDatensicherungSupportDirectory(String datensicherungSupportDir) {
		this.datensicherungSupportDir = datensicherungSupportDir;
	}
	
	public String getDatensicherungSupportDir() {
		return this.datensicherungSupportDir;
	}
	
	public String getVersendeteAntraegeDir() {
		return versendeteAntraegeDir;
	}

	public void setVersendeteAntraegeDir(String versendeteAntraegeDir) {
		this.versendeteAntraegeDir = versendeteAntraegeDir;
	}
	
	public String getVersendeteAnlagenDir() {
		return versendeteAnlagenDir;
	}

	public void setVersendeteAnlagenDir(String versendeteAnlagenDir) {
		this.versendeteAnlagenDir = versendeteAnlagenDir;
	}
	
	public String getVersendeteModulPaketeDir(){
		return versendeteModulPaketeDir;
	}
	
	public void setVersendeteModulPaketeDir(String paketDir) {
		this.versendeteModulPaketeDir = paketDir;
	}
	
	public String getSupportInfoFilesDir() {
		return supportInfoFilesDir;
	}
	
	public void setSupportInfoFilesDir(String supportInfoFilesDir) {
		this.supportInfoFilesDir = supportInfoFilesDir;
	}
	
	public void setDatensicherungDir(String datensicherungDir) {
		this.datensicherungDir = datensicherungDir;
	}
	
	public String getDatensicherungDir() {
		return this.datensicherungDir;
	}
	
	public void setErstelltePDFsDirectory(String erstelltePDFsDir) {
		this.erstelltePDFsDir = erstelltePDFsDir;
	}
	
	public String getErstelltePDFsDirectory() {
		return this.erstelltePDFsDir;
	}
	
	public String getNachrichtenSupportDirectory() {
		return this.nachrichtenSupportDir;
	}
	
	public void setNachrichtenSupportDirectory(String nachrichtDir) {
		this.nachrichtenSupportDir = nachrichtDir;
	}
	
	public void setGesendeteNachrichtenSupportDirectory(String versendeteNachrichtenSupportDir) {
		this.gesendeteNachrichtenSupportDir = versendeteNachrichtenSupportDir;
	}
	
	public String getGesendeteNachrichtenSupportDirectory() {
		return this.gesendeteNachrichtenSupportDir;
	}
	
	public void setImportierteNachrichtenSupportDirectory(String importDirectory) {
		this.importierteNachrichtenSupportDir = importDirectory;
	}
	
	public String getImportierteNachrichtenSupportDirectory() {
		return this.importierteNachrichtenSupportDir;
	}
	
	/**
	 * Same pattern on piDataDir, so /p/ becomes /p/recovery/ followed by the platform separator.
	 */
	public String getRecoveryDirectory() {
		return getPiDataDir() + "recovery" + File.separator;
	}
	
	/**
	 * Built as piDataDir + GA + year + underscore + filesystemId + .save, so year Y and id F under
	 * /p/ give /p/GAY_F.save. Any unset part is inserted as the text null.
	 */
	public String getGASaveFilePath(){
		return getPiDataDir() + "GA"+ getAntragsJahr() + "_" + getFilesystemId() + ".save";
	}
	
	/**
	 * Same layout as the GA file but with the prefix SD, so both files for one year and filesystem
	 * id sit side by side in piDataDir.
	 */
	public String getStammdatenSaveFilePath(){
		return getPiDataDir() + "SD"+ getAntragsJahr() + "_" + getFilesystemId() + ".save";
	}
	
	public void setVorgangsnummer(String vorgangNr){
		this.vorgangNr = vorgangNr;
	}
	
	public String getVorgangsnummer(){
		return this.vorgangNr;
	}
	
	/**
	 * The setter is named AnlagenDir while the getter is getAnlagenDirectory. Both use the
	 * anlagenDir field.
	 */
	public void setAnlagenDir(String anlagenDir){
		this.anlagenDir = anlagenDir;
	}
	
	public String getAnlagenDirectory(){
		return anlagenDir;
	}
	
	public void setHasDbConnection(boolean hasDbConnection){
		this.hasDbConnection = hasDbConnection;
	}
	
	/**
	 * Getter without the get prefix, paired with setHasDbConnection.
	 */
	public boolean hasDbConnection(){
		return this.hasDbConnection;
	}
	
	public String getKulissenGlobalDir(){
		return this.kulissenGlobalDir;
	}
	
	public void setKulissenGlobalDir(String kulissenGlobalDir){
		this.kulissenGlobalDir = kulissenGlobalDir;
	}

	public String getAsIDHash() {
		return asIDHash;
	}

	public void setAsIDHash(String asIDHash) {
		this.asIDHash = asIDHash;
	}

	/**
	 * Reads antragsJahr from the field rather than through the getter, so a root of /r/ and year Y
	 * give /r/Y/ with a trailing separator.
	 */
	public String getPidatenDirForCurrentYear() {
		return getPiDataRootDir() + antragsJahr + File.separator;
	}

	/**
	 * Downloads unless the system property is exactly the lowercase string true. Unset, empty or
	 * TRUE all leave downloading enabled, because equals is case-sensitive and is called on the
	 * constant, so a missing property causes no exception.
	 */
	public boolean shouldOrthosBeDownloaded() {
		return !"true".equals(System.getProperty("asdigital.download.ignore.orthos"));
	}
}
