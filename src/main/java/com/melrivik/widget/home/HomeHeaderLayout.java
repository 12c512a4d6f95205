/*
 * A header view for the home screen that swaps between a start button and root-permission prompts,
 * and lets those prompts start a background root check. Inflation calls initViews, which finds the
 * child views and attaches listeners. The host then calls setActivityContext, which sets the start
 * button's label and chooses the visible views from the overlay permission or, failing that, from
 * refreshRootViews. The listener objects call back into this layout through showRootDialogFor,
 * checkRootAsync and onRootFailed. Detaching from the window dismisses the dialogs, clears pending
 * handler work and drops view and listener references.
 */
package com.melrivik.widget.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.dialog.RootPermissionDialog;
import com.melrivik.dialog.LoadingDialog;
import com.melrivik.services.DesktopService;
import com.melrivik.utils.WindowHelper;
import com.melrivik.utils.DeviceInfo;
import com.melrivik.utils.AppUtils;

public class HomeHeaderLayout extends LinearLayout {

    Context context;
    WindowHelper windowHelper;
    private TextView titleText;
    private Button tutorialButton;
    Button startButton;
    private Button goRootButton;
    private TextView getRootText;
    private TextView rootFailedText;
    RootPermissionDialog rootDialog;
    LoadingDialog loadingDialog;
    boolean rootChecking = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so posted
     * work runs on that thread until onDetachedFromWindow clears it.
     */
    Handler handler = new Handler();

    public HomeHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Chooses one of two view sets from the SDK level that DeviceInfo reports. For example, 21
     * shows the get-root text and start button, while 19 shows the failure text and go-root
     * button. The tutorial button is hidden in both cases.
     */
    final void refreshRootViews() {
        if (DeviceInfo.getInstance(context).sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            rootFailedText.setVisibility(View.GONE);
            goRootButton.setVisibility(View.GONE);
            tutorialButton.setVisibility(View.GONE);
            getRootText.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            rootFailedText.setVisibility(View.VISIBLE);
            goRootButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            getRootText.setVisibility(View.GONE);
            tutorialButton.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the returned dialog so onDetachedFromWindow can dismiss it, then starts the root check
     * while the dialog is showing.
     */
    private void showRootDialog(Activity activity) {
        rootDialog = new RootPermissionDialog(activity, new RootTipListener(this, activity)).showAndReturn();
        checkRootAsync(activity);
    }

    private void initViews(View view) {
        // The context is set only here, so refreshRootViews and onRootFailed rely on inflation
        // having finished first.
        context = getContext();

        titleText = (TextView) view.findViewById(R.id.fragment_home_type_title_title);
        if (titleText != null) {
            titleText.setText(R.string.text_video_hot_game);
        }
        tutorialButton = (Button) view.findViewById(R.id.btn_useing_tutorial);
        if (tutorialButton != null) {
            tutorialButton.setOnClickListener(new TutorialClickListener(this));
        }
        view.findViewById(R.id.nav_set_icon).setOnClickListener(new SettingClickListener(this));
        // These four views are used without a null check, so the layout must define every one of
        // them.
        startButton = (Button) view.findViewById(R.id.btn_start);
        goRootButton = (Button) view.findViewById(R.id.btn_go_root);
        getRootText = (TextView) view.findViewById(R.id.btn_get_root);
        rootFailedText = (TextView) view.findViewById(R.id.txt_root_failed);
        goRootButton.setOnClickListener(new GoRootClickListener(this));
        getRootText.setOnClickListener(new GetRootClickListener(this));
        ImageView moreArrowTwo = (ImageView) view.findViewById(R.id.fragment_home_top_more_imfo_arrow_two);
        ImageView moreArrowThree = (ImageView) view.findViewById(R.id.fragment_home_top_more_imfo_arrow_three);
        TextView moreInfoText = (TextView) view.findViewById(R.id.fragment_home_top_more_info_text);
        RelativeLayout moreInfoLayout = (RelativeLayout) view.findViewById(R.id.fragment_home_top_more_imfo_layout);
        if (moreInfoText != null) {
            moreInfoLayout.setOnClickListener(new MoreInfoClickListener(this, moreInfoText, moreArrowTwo, moreArrowThree));
        }
    }

    /**
     * Each call starts a new thread, so two calls run two checks at once.
     */
    final void checkRootAsync(Activity activity) {
        new Thread(new RootCheckRunnable(this, activity)).start();
    }

    /**
     * Static entry point that lets the listener classes reach the private showRootDialog.
     */
    static void showRootDialogFor(HomeHeaderLayout layout, Activity activity) {
        layout.showRootDialog(activity);
    }

    /**
     * Tells the user that root failed, starts the floating window service and closes the activity.
     */
    final void onRootFailed(Activity activity) {
        Toast.makeText(context,
                "ROOT\u5931\u8d25\uff0c\u60ac\u6d6e\u7a97\u53ea\u6709\u89c6\u9891\u5f55\u5236\u548c\u7f13\u5b58\u6e05\u7406\u529f\u80fd\u53ef\u7528\uff0c\u5982\u9700\u4f7f\u7528\u66f4\u591a\u529f\u80fd\uff0c\u8bf7\u5c1d\u8bd5\u53bb\u83b7\u53d6ROOT\u6743\u9650\uff01",
                Toast.LENGTH_LONG).show();
        // The service is started before finish, so the floating window outlives the closed
        // activity.
        activity.startService(new Intent(activity, DesktopService.class));
        activity.finish();
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both dialogs are dismissed here so neither stays on screen after the view has gone.
        if (loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if (handler != null) {
            // Passing null removes every pending callback and message, so no posted work touches
            // the detached view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        titleText = null;
        if (tutorialButton != null) {
            tutorialButton.setOnClickListener(null);
            tutorialButton = null;
        }
        startButton = null;
        if (goRootButton != null) {
            goRootButton.setOnClickListener(null);
            goRootButton = null;
        }
        if (getRootText != null) {
            getRootText.setOnClickListener(null);
            getRootText = null;
        }
        rootFailedText = null;
        if (rootDialog != null) {
            rootDialog.dismiss();
            rootDialog = null;
        }
        context = null;
        windowHelper = null;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so lookups cannot happen in the constructor.
        initViews(this);
    }

    /**
     * Must run after onFinishInflate, because it uses startButton and the other child views
     * directly.
     */
    public void setActivityContext(Activity context) {
        windowHelper = new WindowHelper(context);
        // Below API 23 the permission is granted at install.
        boolean canDrawOverlays = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        // Looks up the service by its class name string, so renaming DesktopService would break
        // this check.
        boolean isRunning = AppUtils.isServiceRunning(context, "com.melrivik.services.DesktopService");
        // The label defaults to the open text and changes to the close text only if the service is
        // already running.
        startButton.setText(R.string.text_floatview_open);
        if (isRunning) {
            startButton.setText(R.string.text_floatview_close);
        }
        // With overlay permission, the start and tutorial buttons replace all root views. Without
        // it, the choice falls to refreshRootViews.
        if (canDrawOverlays) {
            rootFailedText.setVisibility(View.GONE);
            goRootButton.setVisibility(View.GONE);
            getRootText.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            tutorialButton.setVisibility(View.VISIBLE);
        } else {
            refreshRootViews();
        }
        // The listener gets the activity, not the view's own context.
        startButton.setOnClickListener(new StartClickListener(this, context));
    }

    /**
     * True sets the close label and false the open label, matching what setActivityContext shows
     * for a running or stopped service.
     */
    public void setBtnStartText(boolean b) {
        if (b) {
            startButton.setText(R.string.text_floatview_close);
        } else {
            startButton.setText(R.string.text_floatview_open);
        }
    }
}
