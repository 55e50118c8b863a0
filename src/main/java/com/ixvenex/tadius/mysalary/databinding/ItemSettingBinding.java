/*
 * Inflates or wraps one R.layout.item_setting row and exposes its title, subtitle and switch, plus
 * the root under the name clSettingContainer. bind treats the root as the container, then looks up
 * swActivate, tvSubtitle and tvTitle below it in that order, throwing a NullPointerException with
 * the resource name of the first missing one. Both inflate overloads pass their new view tree
 * through bind.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixvenex.tadius.mysalary.R;

/** Holds one R.layout.item_setting row; the ConstraintLayout root is also clSettingContainer. */
public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout clSettingContainer;

  @NonNull
  public final SwitchMaterial swActivate;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingContainer, @NonNull SwitchMaterial swActivate,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSettingContainer = clSettingContainer;
    this.swActivate = swActivate;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true adds the row afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // The root carries this view, so it is cast rather than looked up.
      ConstraintLayout clSettingContainer = (ConstraintLayout) rootView;

      // A row missing its switch fails here even if both texts exist, since the switch is checked
      // first.
      id = R.id.swActivate;
      SwitchMaterial swActivate = ViewBindings.findChildViewById(rootView, id);
      if (swActivate == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast twice, so the root and clSettingContainer refer to the same
      // ConstraintLayout; a root of another type throws ClassCastException.
      return new ItemSettingBinding((ConstraintLayout) rootView, clSettingContainer, swActivate,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
