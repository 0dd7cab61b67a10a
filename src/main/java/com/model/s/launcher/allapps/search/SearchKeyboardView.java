/*
 * A frame holding a text field whose every edit is passed to the drawer pane as a search query.
 * init must run before the other methods, because it binds the pane and finds the field.
 * enterSearch shows the view and the soft keyboard, and removeSearch clears the text and hides
 * both.
 */
package com.model.s.launcher.allapps.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.model.s.launcher.AppsCustomizePagedView;

/** The drawer's search box with its keyboard: typed text filters the drawer's apps. */
public class SearchKeyboardView extends FrameLayout implements TextWatcher {
    private AppsCustomizePagedView mPane;
    private EditText mInput;

    public SearchKeyboardView(Context context) {
        this(context, null);
    }

    public SearchKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(AppsCustomizePagedView pane) {
        mPane = pane;
        // Expects the field to be the first child of the first child in the inflated layout; any
        // other layout fails the cast here.
        mInput = (EditText) ((ViewGroup) getChildAt(0)).getChildAt(0);
        mInput.addTextChangedListener(this);
    }

    public void enterSearch() {
        setVisibility(VISIBLE);
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInput, 0);
    }

    public void removeSearch() {
        // Clearing the text first fires afterTextChanged with empty text, so the pane drops its
        // query before the view hides.
        mInput.setText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        setVisibility(GONE);
    }

    public boolean isInputText() {
        // False before init as well as when the field is empty.
        return mInput != null && !TextUtils.isEmpty(mInput.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including ones made in code, so each keystroke filters the pane
        // again.
        mPane.setSearchQuery(s.toString());
    }
}
