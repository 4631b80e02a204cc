/*
 * Takes the three strings an AddressPicker reports and passes them to
 * ProfileEditActivity.filterCities in the same order, preceded by the region list captured at
 * construction.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.picker.AddressPicker;

import java.util.ArrayList;

public final class ProfileEditAddressListener implements AddressPicker.OnAddressPickListener {
  // Robust hot-patch redirect consulted by PatchProxy before the method body runs
  public static ChangeQuickRedirect changeQuickRedirect;
  private final ProfileEditActivity activity;
  /**
   * Raw ArrayList stored as given and passed on unchanged; its element type is not checked here.
   */
  private final ArrayList regions;

  ProfileEditAddressListener(ProfileEditActivity activity, ArrayList regions) {
    this.activity = activity;
    this.regions = regions;
  }

  @Override
  public void onAddressPicked(String year, String month, String day) {
    if (PatchProxy.proxy(new Object[]{year, month, day}, this, changeQuickRedirect, false, 15648,
        new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
      return;
    }
    // Argument order is regions first, then the three picked values in the order onAddressPicked
    // received them.
    activity.filterCities(regions, year, month, day);
  }
}
