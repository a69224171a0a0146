/*
 * Extends Orden with vehicle, fault, pickup and delivery fields, all public and set to empty
 * strings, zero or false at declaration. An instance is built in one of three ways: with the empty
 * constructor, as a field-by-field copy of another OrdenGru after the parent's copy constructor
 * has run, or from a TablaJson row after the parent has read its own keys.
 * ComprobarCamposObligatoriosMod then extends the parent's required-field message with checks on
 * this class's fields.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

public class OrdenGru extends Orden implements Serializable
{
	public String expediente = "";
	public String nomllama = "";
	public String marca = "";
	public String modelo = "";
	public String version = "";
	public String color = "";
	/**
	 * Boxed Integer, unlike the primitive counters, so a copy shares the same immutable Integer
	 * object.
	 */
	public Integer tipovhcId = 0;
	public String matricula = "";
	public String bastidor = "";
	public String idaveria ="";
	public String descaveria ="";
	public String averiaId ="";
	public String idaveriafin ="";
	public String descaveriafin ="";
	public String averiaFinId ="";
	/**
	 * new Double(0) is unboxed into the primitive, so kms and kmsext start at 0.0 and can never be
	 * null.
	 */
	public double kms = new Double(0);
	public double kmsext= new Double(0);
	public boolean repinsitu = false;
	public String tiporecogida = "";
	public String tipoentrega = "";
	public String baserecogidaId= "";
	public String baseentregaId= "";
	public String idbaserecogida ="";
	public String idbaseentrega ="";
	public String idbasesal ="";
	public String tallerrecogidaId= "";
	public String tallerrecogida ="";
	public String idtallerrecogida ="";
	public String tallerentregaId= "";
	public String tallerentrega ="";
	public String idtallerentrega ="";
	/**
	 * IdTipoVehiculo and IdTipoVhc are separate fields, each copied and read from its own JSON
	 * key.
	 */
	public String IdTipoVehiculo ="";
	public String IdTipoVhc ="";
	public String tipoIncidenciaId ="";
	public String tipoIncidenciaFinId ="";
	public boolean solicitaRepInsitu = false;
	public String urltecinfo = "";
	public int numOcupantes = 0;
	public String solucionRisId = "";
	
	public String tipoImagenSeleccionada = "";
	public boolean Lesionados = false;
	public boolean Ambulancia = false;
	public boolean Autoridad = false;
	public boolean PruebaAlcohol = false;
	public String DanyosTerceros = "";
	public boolean IndicioFraude = false;
	public String DetalleFraude = "";
    
	public OrdenGru() {
	}
	
	/**
	 * Runs the parent's copy first, then assigns every field declared here; Strings and the
	 * Integer are shared references, which is harmless because both types are immutable.
	 */
	public OrdenGru(OrdenGru loOrden) {
		super(loOrden);
		
		this.expediente = loOrden.expediente;
		this.nomllama = loOrden.nomllama;
		this.marca = loOrden.marca;
		this.modelo = loOrden.modelo;
		this.version = loOrden.version;
		this.color = loOrden.color;
		this.tipovhcId = loOrden.tipovhcId;
		this.matricula = loOrden.matricula;
		this.bastidor = loOrden.bastidor;
		this.idaveria = loOrden.idaveria;
		this.descaveria = loOrden.descaveria;
		this.averiaId = loOrden.averiaId;
		this.idaveriafin = loOrden.idaveriafin;
		this.descaveriafin = loOrden.descaveriafin;
		this.averiaFinId = loOrden.averiaFinId;
		this.kms = loOrden.kms;
		this.kmsext = loOrden.kmsext;
		this.repinsitu = loOrden.repinsitu;
		this.tiporecogida = loOrden.tiporecogida;
		this.tipoentrega = loOrden.tipoentrega;
		this.baserecogidaId = loOrden.baserecogidaId;
		this.baseentregaId = loOrden.baseentregaId;
		this.idbaserecogida = loOrden.idbaserecogida;
		this.idbaseentrega = loOrden.idbaseentrega;
		this.idbasesal = loOrden.idbasesal;
		this.tallerrecogidaId = loOrden.tallerrecogidaId;
		this.tallerrecogida = loOrden.tallerrecogida;
		this.idtallerrecogida = loOrden.idtallerrecogida;
		this.tallerentregaId = loOrden.tallerentregaId;
		this.tallerentrega = loOrden.tallerentrega;
		this.idtallerentrega = loOrden.idtallerentrega;
		this.IdTipoVehiculo = loOrden.IdTipoVehiculo;
		this.IdTipoVhc = loOrden.IdTipoVhc;
		this.tipoIncidenciaId = loOrden.tipoIncidenciaId;
		this.tipoIncidenciaFinId = loOrden.tipoIncidenciaFinId;
		this.solicitaRepInsitu = loOrden.solicitaRepInsitu;
		this.urltecinfo =loOrden.urltecinfo;	
		this.numOcupantes = loOrden.numOcupantes;	
		
		this.solucionRisId = loOrden.solucionRisId;	
		
        this.tipoImagenSeleccionada = loOrden.tipoImagenSeleccionada;
		this.Lesionados = loOrden.Lesionados;
		this.Ambulancia = loOrden.Ambulancia;
		this.Autoridad = loOrden.Autoridad;
		this.PruebaAlcohol = loOrden.PruebaAlcohol;
		this.DanyosTerceros = loOrden.DanyosTerceros;
		this.IndicioFraude = loOrden.IndicioFraude;
		this.DetalleFraude = loOrden.DetalleFraude;
	}
	
	/**
	 * Each field is read by key after the parent has read its part of the same row; several keys
	 * differ from the field name (numBastidor, idbaserec, idbasent, idBasesal, idTallerrec,
	 * idTallerent). averiaFinId, tipoIncidenciaFinId, solucionRisId, tipoImagenSeleccionada and
	 * the fields from Lesionados to DetalleFraude are not read here, so they keep their declared
	 * defaults.
	 */
	public OrdenGru(TablaJson Tabla) {
		super(Tabla);
		
		expediente = Tabla.GetCampoString("expediente");
		nomllama = Tabla.GetCampoString("nomllama");
		marca = Tabla.GetCampoString("marca");
		modelo = Tabla.GetCampoString("modelo");
		version = Tabla.GetCampoString("version");
		color = Tabla.GetCampoString("color");
		tipovhcId = Tabla.GetCampoInt("tipovhcId");
		matricula = Tabla.GetCampoString("matricula");
		bastidor = Tabla.GetCampoString("numBastidor");
		idaveria = Tabla.GetCampoString("idaveria");
		descaveria = Tabla.GetCampoString("descaveria");
		averiaId = Tabla.GetCampoString("averiaId");
		idaveriafin = Tabla.GetCampoString("idaveriafin");
		descaveriafin = Tabla.GetCampoString("descaveriafin");
		
		kms = Tabla.GetCampoDouble("kms");
		kmsext = Tabla.GetCampoDouble("kmsext");
		repinsitu = Tabla.GetCampoBoolean("repinsitu");
		tiporecogida = Tabla.GetCampoString("tiporecogida");
		tipoentrega = Tabla.GetCampoString("tipoentrega");
		baserecogidaId = Tabla.GetCampoString("baserecogidaId");
		baseentregaId = Tabla.GetCampoString("baseentregaId");
		idbaserecogida = Tabla.GetCampoString("idbaserec");
		idbaseentrega = Tabla.GetCampoString("idbasent");
		idbasesal = Tabla.GetCampoString("idBasesal");
		tallerrecogidaId = Tabla.GetCampoString("tallerrecogidaId");
		tallerrecogida = Tabla.GetCampoString("tallerrecogida");
		idtallerrecogida = Tabla.GetCampoString("idTallerrec");
		tallerentregaId = Tabla.GetCampoString("tallerentregaId");
		tallerentrega = Tabla.GetCampoString("tallerentrega");
		idtallerentrega = Tabla.GetCampoString("idTallerent");
		IdTipoVehiculo = Tabla.GetCampoString("IdTipoVehiculo");
		IdTipoVhc = Tabla.GetCampoString("IdTipoVhc");
		
		solicitaRepInsitu = Tabla.GetCampoBoolean("solicitaRepInsitu");
		
		urltecinfo = Tabla.GetCampoString("urltecinfo");	
		tipoIncidenciaId = Tabla.GetCampoString("tipoIncidenciaId");

           numOcupantes = Tabla.GetCampoInt("numOcupantes");
	}
	
	@Override
	public String ComprobarCamposObligatoriosMod() {
		String msg_campos  = super.ComprobarCamposObligatoriosMod();

		// isEmpty needs non-null fields; a null here, such as one copied from another instance,
		// would throw NullPointerException.
		if (this.matricula.isEmpty())
			msg_campos +=  ",Matricula";

		if (this.marca.isEmpty())
			msg_campos +=  ",Marca";

		if (this.modelo.isEmpty())
			msg_campos +=  ",Modelo";

		if (this.color.isEmpty())
			msg_campos +=  ",Color";

		if (this.descaveria.isEmpty())
			msg_campos +=  ",Aver\u00eda";
		
		// The pickup checks depend on an exact, case-sensitive match of tiporecogida: "B" requires
		// idbaserecogida and "T" requires tallerrecogida; any other value adds neither label.
		if (this.tiporecogida.equals("B") && this.idbaserecogida.isEmpty())
			msg_campos +=  ",Base";

		if (this.tiporecogida.equals("T") && this.tallerrecogida.isEmpty())
			msg_campos +=  ",Nombre Taller";

		
		return msg_campos;
	}
	
}
