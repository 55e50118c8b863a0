/*
 * Gives typed access to the views of the fragment_payments layout: a CoordinatorLayout content
 * area, a floating add button, a RecyclerView, a toolbar and the tvNoPayments text view. Both
 * inflate overloads end in bind, which checks the five children in a fixed order and either
 * returns a fully set binding or throws.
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

public final class FragmentPaymentsBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout clMainContent;

  /**
   * The Material FloatingActionButton class, so the fabAdd view must be one or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * Must be an AndroidX RecyclerView for the typed assignment in bind to succeed.
   */
  @NonNull
  public final RecyclerView rvPaymentItems;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoPayments;

  private FragmentPaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout clMainContent, @NonNull FloatingActionButton fabAdd,
      @NonNull RecyclerView rvPaymentItems, @NonNull Toolbar toolbar,
      @NonNull TextView tvNoPayments) {
    this.rootView = rootView;
    this.clMainContent = clMainContent;
    this.fabAdd = fabAdd;
    this.rvPaymentItems = rvPaymentItems;
    this.toolbar = toolbar;
    this.tvNoPayments = tvNoPayments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false; parent only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id tracks the current lookup; e.g. if clMainContent and fabAdd are found but
      // rvPaymentItems is not, the message names rvPaymentItems.
      id = R.id.clMainContent;
      CoordinatorLayout clMainContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainContent == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rvPaymentItems;
      RecyclerView rvPaymentItems = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoPayments;
      TextView tvNoPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPayments == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the LinearLayout cast can still throw
      // ClassCastException for another root class.
      return new FragmentPaymentsBinding((LinearLayout) rootView, clMainContent, fabAdd,
          rvPaymentItems, toolbar, tvNoPayments);
    }
    // Turns the id into its full resource name, e.g. com.ixvenex.tadius.mysalary:id/fabAdd, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
