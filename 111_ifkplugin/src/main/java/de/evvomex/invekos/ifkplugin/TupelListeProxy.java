package de.evvomex.invekos.ifkplugin;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.saarland.lal.ifk.TupelListe;

import java.util.function.Supplier;

/**
 * Proxy to access the TupelListe.
 * 
 *
 */
public class TupelListeProxy {

	private final TupelListe tupelliste;
	private final FileUtil fileUtil;
	private final Supplier<String> absolutePathToSaveFile;
	boolean wasTupellisteContentReadFromDisk;

	public TupelListeProxy(TupelListe tupelliste, FileUtil fileUtil, Supplier<String> absolutePathToSaveFile) {
		this.tupelliste = tupelliste;
		this.fileUtil = fileUtil;
		this.absolutePathToSaveFile = absolutePathToSaveFile;
	}

	/**
	 * Initialize {@link #tupelliste} from a given savefile.
	 */
	public void fillTupellisteFromSaveFile() {
		// The save file is read at most once. If the file is missing, the flag stays false and
		// later calls try again.
		if (!wasTupellisteContentReadFromDisk) {
			// The path is fetched on each attempt, so a changed location takes effect until the
			// first successful read.
			String saveFilePath = absolutePathToSaveFile.get();
			if (fileUtil.exists(saveFilePath)) {
				tupelliste.readFromDisk(saveFilePath);
				wasTupellisteContentReadFromDisk = true;
			}
		}
	}

	/**
	 * Disables to read IFK save file
	 */
	public void disableReadFromDisk() {
		// Once set, every later fill does nothing and the list keeps its current content.
		wasTupellisteContentReadFromDisk = true;
	}

	/**
	 *
	 * @param name the name (= {@link String} key) of the single content
	 * @return the single content at {@code name}
	 */
	public String getValue(String name) {
		fillTupellisteFromSaveFile();
		return tupelliste.getValue(name, null);
	}

	/**
	 * @return the {@link TupelListe}
	 */
	public TupelListe getIFKTupelliste() {
		fillTupellisteFromSaveFile();
		return tupelliste;
	}

	/**
	 * Checks if the currently hold {@link TupelListe} contains an entry with given
	 * key.
	 *
	 * @param tupelname the key of that entry
	 * @return true if such an entry with given key is contained, false otherwise.
	 */
	public boolean contains(String tupelname) {
		fillTupellisteFromSaveFile();
		return tupelliste.contains(tupelname);
	}
}
