/*
 * Chooses the source folders for a full backup from the session's directories.
 * getFilesFromPidatenDir returns folders under the current year's pidaten directory, and
 * getFilesFromAntraegeDir maps each applicant folder name to its entries under the desktop data
 * directory. A null selection list means all applicants or all subfolders. Otherwise only the
 * named ones are taken.
 */
package de.evvomex.invekos.asdigital.vollsicherung.creation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VollsicherungFileProvider {

	private SessionInfoContainer sessionInfoContainer;
	
	@Inject
	public VollsicherungFileProvider(SessionInfoContainer sessionInfoContainer) {
		this.sessionInfoContainer = sessionInfoContainer;
	}
	
	public List<File> getFilesFromPidatenDir(List<String> selectedAntragsteller) {
		List<File> filesFromPidatenDir = new ArrayList<>();
		
		String pidatenDir = sessionInfoContainer.getPidatenDirForCurrentYear();
		
		if(selectedAntragsteller != null){
			for(String asid: selectedAntragsteller){
				// The folder name is built, not checked, e.g. asid 123 gives <pidatenDir>pi123/; a
				// missing folder reaches the copy step as it is.
				String asidDir = pidatenDir+"pi"+asid+File.separator;
				filesFromPidatenDir.add(new File(asidDir));			
			}
							
			return filesFromPidatenDir;
		}else{
			// Without a selection, every subdirectory is taken and plain files are skipped.
			for(File entry : new File(pidatenDir).listFiles()){
				if(entry.isDirectory()){
					filesFromPidatenDir.add(entry);
				}
			}
		}	
		
		return filesFromPidatenDir;
	}

	public Map<String, List<File>> getFilesFromAntraegeDir(List<String> selectedAntragsteller, List<String> selectedDirectories) {
		String antraegeDir = sessionInfoContainer.getAntragsdatenDesktopDir();
		
		Map<String, List<File>> filesFromAntraegeDir = new HashMap<>();
		
		if(selectedAntragsteller == null){
			for(File asDir : new File(antraegeDir).listFiles()){
				List<File> antraegeDirs = new ArrayList<>();
				// Only directories whose names start with "pi" are included; the list built for
				// any other entry is discarded.
				if(asDir.isDirectory() && asDir.getName().startsWith("pi")){
					if (selectedDirectories == null){
						// All children are taken, plain files as well as folders.
						for(File f : asDir.listFiles()){
							antraegeDirs.add(f);
						}
					}else{
						for(String dir : selectedDirectories){
							String selectedDir = asDir.getAbsolutePath()+File.separator+dir;
							// Named subfolders that do not exist for this applicant are skipped,
							// so an applicant may map to an empty list.
							if(new File(selectedDir).exists()){
								antraegeDirs.add(new File(selectedDir));
							}
						}
					}
					
					// The key is the folder name, which the creator reuses as the backup
					// subdirectory name.
					filesFromAntraegeDir.put(asDir.getName(),antraegeDirs);
				}
			}	
		}else{
			for(String asid : selectedAntragsteller){
				List<File> antraegeDirs = new ArrayList<>();
				File antraegeDirForAsId = getAntraegeDirForAsid(antraegeDir, asid) ;
				// An asid with no matching folder is left out of the map.
				if (antraegeDirForAsId == null){
					continue;
				}
				if (selectedDirectories == null){
					for(File f : antraegeDirForAsId.listFiles()){
						antraegeDirs.add(f);
					}
				}else{
					for(String dir : selectedDirectories){
						String selectedDir = antraegeDirForAsId.getAbsolutePath()+File.separator+dir;
						if(new File(selectedDir).exists()){
							antraegeDirs.add(new File(selectedDir));
						}
					}
				}
				// Keyed by the folder's actual name rather than the asid, so both branches produce
				// keys of the same form.
				filesFromAntraegeDir.put(antraegeDirForAsId.getName(),antraegeDirs);
			}
		}
		
		
		return filesFromAntraegeDir;
	}

	private File getAntraegeDirForAsid(String antraegeDir, String asid) {
		
		for(File dir : new File(antraegeDir).listFiles()){
			// The match is a substring test on the name, so asid 12 also matches pi123. The first
			// hit in listFiles order is returned, and neither the "pi" prefix nor being a
			// directory is required.
			if(dir.getName().contains(asid)){
				return dir;
			}
		}
		
		return null;
	}
}
