/*
 * Drives a three-step DIY theme wizard (wallpaper, icon pack, decoration), whose step lives in
 * mState and changes only through the radio group. Each tab change asks the presenter for that
 * step's items, which come back through setWallpaperData, setThemeIconData or setDecorateData and
 * fill the shared DIYThemeView. startload locks the Next and Done buttons and the later tabs, and
 * loadDone unlocks them. Done hands the whole view to the presenter's saveAll, and an image picked
 * from another activity replaces the wallpaper preview.
 */
package com.model.s.launcher.diytheme.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.launcher.sidebar.utils.DimenUtils;
import com.model.s.analytics.EventLogger;
import com.model.s.launcher.diytheme.DIYThemePresenter;
import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.ui.DIYThemeView;
import com.model.s.launcher.diytheme.view.IDIYThemeView;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s10.launcher.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DIYThemeActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DIYThemeView.CheckResLoadState, IDIYThemeView {

    private Button previous, next, over;
    private RadioButton wallpaper, icon, decorate;
    DIYThemeView mView;


    /**
     * Current wizard step: 0 wallpaper, 1 icon pack, 2 decoration. Only onCheckedChanged writes
     * it; startload, loadDone and onClick branch on it, and any other value would make them do
     * nothing.
     */
    private int mState = 0;

    private DIYThemePresenter mPresenter;


    /**
     * The presenter is built before onCreate has inflated anything, so it gets the activity while
     * every view field is still null; views are usable only after onCreate.
     */
    public DIYThemeActivity() {
        mPresenter = new DIYThemePresenter(this, this);
    }

    public final DIYThemeView getView() {
        return mView;
    }

    /**
     * Undoes startload for the current step. Swapping in touch listeners that return false lets
     * the tabs take touches again: step 0 unlocks both later tabs, step 1 only decoration, and
     * step 2 just re-enables Done.
     */
    public final void loadDone() {
        if (mState == 0) {
            next.setBackgroundResource(
                    R.drawable.edit_blue_btn_selector);
            next.setClickable(true);
            over.setVisibility(View.VISIBLE);
            icon.setOnTouchListener(
                    new View.OnTouchListener() {
                        public final boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
            decorate.setOnTouchListener(
                    new View.OnTouchListener() {
                        public final boolean onTouch(View view,
                                                     final MotionEvent motionEvent) {
                            return false;
                        }
                    });
        }
        if (mState == 1) {
            next.setBackgroundResource(
                    R.drawable.edit_blue_btn_selector);
            next.setClickable(true);
            over.setVisibility(View.VISIBLE);
            decorate.setOnTouchListener(
                    new View.OnTouchListener() {
                        public final boolean onTouch(View view,
                                                     final MotionEvent motionEvent) {
                            return false;
                        }
                    });
        }
        if (mState == 2) {
            over.setBackgroundResource(
                    R.drawable.edit_blue_btn_selector);
            over.setClickable(true);
        }
    }

    /**
     * Acts only on RESULT_OK for request code 5. The image is cropped to 200×320 dp for the
     * preview, and onlyScaleDown keeps smaller images from being enlarged.
     */
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 5) {
            final Uri data_ = data.getData();
            final ImageView wallpaperView = mView.getWallpaperView();
            Picasso.with(this).load(data_).placeholder(R.drawable.ic_load_images).resize(DimenUtils.dpToPx(this, 200.0F),
                    DimenUtils.dpToPx(this, 320.0F)).centerCrop().onlyScaleDown().into(wallpaperView,
                    new Callback() {
                        // The tag holding the image URI is set only on a successful load, so after
                        // an error the preview keeps its earlier tag.
                        public final void onSuccess() {
                            WallpaperDataBeans tag = new WallpaperDataBeans();
                            tag.WallpaperLocalUri = data_.toString();
                            wallpaperView.setTag(tag);
                        }

                        public final void onError() {
                        }
                    });
            // Scrolls so position 0 sits at the bottom, 500 ms after the load starts rather than
            // at once.
            mView.postDelayed(new Runnable() {
                public final void run() {
                    mView.scrollSpecificPositionToBottom(0);
                }
            }, 500);
        }
    }

    /**
     * Checking icon sets step 1 and shows Previous and Next; wallpaper sets step 0 and hides
     * Previous, the first step; decoration sets step 2, hides Next and shows Done. Each branch
     * then asks the presenter for that step's items.
     */
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id != R.id.decorate) {
            if (id == R.id.icon) {
                previous.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                over.setVisibility(View.GONE);
                mState = 1;
                mPresenter.setAndShowThemeIcon();
                mView.setDecoratePreviewVisible(false);
                return;
            }
            if (id == R.id.wallpaper) {
                previous.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
                over.setVisibility(View.GONE);
                mState = 0;
                mPresenter.setAndShowWallpaper();
            }
        } else {
            next.setVisibility(View.GONE);
            mView.getDecoratePreview().readLocalDIYIcon();
            // Done mirrors the progress bar: while it is visible the decoration items have not
            // arrived, so Done stays gray and unclickable.
            if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
                over.setBackgroundResource(
                        R.drawable.edit_gray_btn);
                over.setClickable(false);
            } else {
                over.setBackgroundResource(
                        R.drawable.edit_blue_btn_selector);
                over.setClickable(true);
            }
            over.setVisibility(View.VISIBLE);
            mState = 2;
            mPresenter.setAndShowDecorate();
            mView.setDecoratePreviewVisible(true);
        }
    }

    /**
     * Next and Previous change steps by checking a radio button, which fires onCheckedChanged to
     * update mState and the buttons.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.next) {
            if (id != R.id.over) {
                if (id == R.id.previous) {
                    // From decoration, Previous goes back to icons; from icons it returns to
                    // wallpaper. Previous is hidden in step 0.
                    if (mState == 2) {
                        icon.setChecked(true);
                        return;
                    }
                    wallpaper.setChecked(true);
                    mPresenter.setAndShowWallpaper();
                    return;
                }
            } else {
                // Logs the decoration name only when the preview's tag really is a DecorateBean,
                // so a null or foreign tag sends nothing.
                if (getView().getDecoratePreview().getTag() instanceof DecorateBean) {
                    EventLogger.logEvent(
                            this, "diy_theme_click_deco_done_para", ((DecorateBean) mView.getDecoratePreview().getTag()).name);
                }
                mPresenter.saveAll(mView, this);
                return;
            }
        } else {
            int i = mState;
            if (i == 1) {
                // Logs theme_name_cn only when the tag is a ThemeIconBeans.
                if (getView().getThemeIconView().getTag() instanceof ThemeIconBeans) {
                    EventLogger.logEvent(
                            this, "diy_theme_click_iconpack_next_para", ((ThemeIconBeans) mView.getThemeIconView().getTag()).theme_name_cn);
                }
                decorate.setChecked(true);
                getView().getDecoratePreview().readLocalDIYIcon();
                mPresenter.setAndShowDecorate();
                return;
            }
            // From step 0, checking icon moves to step 1 through onCheckedChanged; Next is hidden
            // in step 2, so that case needs no branch.
            if (i == 0) {
                EventLogger.logEvent(this, "diy_theme_click_wp_next");
                icon.setChecked(true);
            }
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diy_theme_act);
        wallpaper = findViewById(R.id.wallpaper);
        icon = findViewById(R.id.icon);
        decorate = findViewById(R.id.decorate);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        over = findViewById(R.id.over);
        mView = findViewById(R.id.diy_recyclerview);
        ((RadioGroup) findViewById(
                R.id.diy_theme)).setOnCheckedChangeListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        over.setOnClickListener(this);
        // mState starts at 0, so the wallpaper step loads first to match it.
        mPresenter.setAndShowWallpaper();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setDecorateData(List<DecorateBean> list) {
        // Hides the progress bar once data arrives; any exception while reaching it is swallowed
        // so the list still gets filled.
        try {
            if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
                mView.getProgressBar().setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignore) {
        }
        mView.setData(list, mView.DECORATE);
    }

    @Override
    public final void setThemeIconData(List<ThemeIconBeans> list) {
        try {
            if (mView.getProgressBar().getVisibility() == View.VISIBLE) {
                mView.getProgressBar().setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignore) {
        }
        mView.setData(list, mView.THEMEICON);
    }

    /**
     * Unlike the other two setters, leaves the progress bar untouched.
     */
    public final void setWallpaperData(List<WallpaperDataBeans> list) {
        mView.setData(list, mView.WALLPAPER);
    }

    /**
     * Locks the current step until loadDone. In steps 0 and 1, Next is grayed and unclickable and
     * Done is hidden; in step 2, Done is grayed and unclickable.
     */
    public final void startload() {
        int i = mState;
        // While resources load, the later tabs swallow touches so the user cannot switch ahead
        if (i == 0) {
            next.setBackgroundResource(
                    R.drawable.edit_gray_btn);
            next.setClickable(false);
            over.setVisibility(View.GONE);
            icon.setOnTouchListener(
                    new View.OnTouchListener() {
                        public final boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });
            decorate.setOnTouchListener(
                    new View.OnTouchListener() {
                        public final boolean onTouch(View view,
                                                     MotionEvent motionEvent) {
                            return true;
                        }
                    });
        } else if (i == 1) {
            next.setBackgroundResource(
                    R.drawable.edit_gray_btn);
            next.setClickable(false);
            over.setVisibility(View.GONE);
            decorate.setOnTouchListener(
                    new View.OnTouchListener() {
                        public final boolean onTouch(View view,
                                                     MotionEvent motionEvent) {
                            return true;
                        }
                    });
        }
        if (mState == 2) {
            over.setBackgroundResource(
                    R.drawable.edit_gray_btn);
            over.setClickable(false);
        }
    }
}
