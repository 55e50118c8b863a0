/*
 * Gives typed access to the views of the fragment_payments_of_month layout: a CoordinatorLayout
 * content area, a RecyclerView, a toolbar and the tvNoPayments text view, with no add button. Both
 * inflate overloads end in bind, which checks the four children in a fixed order and returns a
 * fully set binding or throws.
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

import com.ixvenex.tadius.mysalary.R;

public final class FragmentPaymentsOfMonthBinding implements ViewBinding {
  /**
   * Private, returned by getRoot and typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout clMainContent;

  @NonNull
  public final RecyclerView rvPaymentItems;

  /**
   * AppCompat Toolbar type; a platform Toolbar under this id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoPayments;

  private FragmentPaymentsOfMonthBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout clMainContent, @NonNull RecyclerView rvPaymentItems,
      @NonNull Toolbar toolbar, @NonNull TextView tvNoPayments) {
    this.rootView = rootView;
    this.clMainContent = clMainContent;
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
  public static FragmentPaymentsOfMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentsOfMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_payments_of_month, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsOfMonthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup; e.g. with clMainContent found and rvPaymentItems
      // missing, the exception names rvPaymentItems.
      id = R.id.clMainContent;
      CoordinatorLayout clMainContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainContent == null) {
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

      // Runs only after all four lookups succeed; a root of another class throws
      // ClassCastException at this cast.
      return new FragmentPaymentsOfMonthBinding((LinearLayout) rootView, clMainContent,
          rvPaymentItems, toolbar, tvNoPayments);
    }
    // getResourceName yields the package-qualified name, e.g.
    // com.ixvenex.tadius.mysalary:id/toolbar, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
