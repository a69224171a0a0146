/*
 * Gives callers typed, final references to the views of the nuevaordentaxnew layout, so they need
 * no lookups of their own. inflate builds the tree from R.layout.nuevaordentaxnew, adds it to a
 * parent when asked, then passes the root to bind. bind can also be called on its own for a tree
 * inflated elsewhere. bind looks up fifty child ids in a fixed order and calls the private
 * constructor only when every one is found, so a constructed instance never holds a null view. A
 * missing id stops the search and raises an exception naming that id.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Final, with only a private constructor, so every instance comes from bind, directly or through
 * inflate. It keeps no state beyond the root and the child references.
 */
public final class NuevaordentaxnewBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's outermost element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are public and final: callers read them directly and cannot reassign them, though the
   * views themselves remain mutable.
   */
  @NonNull
  public final AutoCompleteTextView ACCompania;

  /**
   * Two Button fields, looked up right after ACCompania and in this order.
   */
  @NonNull
  public final Button BotonCancelar;

  @NonNull
  public final Button BotonCrear;

  /**
   * Nine ImageButton fields. Base, Direccion and Taller each appear twice here, once plain and
   * once with an Entrega suffix, and the same pairing recurs among the LinearLayout, Spinner and
   * EditText fields below.
   */
  @NonNull
  public final ImageButton ImageBotonBuscar;

  @NonNull
  public final ImageButton ImageBotonBuscarAveria;

  @NonNull
  public final ImageButton ImageBotonBuscarBase;

  @NonNull
  public final ImageButton ImageBotonBuscarBaseEntrega;

  @NonNull
  public final ImageButton ImageBotonBuscarCompania;

  @NonNull
  public final ImageButton ImageBotonBuscarDireccion;

  @NonNull
  public final ImageButton ImageBotonBuscarDireccionEntrega;

  @NonNull
  public final ImageButton ImageBotonBuscarTaller;

  @NonNull
  public final ImageButton ImageBotonBuscarTallerEntrega;

  /**
   * The only plain ImageView in the binding, distinct from the ImageButton fields above.
   */
  @NonNull
  public final ImageView ImgEstado;

  /**
   * Six LinearLayout children, separate from the LinearLayout root. They are looked up by their
   * own ids like any other child view.
   */
  @NonNull
  public final LinearLayout LinearLayoutBase;

  @NonNull
  public final LinearLayout LinearLayoutBaseEntrega;

  @NonNull
  public final LinearLayout LinearLayoutCompania;

  @NonNull
  public final LinearLayout LinearLayoutExpediente;

  @NonNull
  public final LinearLayout LinearLayoutTaller;

  @NonNull
  public final LinearLayout LinearLayoutTallerEntrega;

  /**
   * Seven Spinner fields. The binding only stores them; any adapters or listeners must be set by
   * the caller.
   */
  @NonNull
  public final Spinner SpinnerBase;

  @NonNull
  public final Spinner SpinnerBaseEntrega;

  @NonNull
  public final Spinner SpinnerEmpresa;

  @NonNull
  public final Spinner SpinnerEntregadoEn;

  @NonNull
  public final Spinner SpinnerRecogidoEn;

  @NonNull
  public final Spinner SpinnerTipoIncidencia;

  @NonNull
  public final Spinner SpinnerTipoVehiculo;

  /**
   * Twenty-four EditText fields, the largest group, looked up last in bind and in this
   * alphabetical order.
   */
  @NonNull
  public final EditText TxtApellido;

  @NonNull
  public final EditText TxtAveria;

  @NonNull
  public final EditText TxtBase;

  @NonNull
  public final EditText TxtBaseEntrega;

  @NonNull
  public final EditText TxtColor;

  @NonNull
  public final EditText TxtDireccion;

  @NonNull
  public final EditText TxtDireccionEntrega;

  @NonNull
  public final EditText TxtDp;

  @NonNull
  public final EditText TxtDpEntrega;

  @NonNull
  public final EditText TxtEmail;

  @NonNull
  public final EditText TxtExpediente;

  @NonNull
  public final EditText TxtMarca;

  @NonNull
  public final EditText TxtMatricula;

  @NonNull
  public final EditText TxtModelo;

  @NonNull
  public final EditText TxtNumeroDeGrua;

  @NonNull
  public final EditText TxtObservaciones;

  @NonNull
  public final EditText TxtPoblacion;

  @NonNull
  public final EditText TxtPoblacionEntrega;

  @NonNull
  public final EditText TxtProvincia;

  @NonNull
  public final EditText TxtProvinciaEntrega;

  @NonNull
  public final EditText TxtTaller;

  @NonNull
  public final EditText TxtTallerEntrega;

  @NonNull
  public final EditText TxtTelefono;

  @NonNull
  public final EditText TxtUsuario;

  /**
   * Private, so bind is the only caller, and it passes each argument only after checking it is
   * non-null. Many adjacent parameters share a type, so the parameter order must match the
   * argument order at the return in bind. A swap there would still compile but would store the
   * wrong view in a field.
   */
  private NuevaordentaxnewBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView ACCompania, @NonNull Button BotonCancelar,
      @NonNull Button BotonCrear, @NonNull ImageButton ImageBotonBuscar,
      @NonNull ImageButton ImageBotonBuscarAveria, @NonNull ImageButton ImageBotonBuscarBase,
      @NonNull ImageButton ImageBotonBuscarBaseEntrega, @NonNull ImageButton ImageBotonBuscarCompania,
      @NonNull ImageButton ImageBotonBuscarDireccion,
      @NonNull ImageButton ImageBotonBuscarDireccionEntrega,
      @NonNull ImageButton ImageBotonBuscarTaller,
      @NonNull ImageButton ImageBotonBuscarTallerEntrega, @NonNull ImageView ImgEstado,
      @NonNull LinearLayout LinearLayoutBase, @NonNull LinearLayout LinearLayoutBaseEntrega,
      @NonNull LinearLayout LinearLayoutCompania, @NonNull LinearLayout LinearLayoutExpediente,
      @NonNull LinearLayout LinearLayoutTaller, @NonNull LinearLayout LinearLayoutTallerEntrega,
      @NonNull Spinner SpinnerBase, @NonNull Spinner SpinnerBaseEntrega,
      @NonNull Spinner SpinnerEmpresa, @NonNull Spinner SpinnerEntregadoEn,
      @NonNull Spinner SpinnerRecogidoEn, @NonNull Spinner SpinnerTipoIncidencia,
      @NonNull Spinner SpinnerTipoVehiculo, @NonNull EditText TxtApellido,
      @NonNull EditText TxtAveria, @NonNull EditText TxtBase, @NonNull EditText TxtBaseEntrega,
      @NonNull EditText TxtColor, @NonNull EditText TxtDireccion,
      @NonNull EditText TxtDireccionEntrega, @NonNull EditText TxtDp,
      @NonNull EditText TxtDpEntrega, @NonNull EditText TxtEmail, @NonNull EditText TxtExpediente,
      @NonNull EditText TxtMarca, @NonNull EditText TxtMatricula, @NonNull EditText TxtModelo,
      @NonNull EditText TxtNumeroDeGrua, @NonNull EditText TxtObservaciones,
      @NonNull EditText TxtPoblacion, @NonNull EditText TxtPoblacionEntrega,
      @NonNull EditText TxtProvincia, @NonNull EditText TxtProvinciaEntrega,
      @NonNull EditText TxtTaller, @NonNull EditText TxtTallerEntrega,
      @NonNull EditText TxtTelefono, @NonNull EditText TxtUsuario) {
    // Plain reference stores with no validation, which is why all the checks sit in bind.
    this.rootView = rootView;
    this.ACCompania = ACCompania;
    this.BotonCancelar = BotonCancelar;
    this.BotonCrear = BotonCrear;
    this.ImageBotonBuscar = ImageBotonBuscar;
    this.ImageBotonBuscarAveria = ImageBotonBuscarAveria;
    this.ImageBotonBuscarBase = ImageBotonBuscarBase;
    this.ImageBotonBuscarBaseEntrega = ImageBotonBuscarBaseEntrega;
    this.ImageBotonBuscarCompania = ImageBotonBuscarCompania;
    this.ImageBotonBuscarDireccion = ImageBotonBuscarDireccion;
    this.ImageBotonBuscarDireccionEntrega = ImageBotonBuscarDireccionEntrega;
    this.ImageBotonBuscarTaller = ImageBotonBuscarTaller;
    this.ImageBotonBuscarTallerEntrega = ImageBotonBuscarTallerEntrega;
    this.ImgEstado = ImgEstado;
    this.LinearLayoutBase = LinearLayoutBase;
    this.LinearLayoutBaseEntrega = LinearLayoutBaseEntrega;
    this.LinearLayoutCompania = LinearLayoutCompania;
    this.LinearLayoutExpediente = LinearLayoutExpediente;
    this.LinearLayoutTaller = LinearLayoutTaller;
    this.LinearLayoutTallerEntrega = LinearLayoutTallerEntrega;
    this.SpinnerBase = SpinnerBase;
    this.SpinnerBaseEntrega = SpinnerBaseEntrega;
    this.SpinnerEmpresa = SpinnerEmpresa;
    this.SpinnerEntregadoEn = SpinnerEntregadoEn;
    this.SpinnerRecogidoEn = SpinnerRecogidoEn;
    this.SpinnerTipoIncidencia = SpinnerTipoIncidencia;
    this.SpinnerTipoVehiculo = SpinnerTipoVehiculo;
    this.TxtApellido = TxtApellido;
    this.TxtAveria = TxtAveria;
    this.TxtBase = TxtBase;
    this.TxtBaseEntrega = TxtBaseEntrega;
    this.TxtColor = TxtColor;
    this.TxtDireccion = TxtDireccion;
    this.TxtDireccionEntrega = TxtDireccionEntrega;
    this.TxtDp = TxtDp;
    this.TxtDpEntrega = TxtDpEntrega;
    this.TxtEmail = TxtEmail;
    this.TxtExpediente = TxtExpediente;
    this.TxtMarca = TxtMarca;
    this.TxtMatricula = TxtMatricula;
    this.TxtModelo = TxtModelo;
    this.TxtNumeroDeGrua = TxtNumeroDeGrua;
    this.TxtObservaciones = TxtObservaciones;
    this.TxtPoblacion = TxtPoblacion;
    this.TxtPoblacionEntrega = TxtPoblacionEntrega;
    this.TxtProvincia = TxtProvincia;
    this.TxtProvinciaEntrega = TxtProvinciaEntrega;
    this.TxtTaller = TxtTaller;
    this.TxtTallerEntrega = TxtTallerEntrega;
    this.TxtTelefono = TxtTelefono;
    this.TxtUsuario = TxtUsuario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received. The return type is narrowed from the View that
    // ViewBinding declares to LinearLayout, so callers get the root already typed.
    return rootView;
  }

  @NonNull
  public static NuevaordentaxnewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent is offered for generating the root's layout
    // parameters; the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuevaordentaxnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root rather than
    // parent, which bind needs. Passing parent still lets the inflater build layout parameters
    // suited to it.
    View root = inflater.inflate(R.layout.nuevaordentaxnew, parent, false);
    // Adding the view by hand keeps the return value above. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout, including one inflated elsewhere. The view passed
   * must be the LinearLayout root itself, not a wrapper around it, because of the cast at the
   * return.
   */
  @NonNull
  public static NuevaordentaxnewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below at the first missing view.
    int id;
    // A labeled block used as an early exit: break skips every later lookup and the return, and
    // lands on the error path after the block.
    missingId: {
      // id is set before each lookup so the error path can name the view. Because one variable is
      // reused, only the first failure is ever reported.
      id = R.id.ACCompania;
      // findChildViewById is generic, and its result type comes from the assignment target. If a
      // view with this id exists but has a different class, the implicit cast throws
      // ClassCastException before the null check is reached.
      AutoCompleteTextView ACCompania = ViewBindings.findChildViewById(rootView, id);
      // Null here means no descendant of rootView carries this id.
      if (ACCompania == null) {
        break missingId;
      }

      id = R.id.BotonCancelar;
      // The lookup covers descendants only, not rootView itself, so a root carrying one of these
      // ids would not satisfy it.
      Button BotonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BotonCancelar == null) {
        break missingId;
      }

      id = R.id.BotonCrear;
      Button BotonCrear = ViewBindings.findChildViewById(rootView, id);
      if (BotonCrear == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscar;
      ImageButton ImageBotonBuscar = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscar == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarAveria;
      ImageButton ImageBotonBuscarAveria = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarAveria == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarBase;
      ImageButton ImageBotonBuscarBase = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarBase == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarBaseEntrega;
      ImageButton ImageBotonBuscarBaseEntrega = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarBaseEntrega == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarCompania;
      ImageButton ImageBotonBuscarCompania = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarCompania == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarDireccion;
      ImageButton ImageBotonBuscarDireccion = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarDireccion == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarDireccionEntrega;
      ImageButton ImageBotonBuscarDireccionEntrega = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarDireccionEntrega == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarTaller;
      ImageButton ImageBotonBuscarTaller = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarTaller == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarTallerEntrega;
      ImageButton ImageBotonBuscarTallerEntrega = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarTallerEntrega == null) {
        break missingId;
      }

      // Lookups follow field order. For example, if ImgEstado and TxtEmail are both absent, the
      // break happens here and the message names ImgEstado, not TxtEmail.
      id = R.id.ImgEstado;
      ImageView ImgEstado = ViewBindings.findChildViewById(rootView, id);
      if (ImgEstado == null) {
        break missingId;
      }

      id = R.id.LinearLayoutBase;
      LinearLayout LinearLayoutBase = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBase == null) {
        break missingId;
      }

      id = R.id.LinearLayoutBaseEntrega;
      LinearLayout LinearLayoutBaseEntrega = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBaseEntrega == null) {
        break missingId;
      }

      id = R.id.LinearLayoutCompania;
      LinearLayout LinearLayoutCompania = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutCompania == null) {
        break missingId;
      }

      id = R.id.LinearLayoutExpediente;
      LinearLayout LinearLayoutExpediente = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutExpediente == null) {
        break missingId;
      }

      id = R.id.LinearLayoutTaller;
      LinearLayout LinearLayoutTaller = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTaller == null) {
        break missingId;
      }

      id = R.id.LinearLayoutTallerEntrega;
      LinearLayout LinearLayoutTallerEntrega = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTallerEntrega == null) {
        break missingId;
      }

      id = R.id.SpinnerBase;
      Spinner SpinnerBase = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerBase == null) {
        break missingId;
      }

      id = R.id.SpinnerBaseEntrega;
      Spinner SpinnerBaseEntrega = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerBaseEntrega == null) {
        break missingId;
      }

      id = R.id.SpinnerEmpresa;
      Spinner SpinnerEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerEmpresa == null) {
        break missingId;
      }

      id = R.id.SpinnerEntregadoEn;
      Spinner SpinnerEntregadoEn = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerEntregadoEn == null) {
        break missingId;
      }

      id = R.id.SpinnerRecogidoEn;
      Spinner SpinnerRecogidoEn = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerRecogidoEn == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoIncidencia;
      Spinner SpinnerTipoIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoIncidencia == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoVehiculo;
      Spinner SpinnerTipoVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoVehiculo == null) {
        break missingId;
      }

      // All remaining lookups target EditText, each block following the same set-id, find,
      // null-check pattern.
      id = R.id.TxtApellido;
      EditText TxtApellido = ViewBindings.findChildViewById(rootView, id);
      if (TxtApellido == null) {
        break missingId;
      }

      id = R.id.TxtAveria;
      EditText TxtAveria = ViewBindings.findChildViewById(rootView, id);
      if (TxtAveria == null) {
        break missingId;
      }

      id = R.id.TxtBase;
      EditText TxtBase = ViewBindings.findChildViewById(rootView, id);
      if (TxtBase == null) {
        break missingId;
      }

      id = R.id.TxtBaseEntrega;
      EditText TxtBaseEntrega = ViewBindings.findChildViewById(rootView, id);
      if (TxtBaseEntrega == null) {
        break missingId;
      }

      id = R.id.TxtColor;
      EditText TxtColor = ViewBindings.findChildViewById(rootView, id);
      if (TxtColor == null) {
        break missingId;
      }

      id = R.id.TxtDireccion;
      EditText TxtDireccion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDireccion == null) {
        break missingId;
      }

      id = R.id.TxtDireccionEntrega;
      EditText TxtDireccionEntrega = ViewBindings.findChildViewById(rootView, id);
      if (TxtDireccionEntrega == null) {
        break missingId;
      }

      id = R.id.TxtDp;
      EditText TxtDp = ViewBindings.findChildViewById(rootView, id);
      if (TxtDp == null) {
        break missingId;
      }

      id = R.id.TxtDpEntrega;
      EditText TxtDpEntrega = ViewBindings.findChildViewById(rootView, id);
      if (TxtDpEntrega == null) {
        break missingId;
      }

      id = R.id.TxtEmail;
      EditText TxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (TxtEmail == null) {
        break missingId;
      }

      id = R.id.TxtExpediente;
      EditText TxtExpediente = ViewBindings.findChildViewById(rootView, id);
      if (TxtExpediente == null) {
        break missingId;
      }

      id = R.id.TxtMarca;
      EditText TxtMarca = ViewBindings.findChildViewById(rootView, id);
      if (TxtMarca == null) {
        break missingId;
      }

      id = R.id.TxtMatricula;
      EditText TxtMatricula = ViewBindings.findChildViewById(rootView, id);
      if (TxtMatricula == null) {
        break missingId;
      }

      id = R.id.TxtModelo;
      EditText TxtModelo = ViewBindings.findChildViewById(rootView, id);
      if (TxtModelo == null) {
        break missingId;
      }

      id = R.id.TxtNumeroDeGrua;
      EditText TxtNumeroDeGrua = ViewBindings.findChildViewById(rootView, id);
      if (TxtNumeroDeGrua == null) {
        break missingId;
      }

      id = R.id.TxtObservaciones;
      EditText TxtObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (TxtObservaciones == null) {
        break missingId;
      }

      id = R.id.TxtPoblacion;
      EditText TxtPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (TxtPoblacion == null) {
        break missingId;
      }

      id = R.id.TxtPoblacionEntrega;
      EditText TxtPoblacionEntrega = ViewBindings.findChildViewById(rootView, id);
      if (TxtPoblacionEntrega == null) {
        break missingId;
      }

      id = R.id.TxtProvincia;
      EditText TxtProvincia = ViewBindings.findChildViewById(rootView, id);
      if (TxtProvincia == null) {
        break missingId;
      }

      id = R.id.TxtProvinciaEntrega;
      EditText TxtProvinciaEntrega = ViewBindings.findChildViewById(rootView, id);
      if (TxtProvinciaEntrega == null) {
        break missingId;
      }

      id = R.id.TxtTaller;
      EditText TxtTaller = ViewBindings.findChildViewById(rootView, id);
      if (TxtTaller == null) {
        break missingId;
      }

      id = R.id.TxtTallerEntrega;
      EditText TxtTallerEntrega = ViewBindings.findChildViewById(rootView, id);
      if (TxtTallerEntrega == null) {
        break missingId;
      }

      id = R.id.TxtTelefono;
      EditText TxtTelefono = ViewBindings.findChildViewById(rootView, id);
      if (TxtTelefono == null) {
        break missingId;
      }

      // Last lookup. Adding a view needs a block like this one, plus a field, a constructor
      // parameter, an assignment and an argument at the return, each kept in the same position.
      id = R.id.TxtUsuario;
      EditText TxtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (TxtUsuario == null) {
        break missingId;
      }

      // Reached only when all fifty lookups returned non-null. The cast throws ClassCastException
      // if rootView is another kind of view. Because the cast runs after the lookups, a tree that
      // has all the children but a different root type still fails here.
      return new NuevaordentaxnewBinding((LinearLayout) rootView, ACCompania, BotonCancelar,
          BotonCrear, ImageBotonBuscar, ImageBotonBuscarAveria, ImageBotonBuscarBase,
          ImageBotonBuscarBaseEntrega, ImageBotonBuscarCompania, ImageBotonBuscarDireccion,
          ImageBotonBuscarDireccionEntrega, ImageBotonBuscarTaller, ImageBotonBuscarTallerEntrega,
          ImgEstado, LinearLayoutBase, LinearLayoutBaseEntrega, LinearLayoutCompania,
          LinearLayoutExpediente, LinearLayoutTaller, LinearLayoutTallerEntrega, SpinnerBase,
          SpinnerBaseEntrega, SpinnerEmpresa, SpinnerEntregadoEn, SpinnerRecogidoEn,
          SpinnerTipoIncidencia, SpinnerTipoVehiculo, TxtApellido, TxtAveria, TxtBase,
          TxtBaseEntrega, TxtColor, TxtDireccion, TxtDireccionEntrega, TxtDp, TxtDpEntrega,
          TxtEmail, TxtExpediente, TxtMarca, TxtMatricula, TxtModelo, TxtNumeroDeGrua,
          TxtObservaciones, TxtPoblacion, TxtPoblacionEntrega, TxtProvincia, TxtProvinciaEntrega,
          TxtTaller, TxtTallerEntrega, TxtTelefono, TxtUsuario);
    }
    // Reached only through a break, so id holds the failed lookup's id. getResourceName turns it
    // into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the failure with a NullPointerException and returns no instance, so callers never
    // receive a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
