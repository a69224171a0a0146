package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.DatosDireccion;
import cyratix.invesfleetmobile.webservice.xsds.Empresa;
import cyratix.invesfleetmobile.webservice.xsds.LineaOrden;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;

import java.io.File;

/**
 * Albarán (delivery note) of one order, printed through Impresoras. The order is an OrdenGru,
 * OrdenRec or OrdenTax (gOrdenBase hands it over as Object); the sector adds the lines that only
 * that kind of order has. An empty company id prints no header, an empty printer id uses the
 * default printer (Impresoras.Abrir).
 */
public class Documentos {

	private Impresoras.Modelos _Modelo;
	private String _SectorId;
	private Orden _Orden;
	private Context _Cont;
	private String _EmpresaId;
	private String _IdImpresora;
	private Impresoras oImp;
	private boolean bImpreso;

	public Documentos(Impresoras.Modelos pModelo, String pSectorId, Object pOrden, Context pCont, String pEmpresaId, String pIdImpresora) {
		_Modelo = pModelo;
		// The three ids are stored trimmed and never null, so the length and equals tests below
		// need no null check.
		_SectorId = (pSectorId == null) ? "" : pSectorId.trim();
		// Anything but an Orden fails here, at construction, with ClassCastException.
		_Orden = (Orden) pOrden;
		_Cont = pCont;
		_EmpresaId = (pEmpresaId == null) ? "" : pEmpresaId.trim();
		_IdImpresora = (pIdImpresora == null) ? "" : pIdImpresora.trim();
	}

	/**
	 * Opening and closing the printer waits several seconds, so a call from the UI thread (order
	 * card, FinOrdenGru) prints on its own thread; FinOrdenRec and FinOrdenTax already call it from
	 * a worker thread behind a progress dialog and wait for it.
	 */
	public void ImprimirAlbaran() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// The thread is not joined: ImprimirAlbaran returns at once, and a failure reaches the
			// user only through Avisar's toast.
			new Thread() {
				public void run() {
					Imprimir();
				}
			}.start();
		} else
			Imprimir();
	}

	private void Imprimir() {
		// The flag is reset on each call; Texto and Salto only ever clear it, so one failed write
		// marks the whole note unprinted.
		bImpreso = false;
		oImp = new Impresoras(_Modelo, _Cont);
		try {
			if (oImp.Abrir(_IdImpresora)) {
				bImpreso = true;
				try {
					ImprimirLineas();
				} finally {
					// The printer is closed even when a line throws; the catch then marks the note
					// unprinted.
					oImp.Cerrar();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bImpreso = false;
		}

		if (bImpreso)
			_Orden.Imprimido = true;
		else
			Avisar("No se ha podido imprimir el albarán.");
	}

	private void ImprimirLineas() {
		Utils u = new Utils();

		if (_EmpresaId.length() != 0) {
			Empresa oEmpresa = Empresa.ObtenerEmpresa(_EmpresaId, InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas);
			Texto(oEmpresa.nombre, Impresoras.TiposLetra.NEGRITA);
			Linea("NIF: ", oEmpresa.nif);
			Linea("", oEmpresa.direccion);
			Linea("", (oEmpresa.cp + " " + oEmpresa.poblacion).trim());
			Linea("Tel: ", oEmpresa.telefono);
			Salto(1);
		}

		Texto("ALBARAN ORDEN Nº " + _Orden.id, Impresoras.TiposLetra.NEGRITA);
		Linea("Fecha: ", u.DateToString(_Orden.fecha));

		// The sector and the class must agree, otherwise no sector lines print.
		if (_SectorId.equals("GRU") && _Orden instanceof OrdenGru) {
			OrdenGru o = (OrdenGru) _Orden;
			Linea("Expediente: ", o.expediente);
			Linea("Vehiculo: ", (o.marca + " " + o.modelo).trim());
			Linea("Matricula: ", o.matricula);
		} else if (_SectorId.equals("REC") && _Orden instanceof OrdenRec) {
			OrdenRec o = (OrdenRec) _Orden;
			Linea("Expediente: ", o.expediente);
			Linea("Residuo: ", o.desTipoEscombro);
			Linea("Hoja seguimiento: ", o.hojaSeguimiento);
			Linea("Precinto: ", o.numPrecinto);
		} else if (_SectorId.equals("TAX") && _Orden instanceof OrdenTax) {
			OrdenTax o = (OrdenTax) _Orden;
			Linea("Expediente: ", o.expediente);
			Linea("Matricula: ", o.matricula);
		}
		Salto(1);

		Texto("CLIENTE", Impresoras.TiposLetra.NEGRITA);
		Linea("", _Orden.nombreCliente);
		Linea("NIF: ", _Orden.nifCliente);
		Salto(1);

		Direccion("RECOGIDA", _Orden.datosRecogida);
		Direccion("ENTREGA", _Orden.datosEntrega);

		if (_Orden.lineasOrden != null && _Orden.lineasOrden.length != 0) {
			// The total adds each line's stored total; it does not multiply cantidad by precio
			// again.
			double Total = 0;
			Texto("CONCEPTOS", Impresoras.TiposLetra.NEGRITA);
			for (LineaOrden oLinea : _Orden.lineasOrden) {
				Linea("", Utils.roundStr(oLinea.cantidad, 2, true) + " " + oLinea.descripcion + " " + Utils.roundStrEuro(oLinea.total, 2));
				Total += oLinea.total;
			}
			Linea("TOTAL: ", Utils.roundStrEuro(Total, 2));
			Salto(1);
		}

		Linea("Observaciones: ", _Orden.observaciones);

		// Firma de la entrega (PNG de CaptureSignature), sólo en las impresoras que admiten imagen
		File oFirma = ClsFirmas.ObtenerRutaFirmaEntrega(_Orden.ordenid.trim(), _Cont);
		if (oFirma != null) {
			PrintPicH oPic = new PrintPicH();
			oPic.initCanvas(384);
			oPic.drawImage(0, 0, oFirma.getAbsolutePath(), false);
			if (oPic.getLength() > 0)
				oImp.ImprimirBinario(oPic.printDraw());
		}
		Linea("Recibido: ", ((_Orden.nomFirmaEntrega == null ? "" : _Orden.nomFirmaEntrega) + " " + (_Orden.nifFirmaEntrega == null ? "" : _Orden.nifFirmaEntrega)).trim());
		Salto(3);
	}

	private void Direccion(String pTitulo, DatosDireccion pDatos) {
		// An address without a street prints nothing, even when the postcode or town is set.
		if (pDatos == null || pDatos.direccion == null || pDatos.direccion.trim().length() == 0)
			return;
		Texto(pTitulo, Impresoras.TiposLetra.NEGRITA);
		Linea("", pDatos.direccion);
		Linea("", (pDatos.cp + " " + pDatos.poblacion).trim());
		Linea("", pDatos.provincia);
		Salto(1);
	}

	// Empty values print no line
	private void Linea(String pEtiqueta, String pValor) {
		// Blank values and the literal text "null" print nothing, not even the label.
		if (pValor != null && pValor.trim().length() != 0 && !pValor.trim().equals("null"))
			Texto(pEtiqueta + pValor.trim(), Impresoras.TiposLetra.NORMAL);
	}

	private void Texto(String pTexto, Impresoras.TiposLetra pTipoLetra) {
		if (!oImp.ImprimirTexto(pTexto, pTipoLetra, 1))
			bImpreso = false;
	}

	private void Salto(int pnLineas) {
		if (!oImp.SaltoLinea(pnLineas))
			bImpreso = false;
	}

	private void Avisar(final String pMensaje) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(_Cont, pMensaje, Toast.LENGTH_LONG).show();
			}
		});
	}
}
