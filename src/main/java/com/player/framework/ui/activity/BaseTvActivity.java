/*
 * Base activity for TV screens that goes fullscreen on creation and swaps fragments inside one
 * container view chosen by setContainerId. Every show call goes through switchFragment, which
 * either reuses an already added fragment of the same class or adds the given one. It also offers
 * a storage permission check.
 */
package com.player.framework.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BaseTvActivity extends AppCompatActivity {

  /**
   * View id that switchFragment adds new fragments into; it stays 0 until setContainerId is
   * called, so set it before the first switch.
   */
  private int containerId;

  /**
   * ======================================================================================
   * FragmentTransactions
   * =======================================================================================
   */


  public Fragment switchFragment(Fragment fragment, String tag, boolean removeOthers) {
    Fragment existing = null;
    FragmentManager fragmentManager = getSupportFragmentManager();
    int fragmentCount = fragmentManager.getFragments().size();
    for (int i = 0; i < fragmentCount; i++) {
      Fragment current = fragmentManager.getFragments().get(i);
      // When keeping others, a fragment of the same class is shown and kept, and the caller's new
      // instance is dropped; with removeOthers every fragment is removed and the given one is
      // always added.
      if ((fragment.getClass() == current.getClass()) && (!removeOthers)) {
        fragmentManager.beginTransaction().show(current).commit();
        existing = current;
      } else if (removeOthers) {
        fragmentManager.beginTransaction().remove(current).commit();
      } else {
        fragmentManager.beginTransaction().hide(current).commit();
      }
    }
    if (existing == null) {
      fragmentManager.beginTransaction().add(containerId, fragment, tag).commit();
    } else {
      // Returns the reused instance, so callers must use the return value rather than their
      // argument.
      fragment = existing;
    }
    return fragment;
  }

  public Fragment switchFragmentNoTag(Fragment fragment, boolean removeOthers) {
    return switchFragment(fragment, "", removeOthers);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  public final boolean hasStoragePermission() {
    // Below API 23 the permission is granted at install time, so the check only runs on API 23 and
    // up.
    return (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ||
    		(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==  PackageManager.PERMISSION_GRANTED));
  }

  public void setContainerId(int id) {
    this.containerId = id;
  }

  public Fragment showFragment(Fragment fragment) {
    // A null tag adds the fragment untagged; switchFragmentNoTag passes an empty string instead.
    return showFragmentWithTag(fragment, null);
  }

  public Fragment showFragmentWithTag(Fragment fragment, String tag) {
    return switchFragment(fragment, tag, false);
  }

}
