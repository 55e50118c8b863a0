/*
 * Binds the item_filter_income_source layout: a CheckBox and a View under a ConstraintLayout root.
 * The root is also exposed as the container field. inflate forwards to bind, which finds
 * cbIncomeSource and vColor by id and builds an instance only when both are present.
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

public final class ItemFilterIncomeSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbIncomeSource;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View vColor;

  private ItemFilterIncomeSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbIncomeSource, @NonNull ConstraintLayout container,
      @NonNull View vColor) {
    this.rootView = rootView;
    this.cbIncomeSource = cbIncomeSource;
    this.container = container;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterIncomeSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterIncomeSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. addView does that, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_income_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterIncomeSourceBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cbIncomeSource;
      CheckBox cbIncomeSource = ViewBindings.findChildViewById(rootView, id);
      if (cbIncomeSource == null) {
        break missingId;
      }

      // container is the root itself, not a descendant, so it is taken by cast instead of by
      // findChildViewById, which searches below rootView. container and getRoot() therefore hold
      // the same object. A root that is not a ConstraintLayout throws ClassCastException here,
      // after cbIncomeSource is found but before vColor is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.vColor;
      View vColor = ViewBindings.findChildViewById(rootView, id);
      if (vColor == null) {
        break missingId;
      }

      return new ItemFilterIncomeSourceBinding((ConstraintLayout) rootView, cbIncomeSource,
          container, vColor);
    }
    // id holds whichever of cbIncomeSource or vColor was tried last, so the message names that
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
