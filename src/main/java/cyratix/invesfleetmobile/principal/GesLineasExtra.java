/*
 * Holds a public, initially empty, modifiable list of lineaExtra items named Controles.
 */
package cyratix.invesfleetmobile.principal;

import cyratix.invesfleetmobile.webservice.xsds.lineaExtra;

import java.util.ArrayList;

public class GesLineasExtra {

  public ArrayList<lineaExtra> Controles = new ArrayList<lineaExtra>();

}
