package com.melrivik.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.root.RootChecker;
import com.melrivik.services.DesktopService;
import com.melrivik.utils.AppHelper;
import com.melrivik.utils.DeviceInfo;
import com.melrivik.utils.AppUtils;

public class FragmentHomeHeaderLayout extends LinearLayout {

	public FragmentHomeHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Button startButton;
	private Button tutorialButton;
	private Button goRootButton;
	private TextView getRootButton;
	private TextView rootFailedText;

	/**
	 * Only the title, tutorial button and info layout text are null-checked. The start, root and
	 * failure views must exist in the layout.
	 */
	private void bindViews(View v) {
		context = getContext();

		titleView = (TextView) v.findViewById(R.id.fragment_home_type_title_title);
		if (titleView != null) {
			titleView.setText(R.string.text_video_hot_game);
		}

		tutorialButton = (Button) v.findViewById(R.id.btn_useing_tutorial);
		if (tutorialButton != null) {
			tutorialButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intents.ACTION_APP_TUTORIAL);
					intent.addCategory(Intents.CATEGORY_TAB_GUIDE);
					getContext().startActivity(intent);
				}
			});
		}

		startButton = (Button) v.findViewById(R.id.btn_start);
		goRootButton = (Button) v.findViewById(R.id.btn_go_root);
		getRootButton = (TextView) v.findViewById(R.id.btn_get_root);
		rootFailedText = (TextView) v.findViewById(R.id.txt_root_failed);

		goRootButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intents.ACTION_UNLOCK_ROOT);
				context.startActivity(intent);
			}
		});
		getRootButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intents.ACTION_APP_TUTORIAL);
				intent.addCategory(Intents.CATEGORY_TAB_GET_ROOT);
				getContext().startActivity(intent);
			}
		});

		final ImageView tab_info_arrow_two = (ImageView) v
				.findViewById(R.id.fragment_home_top_more_imfo_arrow_two);
		final ImageView tab_info_arrow_three = (ImageView) v
				.findViewById(R.id.fragment_home_top_more_imfo_arrow_three);

		// 更多信息的标题文字
		final TextView tab_info_more_text = (TextView) v.findViewById(R.id.fragment_home_top_more_info_text);
		// 切换的点击事件
		RelativeLayout imfo_layout = (RelativeLayout) v.findViewById(R.id.fragment_home_top_more_imfo_layout);
		if (tab_info_more_text != null) {
			imfo_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("文章".equals(tab_info_more_text.getText().toString())) {
						tab_info_more_text.setText("视频");
						tab_info_arrow_two.setVisibility(View.VISIBLE);
						tab_info_arrow_three.setVisibility(View.GONE);
					} else {
						tab_info_more_text.setText("文章");
						tab_info_arrow_two.setVisibility(View.GONE);
						tab_info_arrow_three.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	RootChecker rootChecker;
	boolean pending = false;
	Handler handler = new Handler();

	/**
	 * On SDK LOLLIPOP and later the get-root help and start button are shown. Below that, the
	 * root-failed message and go-root button are shown.
	 */
	final void updateRootButtons() {
		int vc = DeviceInfo.getInstance(context).sdkVersion;
		if (vc >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			rootFailedText.setVisibility(View.GONE);
			goRootButton.setVisibility(View.GONE);
			tutorialButton.setVisibility(View.GONE);
			getRootButton.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.VISIBLE);
		} else {
			rootFailedText.setVisibility(View.VISIBLE);
			goRootButton.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);
			getRootButton.setVisibility(View.GONE);
			tutorialButton.setVisibility(View.GONE);
		}
	}

	/**
	 * hasRoot runs off the main thread. The result is posted through a Handler created with this
	 * view, so the view updates happen on that Handler's thread.
	 */
	final void startRootCheck(final Activity activity) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final boolean hasRoot = AppUtils.isRooted(activity);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (hasRoot) {
							rootFailedText.setVisibility(View.GONE);
							goRootButton.setVisibility(View.GONE);
							getRootButton.setVisibility(View.GONE);
							startButton.setVisibility(View.VISIBLE);
							tutorialButton.setVisibility(View.VISIBLE);
						} else {
							updateRootButtons();
						}
						// Clearing rootChecker lets start-button clicks act again. A click made
						// during the check is replayed once by starting a new check.
						rootChecker = null;
						if (pending) {
							initRootCheck(activity);
							pending = false;
						}
					}
				});
			}
		}).start();
	}

	private TextView titleView;
	Context context;
	AppHelper helper;

	/**
	 * The toast uses the view's own context, while the service start and finish use the Activity
	 * argument.
	 */
	final void onRootFailed(Activity context) {
		Toast.makeText(
				this.context,
				"ROOT失败，悬浮窗只有视频录制和缓存清理功能可用，如需使用更多功能，请尝试去获取ROOT权限！",
				Toast.LENGTH_LONG).show();
		Intent intent = new Intent(context, DesktopService.class);
		context.startService(intent);
		context.finish();
	}

	/**
	 * Creates a RootChecker that reacts to ROOT_SUCCESS and ROOT_LOST, and also starts the
	 * background hasRoot check. rootChecker stays non-null until that check posts back.
	 */
	private void initRootCheck(final Activity context) {
		rootChecker = RootChecker.create(context, new RootCauseRunnable() {

			@Override
			public void handler(Integer state) {
				if (state == RootChecker.ROOT_SUCCESS) {
					boolean runing = AppUtils.isServiceRunning(FragmentHomeHeaderLayout.this.context,
							"com.melrivik.services.DesktopService");
					// On success, the service is started and the Activity finished only when
					// DesktopService is not yet running.
					if (!runing) {
						Intent intent = new Intent(context, DesktopService.class);
						context.startService(intent);
						context.finish();
						DesktopService service = DesktopService.getService();
						if (service != null) {
							startButton.setText(R.string.text_floatview_close);
						} else {
							startButton.setText(R.string.text_floatview_open);
						}
					}
				} else if (state == RootChecker.ROOT_LOST) {
					if (!context.isFinishing()) {
						onRootFailed(context);
					}
					// Returns so the buttons are not updated for an Activity that is shutting
					// down.
					return;
				}
				updateRootButtons();
			}

		});
		rootChecker.check();
		startRootCheck(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	/**
	 * Checks the root and desktop service state and sets up the start button.
	 * 
	 * @param context
	 */
	public void setActivityContext(final Activity context) {
		// Must be called after inflation, because startButton and the root views are bound in
		// onFinishInflate.
		helper = new AppHelper(context);
		boolean applyRoot = AppUtils.isRooted(context);
		boolean runing = AppUtils.isServiceRunning(context, "com.melrivik.services.DesktopService");

		startButton.setText(R.string.text_floatview_open);
		if (runing) {
			startButton.setText(R.string.text_floatview_close);
		}

		if (applyRoot) {
			rootFailedText.setVisibility(View.GONE);
			goRootButton.setVisibility(View.GONE);
			getRootButton.setVisibility(View.GONE);
			startButton.setVisibility(View.VISIBLE);
			tutorialButton.setVisibility(View.VISIBLE);
		} else {
			updateRootButtons();
		}

		startButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While a root check is in progress, a click is only remembered in pending and
				// replayed after the check finishes.
				if (rootChecker != null) {
					pending = true;
					return;
				}

				// With root, the click toggles DesktopService: it stops the service if running,
				// otherwise starts it and finishes the Activity.
				if (AppUtils.isRooted(context)) {
					Intent intent = new Intent(context, DesktopService.class);
					boolean isOpened = AppUtils.isServiceRunning(context, DesktopService.class.getName());
					if (isOpened) {
						startButton.setText(R.string.text_floatview_open);
						context.stopService(intent);
					} else {
						context.startService(intent);
						context.finish();
					}

				} else {
					pending = false;
					initRootCheck(context);
				}
			}
		});
	}

	public void setBtnStartText(boolean running) {
		if (running) {
			startButton.setText(R.string.text_floatview_close);
		} else {
			startButton.setText(R.string.text_floatview_open);
		}
	}
}
