/*
 * Inflates or wraps R.layout.fragment_backup_restore_db and exposes its toolbar and the backup and
 * restore buttons as non-null fields. bind is the single place views are found: it checks
 * btnBackupDB, btnRestoreDB and toolbar in that order and throws a NullPointerException naming the
 * first one missing, so the constructor only ever receives found views.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

/** Holds the views of R.layout.fragment_backup_restore_db: toolbar, backup and restore buttons. */
public final class FragmentBackupRestoreDbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBackupDB;

  @NonNull
  public final Button btnRestoreDB;

  @NonNull
  public final Toolbar toolbar;

  private FragmentBackupRestoreDbBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBackupDB, @NonNull Button btnRestoreDB, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBackupDB = btnBackupDB;
    this.btnRestoreDB = btnRestoreDB;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupRestoreDbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupRestoreDbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the root take the parent's layout params without
    // being added; the flag below adds it afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_backup_restore_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupRestoreDbBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnBackupDB;
      Button btnBackupDB = ViewBindings.findChildViewById(rootView, id);
      if (btnBackupDB == null) {
        break missingId;
      }

      id = R.id.btnRestoreDB;
      Button btnRestoreDB = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreDB == null) {
        break missingId;
      }

      // findChildViewById searches the whole tree below the root, so the toolbar may sit at any
      // depth of the layout.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout because getRoot promises that type; a different root in
      // the XML fails with ClassCastException.
      return new FragmentBackupRestoreDbBinding((LinearLayout) rootView, btnBackupDB, btnRestoreDB,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
