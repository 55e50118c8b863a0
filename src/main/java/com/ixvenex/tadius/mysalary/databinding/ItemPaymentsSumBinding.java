/*
 * Inflates the item_payments_sum layout and binds a barrier and three value/label text pairs for
 * plan, fact and total sums. The ConstraintLayout root is also published as llPaymentContainer.
 * The inflate overloads create the tree unattached, attach it to the parent on request, and then
 * call bind. bind casts the root first, then looks up the seven children in a fixed order and
 * throws an exception naming the first one it cannot find.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class ItemPaymentsSumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llPaymentContainer;

  @NonNull
  public final Barrier sumBarrier;

  @NonNull
  public final TextView tvFactSum;

  @NonNull
  public final TextView tvFactSumLabel;

  @NonNull
  public final TextView tvPlanSum;

  @NonNull
  public final TextView tvPlanSumLabel;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvSumLabel;

  /**
   * Private, so bind is the only way to build a binding and all nine fields are known to be
   * non-null.
   */
  private ItemPaymentsSumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llPaymentContainer, @NonNull Barrier sumBarrier,
      @NonNull TextView tvFactSum, @NonNull TextView tvFactSumLabel, @NonNull TextView tvPlanSum,
      @NonNull TextView tvPlanSumLabel, @NonNull TextView tvSum, @NonNull TextView tvSumLabel) {
    this.rootView = rootView;
    this.llPaymentContainer = llPaymentContainer;
    this.sumBarrier = sumBarrier;
    this.tvFactSum = tvFactSum;
    this.tvFactSumLabel = tvFactSumLabel;
    this.tvPlanSum = tvPlanSum;
    this.tvPlanSumLabel = tvPlanSumLabel;
    this.tvSum = tvSum;
    this.tvSumLabel = tvSumLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object as llPaymentContainer, because bind assigns the root to both.
    return rootView;
  }

  @NonNull
  public static ItemPaymentsSumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentsSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payments_sum, parent, false);
    // attachToParent true requires a non-null parent; the one-argument overload passes false and
    // skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentsSumBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first missing view and reports it after the block.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // ahead of any missing-view error.
      ConstraintLayout llPaymentContainer = (ConstraintLayout) rootView;

      // The barrier is a ConstraintLayout helper that is not drawn, yet bind still requires it and
      // checks it before the texts.
      Barrier sumBarrier = ViewBindings.findChildViewById(rootView, R.id.sumBarrier);
      if (sumBarrier == null) {
        id = R.id.sumBarrier;
        break missingId;
      }

      TextView tvFactSum = ViewBindings.findChildViewById(rootView, R.id.tvFactSum);
      if (tvFactSum == null) {
        id = R.id.tvFactSum;
        break missingId;
      }

      TextView tvFactSumLabel = ViewBindings.findChildViewById(rootView, R.id.tvFactSumLabel);
      if (tvFactSumLabel == null) {
        id = R.id.tvFactSumLabel;
        break missingId;
      }

      // Plan values are looked up after both fact views, so with tvFactSumLabel and tvPlanSum both
      // missing, the message names tvFactSumLabel.
      TextView tvPlanSum = ViewBindings.findChildViewById(rootView, R.id.tvPlanSum);
      if (tvPlanSum == null) {
        id = R.id.tvPlanSum;
        break missingId;
      }

      TextView tvPlanSumLabel = ViewBindings.findChildViewById(rootView, R.id.tvPlanSumLabel);
      if (tvPlanSumLabel == null) {
        id = R.id.tvPlanSumLabel;
        break missingId;
      }

      TextView tvSum = ViewBindings.findChildViewById(rootView, R.id.tvSum);
      if (tvSum == null) {
        id = R.id.tvSum;
        break missingId;
      }

      // tvSumLabel is the final check and is reported only when all six earlier children were
      // found.
      TextView tvSumLabel = ViewBindings.findChildViewById(rootView, R.id.tvSumLabel);
      if (tvSumLabel == null) {
        id = R.id.tvSumLabel;
        break missingId;
      }

      // The root is cast again for the rootView field; rootView and llPaymentContainer refer to
      // the same ConstraintLayout.
      return new ItemPaymentsSumBinding((ConstraintLayout) rootView, llPaymentContainer, sumBarrier,
          tvFactSum, tvFactSumLabel, tvPlanSum, tvPlanSumLabel, tvSum, tvSumLabel);
    }
    // id holds whichever ID broke out of the block, and getResourceName converts it to a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
