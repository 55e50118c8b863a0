/*
 * Gives typed access to the nine views of the fragment_income_sources layout along the same
 * inflate-then-bind path. inflate builds the tree from that layout, and bind checks each required
 * id beneath the root in a fixed order before the private constructor stores the results. The
 * references are final and never refreshed. A layout lacking any of the ids makes bind throw
 * rather than return.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvenex.tadius.mysalary.R;

public final class FragmentIncomeSourcesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPaidFeatures;

  @NonNull
  public final CoordinatorLayout clContainer;

  @NonNull
  public final CardView cvBuyFeature;

  @NonNull
  public final View divider;

  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * A ConstraintLayout Group is a helper that is not drawn itself. Its visibility is applied to
   * the views it references, so toggling this one field changes all of them.
   */
  @NonNull
  public final Group groupBuyCard;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNotFound;

  private FragmentIncomeSourcesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPaidFeatures, @NonNull CoordinatorLayout clContainer,
      @NonNull CardView cvBuyFeature, @NonNull View divider, @NonNull FloatingActionButton fabAdd,
      @NonNull Group groupBuyCard, @NonNull RecyclerView rvItems, @NonNull Toolbar toolbar,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.btnPaidFeatures = btnPaidFeatures;
    this.clContainer = clContainer;
    this.cvBuyFeature = cvBuyFeature;
    this.divider = divider;
    this.fabAdd = fabAdd;
    this.groupBuyCard = groupBuyCard;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomeSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. Attaching is left to the
    // check below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_income_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root. The cast at the return throws ClassCastException otherwise, and
   * only after all nine lookups have passed.
   */
  @NonNull
  public static FragmentIncomeSourcesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnPaidFeatures;
      Button btnPaidFeatures = ViewBindings.findChildViewById(rootView, id);
      if (btnPaidFeatures == null) {
        break missingId;
      }

      id = R.id.clContainer;
      CoordinatorLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cvBuyFeature;
      CardView cvBuyFeature = ViewBindings.findChildViewById(rootView, id);
      if (cvBuyFeature == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      // A view of another class under this id fails at this assignment with ClassCastException
      // instead of reaching the missing-view message.
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.groupBuyCard;
      Group groupBuyCard = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyCard == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view; the arguments follow the constructor's
      // parameter order one to one.
      return new FragmentIncomeSourcesBinding((LinearLayout) rootView, btnPaidFeatures, clContainer,
          cvBuyFeature, divider, fabAdd, groupBuyCard, rvItems, toolbar, tvNotFound);
    }
    // The message uses the id from the last assignment before the break. For example, if the
    // toolbar lookup fails, the toolbar id is named even when tvNotFound is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
