/*
 * Shows the orders held in InvesService.mGesMsg.Ordenes one at a time and lets the user move
 * between them, change their state or finish them. The 1-based position nOrdenActual is turned
 * into the 0-based IndOrdenActual by VisualizarOrden. VisualizarOrden also loads OrdenActual and
 * fills the views. State changes go through mGesMsg.CambiarEstadoOrden and, on success, redisplay
 * the same position. Finishing needs a confirmation dialog and is refused while the order is
 * scheduled 30 minutes or more ahead. Every button first clears InvesService.Aviso.Avisar.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;

import java.util.Date;

public class GOrden  extends Activity  {

	/**
	 * OrdenActual stays null until VisualizarOrden runs, which happens only when at least one
	 * order exists. IndOrdenActual is its 0-based index in mGesMsg.Ordenes, and -1 before then.
	 */
	private OrdenTax OrdenActual = null;
	private int IndOrdenActual = -1;
	private TextView LblOrdenProgramada;
	private TextView TxtFecha;
	private TextView TxtCliente;
	private TextView TxtUsuario;
	private TextView TxtTlfContacto;
	private TextView TxtRecogerEn;
	private TextView TxtEntregarEn;
	private TextView TxtObservaciones;
	private ImageView ImgEstado;

  private Intent Intent;
  private Button IbCambiarEstado;
  private Button IbVolver;
  private Button IbSiguiente;
  private Button IbAnterior;

  private Utils Util=new Utils();
  private AlertDialog alert;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.ordengru);


    Intent = getIntent();
    
    // The confirmation dialog is built once and reused on each finish request. Its "Si" button
    // calls FinalizarOrdenActual.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("¿Esta seguro de finalizar?")
    .setCancelable(false)
    .setPositiveButton("Si", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
          FinalizarOrdenActual();
      }
    })
    .setNegativeButton("No", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
           dialog.cancel();
      }
    });
    alert = builder.create();
    
    LblOrdenProgramada=(TextView)findViewById(R.id.LblOrdenProgramada);
    TxtFecha=(TextView)findViewById(R.id.TxtFecha);
    TxtCliente=(TextView)findViewById(R.id.TxtCliente);
    TxtUsuario=(TextView)findViewById(R.id.TxtUsuario);
    TxtTlfContacto=(TextView)findViewById(R.id.TxtTlfContacto);
    TxtRecogerEn = (TextView)findViewById(R.id.TxtRecogerEn);
    TxtEntregarEn=(TextView)findViewById(R.id.TxtEntregarEn);
    TxtObservaciones = (TextView)findViewById(R.id.TxtObservaciones);

    ImgEstado=(ImageView)findViewById(R.id.ImgEstado);

    IbCambiarEstado = (Button)findViewById(R.id.ButtonCambiarEstado);
     IbCambiarEstado.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              InvesService.Aviso.Avisar=false;
              CambiarEstado();
          }
      });

     IbVolver = (Button)findViewById(R.id.BtnAceptarUbicación);
     IbVolver.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              InvesService.Aviso.Avisar=false;
              // With no order shown, or a state other than 1 or 6, this button leaves the
              // activity. In states 1 and 6 it moves the order to state 3 instead and stays on
              // screen.
              if (OrdenActual==null || (OrdenActual.estado!=1 && OrdenActual.estado!=6) ){
              Salir();
              } else {
                CambiarEstadoOrden(3);
              }

          }
      });

    IbSiguiente = (Button)findViewById(R.id.ButtonSiguiente);
     IbSiguiente.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              InvesService.Aviso.Avisar=false;       
              // Positions are 1-based, so the last valid one equals nOrdenes. For example, with 3
              // orders, pressing at position 3 only shows the toast.
              if (nOrdenActual+1<=InvesService.mGesMsg.nOrdenes) {
                nOrdenActual=nOrdenActual+1;
                VisualizarOrden(nOrdenActual);
              } else {
                  Context context = getApplicationContext();
                  Toast toast = Toast.makeText(context, "Ultima Orden", Toast.LENGTH_SHORT);
                  toast.show();
              };
          }
      });

    IbAnterior = (Button)findViewById(R.id.ButtonAnterior);
     IbAnterior.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              InvesService.Aviso.Avisar=false;
              // The test is > 0 because position 1 is the first order, so position 1 cannot go
              // back.
              if (nOrdenActual-1>0) {
                nOrdenActual=nOrdenActual-1;
                VisualizarOrden(nOrdenActual);
              }else {
                  Context context = getApplicationContext();
                  Toast toast = Toast.makeText(context, "Primera orden.", Toast.LENGTH_SHORT);
                  toast.show();
              }
          }
      });    
    //Visualizar primera orden.
    if (InvesService.mGesMsg.nOrdenes!=0) {
          nOrdenActual=1;
          VisualizarOrden(1);
    }

  }

  private void CambiarEstado() {
    if (OrdenActual==null) {
        return;
    }
    // States 1 and 6 advance to 4. State 4 asks for confirmation to finish, unless the order is
    // scheduled. Other states do nothing here.
    if (OrdenActual.estado==1 || OrdenActual.estado==6) {
        CambiarEstadoOrden(4);
    } else {
      if (OrdenActual.estado==3) {

      } else {
        if (OrdenActual.estado==4) {            
            if (EsOrdenProgramada()) {
               Context context = getApplicationContext();
               Toast toast = Toast.makeText(context, "No se puede finalizar la orden porque es programada.", Toast.LENGTH_SHORT);
               toast.show();
            } else {
               alert.show();
            }
        }
      }
    }
  }

  private void FinalizarOrdenActual() {
     if (EsOrdenProgramada()) {
        Context context = getApplicationContext();
        Toast toast = Toast.makeText(context, "No se puede finalizar la orden porque es programada.", Toast.LENGTH_SHORT);
        toast.show();        
     } else {
            // The 0-based index is passed to the finish call. Afterwards, if no orders remain the
            // activity closes. If the position now exceeds the count it wraps to 1. For example,
            // finishing order 3 of 3 leaves 2, so order 1 is shown.
            if (InvesService.mGesMsg.FinalizarOrdenTax(IndOrdenActual)==true) {
                if (InvesService.mGesMsg.nOrdenes==0) {
                    //Salir del proceso
                    Salir();
                } else {
                    if (nOrdenActual>InvesService.mGesMsg.nOrdenes) {
                        nOrdenActual=1;
                    }
                    VisualizarOrden(nOrdenActual);
                }
            }
             
     }
  }

  private void Salir() {
      // Avisar is cleared only when not handling a cancelled order. The launching intent is
      // returned with RESULT_OK.
      if (InvesService.EnOrdenAnulada==false) {
          InvesService.Aviso.Avisar = false;
      }
      setResult(RESULT_OK, Intent);
      finish();
  }

  private boolean  EsOrdenProgramada() {
      //Devuelve true si la orden es programada y esta orden aun no se puede finalizar.
      Date FechaActual = new  Date(System.currentTimeMillis());

      // This gives the milliseconds until the order date, and 1800000 ms is 30 minutes. An order
      // due in 45 minutes gives 2700000, so the result is true. One due in 10 minutes or already
      // past gives false. OrdenActual must not be null.
      long lMili=OrdenActual.fecha.getTime()-FechaActual.getTime();
      return (lMili>=1800000);
  }

  private void VisualizarOrden(int nOrden) {
    // The 1-based position becomes a 0-based list index, so nOrden must lie between 1 and
    // nOrdenes.
    IndOrdenActual=nOrden - 1;
    OrdenActual = (OrdenTax) InvesService.mGesMsg.Ordenes.get(IndOrdenActual);
    if (EsOrdenProgramada()) {
        LblOrdenProgramada.setVisibility(View.VISIBLE);
    } else {
      LblOrdenProgramada.setVisibility(View.INVISIBLE);
    }
    TxtFecha.setText(Util.DateToString(OrdenActual.fecha));
    TxtCliente.setText(OrdenActual.nombreCliente);
    TxtUsuario.setText(OrdenActual.nomaseg);
    TxtTlfContacto.setText(OrdenActual.tfnocontacto);

    // Each address is shown as "direccion,cp,poblacion" with each part trimmed. A null part would
    // throw.
    TxtRecogerEn.setText(OrdenActual.datosRecogida.direccion.trim() + "," + OrdenActual.datosRecogida.cp.trim() + "," + OrdenActual.datosRecogida.poblacion.trim());
    TxtEntregarEn.setText(OrdenActual.datosEntrega.direccion.trim() + "," + OrdenActual.datosEntrega.cp.trim() + "," + OrdenActual.datosEntrega.poblacion.trim());

    TxtObservaciones.setText(OrdenActual.observaciones);

  }

  private boolean CambiarEstadoOrden(int Nuevoestado) {
     // A successful change redisplays the order so the scheduled label and fields reflect the new
     // data.
     boolean Resul=InvesService.mGesMsg.CambiarEstadoOrden(IndOrdenActual, Nuevoestado);
     if (Resul==true) {
        VisualizarOrden(nOrdenActual);
     };
     return Resul;
   
  }

  /**
   * This is the 1-based position of the displayed order, kept within 1..nOrdenes by the navigation
   * buttons.
   */
  private int nOrdenActual=1;

  @Override
    protected void onDestroy() {
        // The service is marked as no longer in service, then Salir sets the result and clears
        // Avisar.
        InvesService.EnServicio=false;
       super.onDestroy();
       Salir();
       
  }

  @Override
     public void onConfigurationChanged(Configuration newConfig) {
         super.onConfigurationChanged(newConfig);
     }   

}
