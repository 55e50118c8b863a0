/*
 * Binds the edit-payment layout into one object with a typed final field for each of its
 * twenty-six required child views: buttons, text inputs, radio groups and radio buttons, labels,
 * value texts, plain views and a guideline. Inflating goes through the three-argument inflate,
 * which hands the layout root to bind. bind finds every child, then casts the root and calls the
 * private constructor, so a caller either gets every field filled or an exception naming the first
 * child missing in lookup order.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

/** Edit payment screen: amount, date, plan/fact, cash flag, type, income source and comment. */
public final class FragmentEditPaymentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind fills it with the inflated root cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and never null, since bind throws before construction when any
   * view is missing.
   */
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etSumm;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing, yet it is still required: a
   * layout without it cannot be bound.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RadioButton rBtnCash;

  @NonNull
  public final RadioButton rBtnNonCash;

  /**
   * Both radio groups are held alongside the radio buttons; which button belongs to which group is
   * set by the layout, not checked here.
   */
  @NonNull
  public final RadioGroup radioGroupCash;

  @NonNull
  public final RadioButton rbFact;

  @NonNull
  public final RadioButton rbPlan;

  @NonNull
  public final RadioGroup rgPlanFact;

  @NonNull
  public final Toolbar toolbar;

  /**
   * tvDate and the other value texts sit beside their label views, and bind requires the labels
   * just as strictly as the values.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvForWhichMonth;

  @NonNull
  public final TextView tvForWhichYear;

  @NonNull
  public final TextView tvIncomeSource;

  @NonNull
  public final TextView tvLabelForCash;

  @NonNull
  public final TextView tvLabelForDate;

  @NonNull
  public final TextView tvLabelForIncomeSource;

  @NonNull
  public final TextView tvLabelForMonth;

  @NonNull
  public final TextView tvLabelForType;

  @NonNull
  public final TextView tvLabelForYear;

  @NonNull
  public final TextView tvLabelPlanFact;

  @NonNull
  public final TextView tvType;

  /**
   * The three v-prefixed fields are typed as plain View, so bind accepts any widget class under
   * those IDs; every other field fails with ClassCastException if the layout puts a different
   * class under its ID.
   */
  @NonNull
  public final View vIncomeSourceColor;

  @NonNull
  public final View vPlanFactClickable;

  @NonNull
  public final View vTypeColor;

  /**
   * Takes the views in the same order bind looks them up, which is sorted by ID name; keeping both
   * orders aligned matters because many parameters share a type and a swap would still compile.
   */
  private FragmentEditPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etComment, @NonNull EditText etSumm, @NonNull Guideline guideline,
      @NonNull RadioButton rBtnCash, @NonNull RadioButton rBtnNonCash,
      @NonNull RadioGroup radioGroupCash, @NonNull RadioButton rbFact, @NonNull RadioButton rbPlan,
      @NonNull RadioGroup rgPlanFact, @NonNull Toolbar toolbar, @NonNull TextView tvDate,
      @NonNull TextView tvForWhichMonth, @NonNull TextView tvForWhichYear,
      @NonNull TextView tvIncomeSource, @NonNull TextView tvLabelForCash,
      @NonNull TextView tvLabelForDate, @NonNull TextView tvLabelForIncomeSource,
      @NonNull TextView tvLabelForMonth, @NonNull TextView tvLabelForType,
      @NonNull TextView tvLabelForYear, @NonNull TextView tvLabelPlanFact,
      @NonNull TextView tvType, @NonNull View vIncomeSourceColor, @NonNull View vPlanFactClickable,
      @NonNull View vTypeColor) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etComment = etComment;
    this.etSumm = etSumm;
    this.guideline = guideline;
    this.rBtnCash = rBtnCash;
    this.rBtnNonCash = rBtnNonCash;
    this.radioGroupCash = radioGroupCash;
    this.rbFact = rbFact;
    this.rbPlan = rbPlan;
    this.rgPlanFact = rgPlanFact;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvForWhichMonth = tvForWhichMonth;
    this.tvForWhichYear = tvForWhichYear;
    this.tvIncomeSource = tvIncomeSource;
    this.tvLabelForCash = tvLabelForCash;
    this.tvLabelForDate = tvLabelForDate;
    this.tvLabelForIncomeSource = tvLabelForIncomeSource;
    this.tvLabelForMonth = tvLabelForMonth;
    this.tvLabelForType = tvLabelForType;
    this.tvLabelForYear = tvLabelForYear;
    this.tvLabelPlanFact = tvLabelPlanFact;
    this.tvType = tvType;
    this.vIncomeSourceColor = vIncomeSourceColor;
    this.vPlanFactClickable = vPlanFactClickable;
    this.vTypeColor = vTypeColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; passing
    // parent still lets its layout parameters apply to the root.
    View root = inflater.inflate(R.layout.fragment_edit_payment, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is written before every lookup so that, after a break, it holds the ID that was not
      // found.
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.etSumm;
      EditText etSumm = ViewBindings.findChildViewById(rootView, id);
      if (etSumm == null) {
        break missingId;
      }

      // Lookup order is case-sensitive by ID name, which puts rBtnCash and rBtnNonCash ahead of
      // radioGroupCash and rbFact.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rBtnCash;
      RadioButton rBtnCash = ViewBindings.findChildViewById(rootView, id);
      if (rBtnCash == null) {
        break missingId;
      }

      id = R.id.rBtnNonCash;
      RadioButton rBtnNonCash = ViewBindings.findChildViewById(rootView, id);
      if (rBtnNonCash == null) {
        break missingId;
      }

      id = R.id.radioGroupCash;
      RadioGroup radioGroupCash = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupCash == null) {
        break missingId;
      }

      id = R.id.rbFact;
      RadioButton rbFact = ViewBindings.findChildViewById(rootView, id);
      if (rbFact == null) {
        break missingId;
      }

      id = R.id.rbPlan;
      RadioButton rbPlan = ViewBindings.findChildViewById(rootView, id);
      if (rbPlan == null) {
        break missingId;
      }

      id = R.id.rgPlanFact;
      RadioGroup rgPlanFact = ViewBindings.findChildViewById(rootView, id);
      if (rgPlanFact == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If, for example, both tvDate and etComment are absent, the break at etComment comes first
      // and tvDate is never looked up.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvForWhichMonth;
      TextView tvForWhichMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvForWhichMonth == null) {
        break missingId;
      }

      id = R.id.tvForWhichYear;
      TextView tvForWhichYear = ViewBindings.findChildViewById(rootView, id);
      if (tvForWhichYear == null) {
        break missingId;
      }

      id = R.id.tvIncomeSource;
      TextView tvIncomeSource = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeSource == null) {
        break missingId;
      }

      id = R.id.tvLabelForCash;
      TextView tvLabelForCash = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForCash == null) {
        break missingId;
      }

      id = R.id.tvLabelForDate;
      TextView tvLabelForDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForDate == null) {
        break missingId;
      }

      id = R.id.tvLabelForIncomeSource;
      TextView tvLabelForIncomeSource = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForIncomeSource == null) {
        break missingId;
      }

      id = R.id.tvLabelForMonth;
      TextView tvLabelForMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForMonth == null) {
        break missingId;
      }

      id = R.id.tvLabelForType;
      TextView tvLabelForType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForType == null) {
        break missingId;
      }

      id = R.id.tvLabelForYear;
      TextView tvLabelForYear = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForYear == null) {
        break missingId;
      }

      id = R.id.tvLabelPlanFact;
      TextView tvLabelPlanFact = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPlanFact == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // For these View-typed lookups only the ID has to exist; the class of the found view is not
      // checked.
      id = R.id.vIncomeSourceColor;
      View vIncomeSourceColor = ViewBindings.findChildViewById(rootView, id);
      if (vIncomeSourceColor == null) {
        break missingId;
      }

      id = R.id.vPlanFactClickable;
      View vPlanFactClickable = ViewBindings.findChildViewById(rootView, id);
      if (vPlanFactClickable == null) {
        break missingId;
      }

      id = R.id.vTypeColor;
      View vTypeColor = ViewBindings.findChildViewById(rootView, id);
      if (vTypeColor == null) {
        break missingId;
      }

      // Built only when all twenty-six lookups returned a view; the LinearLayout cast runs after
      // them, so a wrong root type surfaces only once every child is present.
      return new FragmentEditPaymentBinding((LinearLayout) rootView, btnSave, etComment, etSumm,
          guideline, rBtnCash, rBtnNonCash, radioGroupCash, rbFact, rbPlan, rgPlanFact, toolbar,
          tvDate, tvForWhichMonth, tvForWhichYear, tvIncomeSource, tvLabelForCash, tvLabelForDate,
          tvLabelForIncomeSource, tvLabelForMonth, tvLabelForType, tvLabelForYear, tvLabelPlanFact,
          tvType, vIncomeSourceColor, vPlanFactClickable, vTypeColor);
    }
    // Reached only by a break; getResourceName gives the ID's full package:id/name form, ending in
    // id/etSumm when etSumm was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
