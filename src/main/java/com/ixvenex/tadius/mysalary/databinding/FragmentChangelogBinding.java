/*
 * Inflates or wraps R.layout.fragment_changelog and exposes the changelog RecyclerView with its OK
 * and rate buttons. inflate creates the view tree and hands it to bind, which resolves btnOk,
 * btnRate and rvChangelog in turn and stops at the first absent id with a NullPointerException
 * carrying its resource name.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

/** Holds the views of R.layout.fragment_changelog: the list of changes and its two buttons. */
public final class FragmentChangelogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final RecyclerView rvChangelog;

  /**
   * The constructor is private, so every instance comes through bind and carries views already
   * checked for presence.
   */
  private FragmentChangelogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnRate, @NonNull RecyclerView rvChangelog) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnRate = btnRate;
    this.rvChangelog = rvChangelog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root even when not attaching; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_changelog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangelogBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it holds the id that was not
      // found; for example, a missing btnRate leaves id at R.id.btnRate.
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.rvChangelog;
      RecyclerView rvChangelog = ViewBindings.findChildViewById(rootView, id);
      if (rvChangelog == null) {
        break missingId;
      }

      return new FragmentChangelogBinding((LinearLayout) rootView, btnOk, btnRate, rvChangelog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
