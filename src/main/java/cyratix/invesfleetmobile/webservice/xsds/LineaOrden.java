/*
 * Holds one order line: type, concept, product and tariff ids, description, quantity, price and
 * total each paired with a Specified flag, tax value and a POI store id and description. The copy
 * constructor and Clonar make field-by-field copies so lines can be duplicated without sharing
 * LineaOrden objects; strings are shared references, and Java strings cannot change.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

public class LineaOrden implements Serializable {
	public String tipo="";
	public String idConcepto="";
	public String productoId="";
	public String tarifaId="";
	public String descripcion="";
	public double cantidad=0;
	public boolean cantidadSpecified= false;
	public double precio=0;
	public boolean precioSpecified= false;
	public double total=0;
	public boolean totalSpecified = false;
	public String ValorImpuesto = "";
	public String PoiIdAlmacen = "";
	public String PoiDescAlmacen = "";
	
	public LineaOrden() {
		super();
	}
	
	/**
	 * A null argument throws NullPointerException on the first field read.
	 */
	public LineaOrden(LineaOrden poLineaOrden) {
		this.tipo = poLineaOrden.tipo;
		this.idConcepto = poLineaOrden.idConcepto;
		this.productoId = poLineaOrden.productoId;
		this.tarifaId = poLineaOrden.tarifaId;
		this.descripcion = poLineaOrden.descripcion;
		this.cantidad = poLineaOrden.cantidad;
		this.cantidadSpecified = poLineaOrden.cantidadSpecified;
		this.precio = poLineaOrden.precio;
		this.precioSpecified = poLineaOrden.precioSpecified;
		this.total = poLineaOrden.total;
		this.totalSpecified = poLineaOrden.totalSpecified;
		this.ValorImpuesto = poLineaOrden.ValorImpuesto;
		this.PoiIdAlmacen = poLineaOrden.PoiIdAlmacen;
		this.PoiDescAlmacen = poLineaOrden.PoiDescAlmacen;
	}
	
	/**
	 * Returns null for both a null and an empty input; otherwise a new array of the same length
	 * with a fresh copy per element, so 3 lines in give 3 new objects. A null element throws
	 * NullPointerException in the copy constructor.
	 */
	public static LineaOrden[] Clonar(LineaOrden[] oLineaOrden) {
		LineaOrden[] rLineaOrden = null;
		
		if (oLineaOrden != null && oLineaOrden.length != 0)
		{
			int i = 0;
			rLineaOrden = new LineaOrden[oLineaOrden.length];
			for (LineaOrden I : oLineaOrden)
			{
				rLineaOrden[i] = new LineaOrden(I);
				i++;
			}
		}
		
		return rLineaOrden;
	}
}
