/*
 * Settings screen that reads saved values through PreferenceHelper to set its switches and summary
 * texts, and wires each row to a listener class that receives this activity. The switch, text and
 * dialog fields are package-private so those listeners can use them. The activity listens to the
 * "local_file" preferences so the shown storage path follows changes to the "local_video" key. In
 * removeContentViews it unregisters that listener, dismisses open dialogs and commits prefs.
 */
package com.melrivik.activities.settings;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.dialog.StoragePathDialog;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.ReflectionUtils;
import com.melrivik.view.SwitchButton;

public class SettingActivity extends TitleActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    SwitchButton volumeSwitch;
    SwitchButton pushSwitch;
    SwitchButton touchTrackSwitch;
    private View autoStartLayout;
    private View clearLayout;
    private View screenLayout;
    private View methodLayout;
    private View feedbackLayout;
    private View aboutLayout;
    private View businessLayout;
    TextView videoLevelText;
    TextView screenText;
    TextView videoMethodText;
    private TextView localPathText;
    /**
     * These dialogs are held so that removeContentViews can dismiss any that are still open.
     */
    Dialog clearDialog;
    Dialog levelDialog;
    Dialog screenDialog;
    PreferenceHelper prefs;
    private StoragePathDialog storageDialog;

    private void dismissStorageDialog() {
        if (this.storageDialog != null) {
            this.storageDialog.dismiss();
            this.storageDialog = null;
        }
    }

    /**
     * Only one storage dialog is kept; an earlier one is dismissed before a new one is shown.
     */
    final void showPathDialog() {
        dismissStorageDialog();
        storageDialog = new StoragePathDialog(this, new SettingsCacheCallback(
                this));
        storageDialog.show();
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.text_setting);
    }

    @Override
    protected void initViews() {
        // prefs is created first because the switches and texts below read from it.
        prefs = new PreferenceHelper(this);
        volumeSwitch = (SwitchButton) findViewById(R.id.switch_record_volumn);
        pushSwitch = (SwitchButton) findViewById(R.id.switch_push);
        touchTrackSwitch = (SwitchButton) findViewById(R.id.switch_touch_track);
        videoLevelText = (TextView) findViewById(R.id.txt_video_current_setting);
        screenText = (TextView) findViewById(R.id.txt_screen_current_setting);
        videoMethodText = (TextView) findViewById(R.id.txt_video_current_method);
        autoStartLayout = findViewById(R.id.layout_autostart);
        clearLayout = findViewById(R.id.layout_video_clear);
        methodLayout = findViewById(R.id.layout_video_method);
        screenLayout = findViewById(R.id.layout_screen);
        feedbackLayout = findViewById(R.id.layout_feedback);
        aboutLayout = findViewById(R.id.layout_about);
        this.businessLayout = findViewById(R.id.activity_setting_business);
        // Volume and push default to on when nothing has been saved.
        volumeSwitch.setOnAndOff(prefs.getBoolean("video_volumn_switch", true));
        volumeSwitch.setOnClickListener2(new VideoVolumeSwitchListener(this));
        pushSwitch.setOnAndOff(prefs.getBoolean("push_switch", true));
        pushSwitch.setOnClickListener2(new PushSwitchListener(this));
        // 读取系统的显示触摸轨迹设置
        try {
            // SHOW_TOUCHES is not part of the public Settings.System API, so its key is read by
            // reflection. Any failure leaves the switch in its initial state, and a stored value
            // of 1 means on.
            String showTouches = ReflectionUtils.getStaticField(
                    android.provider.Settings.System.class.getName(),
                    "SHOW_TOUCHES").toString();
            int isShowTouch = android.provider.Settings.System.getInt(
                    context.getContentResolver(), showTouches, 0);
            touchTrackSwitch.setOnAndOff(isShowTouch == 1);
        } catch (Exception e) {
        }
        touchTrackSwitch.setOnClickListener2(new ShowTouchesListener(this));

        autoStartLayout.setOnClickListener(new OpenAutoStartListener(this));
        String recType;
        String first2LetterRom;
        // The default depends on API level: 18 and above default to "video_gpu", older ones to
        // "video_cpu". A saved value overrides either default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            recType = prefs.getString("video_rec_way", "video_gpu");
        } else {
            recType = prefs.getString("video_rec_way", "video_cpu");
        }
        // A non-empty ROM tag only changes the label for the GPU case.
        first2LetterRom = AppUtils.getRomTag(context);

        // Any value not matched here, including "video_gpu", falls to the GPU labels. For example,
        // on API 17 with nothing saved the value is "video_cpu" and the CPU label is shown.
        if (recType.equals("video_cpu2")) {
            videoMethodText.setText(R.string.text_video_record_cpu2);
        } else if (recType.equals("video_cpu")) {
            videoMethodText.setText(R.string.text_video_record_cpu);
        } else if (recType.equals("video_gpu_2")) {
            videoMethodText.setText(R.string.text_video_record_gpu_2);
        } else {
            if (!TextUtils.isEmpty(first2LetterRom)) {
                videoMethodText.setText(R.string.text_video_record_gpu_1);
            } else
                videoMethodText.setText(R.string.text_video_record_gpu);
        }
        methodLayout.setOnClickListener(new HardwareAccelerationListener(this));
        // Defaults to "clear". Any value other than "clear" or "normal" shows the HD label.
        String levelValue = prefs.getString("video_clear_level", "clear");
        if (levelValue.equals("clear"))
            videoLevelText.setText(R.string.text_choice_video_level_clear);
        else if (levelValue.equals("normal"))
            videoLevelText.setText(R.string.text_choice_video_level_normal);
        else
            videoLevelText.setText(R.string.text_choice_hd);
        clearLayout.setOnClickListener(new SharpnessListener(this));
        // Defaults to "back". Any other value shows the screenshot dialog label.
        String iconMethod = prefs.getString("screen_popup_method", "back");
        if (iconMethod.equals("back"))
            screenText.setText(R.string.text_choice_background_notification_display);
        else
            screenText.setText(R.string.text_choice_show_screenshot_dialog);
        screenLayout.setOnClickListener(new ScreenshotModeClickListener(this));
        feedbackLayout.setOnClickListener(new SettingItemClickListener(this));
        aboutLayout.setOnClickListener(new AboutClickListener(this));
        businessLayout.setOnClickListener(new SettingsLibraryActionListener(this));
        // The registration must be matched by the unregister call in removeContentViews.
        AppPrefs.registerNamedPrefsListener(context, "local_file", this);
        localPathText = (TextView) findViewById(R.id.settings_localvideo_path);
        String localPathStr = AppPrefs.getLocalVideoPath(context);
        localPathText.setText(localPathStr);

        findViewById(R.id.settings_local_video_change).setOnClickListener(new SettingsRefreshListener(this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings;
    }

    @Override
    protected void removeContentViews() {
        // Unregistering comes first, so preference changes stop reaching this activity before its
        // views are released.
        AppPrefs.unregisterNamedPrefsListener(context, "local_file", this);

        // Both click listener slots on each switch are cleared before the reference is dropped.
        if (volumeSwitch != null) {
            volumeSwitch.setOnClickListener(null);
            volumeSwitch.setOnClickListener2(null);
            volumeSwitch = null;
        }
        if (pushSwitch != null) {
            pushSwitch.setOnClickListener(null);
            pushSwitch.setOnClickListener2(null);
            pushSwitch = null;
        }
        if (touchTrackSwitch != null) {
            touchTrackSwitch.setOnClickListener(null);
            touchTrackSwitch.setOnClickListener2(null);
            touchTrackSwitch = null;
        }
        this.autoStartLayout = null;
        this.clearLayout = null;
        this.screenLayout = null;
        this.methodLayout = null;
        this.feedbackLayout = null;
        this.aboutLayout = null;
        this.videoLevelText = null;
        this.screenText = null;
        this.videoMethodText = null;
        if (clearDialog != null) {
            clearDialog.dismiss();
            clearDialog = null;
        }
        if (levelDialog != null) {
            levelDialog.dismiss();
            levelDialog = null;
        }
        if (screenDialog != null) {
            screenDialog.dismiss();
            screenDialog = null;
        }
        dismissStorageDialog();
        // The switches and dialogs only put their choices; they are written here.
        prefs.commit();
        // prefs is released only after its pending values have been committed.
        prefs = null;
        super.removeContentViews();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "local_video" key updates the path text; other keys in this file are ignored.
        if ("local_video".equals(key)) {
            // The path is read again through AppPrefs rather than from the sharedPreferences
            // argument.
            String rawPath = AppPrefs.getLocalVideoPath(context);
            localPathText.setText(rawPath);
        }
    }
}
