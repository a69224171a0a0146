/*
 * Wraps the form layout R.layout.nuevaordengrunew, a LinearLayout root holding one autocomplete
 * field, two buttons, nine image buttons, a status image, six nested LinearLayouts, seven spinners
 * and twenty-four text fields, and exposes each of these as a public final field. Callers either
 * inflate the layout through one of the inflate overloads or hand an already inflated view to
 * bind. bind looks up every child by its resource id and stops at the first one that is absent.
 * Only after all children have been found does it call the private constructor, which copies the
 * references into fields and never changes them afterwards.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Implements ViewBinding, so getRoot gives the view to pass to setContentView or to return from a
 * fragment. Instances can only be made through bind, directly or via inflate, so every field is
 * known to be non-null and to have the expected widget type.
 */
public final class NuevaordengrunewBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot. bind casts the inflated root to LinearLayout
     * before storing it here.
     */
    private final LinearLayout rootView;

    /**
     * Like every public view field, this is set once in the constructor and refers to the same
     * widget instance for the life of the binding.
     */
    public final AutoCompleteTextView ACCompania;

    /**
     * The two plain buttons of the form. Click listeners must be attached by the caller, because
     * nothing here registers any behaviour.
     */
    public final Button BotonCancelar;
    public final Button BotonCrear;

    /**
     * Nine image buttons, all looked up the same way. Swapping one of them in the layout for a
     * different widget class breaks the assignment in bind.
     */
    public final ImageButton ImageBotonBuscar;
    public final ImageButton ImageBotonBuscarAveria;
    public final ImageButton ImageBotonBuscarBase;
    public final ImageButton ImageBotonBuscarBaseEntrega;
    public final ImageButton ImageBotonBuscarCompania;
    public final ImageButton ImageBotonBuscarDireccion;
    public final ImageButton ImageBotonBuscarDireccionEntrega;
    public final ImageButton ImageBotonBuscarTaller;
    public final ImageButton ImageBotonBuscarTallerEntrega;

    /**
     * The only plain ImageView in the layout. It is bound like the rest, so it must exist in the
     * layout even if a screen never uses it.
     */
    public final ImageView ImgEstado;

    /**
     * Nested containers from the layout. Holding them lets a caller show or hide a whole group of
     * inputs in one call rather than touching each child.
     */
    public final LinearLayout LinearLayoutBase;
    public final LinearLayout LinearLayoutBaseEntrega;
    public final LinearLayout LinearLayoutCompania;
    public final LinearLayout LinearLayoutExpediente;
    public final LinearLayout LinearLayoutTaller;
    public final LinearLayout LinearLayoutTallerEntrega;

    /**
     * Seven spinners. Adapters and selection listeners are not set here, so a spinner has no items
     * until the caller supplies an adapter.
     */
    public final Spinner SpinnerBase;
    public final Spinner SpinnerBaseEntrega;
    public final Spinner SpinnerEmpresa;
    public final Spinner SpinnerEntregadoEn;
    public final Spinner SpinnerRecogidoEn;
    public final Spinner SpinnerTipoIncidencia;
    public final Spinner SpinnerTipoVehiculo;

    /**
     * Twenty-four text inputs. Their contents are read and written by the caller; the binding only
     * holds the references.
     */
    public final EditText TxtApellido;
    public final EditText TxtAveria;
    public final EditText TxtBase;
    public final EditText TxtBaseEntrega;
    public final EditText TxtColor;
    public final EditText TxtDireccion;
    public final EditText TxtDireccionEntrega;
    public final EditText TxtDp;
    public final EditText TxtDpEntrega;
    public final EditText TxtEmail;
    public final EditText TxtExpediente;
    public final EditText TxtMarca;
    public final EditText TxtMatricula;
    public final EditText TxtModelo;
    public final EditText TxtNumeroDeGrua;
    public final EditText TxtObservaciones;
    public final EditText TxtPoblacion;
    public final EditText TxtPoblacionEntrega;
    public final EditText TxtProvincia;
    public final EditText TxtProvinciaEntrega;
    public final EditText TxtTaller;
    public final EditText TxtTallerEntrega;
    public final EditText TxtTelefono;
    public final EditText TxtUsuario;

    /**
     * Private, so bind is the only way in and the non-null checks there cannot be skipped.
     * Parameters are positional and many share a type, so swapping two EditText arguments here or
     * at the call in bind would compile cleanly but wire the wrong widget to a field.
     */
    private NuevaordengrunewBinding(LinearLayout rootView,
                                    AutoCompleteTextView ACCompania,
                                    Button BotonCancelar, Button BotonCrear,
                                    ImageButton ImageBotonBuscar, ImageButton ImageBotonBuscarAveria,
                                    ImageButton ImageBotonBuscarBase, ImageButton ImageBotonBuscarBaseEntrega,
                                    ImageButton ImageBotonBuscarCompania, ImageButton ImageBotonBuscarDireccion,
                                    ImageButton ImageBotonBuscarDireccionEntrega, ImageButton ImageBotonBuscarTaller,
                                    ImageButton ImageBotonBuscarTallerEntrega,
                                    ImageView ImgEstado,
                                    LinearLayout LinearLayoutBase, LinearLayout LinearLayoutBaseEntrega,
                                    LinearLayout LinearLayoutCompania, LinearLayout LinearLayoutExpediente,
                                    LinearLayout LinearLayoutTaller, LinearLayout LinearLayoutTallerEntrega,
                                    Spinner SpinnerBase, Spinner SpinnerBaseEntrega, Spinner SpinnerEmpresa,
                                    Spinner SpinnerEntregadoEn, Spinner SpinnerRecogidoEn,
                                    Spinner SpinnerTipoIncidencia, Spinner SpinnerTipoVehiculo,
                                    EditText TxtApellido, EditText TxtAveria, EditText TxtBase,
                                    EditText TxtBaseEntrega, EditText TxtColor, EditText TxtDireccion,
                                    EditText TxtDireccionEntrega, EditText TxtDp, EditText TxtDpEntrega,
                                    EditText TxtEmail, EditText TxtExpediente, EditText TxtMarca,
                                    EditText TxtMatricula, EditText TxtModelo, EditText TxtNumeroDeGrua,
                                    EditText TxtObservaciones, EditText TxtPoblacion,
                                    EditText TxtPoblacionEntrega, EditText TxtProvincia,
                                    EditText TxtProvinciaEntrega, EditText TxtTaller,
                                    EditText TxtTallerEntrega, EditText TxtTelefono, EditText TxtUsuario) {
        // Plain field copies with no validation, because bind has already rejected every null.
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
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Has no parent, so layout parameters declared on the root element of the XML are not applied.
     * The result is detached and the caller is responsible for adding it to a hierarchy.
     */
    public static NuevaordengrunewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or the addView call
     * fails with a NullPointerException. When attachToParent is false, parent may be null; if
     * given, it is used only to build layout parameters for the root.
     */
    public static NuevaordengrunewBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the inflater returns the layout root
        // itself rather than the parent. bind needs that root so it can search its children and
        // cast it to LinearLayout.
        View view = inflater.inflate(R.layout.nuevaordengrunew, parent, false);
        // Attaching by hand after inflation keeps the returned view as the layout root whatever
        // the flag is. For example, inflate(inflater, container, true) adds the form to container
        // and still binds the form itself, not the container.
        if (attachToParent) parent.addView(view);
        // Any id missing from the inflated layout surfaces here as the exception built by missing,
        // before the caller gets a binding.
        return bind(view);
    }

    /**
     * Works on any view whose subtree holds all forty-nine required ids. The view itself must be a
     * LinearLayout, or the final cast throws ClassCastException.
     */
    public static NuevaordengrunewBinding bind(View rootView) {
        // Reassigned before every lookup so that, when a lookup fails, the throw passes missing
        // the id that was just searched for.
        int id;

        // --- AutoComplete ---
        id = R.id.ACCompania;
        // findChildViewById walks the children of rootView looking for the id. Its generic return
        // type is inferred from the declared variable, so a view with this id but of another class
        // causes a ClassCastException here rather than a null.
        AutoCompleteTextView ACCompania = ViewBindings.findChildViewById(rootView, id);
        // Fails fast: the exception names only the first absent id in this fixed order, so a
        // layout missing several views reports them one at a time across successive fixes.
        if (ACCompania == null) throw missing(rootView, id);

        // --- Botones ---
        id = R.id.BotonCancelar;
        // Plain Button type, so replacing it in the layout with a subclass still binds, but any
        // other widget fails the assignment.
        Button BotonCancelar = ViewBindings.findChildViewById(rootView, id);
        if (BotonCancelar == null) throw missing(rootView, id);

        id = R.id.BotonCrear;
        Button BotonCrear = ViewBindings.findChildViewById(rootView, id);
        if (BotonCrear == null) throw missing(rootView, id);

        // --- ImageButtons ---
        id = R.id.ImageBotonBuscar;
        // Each image button follows the same pattern of setting id, looking it up, then null
        // check. A new view means adding the same three steps, a field, a constructor parameter
        // and a constructor argument.
        ImageButton ImageBotonBuscar = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscar == null) throw missing(rootView, id);

        id = R.id.ImageBotonBuscarAveria;
        ImageButton ImageBotonBuscarAveria = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscarAveria == null) throw missing(rootView, id);

        id = R.id.ImageBotonBuscarBase;
        ImageButton ImageBotonBuscarBase = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscarBase == null) throw missing(rootView, id);

        id = R.id.ImageBotonBuscarBaseEntrega;
        ImageButton ImageBotonBuscarBaseEntrega = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscarBaseEntrega == null) throw missing(rootView, id);

        id = R.id.ImageBotonBuscarCompania;
        ImageButton ImageBotonBuscarCompania = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscarCompania == null) throw missing(rootView, id);

        id = R.id.ImageBotonBuscarDireccion;
        ImageButton ImageBotonBuscarDireccion = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscarDireccion == null) throw missing(rootView, id);

        id = R.id.ImageBotonBuscarDireccionEntrega;
        ImageButton ImageBotonBuscarDireccionEntrega = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscarDireccionEntrega == null) throw missing(rootView, id);

        id = R.id.ImageBotonBuscarTaller;
        ImageButton ImageBotonBuscarTaller = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscarTaller == null) throw missing(rootView, id);

        id = R.id.ImageBotonBuscarTallerEntrega;
        ImageButton ImageBotonBuscarTallerEntrega = ViewBindings.findChildViewById(rootView, id);
        if (ImageBotonBuscarTallerEntrega == null) throw missing(rootView, id);

        // --- ImageView ImgEstado ---
        id = R.id.ImgEstado;
        // Same null check as the controls, even though this view is only an image.
        ImageView ImgEstado = ViewBindings.findChildViewById(rootView, id);
        if (ImgEstado == null) throw missing(rootView, id);

        // --- LinearLayouts ---
        id = R.id.LinearLayoutBase;
        // The containers are searched by id in the same way as the widgets.
        LinearLayout LinearLayoutBase = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutBase == null) throw missing(rootView, id);

        id = R.id.LinearLayoutBaseEntrega;
        LinearLayout LinearLayoutBaseEntrega = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutBaseEntrega == null) throw missing(rootView, id);

        id = R.id.LinearLayoutCompania;
        LinearLayout LinearLayoutCompania = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutCompania == null) throw missing(rootView, id);

        id = R.id.LinearLayoutExpediente;
        LinearLayout LinearLayoutExpediente = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutExpediente == null) throw missing(rootView, id);

        id = R.id.LinearLayoutTaller;
        LinearLayout LinearLayoutTaller = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutTaller == null) throw missing(rootView, id);

        id = R.id.LinearLayoutTallerEntrega;
        LinearLayout LinearLayoutTallerEntrega = ViewBindings.findChildViewById(rootView, id);
        if (LinearLayoutTallerEntrega == null) throw missing(rootView, id);

        // --- Spinners ---
        id = R.id.SpinnerBase;
        // Spinner lookups; a missing spinner throws here before any EditText is searched.
        Spinner SpinnerBase = ViewBindings.findChildViewById(rootView, id);
        if (SpinnerBase == null) throw missing(rootView, id);

        id = R.id.SpinnerBaseEntrega;
        Spinner SpinnerBaseEntrega = ViewBindings.findChildViewById(rootView, id);
        if (SpinnerBaseEntrega == null) throw missing(rootView, id);

        id = R.id.SpinnerEmpresa;
        Spinner SpinnerEmpresa = ViewBindings.findChildViewById(rootView, id);
        if (SpinnerEmpresa == null) throw missing(rootView, id);

        id = R.id.SpinnerEntregadoEn;
        Spinner SpinnerEntregadoEn = ViewBindings.findChildViewById(rootView, id);
        if (SpinnerEntregadoEn == null) throw missing(rootView, id);

        id = R.id.SpinnerRecogidoEn;
        Spinner SpinnerRecogidoEn = ViewBindings.findChildViewById(rootView, id);
        if (SpinnerRecogidoEn == null) throw missing(rootView, id);

        id = R.id.SpinnerTipoIncidencia;
        Spinner SpinnerTipoIncidencia = ViewBindings.findChildViewById(rootView, id);
        if (SpinnerTipoIncidencia == null) throw missing(rootView, id);

        id = R.id.SpinnerTipoVehiculo;
        Spinner SpinnerTipoVehiculo = ViewBindings.findChildViewById(rootView, id);
        if (SpinnerTipoVehiculo == null) throw missing(rootView, id);

        // --- EditTexts Txt* ---
        id = R.id.TxtApellido;
        // The EditText lookups run in alphabetical order of their ids, which fixes which missing
        // id is reported first when several are absent.
        EditText TxtApellido = ViewBindings.findChildViewById(rootView, id);
        if (TxtApellido == null) throw missing(rootView, id);

        id = R.id.TxtAveria;
        EditText TxtAveria = ViewBindings.findChildViewById(rootView, id);
        if (TxtAveria == null) throw missing(rootView, id);

        id = R.id.TxtBase;
        EditText TxtBase = ViewBindings.findChildViewById(rootView, id);
        if (TxtBase == null) throw missing(rootView, id);

        id = R.id.TxtBaseEntrega;
        EditText TxtBaseEntrega = ViewBindings.findChildViewById(rootView, id);
        if (TxtBaseEntrega == null) throw missing(rootView, id);

        id = R.id.TxtColor;
        EditText TxtColor = ViewBindings.findChildViewById(rootView, id);
        if (TxtColor == null) throw missing(rootView, id);

        id = R.id.TxtDireccion;
        EditText TxtDireccion = ViewBindings.findChildViewById(rootView, id);
        if (TxtDireccion == null) throw missing(rootView, id);

        id = R.id.TxtDireccionEntrega;
        EditText TxtDireccionEntrega = ViewBindings.findChildViewById(rootView, id);
        if (TxtDireccionEntrega == null) throw missing(rootView, id);

        id = R.id.TxtDp;
        EditText TxtDp = ViewBindings.findChildViewById(rootView, id);
        if (TxtDp == null) throw missing(rootView, id);

        id = R.id.TxtDpEntrega;
        EditText TxtDpEntrega = ViewBindings.findChildViewById(rootView, id);
        if (TxtDpEntrega == null) throw missing(rootView, id);

        id = R.id.TxtEmail;
        EditText TxtEmail = ViewBindings.findChildViewById(rootView, id);
        if (TxtEmail == null) throw missing(rootView, id);

        id = R.id.TxtExpediente;
        EditText TxtExpediente = ViewBindings.findChildViewById(rootView, id);
        if (TxtExpediente == null) throw missing(rootView, id);

        id = R.id.TxtMarca;
        EditText TxtMarca = ViewBindings.findChildViewById(rootView, id);
        if (TxtMarca == null) throw missing(rootView, id);

        id = R.id.TxtMatricula;
        EditText TxtMatricula = ViewBindings.findChildViewById(rootView, id);
        if (TxtMatricula == null) throw missing(rootView, id);

        id = R.id.TxtModelo;
        EditText TxtModelo = ViewBindings.findChildViewById(rootView, id);
        if (TxtModelo == null) throw missing(rootView, id);

        id = R.id.TxtNumeroDeGrua;
        EditText TxtNumeroDeGrua = ViewBindings.findChildViewById(rootView, id);
        if (TxtNumeroDeGrua == null) throw missing(rootView, id);

        id = R.id.TxtObservaciones;
        EditText TxtObservaciones = ViewBindings.findChildViewById(rootView, id);
        if (TxtObservaciones == null) throw missing(rootView, id);

        id = R.id.TxtPoblacion;
        EditText TxtPoblacion = ViewBindings.findChildViewById(rootView, id);
        if (TxtPoblacion == null) throw missing(rootView, id);

        id = R.id.TxtPoblacionEntrega;
        EditText TxtPoblacionEntrega = ViewBindings.findChildViewById(rootView, id);
        if (TxtPoblacionEntrega == null) throw missing(rootView, id);

        id = R.id.TxtProvincia;
        EditText TxtProvincia = ViewBindings.findChildViewById(rootView, id);
        if (TxtProvincia == null) throw missing(rootView, id);

        id = R.id.TxtProvinciaEntrega;
        EditText TxtProvinciaEntrega = ViewBindings.findChildViewById(rootView, id);
        if (TxtProvinciaEntrega == null) throw missing(rootView, id);

        id = R.id.TxtTaller;
        EditText TxtTaller = ViewBindings.findChildViewById(rootView, id);
        if (TxtTaller == null) throw missing(rootView, id);

        id = R.id.TxtTallerEntrega;
        EditText TxtTallerEntrega = ViewBindings.findChildViewById(rootView, id);
        if (TxtTallerEntrega == null) throw missing(rootView, id);

        id = R.id.TxtTelefono;
        EditText TxtTelefono = ViewBindings.findChildViewById(rootView, id);
        if (TxtTelefono == null) throw missing(rootView, id);

        // Last lookup. Once it succeeds, every local is non-null and of its declared type.
        id = R.id.TxtUsuario;
        EditText TxtUsuario = ViewBindings.findChildViewById(rootView, id);
        if (TxtUsuario == null) throw missing(rootView, id);

        // The root cast happens only after all children are found, so a layout with a wrong root
        // type but all children present fails here with a ClassCastException, not with the
        // missing-view message. The arguments must follow the constructor's parameter order
        // exactly.
        return new NuevaordengrunewBinding((LinearLayout) rootView,
                ACCompania,
                BotonCancelar, BotonCrear,
                ImageBotonBuscar, ImageBotonBuscarAveria,
                ImageBotonBuscarBase, ImageBotonBuscarBaseEntrega,
                ImageBotonBuscarCompania, ImageBotonBuscarDireccion,
                ImageBotonBuscarDireccionEntrega, ImageBotonBuscarTaller,
                ImageBotonBuscarTallerEntrega,
                ImgEstado,
                LinearLayoutBase, LinearLayoutBaseEntrega,
                LinearLayoutCompania, LinearLayoutExpediente,
                LinearLayoutTaller, LinearLayoutTallerEntrega,
                SpinnerBase, SpinnerBaseEntrega, SpinnerEmpresa,
                SpinnerEntregadoEn, SpinnerRecogidoEn,
                SpinnerTipoIncidencia, SpinnerTipoVehiculo,
                TxtApellido, TxtAveria, TxtBase, TxtBaseEntrega,
                TxtColor, TxtDireccion, TxtDireccionEntrega,
                TxtDp, TxtDpEntrega, TxtEmail, TxtExpediente,
                TxtMarca, TxtMatricula, TxtModelo, TxtNumeroDeGrua,
                TxtObservaciones, TxtPoblacion, TxtPoblacionEntrega,
                TxtProvincia, TxtProvinciaEntrega, TxtTaller,
                TxtTallerEntrega, TxtTelefono, TxtUsuario);
    }

    /**
     * Builds the exception rather than throwing it, so each caller writes throw missing(...) and
     * the compiler sees that execution stops there. getResourceName yields the package:type/entry
     * form of the id, so a failed lookup of TxtUsuario reads like "Missing required view with ID:
     * <package>:id/TxtUsuario".
     */
    private static NullPointerException missing(View rootView, int id) {
        // Uses the resources of the root view, so the name is resolved against the same Resources
        // that inflated the layout. If the id cannot be resolved, Resources.NotFoundException is
        // raised instead of this NullPointerException.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
