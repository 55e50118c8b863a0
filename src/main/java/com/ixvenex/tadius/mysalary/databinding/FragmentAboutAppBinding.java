/*
 * Inflates or wraps R.layout.fragment_about_app and exposes its toolbar, version text and two
 * buttons as typed fields. Both inflate overloads end in bind, which looks up each required child
 * by id and throws on the first one absent, so a built binding never holds a null view. Fields are
 * final and set once in the private constructor, so callers get instances only through inflate or
 * bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

/** Holds the views of R.layout.fragment_about_app: version text, e-mail and changelog buttons. */
public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangelog;

  @NonNull
  public final Button btnEmail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvVersion;

  private FragmentAboutAppBinding(@NonNull LinearLayout rootView, @NonNull Button btnChangelog,
      @NonNull Button btnEmail, @NonNull Toolbar toolbar, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnChangelog = btnChangelog;
    this.btnEmail = btnEmail;
    this.toolbar = toolbar;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attachToParent true
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // Children are checked in this order, so with both buttons missing the error names
      // btnChangelog.
      id = R.id.btnChangelog;
      Button btnChangelog = ViewBindings.findChildViewById(rootView, id);
      if (btnChangelog == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      Button btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentAboutAppBinding((LinearLayout) rootView, btnChangelog, btnEmail, toolbar,
          tvVersion);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
