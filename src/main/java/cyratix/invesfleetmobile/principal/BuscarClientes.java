/*
 * Lists the clients of one company as search items, narrowed by a text filter.
 * ObtenerItemsBusqueda gets that company's clients from the shared
 * InvesService.Tablas.ListaClientes through ObtenerArrayClientes, using Parametro1 as the company
 * id. It wraps each client in a ClaseItemBusqueda and keeps the ones whose name or id contains the
 * filter.
 */
package cyratix.invesfleetmobile.principal;

import cyratix.invesfleetmobile.webservice.xsds.Cliente;
import cyratix.invesfleetmobile.webservice.xsds.ListaClientesEmpresa;

import java.util.ArrayList;

public class BuscarClientes extends BaseActivityBusqueda {

    @Override
    public ArrayList<Object> ObtenerItemsBusqueda(String Filtro) {
        ArrayList<Object> Array_Items=new ArrayList<Object>();

        if( InvesService.Tablas!= null && InvesService.Tablas.ListaClientes != null &&  InvesService.Tablas.ListaClientes.size() != 0 ) {
            // ObtenerArrayClientes returns null when no list matches Parametro1, and then no
            // client is listed.
            Cliente[]  m_Cliente= ObtenerArrayClientes(Parametro1);
            // The bound l is worked out once, and it is 0 when no company matched, so the loop
            // body never runs on a null array.
            for(int i = 0, l= (m_Cliente == null) ? 0 : m_Cliente.length; i < l; i++){
                ClaseItemBusqueda item=new ClaseItemBusqueda();
                item.NombreItem = m_Cliente[i].nombre;
                item.CodigoItem = m_Cliente[i].id;
                item.Img = R.drawable.ic_menu_friendslist;

                // A filter of only spaces counts as empty and keeps every client. The match itself
                // uses the untrimmed filter, compared case-insensitively against name or id, so "
                // ana" needs the leading space in the name.
                if( Filtro.trim().length() == 0 ||
                        ( Filtro.trim().length() !=0
                        && (item.NombreItem.toLowerCase().contains(Filtro.toLowerCase()) ||  item.CodigoItem.toLowerCase().contains(Filtro.toLowerCase()))
                        )
                ) {
                    Array_Items.add(item);
                }
            }
        }

        return Array_Items;
    }
    public Cliente[] ObtenerArrayClientes(String nEmpresa)
    {
        int i,j;
        Cliente[] m_Cliente =null;
        ListaClientesEmpresa m_ListaClientesEmpresa =new ListaClientesEmpresa();

        // Every list is scanned with no early exit, so if two lists share the same idEmpresa, the
        // clients of the last one are returned.
        for(i=0; i < InvesService.Tablas.ListaClientes.toArray().length; i++)
        {
            m_ListaClientesEmpresa = InvesService.Tablas.ListaClientes.get(i);
            if( m_ListaClientesEmpresa.idEmpresa.equals(nEmpresa) )
            {
                // The result is a new array that holds the same Cliente objects, copied one
                // element at a time from the matching list.
                m_Cliente =new Cliente[m_ListaClientesEmpresa.Clientes.length];
                for(j=0; j< m_ListaClientesEmpresa.Clientes.length; j++)
                {
                    m_Cliente[j] = m_ListaClientesEmpresa.Clientes[j];
                }
            }
        }
        return m_Cliente;
    }

}
