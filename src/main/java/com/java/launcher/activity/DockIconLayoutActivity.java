/*
 * Hosts the dock settings screen: icon size, label, font, text size, background color, gradient,
 * shadow blur and reflection. Each setting is previewed on a DockIconPreview and mirrored onto the
 * launcher's hotseat. The activity attaches one DockIconLayoutFragment, clears the container
 * margins and forwards color-dialog results to it, chosen by the tag on the color picker. The
 * fragment seeds its controls from the shared profile in onCreateView, then loads the preview and
 * attaches listener objects in onActivityCreated. Apply methods update invariant, persist through
 * utils and refresh the preview. profile.isJustPreview is true from fragment view creation until
 * onStop.
 */
package com.java.launcher.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.java.launcher.DockIconPreview;
import com.java.launcher.R;
import com.java.launcher.SettingsActivity;
import com.java.launcher.blur.EBlurAlgorithm;
import com.java.launcher.listener.DockGradientColorOnCheckedChangeListener;
import com.java.launcher.listener.DockIconShadowOnCheckedChangeListener;
import com.java.launcher.listener.DockIconSizeSeekBarChangeListener;
import com.java.launcher.listener.DockReflectionOnCheckedChangeListener;
import com.java.launcher.listener.DockShowLabelOnCheckedChangeListener;
import com.java.launcher.listener.DockSpinnerFontSelectedListener;
import com.java.launcher.listener.DockSpinnerTextSizeSelectedListener;
import com.java.launcher.listener.OrientationOnItemSelectedListener;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.preference.DockIconLayoutPreferenceService;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.util.BlurUtil;
import com.java.launcher.view.CircleButton;

import java.util.concurrent.atomic.AtomicBoolean;

public class DockIconLayoutActivity extends BaseLayoutActivity {

  /**
   * Kept so onColorSelection can reach the fragment; bindFragment sets it to either a new instance
   * or the one restored by the fragment manager.
   */
  DockIconLayoutFragment fragment;

  /**
   * The fragment is only created when there is no saved state; after recreation the manager
   * restores it, and this field takes the restored one for onColorSelection.
   */
  @Override public void bindFragment(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      fragment = new DockIconLayoutFragment();
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.container, fragment)
          .commit();
    } else {
      fragment = (DockIconLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }
  }

  /**
   * Phone and tablet containers get the same treatment: all three margins are zeroed so the
   * fragment's card, which sets its own margins in onCreateView, controls the inset.
   */
  @Override public void initTabletContainerLayout(FrameLayout layout) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
    params.topMargin = 0;
    params.leftMargin = 0;
    params.rightMargin = 0;
    layout.setLayoutParams(params);
  }

  @Override public void initContainerLayout(FrameLayout layout) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
    params.topMargin = 0;
    params.leftMargin = 0;
    params.rightMargin = 0;
    layout.setLayoutParams(params);
  }

  /**
   * Clears the preview flag that the fragment sets in onCreateView once the screen stops being
   * visible.
   */
  @Override protected void onStop() {
    super.onStop();
    profile.isJustPreview = false;
  }

  /**
   * Any menu item, including the home arrow, closes the screen before the default handling runs.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    finish();
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
    // The tag on colorPicker, parsed as an integer, selects which setting receives the color. A
    // tag matching none of the four constants is ignored, and a non-numeric tag makes
    // Integer.valueOf throw.
    if (colorPicker != null) {
      int tag = Integer.valueOf(colorPicker.getTag().toString());
      if (tag == DevicePreferenceUtils.TEXT_COLOR_PICKER) {
        fragment.applyTextColor(selectedColor);
      } else if (tag == DevicePreferenceUtils.BG_COLOR_PICKER) {
        fragment.applyDockNormalBackgroundColor(selectedColor);
      } else if (tag == DevicePreferenceUtils.GRADIENT_COLOR_PICKER1) {
        // The second argument picks which end of the gradient changes: 1 for the first color, 2
        // for the second.
        fragment.applyGradientBackgroundColor(selectedColor, 1);
      } else if (tag == DevicePreferenceUtils.GRADIENT_COLOR_PICKER2) {
        fragment.applyGradientBackgroundColor(selectedColor, 2);
      }
    }
  }

  public static class DockIconLayoutFragment extends BaseLayoutFragment {

    @BindView(R.id.dock_icon_picker) public DockIconPreview dockIconPreview;
    @BindView(R.id.preview_layout) public View dockParentView;
    @BindView(R.id.icon_value_label) public TextView txtIconSize;
    @BindView(R.id.icon_size_seek_bar) public AppCompatSeekBar iconSizeSeekBar;
    @BindView(R.id.gradient_bg_switch) public SwitchCompat bgGradientSwitch;
    @BindView(R.id.reflec_switch) public SwitchCompat reflectionIconSwitch;
    @BindView(R.id.show_label_switch) public SwitchCompat showLabelSwitch;
    @BindView(R.id.label_layout) public View labelLayout;
    @BindView(R.id.shadow_icon_bg_switch) public SwitchCompat shadowIconBgSwitch;

    @BindView(R.id.orientation_layout) View orientView;
    @BindView(R.id.btn_bg_color_layout) View bgColorView;
    @BindView(R.id.btn_text_color_layout) View txtColorView;
    @BindView(R.id.gradient_color_layout) View gradientColorView;
    @BindView(R.id.font_layout) View fontView;
    @BindView(R.id.text_size_layout) View textSizeView;

    @BindView(R.id.card_layout) LinearLayout cardLayout;
    @BindView(R.id.btn_get_premium_font) Button btnGetPremiumFont;

    @BindView(R.id.btn_get_premium) Button btnGetPremium;
    @BindView(R.id.btn_get_premium_bg) Button btnGetPremiumBg;

    @BindArray(R.array.list_text_font) String[] arrayFont;
    @BindArray(R.array.list_text_size) String[] arrayTextSize;

    /**
     * Seek bar maximum in steps, set once in onCreateView from the icon size bounds: (120 - 80) /
     * 5 = 8.0.
     */
    public Double seekMax;

    /**
     * Icon size bounds and default; with these values currentRange gives 40 and the seek bar spans
     * 8 steps of 5.
     */
    public int step = 5;
    public int max = 120;
    public int min = 80;
    public int normal = 100;

    /**
     * Blur radius bounds; currentRangeRadius returns 25 - 5 = 20 from them.
     */
    public int radiusStep = 5;
    public int radiusMax = 25;
    public int radiusMin = 5;
    public int radiusNormal = 25;

    /**
     * Sampling bounds; currentRangeSampling returns 5 - 1 = 4 from them.
     */
    public int samplingStep = 1;
    public int samplingMax = 5;
    public int samplingMin = 1;
    public int samplingNormal = 4;

    /**
     * Returns the int difference widened to float, 40.0 with the defaults; changing max or min
     * later changes this value but not seekMax, which is fixed when the view is created.
     */
    public float currentRange() {
      return (max - min);
    }

    public float currentRangeRadius() {
      return (radiusMax - radiusMin);
    }

    public float currentRangeSampling() {
      return (samplingMax - samplingMin);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.dock_icon_layout, container, false);
      // Binding must come before every use of the bound fields and arrays below.
      ButterKnife.bind(this, rootView);

      // Working copies of the saved colors; the mode checks at the end of this method may replace
      // them with transparent.
      txtColor = profile.hotseatTextColor;
      backgroundColor = profile.hotseatNormalBgColor;
      gradientColor1 = profile.hotseatIconGradientBgColor1;
      gradientColor2 = profile.hotseatIconGradientBgColor2;

      DockIconLayoutActivity activity = (DockIconLayoutActivity) getActivity();

      // Phones use the activity's padding on all three sides; tablets keep the top padding but
      // take left and right insets from the all-apps padding values.
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardLayout.getLayoutParams();
      if (!profile.isTablet && !profile.isLargeTablet) {
        params.topMargin = activity.padding().top;
        params.leftMargin = activity.padding().left;
        params.rightMargin = activity.padding().right;
      } else {
        params.topMargin = activity.padding().top;
        params.leftMargin = profile.getPreferencePaddingLeftAndRight(profile.allAppsRecyclerPaddingL);
        params.rightMargin =
            profile.getPreferencePaddingLeftAndRight(profile.allAppsRecyclerPaddingR);
      }
      cardLayout.setLayoutParams(params);


      LinearLayout.LayoutParams layoutParam =
          (LinearLayout.LayoutParams) gradientColorView.getLayoutParams();
      layoutParam.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_large);
      gradientColorView.setLayoutParams(layoutParam);

      // Marks the profile as previewing; the activity's onStop sets it back to false.
      profile.isJustPreview = true;

      // Sizes the preview to the current hotseat height before the controls below are filled.
      resizeDockLayout();

      bindText(fontView, R.string.text_font, R.id.txt_label);
      spinnerFont = (AppCompatSpinner) fontView.findViewById(R.id.spinner_app);
      setFontSpinnerAdapter(arrayFont);

      bindText(textSizeView, R.string.text_size, R.id.txt_label);
      spinnerTextSize = (AppCompatSpinner) textSizeView.findViewById(R.id.spinner_app);
      setTextSizeSpinnerAdapter(arrayTextSize);

      // The cast happens before the division, so the result is exact: (120 - 80) / 5 = 8.0, giving
      // a seek bar range of 0 to 8.
      seekMax = (double) (max - min) / step;
      iconSizeSeekBar.setMax(seekMax.intValue());
      // Without a license, the icon size, gradient, shadow and reflection controls stay disabled;
      // setButtonPremium handles the three premium buttons further down.
      iconSizeSeekBar.setEnabled(isLicense);

      // Stores normal (100) as the starting size progress before loadDockPreview runs in
      // onActivityCreated.
      DockIconLayoutPreferenceService.setIconSizeProgress(this, normal);

      bindText(bgColorView, R.string.normal_background, R.id.txt_color_label);
      btnDockBackgroundPicker = (CircleButton) bgColorView.findViewById(R.id.btn_color_picker);
      // The normal background color can be picked only while normal background mode is on; the
      // gradient pickers and orientation spinner follow isHotseatGradientBackground in the same
      // way.
      btnDockBackgroundPicker.setEnabled(profile.isHotseatNormalBackground);
      showLabelSwitch.setText(getResources().getString(R.string.icon_label));
      showLabelSwitch.setChecked(profile.isHotseatShowLabel);

      // Shows the label settings row only when labels are enabled.
      setVisibility(profile.isHotseatShowLabel);

      bindText(txtColorView, R.string.text_color, R.id.txt_color_label);
      btnTextColorColorPicker = (CircleButton) txtColorView.findViewById(R.id.btn_color_picker);

      bgGradientSwitch.setText(getResources().getString(R.string.enable_folder_gradient_bg));
      bgGradientSwitch.setChecked(profile.isHotseatGradientBackground);
      bgGradientSwitch.setEnabled(isLicense);

      shadowIconBgSwitch.setText(getResources().getString(R.string.icon_shadow_bg));
      shadowIconBgSwitch.setChecked(profile.isHotseatIconShadowBackground);
      shadowIconBgSwitch.setEnabled(isLicense);

      btnGradientColorPicker1 =
          (CircleButton) gradientColorView.findViewById(R.id.btn_gradient_picker1);
      btnGradientColorPicker1.setEnabled(profile.isHotseatGradientBackground);

      btnGradientColorPicker2 =
          (CircleButton) gradientColorView.findViewById(R.id.btn_gradient_picker2);
      btnGradientColorPicker2.setEnabled(profile.isHotseatGradientBackground);

      bindText(orientView, R.string.orient, R.id.txt_label);
      spinnerOrientation = (AppCompatSpinner) orientView.findViewById(R.id.spinner_app);
      spinnerOrientation.setEnabled(profile.isHotseatGradientBackground);

      reflectionIconSwitch.setText(getResources().getString(R.string.reflec_icon));
      reflectionIconSwitch.setChecked(profile.isHotseatIconReflection);
      reflectionIconSwitch.setEnabled(isLicense);

      setButtonPremium(btnGetPremium);
      setButtonPremium(btnGetPremiumFont);
      setButtonPremium(btnGetPremiumBg);

      // Gradient or shadow mode makes the flat color transparent, and shadow or normal mode makes
      // both gradient colors transparent, so with shadow on all three working copies become
      // transparent.
      if (profile.isHotseatGradientBackground || profile.isHotseatIconShadowBackground) {
        backgroundColor = Color.TRANSPARENT;
      }
      if (profile.isHotseatIconShadowBackground || profile.isHotseatNormalBackground) {
        gradientColor1 = Color.TRANSPARENT;
        gradientColor2 = Color.TRANSPARENT;
      }

      return rootView;
    }

    /**
     * Listeners are attached after onCreateView's setChecked calls and after loadDockPreview, so
     * those initial values reach the controls before any listener is registered.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      initListener();

      DockIconLayoutPreferenceService.loadDockPreview(this);

      iconSizeSeekBar.setOnSeekBarChangeListener(new DockIconSizeSeekBarChangeListener(this));
      spinnerFont.setOnItemSelectedListener(new DockSpinnerFontSelectedListener(this));
      spinnerTextSize.setOnItemSelectedListener(new DockSpinnerTextSizeSelectedListener(this));
      bgGradientSwitch.setOnCheckedChangeListener(new DockGradientColorOnCheckedChangeListener(this));
      shadowIconBgSwitch.setOnCheckedChangeListener(new DockIconShadowOnCheckedChangeListener(this));
      spinnerOrientation.setOnItemSelectedListener(new OrientationOnItemSelectedListener(this));
      reflectionIconSwitch.setOnCheckedChangeListener(new DockReflectionOnCheckedChangeListener(this));
      showLabelSwitch.setOnCheckedChangeListener(new DockShowLabelOnCheckedChangeListener(this));
    }

    /**
     * Uses GONE rather than INVISIBLE so the hidden label row gives up its space in the layout.
     */
    public void setVisibility(boolean visibility) {
      if (visibility) {
        labelLayout.setVisibility(View.VISIBLE);
      } else {
        labelLayout.setVisibility(View.GONE);
      }
    }

    /**
     * Recomputes the hotseat bar and applies its layout to the preview. It then gives the
     * preview's parent the full width and the hotseat bar height, anchored to the top.
     */
    public void resizeDockLayout() {
      profile.calculateHotseatBar();
      profile.setHotseatLayoutParam(dockIconPreview);

      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) dockParentView.getLayoutParams();
      params.gravity = Gravity.TOP;
      params.width = LinearLayout.LayoutParams.MATCH_PARENT;
      params.height = profile.getHotseatBarHeightPx();

      dockParentView.setLayoutParams(params);
    }

    public void setupSpinnerOrientation() {
      setSpinnerAdapter(profile.hotseatOrientationIndex);
    }

    /**
     * utils persists profile.hotseatNormalBgColor rather than selectedColor, relying on the
     * invariant call to have updated the profile first; the preview is refreshed last so it draws
     * the new value.
     */
    public void applyDockNormalBackgroundColor(int selectedColor) {
      btnDockBackgroundPicker.setColor(selectedColor);
      invariant.setHotseatNormalBgColor(selectedColor);
      utils.setInt(DevicePreferenceUtils.HOTSEAT_BACKGROUND_COLOR, profile.hotseatNormalBgColor);

      setDockPreviewNormalBackground();
    }

    /**
     * The same drawable is set on the preview and on the live hotseat, so both change together.
     */
    public void setDockPreviewNormalBackground() {
      LayerDrawable drawable = BackgroundUtils.generateNormalBackgroundDrawable(profile.hotseatNormalBgColor);

      dockIconPreview.setBackground(drawable);
      launcher.getHotseat().setBackground(drawable);
    }

    public void setDockPreviewGradientBackground() {
      LayerDrawable drawable = profile.getDockGradientBackground();
      dockIconPreview.setBackground(drawable);
      launcher.getHotseat().setBackground(drawable);
    }

    /**
     * Downscaled snapshot shared by both blur methods; drawViewToBitmap reuses it when its size
     * still matches.
     */
    Bitmap dest = null;
    /**
     * Marks a setPreviewBlurBackground pass as running, so calls made in the meantime are skipped.
     */
    AtomicBoolean isWorking = new AtomicBoolean(false);

    /**
     * The work is posted to the preview's message queue. The background is cleared first so each
     * snapshot shows only the icons. Each of the two passes draws the preview at 1/8 size, blurs
     * it with RS_GAUSS_FAST and adds it as a 1200 ms frame of a looping animation. A failing pass
     * shows its message in a toast and is logged, and the loop continues.
     */
    public void setShadowBackground() {
      dest = null;
      dockIconPreview.post(new Runnable() {
        @Override public void run() {
          final AnimationDrawable animation = new AnimationDrawable();
          animation.setOneShot(false);
          dockIconPreview.setBackground(null);

          for (int i = 0; i < 2; i++) {
            EBlurAlgorithm algorithm = EBlurAlgorithm.RS_GAUSS_FAST;
            try {
              dest = drawViewToBitmap(dest, dockIconPreview, 8);

              Drawable frame = new BitmapDrawable(getResources(),
                  BlurUtil.blur(launcher.getRs(), getContext(), dest, 16, algorithm));
              animation.addFrame(frame, 1200);

            } catch (Exception e) {

              Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();

              Log.e("animateBlurBackground", "Error", e);
            }
          }

          dockIconPreview.setBackground(animation);
          // start is posted again so it runs only after the animation has been set as the
          // background.
          dockIconPreview.post(new Runnable() {
            @Override public void run() {
              animation.start();
            }
          });
        }
      });
    }

    /**
     * Unlike the background setters, this persists selectedColor directly; it also sets
     * SettingsActivity.RELOAD_WORKSPACE so the workspace is marked for reload.
     */
    public void applyTextColor(int selectedColor) {
      btnTextColorColorPicker.setColor(selectedColor);
      invariant.setHotseatTextColor(selectedColor);
      utils.setInt(DevicePreferenceUtils.HOTSEAT_TEXT_COLOR, selectedColor);

      dockIconPreview.changeIconTextColor(3);

      SettingsActivity.RELOAD_WORKSPACE = true;
    }

    /**
     * Snapshots the whole preview area at 1/8 size, crops the part under dockIconPreview from a
     * mutable copy, blurs it with STACKBLUR and sets the result as the preview background. When a
     * pass is already marked as running, the call does nothing. On an exception the flag is reset
     * so later calls can run again.
     */
    public void setPreviewBlurBackground() {
      EBlurAlgorithm algorithm = EBlurAlgorithm.STACKBLUR;
      try {
        if (!isWorking.get()) {
          isWorking.compareAndSet(false, true);

          // dockParentView is drawn, not the preview, so the snapshot includes what surrounds the
          // preview; crop then uses the preview's x and y within that parent.
          dest = drawViewToBitmap(dest, dockParentView, 8);

          // Compute a blurred version of the background
          Bitmap toBlur = crop(dest.copy(dest.getConfig(), true), dockIconPreview, 8);
          Bitmap blurredIcons =
              BlurUtil.blur(launcher.getRs(), launcher, toBlur, 16, algorithm);

          Drawable blurredDrawable = new BitmapDrawable(launcher.getResources(), blurredIcons);

          dockIconPreview.setBackground(blurredDrawable);

          isWorking.compareAndSet(true, false);
        }
      } catch (Exception e) {
        isWorking.set(false);

        Log.e("animateBlurBackground", "Error", e);
      }
    }

    /**
     * Returns cacheMap when its size already equals the view size divided by scale, otherwise a
     * new ARGB_8888 bitmap; e.g. a 1080 x 200 view at scale 8 gives 135 x 25. The canvas is scaled
     * by 1/scale so the whole view fits, and a zero-sized view makes createBitmap throw.
     */
    private Bitmap drawViewToBitmap(Bitmap cacheMap, View view, int scale) {
      float scaleFactor = 1.0f / scale;
      int width = view.getWidth();
      int height = view.getHeight();
      int scaledWidth = Math.round(width * scaleFactor);
      int scaledHeight = Math.round(height * scaleFactor);
      if ((cacheMap == null) || (cacheMap.getWidth() != scaledWidth) || (cacheMap.getHeight()
          != scaledHeight)) {
        cacheMap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
      }
      Canvas c = new Canvas(cacheMap);
      if (scale > 1) {
        c.scale(scaleFactor, scaleFactor);
      }

      view.draw(c);

      return cacheMap;
    }

    /**
     * Cuts out the region of content from a bitmap drawn at 1/scale of its parent, flooring each
     * value. For example, at scale 8 a view at x = 44, y = 0, 1000 wide and 196 tall gives 5, 0,
     * 125, 24. A region reaching outside the bitmap makes createBitmap throw.
     */
    private Bitmap crop(Bitmap bmp, View content, int scale) {
      float scaleFactor = 1.0f / scale;
      return Bitmap.createBitmap(bmp, (int) Math.floor(content.getX() * scaleFactor),
          (int) Math.floor(
              content.getY() * scaleFactor), (int) Math.floor((content.getWidth() * scaleFactor)),
          (int) Math.floor(
              (content.getHeight() * scaleFactor)));
    }

    /**
     * An index other than 1 or 2 changes nothing but still refreshes the gradient preview; the
     * persisted alpha values are read from profile fields this method does not set.
     */
    public void applyGradientBackgroundColor(int selectedColor, int index) {
      if (index == 1) {
        btnGradientColorPicker1.setColor(selectedColor);
        invariant.setHotseatIconGradientBg1(selectedColor);
        utils.setInt(DevicePreferenceUtils.HOTSEAT_GRADIENT_BG_COLOR1, profile.hotseatIconGradientBgColor1);
        utils.setInt(DevicePreferenceUtils.HOTSEAT_ALPHA_COLOR1, profile.hotseatIconPositionAlphaColor1);
      } else if (index == 2) {
        btnGradientColorPicker2.setColor(selectedColor);
        invariant.setHotseatIconGradientBg2(selectedColor);
        utils.setInt(DevicePreferenceUtils.HOTSEAT_GRADIENT_BG_COLOR2, profile.hotseatIconGradientBgColor2);
        utils.setInt(DevicePreferenceUtils.HOTSEAT_ALPHA_COLOR2, profile.hotseatIconPositionAlphaColor2);
      }
      setDockPreviewGradientBackground();
    }
  }
}
