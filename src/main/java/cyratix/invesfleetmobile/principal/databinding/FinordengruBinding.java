/*
 * Holds typed references to the widgets of the finordengru layout, so callers can reach them
 * without their own findViewById calls. A caller gets an instance in one of two ways: inflate
 * builds the view tree from R.layout.finordengru and hands its root to bind, or the caller calls
 * bind directly on a tree that is already inflated. bind looks up each child id in a fixed order
 * and stops at the first one it cannot find, throwing with that id's resource name. Only when
 * every lookup succeeds does it call the private constructor, which stores the root and each
 * widget in final fields. An instance never changes after construction, and getRoot returns the
 * same LinearLayout each time.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Each public field is final and set once by the private constructor. bind creates an instance
 * only after all of its lookups return non-null, so a caller holding a binding can read any field
 * without a null check.
 */
public final class FinordengruBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. bind casts the view it receives
   * to LinearLayout before storing it here, so this field is the same object that was passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields from here on follow the order of the constructor parameters, which also matches the
   * argument order in bind's final constructor call. A field that is added or moved must be
   * changed in all three places; many fields share a type, so a swapped argument would still
   * compile.
   */
  @NonNull
  public final Button BotonFinalizar;

  @NonNull
  public final Button BotonImprimir;

  @NonNull
  public final Button BotonVolver;

  /**
   * The field is named BtnFirmar, but bind looks it up under R.id.Btn_Firmar, so renaming either
   * the field or the layout id does not rename the other.
   */
  @NonNull
  public final ImageButton BtnFirmar;

  @NonNull
  public final Button ButtonCambiarArticulos;

  @NonNull
  public final Button ButtonCambiarTipoCobro;

  @NonNull
  public final CheckBox ChkRIS;

  @NonNull
  public final ImageButton ImageBotonBuscarAveria;

  @NonNull
  public final ImageButton ImageBotonBuscarBase;

  @NonNull
  public final ImageButton ImageBotonBuscarDireccion;

  @NonNull
  public final ImageButton ImageBotonBuscarTaller;

  /**
   * Declared as an ImageView, so bind requires the view with this id to be an ImageView or a
   * subclass of it. A view of another class at that id fails with a ClassCastException when the
   * lookup result is assigned.
   */
  @NonNull
  public final ImageView ImgEstado;

  @NonNull
  public final TextView LblDetalleTipoCobro;

  @NonNull
  public final TextView LblKmsRecorridos;

  @NonNull
  public final LinearLayout LinearLayoutBase;

  @NonNull
  public final LinearLayout LinearLayoutKma;

  @NonNull
  public final LinearLayout LinearLayoutTaller;

  @NonNull
  public final LinearLayout LyDanosTercero;

  @NonNull
  public final LinearLayout LyDatosRequeridosCliente;

  @NonNull
  public final LinearLayout LyDatosVehiculo;

  @NonNull
  public final LinearLayout LyDetalleFraude;

  @NonNull
  public final RadioButton RbOtros;

  @NonNull
  public final RadioButton RbRis;

  @NonNull
  public final RadioButton RbTraslado;

  /**
   * Spinner fields only give access to the widgets. This class sets no adapter or listener on
   * them, and neither bind nor the constructor writes to any of them.
   */
  @NonNull
  public final Spinner SpinnerBase;

  @NonNull
  public final Spinner SpinnerEntregadoEn;

  @NonNull
  public final Spinner SpinnerSolucionRis;

  @NonNull
  public final Spinner SpinnerTipoEntrega;

  @NonNull
  public final Spinner SpinnerTipoIncidencia;

  @NonNull
  public final Spinner SpinnerTipoVehiculo;

  /**
   * EditText fields start with whatever text the layout declares, since nothing in this class
   * writes to any widget; callers read and change the text through these references.
   */
  @NonNull
  public final EditText TxtAveria;

  @NonNull
  public final EditText TxtAveriaFin;

  @NonNull
  public final EditText TxtBase;

  @NonNull
  public final EditText TxtDanosTerceros;

  @NonNull
  public final EditText TxtDetalleFraude;

  @NonNull
  public final EditText TxtDireccion;

  @NonNull
  public final EditText TxtDp;

  @NonNull
  public final EditText TxtEmail;

  @NonNull
  public final EditText TxtKms;

  @NonNull
  public final EditText TxtKmsRecorridos;

  @NonNull
  public final EditText TxtMarca;

  @NonNull
  public final EditText TxtModelo;

  @NonNull
  public final EditText TxtObservaciones;

  /**
   * Unlike the Txt fields around it, this one is typed TextView. bind therefore accepts any
   * TextView at that id, and callers get only the TextView API: getText returns a CharSequence,
   * not the Editable that EditText returns.
   */
  @NonNull
  public final TextView TxtOcupantes;

  @NonNull
  public final EditText TxtPoblacion;

  @NonNull
  public final EditText TxtProvincia;

  @NonNull
  public final EditText TxtTaller;

  /**
   * Check boxes keep their checked state inside the widget. The binding records no values of its
   * own, so reading the state later means calling isChecked on these references.
   */
  @NonNull
  public final CheckBox chkAlcoholemia;

  @NonNull
  public final CheckBox chkAmbulancia;

  @NonNull
  public final CheckBox chkAutoridad;

  @NonNull
  public final CheckBox chkLesionados;

  @NonNull
  public final CheckBox chkfraude;

  @NonNull
  public final LinearLayout lyDatosArticulos;

  @NonNull
  public final LinearLayout lyEntregadoEn;

  @NonNull
  public final LinearLayout lyFormaCobro;

  @NonNull
  public final LinearLayout lyMotivoTipoEntrega;

  @NonNull
  public final LinearLayout lyRbTiposFinOrden;

  @NonNull
  public final LinearLayout lySolucionRis;

  /**
   * Bound as one of the descendants that bind searches, not as the root, so this ScrollView sits
   * somewhere below the LinearLayout that getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textalcoholemia;

  @NonNull
  public final TextView textambulancia;

  @NonNull
  public final TextView textautoridad;

  @NonNull
  public final TextView textfraude;

  @NonNull
  public final TextView textlesionados;

  private FinordengruBinding(@NonNull LinearLayout rootView, @NonNull Button BotonFinalizar,
      @NonNull Button BotonImprimir, @NonNull Button BotonVolver, @NonNull ImageButton BtnFirmar,
      @NonNull Button ButtonCambiarArticulos, @NonNull Button ButtonCambiarTipoCobro,
      @NonNull CheckBox ChkRIS, @NonNull ImageButton ImageBotonBuscarAveria,
      @NonNull ImageButton ImageBotonBuscarBase, @NonNull ImageButton ImageBotonBuscarDireccion,
      @NonNull ImageButton ImageBotonBuscarTaller, @NonNull ImageView ImgEstado,
      @NonNull TextView LblDetalleTipoCobro, @NonNull TextView LblKmsRecorridos,
      @NonNull LinearLayout LinearLayoutBase, @NonNull LinearLayout LinearLayoutKma,
      @NonNull LinearLayout LinearLayoutTaller, @NonNull LinearLayout LyDanosTercero,
      @NonNull LinearLayout LyDatosRequeridosCliente, @NonNull LinearLayout LyDatosVehiculo,
      @NonNull LinearLayout LyDetalleFraude, @NonNull RadioButton RbOtros,
      @NonNull RadioButton RbRis, @NonNull RadioButton RbTraslado, @NonNull Spinner SpinnerBase,
      @NonNull Spinner SpinnerEntregadoEn, @NonNull Spinner SpinnerSolucionRis,
      @NonNull Spinner SpinnerTipoEntrega, @NonNull Spinner SpinnerTipoIncidencia,
      @NonNull Spinner SpinnerTipoVehiculo, @NonNull EditText TxtAveria,
      @NonNull EditText TxtAveriaFin, @NonNull EditText TxtBase, @NonNull EditText TxtDanosTerceros,
      @NonNull EditText TxtDetalleFraude, @NonNull EditText TxtDireccion, @NonNull EditText TxtDp,
      @NonNull EditText TxtEmail, @NonNull EditText TxtKms, @NonNull EditText TxtKmsRecorridos,
      @NonNull EditText TxtMarca, @NonNull EditText TxtModelo, @NonNull EditText TxtObservaciones,
      @NonNull TextView TxtOcupantes, @NonNull EditText TxtPoblacion,
      @NonNull EditText TxtProvincia, @NonNull EditText TxtTaller,
      @NonNull CheckBox chkAlcoholemia, @NonNull CheckBox chkAmbulancia,
      @NonNull CheckBox chkAutoridad, @NonNull CheckBox chkLesionados, @NonNull CheckBox chkfraude,
      @NonNull LinearLayout lyDatosArticulos, @NonNull LinearLayout lyEntregadoEn,
      @NonNull LinearLayout lyFormaCobro, @NonNull LinearLayout lyMotivoTipoEntrega,
      @NonNull LinearLayout lyRbTiposFinOrden, @NonNull LinearLayout lySolucionRis,
      @NonNull ScrollView scrollView, @NonNull TextView textalcoholemia,
      @NonNull TextView textambulancia, @NonNull TextView textautoridad,
      @NonNull TextView textfraude, @NonNull TextView textlesionados) {
    // Plain field stores. Their order has no effect, because nothing reads a field during
    // construction.
    this.rootView = rootView;
    this.BotonFinalizar = BotonFinalizar;
    this.BotonImprimir = BotonImprimir;
    this.BotonVolver = BotonVolver;
    this.BtnFirmar = BtnFirmar;
    this.ButtonCambiarArticulos = ButtonCambiarArticulos;
    this.ButtonCambiarTipoCobro = ButtonCambiarTipoCobro;
    this.ChkRIS = ChkRIS;
    this.ImageBotonBuscarAveria = ImageBotonBuscarAveria;
    this.ImageBotonBuscarBase = ImageBotonBuscarBase;
    this.ImageBotonBuscarDireccion = ImageBotonBuscarDireccion;
    this.ImageBotonBuscarTaller = ImageBotonBuscarTaller;
    this.ImgEstado = ImgEstado;
    this.LblDetalleTipoCobro = LblDetalleTipoCobro;
    this.LblKmsRecorridos = LblKmsRecorridos;
    this.LinearLayoutBase = LinearLayoutBase;
    this.LinearLayoutKma = LinearLayoutKma;
    this.LinearLayoutTaller = LinearLayoutTaller;
    this.LyDanosTercero = LyDanosTercero;
    this.LyDatosRequeridosCliente = LyDatosRequeridosCliente;
    this.LyDatosVehiculo = LyDatosVehiculo;
    this.LyDetalleFraude = LyDetalleFraude;
    this.RbOtros = RbOtros;
    this.RbRis = RbRis;
    this.RbTraslado = RbTraslado;
    this.SpinnerBase = SpinnerBase;
    this.SpinnerEntregadoEn = SpinnerEntregadoEn;
    this.SpinnerSolucionRis = SpinnerSolucionRis;
    this.SpinnerTipoEntrega = SpinnerTipoEntrega;
    this.SpinnerTipoIncidencia = SpinnerTipoIncidencia;
    this.SpinnerTipoVehiculo = SpinnerTipoVehiculo;
    this.TxtAveria = TxtAveria;
    this.TxtAveriaFin = TxtAveriaFin;
    this.TxtBase = TxtBase;
    this.TxtDanosTerceros = TxtDanosTerceros;
    this.TxtDetalleFraude = TxtDetalleFraude;
    this.TxtDireccion = TxtDireccion;
    this.TxtDp = TxtDp;
    this.TxtEmail = TxtEmail;
    this.TxtKms = TxtKms;
    this.TxtKmsRecorridos = TxtKmsRecorridos;
    this.TxtMarca = TxtMarca;
    this.TxtModelo = TxtModelo;
    this.TxtObservaciones = TxtObservaciones;
    this.TxtOcupantes = TxtOcupantes;
    this.TxtPoblacion = TxtPoblacion;
    this.TxtProvincia = TxtProvincia;
    this.TxtTaller = TxtTaller;
    this.chkAlcoholemia = chkAlcoholemia;
    this.chkAmbulancia = chkAmbulancia;
    this.chkAutoridad = chkAutoridad;
    this.chkLesionados = chkLesionados;
    this.chkfraude = chkfraude;
    this.lyDatosArticulos = lyDatosArticulos;
    this.lyEntregadoEn = lyEntregadoEn;
    this.lyFormaCobro = lyFormaCobro;
    this.lyMotivoTipoEntrega = lyMotivoTipoEntrega;
    this.lyRbTiposFinOrden = lyRbTiposFinOrden;
    this.lySolucionRis = lySolucionRis;
    this.scrollView = scrollView;
    this.textalcoholemia = textalcoholemia;
    this.textambulancia = textambulancia;
    this.textautoridad = textautoridad;
    this.textfraude = textfraude;
    this.textlesionados = textlesionados;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use the root as a
   * LinearLayout without a cast. It returns the stored field, so every call yields the same
   * object, for example the one to pass to Activity.setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the tree unattached, so the caller must add getRoot() to a
   * window or container itself.
   */
  @NonNull
  public static FinordengruBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot create layout params for the root. The root's
    // layout_width and layout_height attributes are therefore not turned into LayoutParams until a
    // container adds the root.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException. Example: inflate(inflater, container, false) in a
   * fragment returns a binding whose root has params built for container but has not been added to
   * it.
   */
  @NonNull
  public static FinordengruBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach, so
    // LayoutInflater returns the layout root itself. Passing true here would make it return parent
    // instead, and bind would then search the wrong tree. The parent is still passed so that
    // LayoutInflater can build layout params of the parent's type for the root.
    View root = inflater.inflate(R.layout.finordengru, parent, false);
    // Attaching is done by hand after inflation, so the root joins the parent with the params
    // built above.
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses the same bind that callers use on an existing view, so a layout missing any required id
    // fails here with the NullPointerException thrown in bind.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all the required ids and whose own class is
   * LinearLayout. It does no inflation, so it can wrap a tree already on screen. Lookups go
   * through ViewBindings.findChildViewById, which searches only below rootView, so rootView's own
   * id is never matched. A missing id throws a NullPointerException naming that id, and a view of
   * the wrong class throws a ClassCastException.
   */
  @NonNull
  public static FinordengruBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. The only
    // normal way out of the block is the return at its end, so the code after the block runs only
    // when some lookup returned null.
    missingId: {
      // id is assigned before each lookup, so when a break leaves the block it still holds the id
      // that failed. Example: if BotonFinalizar is found but BotonImprimir is not, id keeps
      // R.id.BotonImprimir and the message names that resource. Only the first missing view in
      // this order is reported.
      id = R.id.BotonFinalizar;
      // findChildViewById returns null for an absent id rather than throwing, which is why each
      // result is tested right after the lookup.
      Button BotonFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (BotonFinalizar == null) {
        break missingId;
      }

      id = R.id.BotonImprimir;
      Button BotonImprimir = ViewBindings.findChildViewById(rootView, id);
      if (BotonImprimir == null) {
        break missingId;
      }

      id = R.id.BotonVolver;
      Button BotonVolver = ViewBindings.findChildViewById(rootView, id);
      if (BotonVolver == null) {
        break missingId;
      }

      // The id differs from the field name: the layout uses Btn_Firmar, and this lookup must
      // change if that id is renamed.
      id = R.id.Btn_Firmar;
      ImageButton BtnFirmar = ViewBindings.findChildViewById(rootView, id);
      if (BtnFirmar == null) {
        break missingId;
      }

      id = R.id.ButtonCambiarArticulos;
      Button ButtonCambiarArticulos = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCambiarArticulos == null) {
        break missingId;
      }

      id = R.id.ButtonCambiarTipoCobro;
      Button ButtonCambiarTipoCobro = ViewBindings.findChildViewById(rootView, id);
      if (ButtonCambiarTipoCobro == null) {
        break missingId;
      }

      id = R.id.ChkRIS;
      CheckBox ChkRIS = ViewBindings.findChildViewById(rootView, id);
      if (ChkRIS == null) {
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

      id = R.id.ImageBotonBuscarDireccion;
      ImageButton ImageBotonBuscarDireccion = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarDireccion == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarTaller;
      ImageButton ImageBotonBuscarTaller = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarTaller == null) {
        break missingId;
      }

      id = R.id.ImgEstado;
      ImageView ImgEstado = ViewBindings.findChildViewById(rootView, id);
      if (ImgEstado == null) {
        break missingId;
      }

      id = R.id.LblDetalleTipoCobro;
      TextView LblDetalleTipoCobro = ViewBindings.findChildViewById(rootView, id);
      if (LblDetalleTipoCobro == null) {
        break missingId;
      }

      id = R.id.LblKmsRecorridos;
      TextView LblKmsRecorridos = ViewBindings.findChildViewById(rootView, id);
      if (LblKmsRecorridos == null) {
        break missingId;
      }

      id = R.id.LinearLayoutBase;
      LinearLayout LinearLayoutBase = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBase == null) {
        break missingId;
      }

      id = R.id.LinearLayoutKma;
      LinearLayout LinearLayoutKma = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutKma == null) {
        break missingId;
      }

      id = R.id.LinearLayoutTaller;
      LinearLayout LinearLayoutTaller = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTaller == null) {
        break missingId;
      }

      id = R.id.LyDanosTercero;
      LinearLayout LyDanosTercero = ViewBindings.findChildViewById(rootView, id);
      if (LyDanosTercero == null) {
        break missingId;
      }

      id = R.id.LyDatosRequeridosCliente;
      LinearLayout LyDatosRequeridosCliente = ViewBindings.findChildViewById(rootView, id);
      if (LyDatosRequeridosCliente == null) {
        break missingId;
      }

      id = R.id.LyDatosVehiculo;
      LinearLayout LyDatosVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (LyDatosVehiculo == null) {
        break missingId;
      }

      id = R.id.LyDetalleFraude;
      LinearLayout LyDetalleFraude = ViewBindings.findChildViewById(rootView, id);
      if (LyDetalleFraude == null) {
        break missingId;
      }

      id = R.id.RbOtros;
      RadioButton RbOtros = ViewBindings.findChildViewById(rootView, id);
      if (RbOtros == null) {
        break missingId;
      }

      id = R.id.RbRis;
      RadioButton RbRis = ViewBindings.findChildViewById(rootView, id);
      if (RbRis == null) {
        break missingId;
      }

      id = R.id.RbTraslado;
      RadioButton RbTraslado = ViewBindings.findChildViewById(rootView, id);
      if (RbTraslado == null) {
        break missingId;
      }

      id = R.id.SpinnerBase;
      Spinner SpinnerBase = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerBase == null) {
        break missingId;
      }

      id = R.id.SpinnerEntregadoEn;
      Spinner SpinnerEntregadoEn = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerEntregadoEn == null) {
        break missingId;
      }

      id = R.id.SpinnerSolucionRis;
      Spinner SpinnerSolucionRis = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerSolucionRis == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoEntrega;
      Spinner SpinnerTipoEntrega = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoEntrega == null) {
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

      id = R.id.TxtAveria;
      EditText TxtAveria = ViewBindings.findChildViewById(rootView, id);
      if (TxtAveria == null) {
        break missingId;
      }

      id = R.id.TxtAveriaFin;
      EditText TxtAveriaFin = ViewBindings.findChildViewById(rootView, id);
      if (TxtAveriaFin == null) {
        break missingId;
      }

      id = R.id.TxtBase;
      EditText TxtBase = ViewBindings.findChildViewById(rootView, id);
      if (TxtBase == null) {
        break missingId;
      }

      id = R.id.TxtDanosTerceros;
      EditText TxtDanosTerceros = ViewBindings.findChildViewById(rootView, id);
      if (TxtDanosTerceros == null) {
        break missingId;
      }

      id = R.id.TxtDetalleFraude;
      EditText TxtDetalleFraude = ViewBindings.findChildViewById(rootView, id);
      if (TxtDetalleFraude == null) {
        break missingId;
      }

      id = R.id.TxtDireccion;
      EditText TxtDireccion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDireccion == null) {
        break missingId;
      }

      id = R.id.TxtDp;
      EditText TxtDp = ViewBindings.findChildViewById(rootView, id);
      if (TxtDp == null) {
        break missingId;
      }

      id = R.id.TxtEmail;
      EditText TxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (TxtEmail == null) {
        break missingId;
      }

      id = R.id.TxtKms;
      EditText TxtKms = ViewBindings.findChildViewById(rootView, id);
      if (TxtKms == null) {
        break missingId;
      }

      id = R.id.TxtKmsRecorridos;
      EditText TxtKmsRecorridos = ViewBindings.findChildViewById(rootView, id);
      if (TxtKmsRecorridos == null) {
        break missingId;
      }

      id = R.id.TxtMarca;
      EditText TxtMarca = ViewBindings.findChildViewById(rootView, id);
      if (TxtMarca == null) {
        break missingId;
      }

      id = R.id.TxtModelo;
      EditText TxtModelo = ViewBindings.findChildViewById(rootView, id);
      if (TxtModelo == null) {
        break missingId;
      }

      id = R.id.TxtObservaciones;
      EditText TxtObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (TxtObservaciones == null) {
        break missingId;
      }

      // Looked up as a TextView to match the field type. Changing this view in the layout to
      // another TextView subclass still binds, while a view that is not a TextView at this id
      // throws a ClassCastException.
      id = R.id.TxtOcupantes;
      TextView TxtOcupantes = ViewBindings.findChildViewById(rootView, id);
      if (TxtOcupantes == null) {
        break missingId;
      }

      id = R.id.TxtPoblacion;
      EditText TxtPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (TxtPoblacion == null) {
        break missingId;
      }

      id = R.id.TxtProvincia;
      EditText TxtProvincia = ViewBindings.findChildViewById(rootView, id);
      if (TxtProvincia == null) {
        break missingId;
      }

      id = R.id.TxtTaller;
      EditText TxtTaller = ViewBindings.findChildViewById(rootView, id);
      if (TxtTaller == null) {
        break missingId;
      }

      id = R.id.chkAlcoholemia;
      CheckBox chkAlcoholemia = ViewBindings.findChildViewById(rootView, id);
      if (chkAlcoholemia == null) {
        break missingId;
      }

      id = R.id.chkAmbulancia;
      CheckBox chkAmbulancia = ViewBindings.findChildViewById(rootView, id);
      if (chkAmbulancia == null) {
        break missingId;
      }

      id = R.id.chkAutoridad;
      CheckBox chkAutoridad = ViewBindings.findChildViewById(rootView, id);
      if (chkAutoridad == null) {
        break missingId;
      }

      id = R.id.chkLesionados;
      CheckBox chkLesionados = ViewBindings.findChildViewById(rootView, id);
      if (chkLesionados == null) {
        break missingId;
      }

      id = R.id.chkfraude;
      CheckBox chkfraude = ViewBindings.findChildViewById(rootView, id);
      if (chkfraude == null) {
        break missingId;
      }

      id = R.id.lyDatosArticulos;
      LinearLayout lyDatosArticulos = ViewBindings.findChildViewById(rootView, id);
      if (lyDatosArticulos == null) {
        break missingId;
      }

      id = R.id.lyEntregadoEn;
      LinearLayout lyEntregadoEn = ViewBindings.findChildViewById(rootView, id);
      if (lyEntregadoEn == null) {
        break missingId;
      }

      id = R.id.lyFormaCobro;
      LinearLayout lyFormaCobro = ViewBindings.findChildViewById(rootView, id);
      if (lyFormaCobro == null) {
        break missingId;
      }

      id = R.id.lyMotivoTipoEntrega;
      LinearLayout lyMotivoTipoEntrega = ViewBindings.findChildViewById(rootView, id);
      if (lyMotivoTipoEntrega == null) {
        break missingId;
      }

      id = R.id.lyRbTiposFinOrden;
      LinearLayout lyRbTiposFinOrden = ViewBindings.findChildViewById(rootView, id);
      if (lyRbTiposFinOrden == null) {
        break missingId;
      }

      id = R.id.lySolucionRis;
      LinearLayout lySolucionRis = ViewBindings.findChildViewById(rootView, id);
      if (lySolucionRis == null) {
        break missingId;
      }

      // The scroll container is found like any other child. Views placed inside it are still
      // reached by the other lookups, because each search covers the whole subtree below rootView.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textalcoholemia;
      TextView textalcoholemia = ViewBindings.findChildViewById(rootView, id);
      if (textalcoholemia == null) {
        break missingId;
      }

      id = R.id.textambulancia;
      TextView textambulancia = ViewBindings.findChildViewById(rootView, id);
      if (textambulancia == null) {
        break missingId;
      }

      id = R.id.textautoridad;
      TextView textautoridad = ViewBindings.findChildViewById(rootView, id);
      if (textautoridad == null) {
        break missingId;
      }

      id = R.id.textfraude;
      TextView textfraude = ViewBindings.findChildViewById(rootView, id);
      if (textfraude == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local holds a non-null view, so the constructor below
      // can rely on that.
      id = R.id.textlesionados;
      TextView textlesionados = ViewBindings.findChildViewById(rootView, id);
      if (textlesionados == null) {
        break missingId;
      }

      // rootView's type is not checked before this point. If bind is given a view that is not a
      // LinearLayout, this cast throws a ClassCastException after all lookups have already run.
      return new FinordengruBinding((LinearLayout) rootView, BotonFinalizar, BotonImprimir,
          BotonVolver, BtnFirmar, ButtonCambiarArticulos, ButtonCambiarTipoCobro, ChkRIS,
          ImageBotonBuscarAveria, ImageBotonBuscarBase, ImageBotonBuscarDireccion,
          ImageBotonBuscarTaller, ImgEstado, LblDetalleTipoCobro, LblKmsRecorridos,
          LinearLayoutBase, LinearLayoutKma, LinearLayoutTaller, LyDanosTercero,
          LyDatosRequeridosCliente, LyDatosVehiculo, LyDetalleFraude, RbOtros, RbRis, RbTraslado,
          SpinnerBase, SpinnerEntregadoEn, SpinnerSolucionRis, SpinnerTipoEntrega,
          SpinnerTipoIncidencia, SpinnerTipoVehiculo, TxtAveria, TxtAveriaFin, TxtBase,
          TxtDanosTerceros, TxtDetalleFraude, TxtDireccion, TxtDp, TxtEmail, TxtKms,
          TxtKmsRecorridos, TxtMarca, TxtModelo, TxtObservaciones, TxtOcupantes, TxtPoblacion,
          TxtProvincia, TxtTaller, chkAlcoholemia, chkAmbulancia, chkAutoridad, chkLesionados,
          chkfraude, lyDatosArticulos, lyEntregadoEn, lyFormaCobro, lyMotivoTipoEntrega,
          lyRbTiposFinOrden, lySolucionRis, scrollView, textalcoholemia, textambulancia,
          textautoridad, textfraude, textlesionados);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns that
    // number into a readable name. This local String can share the label's name because Java keeps
    // labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so the exception says which required
    // view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
