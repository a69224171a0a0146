/*
 * Builds a typed holder for the signature layout. inflate creates the view tree and hands its root
 * to bind, which looks up 25 child views by id and stops at the first one that is absent. Each
 * found view is kept in a public final field, so callers reach the form's edit texts, radio
 * groups, buttons and containers through one object instead of repeated lookups. The fields are
 * set once in the private constructor and never change, so a binding stays tied to the tree it was
 * built from; a new tree needs a new call to bind.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class SignatureBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout; getRoot is its only reader here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton BtnFirma;

  @NonNull
  public final EditText EdtDni;

  @NonNull
  public final EditText EdtEMail;

  @NonNull
  public final EditText EdtNombre;

  @NonNull
  public final RadioButton FirmaOtro;

  @NonNull
  public final RadioButton FirmaSolicitante;

  @NonNull
  public final LinearLayout LayoutControles;

  @NonNull
  public final LinearLayout LayoutDatosFirma;

  @NonNull
  public final LinearLayout LayoutDniFirma;

  @NonNull
  public final LinearLayout LayoutEmail;

  @NonNull
  public final LinearLayout LayoutNombreFirma;

  @NonNull
  public final LinearLayout LayoutQuienFirma;

  @NonNull
  public final LinearLayout LlFirma;

  @NonNull
  public final RadioGroup QuienFirma;

  @NonNull
  public final RadioButton SatisfaccionBien;

  @NonNull
  public final RadioButton SatisfaccionMal;

  @NonNull
  public final RadioButton SatisfaccionMuyBien;

  @NonNull
  public final RadioButton SatisfaccionMuyMal;

  @NonNull
  public final RadioButton SatisfaccionNormal;

  @NonNull
  public final TextView TxtTextoDefecto;

  @NonNull
  public final RadioGroup iSatisfaccion;

  @NonNull
  public final TextView lblEmail;

  @NonNull
  public final LinearLayout linearContenido;

  @NonNull
  public final LinearLayout linearLayoutBotones;

  @NonNull
  public final LinearLayout linearLayoutFirma;

  /**
   * Takes every view by position in field order, and bind must pass them in exactly that order.
   * Ten arguments are LinearLayouts and seven are RadioButtons, so swapping two of the same type
   * still compiles but points fields at the wrong views.
   */
  private SignatureBinding(@NonNull LinearLayout rootView, @NonNull ImageButton BtnFirma,
      @NonNull EditText EdtDni, @NonNull EditText EdtEMail, @NonNull EditText EdtNombre,
      @NonNull RadioButton FirmaOtro, @NonNull RadioButton FirmaSolicitante,
      @NonNull LinearLayout LayoutControles, @NonNull LinearLayout LayoutDatosFirma,
      @NonNull LinearLayout LayoutDniFirma, @NonNull LinearLayout LayoutEmail,
      @NonNull LinearLayout LayoutNombreFirma, @NonNull LinearLayout LayoutQuienFirma,
      @NonNull LinearLayout LlFirma, @NonNull RadioGroup QuienFirma,
      @NonNull RadioButton SatisfaccionBien, @NonNull RadioButton SatisfaccionMal,
      @NonNull RadioButton SatisfaccionMuyBien, @NonNull RadioButton SatisfaccionMuyMal,
      @NonNull RadioButton SatisfaccionNormal, @NonNull TextView TxtTextoDefecto,
      @NonNull RadioGroup iSatisfaccion, @NonNull TextView lblEmail,
      @NonNull LinearLayout linearContenido, @NonNull LinearLayout linearLayoutBotones,
      @NonNull LinearLayout linearLayoutFirma) {
    this.rootView = rootView;
    this.BtnFirma = BtnFirma;
    this.EdtDni = EdtDni;
    this.EdtEMail = EdtEMail;
    this.EdtNombre = EdtNombre;
    this.FirmaOtro = FirmaOtro;
    this.FirmaSolicitante = FirmaSolicitante;
    this.LayoutControles = LayoutControles;
    this.LayoutDatosFirma = LayoutDatosFirma;
    this.LayoutDniFirma = LayoutDniFirma;
    this.LayoutEmail = LayoutEmail;
    this.LayoutNombreFirma = LayoutNombreFirma;
    this.LayoutQuienFirma = LayoutQuienFirma;
    this.LlFirma = LlFirma;
    this.QuienFirma = QuienFirma;
    this.SatisfaccionBien = SatisfaccionBien;
    this.SatisfaccionMal = SatisfaccionMal;
    this.SatisfaccionMuyBien = SatisfaccionMuyBien;
    this.SatisfaccionMuyMal = SatisfaccionMuyMal;
    this.SatisfaccionNormal = SatisfaccionNormal;
    this.TxtTextoDefecto = TxtTextoDefecto;
    this.iSatisfaccion = iSatisfaccion;
    this.lblEmail = lblEmail;
    this.linearContenido = linearContenido;
    this.linearLayoutBotones = linearLayoutBotones;
    this.linearLayoutFirma = linearLayoutFirma;
  }

  /**
   * Returns the exact LinearLayout given to bind, not a copy or a new lookup, so the caller places
   * this object in the view hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout params from the XML are not resolved against
   * any container and nothing is attached.
   */
  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation time and done by hand afterwards. This way bind
    // always receives the inflated layout root rather than the parent that LayoutInflater would
    // return when attaching.
    View root = inflater.inflate(R.layout.signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so a null result carries that id out of the block to the
   * error path. The views are searched in field order, so when several are missing only the first
   * in this order is reported.
   */
  @NonNull
  public static SignatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The ImageButton type comes from the local variable. A view with this id that has another
      // type throws ClassCastException at this assignment instead of taking the missing-id path.
      id = R.id.BtnFirma;
      ImageButton BtnFirma = ViewBindings.findChildViewById(rootView, id);
      if (BtnFirma == null) {
        break missingId;
      }

      // The id name Edt_Dni differs from the field EdtDni. The error message reports the id name,
      // so search the layout for Edt_Dni when this view is missing.
      id = R.id.Edt_Dni;
      EditText EdtDni = ViewBindings.findChildViewById(rootView, id);
      if (EdtDni == null) {
        break missingId;
      }

      // Same mapping as above: the id Edt_eMail feeds the field EdtEMail, and a failure message
      // names Edt_eMail.
      id = R.id.Edt_eMail;
      EditText EdtEMail = ViewBindings.findChildViewById(rootView, id);
      if (EdtEMail == null) {
        break missingId;
      }

      id = R.id.Edt_Nombre;
      EditText EdtNombre = ViewBindings.findChildViewById(rootView, id);
      if (EdtNombre == null) {
        break missingId;
      }

      id = R.id.FirmaOtro;
      RadioButton FirmaOtro = ViewBindings.findChildViewById(rootView, id);
      if (FirmaOtro == null) {
        break missingId;
      }

      id = R.id.FirmaSolicitante;
      RadioButton FirmaSolicitante = ViewBindings.findChildViewById(rootView, id);
      if (FirmaSolicitante == null) {
        break missingId;
      }

      id = R.id.LayoutControles;
      LinearLayout LayoutControles = ViewBindings.findChildViewById(rootView, id);
      if (LayoutControles == null) {
        break missingId;
      }

      id = R.id.LayoutDatosFirma;
      LinearLayout LayoutDatosFirma = ViewBindings.findChildViewById(rootView, id);
      if (LayoutDatosFirma == null) {
        break missingId;
      }

      id = R.id.LayoutDniFirma;
      LinearLayout LayoutDniFirma = ViewBindings.findChildViewById(rootView, id);
      if (LayoutDniFirma == null) {
        break missingId;
      }

      id = R.id.LayoutEmail;
      LinearLayout LayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (LayoutEmail == null) {
        break missingId;
      }

      id = R.id.LayoutNombreFirma;
      LinearLayout LayoutNombreFirma = ViewBindings.findChildViewById(rootView, id);
      if (LayoutNombreFirma == null) {
        break missingId;
      }

      id = R.id.LayoutQuienFirma;
      LinearLayout LayoutQuienFirma = ViewBindings.findChildViewById(rootView, id);
      if (LayoutQuienFirma == null) {
        break missingId;
      }

      id = R.id.LlFirma;
      LinearLayout LlFirma = ViewBindings.findChildViewById(rootView, id);
      if (LlFirma == null) {
        break missingId;
      }

      id = R.id.QuienFirma;
      RadioGroup QuienFirma = ViewBindings.findChildViewById(rootView, id);
      if (QuienFirma == null) {
        break missingId;
      }

      id = R.id.SatisfaccionBien;
      RadioButton SatisfaccionBien = ViewBindings.findChildViewById(rootView, id);
      if (SatisfaccionBien == null) {
        break missingId;
      }

      id = R.id.SatisfaccionMal;
      RadioButton SatisfaccionMal = ViewBindings.findChildViewById(rootView, id);
      if (SatisfaccionMal == null) {
        break missingId;
      }

      id = R.id.SatisfaccionMuyBien;
      RadioButton SatisfaccionMuyBien = ViewBindings.findChildViewById(rootView, id);
      if (SatisfaccionMuyBien == null) {
        break missingId;
      }

      id = R.id.SatisfaccionMuyMal;
      RadioButton SatisfaccionMuyMal = ViewBindings.findChildViewById(rootView, id);
      if (SatisfaccionMuyMal == null) {
        break missingId;
      }

      id = R.id.SatisfaccionNormal;
      RadioButton SatisfaccionNormal = ViewBindings.findChildViewById(rootView, id);
      if (SatisfaccionNormal == null) {
        break missingId;
      }

      id = R.id.TxtTextoDefecto;
      TextView TxtTextoDefecto = ViewBindings.findChildViewById(rootView, id);
      if (TxtTextoDefecto == null) {
        break missingId;
      }

      id = R.id.iSatisfaccion;
      RadioGroup iSatisfaccion = ViewBindings.findChildViewById(rootView, id);
      if (iSatisfaccion == null) {
        break missingId;
      }

      id = R.id.lblEmail;
      TextView lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.linearContenido;
      LinearLayout linearContenido = ViewBindings.findChildViewById(rootView, id);
      if (linearContenido == null) {
        break missingId;
      }

      id = R.id.linearLayoutBotones;
      LinearLayout linearLayoutBotones = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBotones == null) {
        break missingId;
      }

      id = R.id.linearLayoutFirma;
      LinearLayout linearLayoutFirma = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFirma == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise, even though every child was found.
      return new SignatureBinding((LinearLayout) rootView, BtnFirma, EdtDni, EdtEMail, EdtNombre,
          FirmaOtro, FirmaSolicitante, LayoutControles, LayoutDatosFirma, LayoutDniFirma,
          LayoutEmail, LayoutNombreFirma, LayoutQuienFirma, LlFirma, QuienFirma, SatisfaccionBien,
          SatisfaccionMal, SatisfaccionMuyBien, SatisfaccionMuyMal, SatisfaccionNormal,
          TxtTextoDefecto, iSatisfaccion, lblEmail, linearContenido, linearLayoutBotones,
          linearLayoutFirma);
    }
    // Example: if Edt_eMail is absent, the third lookup breaks with id = R.id.Edt_eMail.
    // getResourceName turns that into a full name of the form package:id/Edt_eMail, which ends the
    // exception message. The references already found for BtnFirma and EdtDni are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
