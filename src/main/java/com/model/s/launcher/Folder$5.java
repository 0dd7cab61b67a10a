package com.model.s.launcher;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.ad.billing.BillingHelper;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.UIUtil;
import com.model.s.launcher.widget.SimpleDropDownAdapter;
import com.model.s.launcher.widget.SimpleSpinner;

import java.util.Set;

final class Folder$5
  implements SimpleSpinner.OnDropDownListener
{
  final Folder this$0;

  Folder$5(Folder paramFolder)
  {
    this.this$0 = paramFolder;
  }
  
  /**
   * Folder menu actions keyed by item id: 0 adds apps, 1 sorts, 2 toggles the cover and 3 sets the
   * background colour. Any other id does nothing.
   */
  @Override
  public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem paramDropDownItem)
  {
    switch (paramDropDownItem.id)
    {
    default: 
      return;
    case 0: 
      this.this$0.getContext();
      AppUtil.isPrimeUser();
      // Same lock check as the add button. A locked desktop shows the dialog and stops before any
      // apps are added.
      if ((SettingData.getDesktopLockDesktop(this.this$0.mLauncher)) && (!SettingData.getDesktopUnLockDesktop(this.this$0.mLauncher)))
      {
        UIUtil.showDesktopLockDialog(this.this$0.mLauncher, this.this$0.mLauncher.isAlreadyOpenLockDialog);
        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.this$0.mLauncher);
        return;
      }
      LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.this$0.mLauncher);
      this.this$0.mLauncher.requestAddAppsToFolder(this.this$0.mInfo);
      return;
    case 1: 
      Set localSet = SettingData.getFolderSortSet(this.this$0.mLauncher);
      // The set holds folder ids as strings, so id 12 is stored as "12". An id already present is
      // not added again or re-saved.
      if (!localSet.contains("" + this.this$0.mInfo.id))
      {
        localSet.add("" + this.this$0.mInfo.id);
        SettingData.setFolderSortSet(this.this$0.mLauncher, localSet);
      }
      // Order matters: items are placed in reading order, marked dirty and reverted before the new
      // positions are written to the database in one batch.
      this.this$0.placeInReadingOrder(this.this$0.mInfo.contents);
      this.this$0.mContent.setItemPlacementDirty(true);
      this.this$0.mContent.revertState();
      this.this$0.mItemsInvalidated = true;
      this.this$0.updateItemLocationsInDatabaseBatch();
      return;
    case 2: 
      // Game boost folders take their own path. Otherwise isMakefolder is flipped and the cover
      // key entry is added or removed to match.
      if (this.this$0.mInfo.isGameboostfolder)
      {
        Folder.handleGameBoostFolderCover(this.this$0);
      }
      else if (this.this$0.mInfo.isMakefolder)
      {
        BillingHelper.launchPurchase(this.this$0.mLauncher, this.this$0.mLauncher.mBillingManager);
        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", this.this$0.mLauncher);
        this.this$0.mInfo.isMakefolder = false;
        Launcher localLauncher = this.this$0.mLauncher;
        long l = this.this$0.mInfo.id;
        // Appends one ":id;" entry to the stored key, so id 12 appends ":12;". This runs only
        // while isMakefolder was true, and the flag is cleared just above.
        SettingData.setFolderMakeCoverKey(localLauncher, SettingData.getFolderMakeCoverKey(localLauncher) + ":" + l + ";");
      }
      else
      {
        this.this$0.mInfo.isMakefolder = true;
        FolderInfo.removeMakeCoverKey(this.this$0.mLauncher, this.this$0.mInfo.id);
        this.this$0.mFolderIcon.setPreviewBackground(this.this$0.mInfo);
      }
      // Runs on all three cover paths, so the icon preview provider is always reset.
      this.this$0.mFolderIcon.resetPreviewProvider();
      return;
    case 3: 
      this.this$0.getContext();
      AppUtil.isPrimeUser();
      ColorPickerPreference localColorPickerPreference = new ColorPickerPreference(this.this$0.mLauncher);
      localColorPickerPreference.setKey("pref_folder_background_color");
      localColorPickerPreference.b(true);
      localColorPickerPreference.a(true);
      localColorPickerPreference.a(SettingData.getFolderBackgroundColor(this.this$0.mLauncher));
      localColorPickerPreference.a();
      localColorPickerPreference.setOnPreferenceChangeListener(new Folder$5$1(this));
      return;
    }
  }
}
