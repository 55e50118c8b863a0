/*
 * Inflates the item_filter_type layout and exposes its checkbox, a colour view and the
 * ConstraintLayout root, also published as flType. Each inflate call builds the tree unattached,
 * adds it to the parent only when asked, then passes it to bind. bind resolves the child IDs in a
 * fixed order and throws on the first missing one, so callers never receive a partly filled
 * binding.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class ItemFilterTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbType;

  @NonNull
  public final ConstraintLayout flType;

  @NonNull
  public final View vColor;

  private ItemFilterTypeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbType,
      @NonNull ConstraintLayout flType, @NonNull View vColor) {
    this.rootView = rootView;
    this.cbType = cbType;
    this.flType = flType;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_type, parent, false);
    // A true attachToParent requires a non-null parent; the one-argument overload always passes
    // false and never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterTypeBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first missing view and reports it after the block.
    int id;
    missingId: {
      CheckBox cbType = ViewBindings.findChildViewById(rootView, R.id.cbType);
      if (cbType == null) {
        id = R.id.cbType;
        break missingId;
      }

      // The root doubles as flType, so the same object backs two fields, and a root that is not a
      // ConstraintLayout throws ClassCastException before vColor is looked up.
      ConstraintLayout flType = (ConstraintLayout) rootView;

      View vColor = ViewBindings.findChildViewById(rootView, R.id.vColor);
      if (vColor == null) {
        id = R.id.vColor;
        break missingId;
      }

      return new ItemFilterTypeBinding((ConstraintLayout) rootView, cbType, flType, vColor);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message; if both
    // cbType and vColor are missing, only cbType is reported because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
