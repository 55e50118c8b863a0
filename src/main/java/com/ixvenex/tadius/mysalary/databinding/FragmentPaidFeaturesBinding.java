/*
 * Binds the fragment_paid_features layout: a card, a list, a toolbar and a text view under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks up each id beneath
 * the root in declaration order and stops at the first one missing, throwing with its resource
 * name. Otherwise it hands all four views to the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class FragmentPaidFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CardView, so bind requires a CardView or a subclass under this id; another widget
   * class there fails with ClassCastException at the lookup.
   */
  @NonNull
  public final CardView cbMigrateToAlternativeStores;

  @NonNull
  public final RecyclerView rvPaidFeatures;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNotFound;

  private FragmentPaidFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cbMigrateToAlternativeStores, @NonNull RecyclerView rvPaidFeatures,
      @NonNull Toolbar toolbar, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.cbMigrateToAlternativeStores = cbMigrateToAlternativeStores;
    this.rvPaidFeatures = rvPaidFeatures;
    this.toolbar = toolbar;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaidFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; adding to it happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paid_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run top to bottom, so when two views are missing, the one looked up first is the one
    // reported.
    missingId: {
      id = R.id.cbMigrateToAlternativeStores;
      CardView cbMigrateToAlternativeStores = ViewBindings.findChildViewById(rootView, id);
      if (cbMigrateToAlternativeStores == null) {
        break missingId;
      }

      id = R.id.rvPaidFeatures;
      RecyclerView rvPaidFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvPaidFeatures == null) {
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

      // rvPaidFeatures is passed as found; bind sets no adapter or layout manager on it, so it
      // shows nothing until the caller supplies them.
      return new FragmentPaidFeaturesBinding((LinearLayout) rootView, cbMigrateToAlternativeStores,
          rvPaidFeatures, toolbar, tvNotFound);
    }
    // id holds the first failed lookup's value. For example, a missing rvPaidFeatures is reported
    // even when tvNotFound is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
