/*
 * All but one method here is a static one-line forwarder that calls a single Android framework
 * method on a Material component, or builds a new ResourcesLoader, and returns that call's result
 * if there is one. The class holds no state, and the methods neither call each other nor need any
 * call order.
 */
package com.google.common.base;

import android.content.res.loader.ResourcesLoader;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;

public final class Internal$$ExternalSyntheticApiModelOutline0 {

  public static void m(AppBarLayout appBarLayout,
      boolean isCluster) {
    appBarLayout.setKeyboardNavigationCluster(isCluster);
  }

  public static void m(MaterialButton materialButton,
      CharSequence stateDescription) {
    materialButton.setStateDescription(stateDescription);
  }

  /**
   * Both shadow-color setters take the same parameter types, so they cannot both be named m; the
   * spot variant is m$1.
   */
  public static void m(BottomAppBar bottomAppBar,
      int color) {
    bottomAppBar.setOutlineAmbientShadowColor(color);
  }

  public static void m$1(BottomAppBar bottomAppBar,
      int color) {
    bottomAppBar.setOutlineSpotShadowColor(color);
  }

  public static void m(
      NavigationBarItemView navigationBarItemView, boolean isEnabled) {
    navigationBarItemView.setDefaultFocusHighlightEnabled(isEnabled);
  }

  public static void m(TextInputLayout textInputLayout,
      int importantForAutofill) {
    textInputLayout.setImportantForAutofill(importantForAutofill);
  }

  /**
   * Returns whatever getAutofillId gives, with no caching.
   */
  public static AutofillId m(TextInputLayout textInputLayout) {
    return textInputLayout.getAutofillId();
  }

  public static void m(TextInputLayout textInputLayout,
      ViewStructure structure, int flags) {
    textInputLayout.onProvideAutofillStructure(structure, flags);
  }

  /**
   * Named m$1 because it has the same parameter list as the structure method above.
   */
  public static void m$1(TextInputLayout textInputLayout,
      ViewStructure structure, int flags) {
    textInputLayout.onProvideAutofillVirtualStructure(structure, flags);
  }

  public static void m(SearchBar searchBar,
      Runnable callback) {
    searchBar.setHandwritingDelegatorCallback(callback);
  }

  /**
   * The four offsets go through unchanged, in left, top, right, bottom order.
   */
  public static void m(SearchBar searchBar,
      float left, float top,
      float right, float bottom) {
    searchBar.setHandwritingBoundsOffsets(left, top, right, bottom);
  }

  // Intentionally empty.
  public static void m_2() {
  }

  /**
   * Each call returns a fresh, empty loader; nothing is shared between callers.
   */
  public static ResourcesLoader m() {
    return new ResourcesLoader();
  }
}
