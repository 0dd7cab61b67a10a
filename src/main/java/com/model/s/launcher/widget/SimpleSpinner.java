package com.model.s.launcher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/** A menu icon that drops down a list of items and reports the picked one. */
public class SimpleSpinner extends ImageView implements AdapterView.OnItemClickListener {
    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;
    private PopupWindow mPopup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the items that have no title to show. */
    public void checkItems(ArrayList<SimpleDropDownAdapter.DropDownItem> items) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(items.get(i).title)) {
                items.remove(i);
            }
        }
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
        mPopup = null;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void closeDropDownList() {
        if (isShowing()) {
            mPopup.dismiss();
        }
    }

    public void toggleDropDownList(View anchor) {
        if (isShowing()) {
            mPopup.dismiss();
            return;
        }
        if (mAdapter == null) {
            return;
        }
        if (mPopup == null) {
            ListView list = new ListView(getContext());
            list.setAdapter(mAdapter);
            list.setOnItemClickListener(this);
            list.setBackgroundColor(0xfffafafa);
            mPopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopup.setBackgroundDrawable(new ColorDrawable(0));
            mPopup.setOutsideTouchable(true);
        }
        mPopup.showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        closeDropDownList();
        if (mListener != null) {
            mListener.onDropDownItemClick(mAdapter.getItem(position));
        }
    }
}
