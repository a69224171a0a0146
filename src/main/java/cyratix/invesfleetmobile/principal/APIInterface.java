/*
 * Retrofit declaration of two GET endpoints; each method returns an unexecuted Call whose
 * annotated parameters become URL query parameters, and the response body is converted into the
 * named response type by the converter the Retrofit instance is built with.
 */
package cyratix.invesfleetmobile.principal;

import cyratix.invesfleetmobile.webservice.xsds.PoblacionResponse;
import cyratix.invesfleetmobile.webservice.xsds.ProvinciaResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface APIInterface {

    //Listar poblaciones en JSON
    @GET("listPoblacionesPJSON")
    Call<PoblacionResponse> ListarPoblaciones(@Query("username") String username, @Query("password") String password,
                                              @Query("aseguradoraid") String aseguradoraid, @Query("idprovincia") String idprovincia, @Query("poblacion") String poblacion);

    //Listar provincias en JSON
    @GET("listProvinciasPJSON")
    Call<ProvinciaResponse> ListarProvincias(@Query("username") String username, @Query("password") String password);



}
