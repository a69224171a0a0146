/*
 * Inflates or wraps the lyarticulos layout and gives typed access to its required child views
 * through final fields. Both inflate overloads produce a root view and pass it to bind. bind finds
 * each child by id in a fixed order and builds the instance, and it can also wrap a view tree that
 * was inflated elsewhere. An instance only holds references, so the views keep whatever state
 * callers give them, and getRoot and lyArticulos return the same root object.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LyarticulosBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; lyArticulos refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BtnBuscar;

  @NonNull
  public final TextView TextViewTotal;

  @NonNull
  public final TextView TxtAlmacen;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final TextView editTextDescripcion;

  @NonNull
  public final EditText editTextNumber;

  @NonNull
  public final EditText editTextPrecio;

  @NonNull
  public final TextView editTextTextPersonName;

  @NonNull
  public final TextView lblAlmacen;

  /**
   * Not found by a child lookup: bind sets it by casting the root itself, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout lyArticulos;

  @NonNull
  public final TextView textViewEuro;

  @NonNull
  public final TextView textViewIgual;

  /**
   * Private, so bind is the only caller, and bind reaches it only after every lookup returned a
   * view; the constructor itself checks nothing for null.
   */
  private LyarticulosBinding(@NonNull ConstraintLayout rootView, @NonNull Button BtnBuscar,
      @NonNull TextView TextViewTotal, @NonNull TextView TxtAlmacen, @NonNull Button buttonDelete,
      @NonNull TextView editTextDescripcion, @NonNull EditText editTextNumber,
      @NonNull EditText editTextPrecio, @NonNull TextView editTextTextPersonName,
      @NonNull TextView lblAlmacen, @NonNull ConstraintLayout lyArticulos,
      @NonNull TextView textViewEuro, @NonNull TextView textViewIgual) {
    this.rootView = rootView;
    this.BtnBuscar = BtnBuscar;
    this.TextViewTotal = TextViewTotal;
    this.TxtAlmacen = TxtAlmacen;
    this.buttonDelete = buttonDelete;
    this.editTextDescripcion = editTextDescripcion;
    this.editTextNumber = editTextNumber;
    this.editTextPrecio = editTextPrecio;
    this.editTextTextPersonName = editTextTextPersonName;
    this.lblAlmacen = lblAlmacen;
    this.lyArticulos = lyArticulos;
    this.textViewEuro = textViewEuro;
    this.textViewIgual = textViewIgual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyarticulosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from a parent are not resolved and the view stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyarticulosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the inflated root and not
    // the parent; the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.lyarticulos, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LyarticulosBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so when a break leaves the block id names the lookup that
    // failed, and the code after the block reports that id.
    missingId: {
      id = R.id.BtnBuscar;
      Button BtnBuscar = ViewBindings.findChildViewById(rootView, id);
      if (BtnBuscar == null) {
        break missingId;
      }

      id = R.id.TextViewTotal;
      TextView TextViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTotal == null) {
        break missingId;
      }

      id = R.id.TxtAlmacen;
      TextView TxtAlmacen = ViewBindings.findChildViewById(rootView, id);
      if (TxtAlmacen == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.editTextDescripcion;
      TextView editTextDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescripcion == null) {
        break missingId;
      }

      id = R.id.editTextNumber;
      EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      id = R.id.editTextPrecio;
      EditText editTextPrecio = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrecio == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      TextView editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.lblAlmacen;
      TextView lblAlmacen = ViewBindings.findChildViewById(rootView, id);
      if (lblAlmacen == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below
      // rootView; a root that is not a ConstraintLayout throws ClassCastException here, before
      // textViewEuro is checked.
      ConstraintLayout lyArticulos = (ConstraintLayout) rootView;

      id = R.id.textViewEuro;
      TextView textViewEuro = ViewBindings.findChildViewById(rootView, id);
      if (textViewEuro == null) {
        break missingId;
      }

      id = R.id.textViewIgual;
      TextView textViewIgual = ViewBindings.findChildViewById(rootView, id);
      if (textViewIgual == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups returned a view.
      return new LyarticulosBinding((ConstraintLayout) rootView, BtnBuscar, TextViewTotal,
          TxtAlmacen, buttonDelete, editTextDescripcion, editTextNumber, editTextPrecio,
          editTextTextPersonName, lblAlmacen, lyArticulos, textViewEuro, textViewIgual);
    }
    // Example: BtnBuscar and TextViewTotal are found but TxtAlmacen is not, so id still holds
    // R.id.TxtAlmacen and the message ends with its full name in package:id/TxtAlmacen form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
