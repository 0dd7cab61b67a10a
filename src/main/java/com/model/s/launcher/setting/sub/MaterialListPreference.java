/*
 * A ListPreference that builds its own single-choice AlertDialog from its entries and values, so
 * calling showDialog opens the list directly.
 */
package com.model.s.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;

/** A list preference whose choice dialog can be shown directly, also when it is on no screen. */
public class MaterialListPreference extends ListPreference {
    public MaterialListPreference(Context context) {
        super(context);
    }

    @Override
    public void showDialog(Bundle state) {
        final CharSequence[] values = getEntryValues();
        new AlertDialog.Builder(getContext()).setTitle(getTitle())
                .setSingleChoiceItems(getEntries(), findIndexOfValue(getValue()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String value = values[which].toString();
                        // The change listener can veto by returning false. Otherwise setValue
                        // saves the value and notifies.
                        if (callChangeListener(value)) setValue(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
