/*
 * Collects the five children of the fragment_types layout under a LinearLayout root: a
 * CoordinatorLayout, a floating action button, a RecyclerView, a Toolbar and a TextView. inflate
 * creates the tree and forwards it to bind. bind resolves each id in turn and either returns a
 * fully populated instance or throws naming the first absent child.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvenex.tadius.mysalary.R;

public final class FragmentTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout clTypes;

  @NonNull
  public final FloatingActionButton fabAddType;

  @NonNull
  public final RecyclerView rvTypes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoTypes;

  private FragmentTypesBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout clTypes, @NonNull FloatingActionButton fabAddType,
      @NonNull RecyclerView rvTypes, @NonNull Toolbar toolbar, @NonNull TextView tvNoTypes) {
    this.rootView = rootView;
    this.clTypes = clTypes;
    this.fabAddType = fabAddType;
    this.rvTypes = rvTypes;
    this.toolbar = toolbar;
    this.tvNoTypes = tvNoTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. With attachToParent true the root is added by
    // addView, so parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.fragment_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypesBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    // Lookups go clTypes, fabAddType, rvTypes, toolbar, tvNoTypes, and id is reassigned before
    // each one, so after a break it names the view that was not found. For example, with rvTypes
    // absent the first two lookups succeed and the error reports rvTypes.
    missingId: {
      id = R.id.clTypes;
      CoordinatorLayout clTypes = ViewBindings.findChildViewById(rootView, id);
      if (clTypes == null) {
        break missingId;
      }

      id = R.id.fabAddType;
      // findChildViewById returns whatever view carries the id. If that view is not a
      // FloatingActionButton, this assignment throws ClassCastException instead of taking the
      // missing-view path.
      FloatingActionButton fabAddType = ViewBindings.findChildViewById(rootView, id);
      if (fabAddType == null) {
        break missingId;
      }

      id = R.id.rvTypes;
      RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvTypes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoTypes;
      TextView tvNoTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTypes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found.
      return new FragmentTypesBinding((LinearLayout) rootView, clTypes, fabAddType, rvTypes,
          toolbar, tvNoTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
