/*
 * Wraps AlertDialog.Builder. The setters return this so calls can be chained, and show creates and
 * displays the dialog, so settings made after show do not change the dialog already shown.
 */
package com.model.s.launcher.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog built by chained setters. Button listeners are plain click listeners and keep the
 * dialog open unless they dismiss it; a button without a listener just closes the dialog.
 */
public class MaterialDialog {
    private final AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    private View.OnClickListener mPositive, mNegative;

    public MaterialDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public MaterialDialog setTitle(int resId) { mBuilder.setTitle(resId); return this; }
    public MaterialDialog setTitle(CharSequence title) { mBuilder.setTitle(title); return this; }
    public MaterialDialog setMessage(int resId) { mBuilder.setMessage(resId); return this; }
    public MaterialDialog setContentView(View view) { mBuilder.setView(view); return this; }

    public MaterialDialog setPositiveButton(int textId, View.OnClickListener listener) {
        // A null builder listener still creates the button; the stored listener is attached in
        // show.
        mBuilder.setPositiveButton(textId, null);
        mPositive = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int textId, View.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, null);
        mNegative = listener;
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mBuilder.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        mDialog = mBuilder.create();
        mDialog.show();
        // getButton returns the buttons only once the dialog is shown, so the listeners are
        // attached after show. Attaching them replaces the dialog's own click handling, and that
        // is why a click no longer closes the dialog.
        if (mPositive != null) mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(mPositive);
        if (mNegative != null) mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(mNegative);
    }

    public void dismiss() {
        // Does nothing before show. mDialog holds only the dialog created last, so after a second
        // show only that one is dismissed.
        if (mDialog != null) mDialog.dismiss();
    }
}
