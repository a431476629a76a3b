/*
 * Builds export file names from a fixed prefix, the current value of the injected SavedTimestamp
 * and an extension. For a current value X, the cow PDF name is "Mutterkühe_X.pdf". Each call reads
 * the timestamp again, so names from one export match only while that value stays unchanged.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.export;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.util.misc.SavedTimestamp;

public class TierverzeichnisFilenameProvider {

	private SavedTimestamp savedTimestamp;
	
	@Inject
	public TierverzeichnisFilenameProvider(SavedTimestamp savedTimestamp){
		this.savedTimestamp = savedTimestamp;
	}

	public String getMutterkuhPdfString(){
		return "Mutterkühe_" + savedTimestamp.getCurrentValue() + ".pdf";
	}

	/**
	 * Despite the method name, the extension produced is ".xls".
	 */
	public String getMutterkuhXlsxString(){
		return "Mutterkühe_" + savedTimestamp.getCurrentValue() + ".xls";
	}

    public String getMutterkuhCsvString(){
        return "Mutterkühe_" + savedTimestamp.getCurrentValue() + ".csv";
    }
	
	public String getMutterschafPdfString(){
		return "MutterschafeUndZiegen_" + savedTimestamp.getCurrentValue() + ".pdf";
	}
	
	public String getMutterschafXlsxString(){
		return "MutterschafeUndZiegen_" + savedTimestamp.getCurrentValue() + ".xls";
	}

    public String getMutterschafCsvString(){
        return "MutterschafeUndZiegen_" + savedTimestamp.getCurrentValue() + ".csv";
    }
    
    public String getCompleteTierverzeichnisPdfString(){
		return "Tierverzeichnis_komplett_" + savedTimestamp.getCurrentValue() + ".pdf";
	}
}
