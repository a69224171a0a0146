/*
 * Pairs a file path with an integer kind code from FOTO to FIRMA_RIS. It also copies the rows of a
 * TablaJson table into an array of these pairs.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class ordenFile {
	
	public static final int FOTO = 0;
	public static final int FIRMA_ENTREGA = 1;
	public static final int FIRMA_RECOGIDA = 2;
	public static final int FIRMA_DESCRIPTIVO = 3;
	public static final int DESCRIPTIVO = 4;
	public static final int FIRMA_RIS = 5;
	
	public String pathFile;
	public int filetype;
	
	public ordenFile(){
		pathFile = "";
		// -1 matches none of the kind constants, so it marks an unset kind.
		filetype = -1;
	}
	
	public ordenFile(String ppathFile, int pfiletype){
		pathFile = ppathFile;
		filetype = pfiletype;
	}
	
	/**
	 * A null or empty table gives null. Tabla.Go(i) selects each row i before its "pathFile" and
	 * "filetype" columns are read into slot i.
	 */
	public static ordenFile[] ObtenerListaOrdenFile(TablaJson Tabla){
		ordenFile[] ordenesFiles = null;
		if(Tabla != null && Tabla.RecCount() != 0){
			ordenesFiles = new ordenFile[Tabla.RecCount()];
			int i = 0;
			String pathFile = "";
			int filetype = -1;
			while (i <= Tabla.RecCount()-1 ){
				Tabla.Go(i);
				pathFile = Tabla.GetCampoString("pathFile");
				filetype = Tabla.GetCampoInt("filetype");
				ordenesFiles[i] = new ordenFile(pathFile,filetype);
				i = i + 1;
			}
		}
		return ordenesFiles;
	}

}
