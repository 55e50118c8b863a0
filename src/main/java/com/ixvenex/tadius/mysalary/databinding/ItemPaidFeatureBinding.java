/*
 * Inflates the item_paid_feature layout and binds a barrier, a buy button and three texts for
 * description, name and price under a ConstraintLayout root. The inflate overloads build the tree
 * unattached, attach it to the parent only when asked, and delegate to bind. bind looks up all
 * five children in a fixed order and stops at the first absent one, throwing an exception that
 * names it. Any binding it returns has every field set.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class ItemPaidFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * The constructor is private, so bind is the only way to create a binding and every field is
   * known to be non-null.
   */
  private ItemPaidFeatureBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button btnBuy, @NonNull TextView tvDescription, @NonNull TextView tvName,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnBuy = btnBuy;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaidFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaidFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_paid_feature, parent, false);
    // A true attachToParent requires a non-null parent; the one-argument overload passes false and
    // skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaidFeatureBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first missing view and reports it after the block.
    int id;
    missingId: {
      // The barrier is a ConstraintLayout helper rather than a visible widget, but it still counts
      // as a required view: without it bind throws before any other child is checked.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        id = R.id.barrier;
        break missingId;
      }

      // The assignment casts the found view to Button, so a same-ID view of another type throws
      // ClassCastException rather than the missing-view exception.
      Button btnBuy = ViewBindings.findChildViewById(rootView, R.id.btnBuy);
      if (btnBuy == null) {
        id = R.id.btnBuy;
        break missingId;
      }

      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        id = R.id.tvDescription;
        break missingId;
      }

      // With tvDescription present but tvName and tvPrice both missing, the break here sets id to
      // tvName, and tvPrice is never checked.
      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }

      TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tvPrice);
      if (tvPrice == null) {
        id = R.id.tvPrice;
        break missingId;
      }

      // The root cast happens only after all five children are found, so a wrong root type
      // surfaces as ClassCastException at this point.
      return new ItemPaidFeatureBinding((ConstraintLayout) rootView, barrier, btnBuy, tvDescription,
          tvName, tvPrice);
    }
    // id is set by whichever check broke out of the block, so the message names the first view in
    // lookup order that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
