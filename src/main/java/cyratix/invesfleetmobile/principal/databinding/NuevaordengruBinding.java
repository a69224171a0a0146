/*
 * Connects the views of the nuevaordengru layout to typed final fields, so callers reach each form
 * control without looking it up themselves. A caller gets an instance from inflate, which builds
 * the view tree from the layout resource and passes it to bind, or by handing an already inflated
 * tree to bind. bind resolves each child by id in a fixed order and calls the constructor only
 * after all twenty-four are found, so every public field of a returned instance is non-null. The
 * root LinearLayout is held privately and returned by getRoot, as the ViewBinding interface
 * requires.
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
 * An instance is tied to one inflated view tree; reinflating the layout needs a new instance from
 * inflate or bind.
 */
public final class NuevaordengruBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field holds the descendant found under the same-named R.id. All are final and
     * set once in the constructor, so they keep pointing at the tree this instance was built from.
     */
    @NonNull
    public final AutoCompleteTextView ACCompania;

    @NonNull
    public final Button BotonCancelar;

    @NonNull
    public final Button BotonCrear;

    @NonNull
    public final ImageButton ImageBotonBuscar;

    @NonNull
    public final ImageButton ImageBotonBuscarCompania;

    @NonNull
    public final ImageView ImgEstado;

    @NonNull
    public final LinearLayout LinearLayoutCompania;

    @NonNull
    public final LinearLayout LinearLayoutExpediente;

    @NonNull
    public final Spinner SpinnerEmpresa;

    @NonNull
    public final Spinner SpinnerTipoVehiculo;

    @NonNull
    public final EditText TxtAveria;

    @NonNull
    public final EditText TxtColor;

    @NonNull
    public final EditText TxtExpediente;

    @NonNull
    public final EditText TxtLugarEntrega;

    @NonNull
    public final EditText TxtLugarRecogida;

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
    public final EditText TxtPoblacionEntrega;

    @NonNull
    public final EditText TxtPoblacionRecogida;

    @NonNull
    public final EditText TxtTelefono;

    @NonNull
    public final EditText TxtUsuario;

    /**
     * Private, and only bind calls it, after every lookup has returned non-null. The argument
     * order must match the call in bind, because many arguments share a type and a swap would
     * still compile.
     */
    private NuevaordengruBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView ACCompania,
            @NonNull Button BotonCancelar, @NonNull Button BotonCrear,
            @NonNull ImageButton ImageBotonBuscar, @NonNull ImageButton ImageBotonBuscarCompania,
            @NonNull ImageView ImgEstado, @NonNull LinearLayout LinearLayoutCompania,
            @NonNull LinearLayout LinearLayoutExpediente, @NonNull Spinner SpinnerEmpresa,
            @NonNull Spinner SpinnerTipoVehiculo, @NonNull EditText TxtAveria, @NonNull EditText TxtColor,
            @NonNull EditText TxtExpediente, @NonNull EditText TxtLugarEntrega,
            @NonNull EditText TxtLugarRecogida, @NonNull EditText TxtMarca, @NonNull EditText TxtMatricula,
            @NonNull EditText TxtModelo, @NonNull EditText TxtNumeroDeGrua, @NonNull EditText TxtObservaciones,
            @NonNull EditText TxtPoblacionEntrega, @NonNull EditText TxtPoblacionRecogida,
            @NonNull EditText TxtTelefono, @NonNull EditText TxtUsuario) {
        this.rootView = rootView;
        this.ACCompania = ACCompania;
        this.BotonCancelar = BotonCancelar;
        this.BotonCrear = BotonCrear;
        this.ImageBotonBuscar = ImageBotonBuscar;
        this.ImageBotonBuscarCompania = ImageBotonBuscarCompania;
        this.ImgEstado = ImgEstado;
        this.LinearLayoutCompania = LinearLayoutCompania;
        this.LinearLayoutExpediente = LinearLayoutExpediente;
        this.SpinnerEmpresa = SpinnerEmpresa;
        this.SpinnerTipoVehiculo = SpinnerTipoVehiculo;
        this.TxtAveria = TxtAveria;
        this.TxtColor = TxtColor;
        this.TxtExpediente = TxtExpediente;
        this.TxtLugarEntrega = TxtLugarEntrega;
        this.TxtLugarRecogida = TxtLugarRecogida;
        this.TxtMarca = TxtMarca;
        this.TxtMatricula = TxtMatricula;
        this.TxtModelo = TxtModelo;
        this.TxtNumeroDeGrua = TxtNumeroDeGrua;
        this.TxtObservaciones = TxtObservaciones;
        this.TxtPoblacionEntrega = TxtPoblacionEntrega;
        this.TxtPoblacionRecogida = TxtPoblacionRecogida;
        this.TxtTelefono = TxtTelefono;
        this.TxtUsuario = TxtUsuario;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object on every call. It is the outermost view of the tree, and every
        // public field lives below it.
        return this.rootView;
    }

    @NonNull
    public static NuevaordengruBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment. LayoutInflater then has no parent to build layout
        // params from, so layout_ attributes on the root element of the layout are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NuevaordengruBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach. This way
        // LayoutInflater returns the inflated root, not the parent, and bind gets the LinearLayout
        // it casts. The parent is still passed so the root gets layout params that suit it.
        View root = inflater.inflate(R.layout.nuevaordengru, parent, false);
        if (attachToParent) {
            // Attaching here by hand adds the root as the parent's last child, which gives the
            // same tree as inflating with attach set to true.
            parent.addView(root);
        }
        // Any failed lookup in bind throws after the root may already have been added to parent on
        // the line above.
        return bind(root);
    }

    @NonNull
    public static NuevaordengruBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // A labelled block stands in for a chain of nested ifs. Any break jumps past the return
        // straight to the throw, and id still holds the id of the lookup that failed.
        missingId: {
            // id is assigned before each lookup so that it names the current view when a break
            // happens.
            id = R.id.ACCompania;
            // The search covers the views below rootView. A null result means no view with that id
            // exists there.
            AutoCompleteTextView ACCompania = ViewBindings.findChildViewById(rootView, id);
            if (ACCompania == null) {
                break missingId;
            }

            // The checks run in field order, so when several views are missing, only the earliest
            // one in this sequence is reported. For example, if both TxtColor and TxtUsuario are
            // absent, the message names TxtColor.
            id = R.id.BotonCancelar;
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

            id = R.id.ImageBotonBuscarCompania;
            ImageButton ImageBotonBuscarCompania = ViewBindings.findChildViewById(rootView, id);
            if (ImageBotonBuscarCompania == null) {
                break missingId;
            }

            id = R.id.ImgEstado;
            ImageView ImgEstado = ViewBindings.findChildViewById(rootView, id);
            if (ImgEstado == null) {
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

            // The lookup's generic return type takes the local variable's type. A view that has a
            // matching id but the wrong class fails with a ClassCastException, not the
            // missing-view error.
            id = R.id.SpinnerEmpresa;
            Spinner SpinnerEmpresa = ViewBindings.findChildViewById(rootView, id);
            if (SpinnerEmpresa == null) {
                break missingId;
            }

            id = R.id.SpinnerTipoVehiculo;
            Spinner SpinnerTipoVehiculo = ViewBindings.findChildViewById(rootView, id);
            if (SpinnerTipoVehiculo == null) {
                break missingId;
            }

            // From here on, every lookup is an EditText, so the fourteen remaining checks differ
            // only in id and variable name.
            id = R.id.TxtAveria;
            EditText TxtAveria = ViewBindings.findChildViewById(rootView, id);
            if (TxtAveria == null) {
                break missingId;
            }

            id = R.id.TxtColor;
            EditText TxtColor = ViewBindings.findChildViewById(rootView, id);
            if (TxtColor == null) {
                break missingId;
            }

            id = R.id.TxtExpediente;
            EditText TxtExpediente = ViewBindings.findChildViewById(rootView, id);
            if (TxtExpediente == null) {
                break missingId;
            }

            id = R.id.TxtLugarEntrega;
            EditText TxtLugarEntrega = ViewBindings.findChildViewById(rootView, id);
            if (TxtLugarEntrega == null) {
                break missingId;
            }

            id = R.id.TxtLugarRecogida;
            EditText TxtLugarRecogida = ViewBindings.findChildViewById(rootView, id);
            if (TxtLugarRecogida == null) {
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

            id = R.id.TxtPoblacionEntrega;
            EditText TxtPoblacionEntrega = ViewBindings.findChildViewById(rootView, id);
            if (TxtPoblacionEntrega == null) {
                break missingId;
            }

            id = R.id.TxtPoblacionRecogida;
            EditText TxtPoblacionRecogida = ViewBindings.findChildViewById(rootView, id);
            if (TxtPoblacionRecogida == null) {
                break missingId;
            }

            id = R.id.TxtTelefono;
            EditText TxtTelefono = ViewBindings.findChildViewById(rootView, id);
            if (TxtTelefono == null) {
                break missingId;
            }

            id = R.id.TxtUsuario;
            EditText TxtUsuario = ViewBindings.findChildViewById(rootView, id);
            if (TxtUsuario == null) {
                break missingId;
            }

            // This point is reached only when all twenty-four lookups found a view.
            return new NuevaordengruBinding((LinearLayout) rootView, ACCompania, BotonCancelar, BotonCrear,
                    ImageBotonBuscar, ImageBotonBuscarCompania, ImgEstado, LinearLayoutCompania,
                    LinearLayoutExpediente, SpinnerEmpresa, SpinnerTipoVehiculo, TxtAveria, TxtColor, TxtExpediente,
                    TxtLugarEntrega, TxtLugarRecogida, TxtMarca, TxtMatricula, TxtModelo, TxtNumeroDeGrua,
                    TxtObservaciones, TxtPoblacionEntrega, TxtPoblacionRecogida, TxtTelefono, TxtUsuario);
        }
        // This line runs only after a break. For example, if TxtColor is absent, the ten checks
        // before it pass, id equals R.id.TxtColor, and getResourceName turns it into a
        // package:id/TxtColor string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, keeps the @NonNull promise of bind and the
        // inflate methods. Callers get no partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
