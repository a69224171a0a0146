/*
 * Plain data holder extending OrdenBase: public fields start empty or at 0.0, and the class
 * declares no constructors or methods, so callers set values directly.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

public class OrdenGruBase extends OrdenBase implements Serializable{
	public String expediente = "";
	public String marca = "";
	public String modelo = "";
	public String version = "";
	public String color = "";
	public String IdTipoVhc = "";
	public String matricula = "";
	public String idaveria = "";
	public String descaveria = "";
	
	
	public double kms = new Double(0);
	public String tiporecogida = "";
	public String tipoentrega = "";
	public String idBaserec= "";
	public String idBasent = "";
	public String idTallerrec= "";
	public String idTallerent= "";
	public String tallerrecogida = "";
	public String tallerentrega = "";
	public String averiaFinId = "";
	public String averiaId = "";
}
