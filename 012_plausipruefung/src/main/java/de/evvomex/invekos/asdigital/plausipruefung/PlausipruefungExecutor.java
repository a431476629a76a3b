/*
 * Base type for running plausi checks, where executePlausipruefung is the only method a subclass
 * must implement. Every other method returns true without looking at its arguments. A subclass
 * that does not override a particular check therefore makes that check pass. The check-specific
 * methods return the Boolean wrapper, while executePlausipruefung returns a primitive boolean.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

public abstract class PlausipruefungExecutor {

	/**
	 * The only abstract member: each concrete executor decides here, from the check id and the
	 * feature ids, whether the check passes.
	 */
	abstract public boolean executePlausipruefung(String id, String[] featureIds);
	
	/**
	 * The Ja/Nein pairs below share one parameter list per kind of check. The defaults ignore all
	 * of it, including the threshold strings, and report success.
	 */
	public Boolean executeKtgKulissePlausipruefungJaFall(String fachlicherName, String datenfeldName, String datenschluesselAsString, String schwellwert) {
		return true;
	}

	public Boolean executeKtgKulissePlausipruefungNeinFall(String fachlicherName, String datenfeldName, String datenschluesselAsString, String schwellwert) {
		return true;
	}

	public Boolean executeKtgKulisseSubcodesPlausipruefungJaFall(String fachlicherName, String plausi, String nichtErhalteneKeys, String unzuverlaessigeKeys, String schwellwertUnzuverlaessig) {
		return true;
	}

	public Boolean executeKtgKulisseSubcodesPlausipruefungNeinFall(String fachlicherName, String plausi, String nichtErhalteneKeys, String unzuverlaessigeKeys, String schwellwertUnzuverlaessig) {
		return true;
	}

	public Boolean executeAukmPlausipruefungJaFall(String fachlicherName, String aukmCodes, String schwellwert) {
		return true;
	}

	public Boolean executeAukmPlausipruefungNeinFall(String fachlicherName, String aukmCodes, String schwellwert) {
		return true;
	}

	public Boolean executeSubcodeAnlagenPlausipruefungJaFall(String fachlicherName, String datenfeldName, String anlagenIdgenutzt, String anlagenIdhaltungErlaubt) {
		return true;
	}

	public Boolean executeSubcodeAnlagenPlausipruefungNeinFall(String fachlicherName, String datenfeldName, String anlagenIdgenutzt, String anlagenIdhaltungErlaubt) {
		return true;
	}

	public Boolean executeAnlagenPlausipruefung(String fachlicherName, String anlagenIds) {
		return true;
	}
	
	/**
	 * The GA TVZ methods take a filled-field string plus either a flag or an animal count. As
	 * defaults they return true for any count, including 0 or a negative value.
	 */
	public Boolean executeGaTvzKuehePlausi_NotEnoughAnimals(String gaFeldGefuellt, boolean kuehRasseOberhalbSchwellwert){
		return true;
	}
	
	public Boolean executeGaTvzKuehePlausi_CheckboxEmpty(String gaFeldGefuellt, boolean kuehRasseOberhalbSchwellwert){
		return true;
	}
	
	public Boolean executeGaTvzKuehePlausi_CheckNumberOfAnimals(String gaFeldGefuellt, int numberOfAnimalsOfKuehRasseGreaterSchwellwert){
		return true;
	}
	
	public Boolean executeGaTvzSchafePlausi_NotEnoughAnimals(String gaFeldGefuellt, boolean schafRasseOberhalbSchwellwert){
		return true;
	}
	
	public Boolean executeGaTvzSchafePlausi_CheckNumberOfAnimals(String gaFeldGefuellt, int numberOfAnimalsOfSchafRasseGreaterSchwellwert){
		return true;
	}
	
	public Boolean executeGaTvzSchafePlausi_CheckboxEmpty(String gaFeldGefuellt, boolean schafRasseOberhalbSchwellwert){
		return true;
	}
	
	public Boolean executeSubcodePlausipruefungJaFall(String fachlicherName, String datenfeldName){
		return true;
	}
	
	public Boolean executeSubcodePlausipruefungNeinFall(String fachlicherName, String datenfeldName){
		return true;
	}	

}
