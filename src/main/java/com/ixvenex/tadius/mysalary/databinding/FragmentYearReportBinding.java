/*
 * Binds the fragment_year_report layout, whose ConstraintLayout root holds a NestedScrollView, a
 * RecyclerView, a Toolbar, a plain View and fourteen TextViews. inflate builds the tree and hands
 * it to bind. bind looks up all seventeen children by id in a fixed order and builds an instance
 * only when none is missing. Every field is final and set once in the private constructor, so
 * callers can use any view without a null check.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class FragmentYearReportBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view that was passed to bind, not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView rvMonthPayments;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAverageSumm;

  @NonNull
  public final TextView tvLabelForAverageSumm;

  @NonNull
  public final TextView tvLabelForDate;

  @NonNull
  public final TextView tvLabelForYearSumm;

  /**
   * Each of the four quarters has its own title field and total field, numbered 1 to 4 in both the
   * field names and the ids bound to them.
   */
  @NonNull
  public final TextView tvQuarter1Title;

  @NonNull
  public final TextView tvQuarter1Total;

  @NonNull
  public final TextView tvQuarter2Title;

  @NonNull
  public final TextView tvQuarter2Total;

  @NonNull
  public final TextView tvQuarter3Title;

  @NonNull
  public final TextView tvQuarter3Total;

  @NonNull
  public final TextView tvQuarter4Title;

  @NonNull
  public final TextView tvQuarter4Total;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYearSumm;

  /**
   * Typed as a plain View, so bind accepts any view class under this id, and its lookup cannot
   * fail with a ClassCastException.
   */
  @NonNull
  public final View view;

  /**
   * Many parameters share the TextView type, so swapping two would still compile. The argument
   * order at the call in bind must match this list field for field.
   */
  private FragmentYearReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView nestedScroll, @NonNull RecyclerView rvMonthPayments,
      @NonNull Toolbar toolbar, @NonNull TextView tvAverageSumm,
      @NonNull TextView tvLabelForAverageSumm, @NonNull TextView tvLabelForDate,
      @NonNull TextView tvLabelForYearSumm, @NonNull TextView tvQuarter1Title,
      @NonNull TextView tvQuarter1Total, @NonNull TextView tvQuarter2Title,
      @NonNull TextView tvQuarter2Total, @NonNull TextView tvQuarter3Title,
      @NonNull TextView tvQuarter3Total, @NonNull TextView tvQuarter4Title,
      @NonNull TextView tvQuarter4Total, @NonNull TextView tvYear, @NonNull TextView tvYearSumm,
      @NonNull View view) {
    this.rootView = rootView;
    this.nestedScroll = nestedScroll;
    this.rvMonthPayments = rvMonthPayments;
    this.toolbar = toolbar;
    this.tvAverageSumm = tvAverageSumm;
    this.tvLabelForAverageSumm = tvLabelForAverageSumm;
    this.tvLabelForDate = tvLabelForDate;
    this.tvLabelForYearSumm = tvLabelForYearSumm;
    this.tvQuarter1Title = tvQuarter1Title;
    this.tvQuarter1Total = tvQuarter1Total;
    this.tvQuarter2Title = tvQuarter2Title;
    this.tvQuarter2Total = tvQuarter2Total;
    this.tvQuarter3Title = tvQuarter3Title;
    this.tvQuarter3Total = tvQuarter3Total;
    this.tvQuarter4Title = tvQuarter4Title;
    this.tvQuarter4Total = tvQuarter4Total;
    this.tvYear = tvYear;
    this.tvYearSumm = tvYearSumm;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYearReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYearReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters. With attachToParent true the root is
    // attached by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_year_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYearReportBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    // id is overwritten before each lookup, so on a break it holds the id that was not found. With
    // tvQuarter3Title absent, the eleven earlier lookups succeed and the message names
    // tvQuarter3Title.
    missingId: {
      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.rvMonthPayments;
      RecyclerView rvMonthPayments = ViewBindings.findChildViewById(rootView, id);
      if (rvMonthPayments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAverageSumm;
      TextView tvAverageSumm = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSumm == null) {
        break missingId;
      }

      id = R.id.tvLabelForAverageSumm;
      TextView tvLabelForAverageSumm = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForAverageSumm == null) {
        break missingId;
      }

      id = R.id.tvLabelForDate;
      TextView tvLabelForDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForDate == null) {
        break missingId;
      }

      id = R.id.tvLabelForYearSumm;
      TextView tvLabelForYearSumm = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelForYearSumm == null) {
        break missingId;
      }

      id = R.id.tvQuarter1Title;
      TextView tvQuarter1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarter1Title == null) {
        break missingId;
      }

      id = R.id.tvQuarter1Total;
      TextView tvQuarter1Total = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarter1Total == null) {
        break missingId;
      }

      id = R.id.tvQuarter2Title;
      TextView tvQuarter2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarter2Title == null) {
        break missingId;
      }

      id = R.id.tvQuarter2Total;
      TextView tvQuarter2Total = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarter2Total == null) {
        break missingId;
      }

      id = R.id.tvQuarter3Title;
      TextView tvQuarter3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarter3Title == null) {
        break missingId;
      }

      id = R.id.tvQuarter3Total;
      TextView tvQuarter3Total = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarter3Total == null) {
        break missingId;
      }

      id = R.id.tvQuarter4Title;
      TextView tvQuarter4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarter4Title == null) {
        break missingId;
      }

      id = R.id.tvQuarter4Total;
      TextView tvQuarter4Total = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarter4Total == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tvYearSumm;
      TextView tvYearSumm = ViewBindings.findChildViewById(rootView, id);
      if (tvYearSumm == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all seventeen lookups succeed, and a root of
      // another class throws ClassCastException here.
      return new FragmentYearReportBinding((ConstraintLayout) rootView, nestedScroll,
          rvMonthPayments, toolbar, tvAverageSumm, tvLabelForAverageSumm, tvLabelForDate,
          tvLabelForYearSumm, tvQuarter1Title, tvQuarter1Total, tvQuarter2Title, tvQuarter2Total,
          tvQuarter3Title, tvQuarter3Total, tvQuarter4Title, tvQuarter4Total, tvYear, tvYearSumm,
          view);
    }
    // getResourceName gives the package:id/name form of the missing id. If the id has no resource
    // name, it throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
