/*
 * The personal-center screen. It shows one of three panels: a pending indicator when
 * SessionManager reports isLoginFailed, the user panel when logged in, or login/register buttons
 * when neither flag is set. The user panel shows the cached user's avatar, nickname, level, score,
 * fan and following counts, sign label, auth badge and unread-message dot, and routes taps through
 * AppNavigator. Ticks and the four session callbacks all call refreshLoginState, which sets panel
 * visibility and then calls updateUserInfo and updateSignButton. initViews must bind every view
 * before it registers these listeners, and releaseChildFragments unregisters them before it nulls
 * the views.
 */
package com.melrivik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.TickListener;
import com.melrivik.api.TickNotifier;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.db.SystemMsgDao;
import com.melrivik.net.ApiCallback;
import com.melrivik.data.remote.model.FetchTextPair;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.LogoutListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.StatusBarUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.UserStateListener;
import com.melrivik.view.GradeTextView;

public class PersonFragment extends BaseFragment implements
        TickListener, UserStateListener, LogoutListener {

    private View topView;// 顶部布局
    private View unloginLayout;// 未登录按钮布局
    private View infoLayout;// 登录后的布局
    private ImageView iconView;// 头像
    private TextView nameText;// 昵称
    private TextView levelText;// 等级
    private TextView scoreText;// 积分
    private TextView fansText;// 粉丝
    private TextView attentionText;// 关注
    TextView signText;// 签到按钮
    private GradeTextView tipView;// 特殊等级浮动显示文字
    private View loginingView;// 登录中界面
    private View msgNoticeView;// 消息提示
    private View arrowView;// 指示箭头

    private View signLayout;// 有签到功能的布局
    private ImageView authView;// 认证标志
    /**
     * Written only by setAuthed and read only by updateSignButton; it gates the unread-message dot
     * together with the unread check.
     */
    private boolean authed;
    /**
     * Holds the sign request built in onFirstShow until either callback sets it back to null; the
     * callbacks read its text for their toast.
     */
    FetchTextPair signTask;// 签到任务

    /**
     * Applies only on API 19 and above. setPadding replaces all four paddings, so any left, right
     * or bottom padding from the layout becomes 0.
     */
    private void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int padding = StatusBarUtils.getStatusBarHeight(hostActivity);
            topView.setPadding(0, padding, 0, 0);
        }
    }

    /**
     * 刷新界面上登录状态相关的View
     */
    private void refreshLoginState() {
        boolean isLoginFailed = SessionManager.getInstance(hostActivity).isLoginFailed();
        boolean isLogined = SessionManager.getInstance(hostActivity).isLoggedIn();// 已登录

        // Example: isLoginFailed=true and isLoggedIn=false make loginingView VISIBLE, the arrow
        // INVISIBLE, and both infoLayout and unloginLayout GONE. If both flags were true, the
        // pending indicator and the info panel would show together.
        boolean isUnLogin = (!isLoginFailed) && (!isLogined);// 未登录

        loginingView.setVisibility(isLoginFailed ? View.VISIBLE : View.GONE);
        // The arrow uses INVISIBLE rather than GONE, so it keeps its space in the layout while
        // hidden.
        arrowView.setVisibility(isLogined ? View.VISIBLE : View.INVISIBLE);
        infoLayout.setVisibility(isLogined ? View.VISIBLE : View.GONE);
        unloginLayout.setVisibility(isUnLogin ? View.VISIBLE : View.GONE);

        // Texts are redrawn in every state, not only when logged in, so after a logout the
        // null-user branch of updateUserInfo blanks the previous name and avatar.
        updateUserInfo();
        updateSignButton();
    }

    /**
     * 根据登录状态更新用户信息相关界面元素:头像,用户名,等级,签到,积分,粉丝数,关注数,等级标识等
     */
    void updateUserInfo() {
        // 头像，昵称，等级，积分，粉丝数，关注数
        UserInfoBean2 user = SessionManager.getInstance(hostActivity).getUser();
        // Defaults for the null-user case: every count shows "0" and the label shows the
        // not-signed text.
        String userScore = "0";
        String userFans = "0";
        String userAttention = "0";
        String signed = "签到";
        String userLv;
        if (user != null) {
            // 显示头像 ，昵称
            ImageUtils.displayImage(
                    user.userIcon, iconView,
                    ImageUtils.getAvatarOptions());
            nameText.setText(user.nickName);

            userLv = String.valueOf(user.level);

            // 显示等级特殊浮动文字
            if (!TextUtils.isEmpty(user.tip)) {
                tipView.setVisibility(View.VISIBLE);
                tipView.applyGrade(user.ranking, true, true);
                tipView.setText(user.tip);
            } else {
                tipView.setVisibility(View.GONE);
            }
            // 签到
            if (user.signed == 1) {
                signed = "已签到";
                signLayout.setEnabled(false);
            } else {
                signLayout.setEnabled(true);
            }
            // 认证标志
            if (user.auth == 1) {
                authView.setVisibility(View.VISIBLE);
            } else {
                authView.setVisibility(View.GONE);
            }

            userScore = String.valueOf(user.score);
            userFans = String.valueOf(user.fans);
            userAttention = String.valueOf(user.attention);
        } else {
            // With no user, signLayout stays tappable, so a tap reaches trySign, which then asks
            // for login.
            signLayout.setEnabled(true);
            ImageUtils.displayImage("", iconView,
                    ImageUtils.getAvatarOptions());
            nameText.setText("");
            tipView.setVisibility(View.GONE);

            authView.setVisibility(View.GONE);

            signed = "签到";
            userLv = "0";
        }

        // Each counter becomes a fixed label plus a newline, followed by the number styled by
        // createSizedText with 10. For example, a score of 250 shows "积分\n" and then the styled
        // "250".
        levelText.setText(userLv);
        //设置字体大小
        scoreText.setText(InputValidator.concatText(new CharSequence[]{"积分\n",
                InputValidator.createSizedText(hostActivity, userScore, 10)}));
        fansText.setText(InputValidator.concatText(new CharSequence[]{"粉丝\n",
                InputValidator.createSizedText(hostActivity, userFans, 10)}));
        attentionText.setText(InputValidator.concatText(new CharSequence[]{"关注\n",
                InputValidator.createSizedText(hostActivity, userAttention, 10)}));
        signText.setText(signed);

        // Set again on every refresh. setOnClickListener replaces the previous listener, so only
        // one stays attached, and the tap checks login at click time.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionManager.getInstance(hostActivity).isLoggedIn()) {
                    AppNavigator.openUserInfo(hostActivity);
                }
            }
        });
    }

    /**
     * Despite its name, this sets only msgNoticeView. The dot is VISIBLE only when authed is true
     * and the logged-in user has unread system messages. When logged out, the DAO is not queried
     * and hasNew stays false. Example: authed=false with unread messages still gives INVISIBLE.
     */
    private void updateSignButton() {
        boolean hasNew = false;
        if (SessionManager.getInstance(hostActivity).isLoggedIn()) {
            hasNew = SystemMsgDao.hasUnread(hostActivity.getContentResolver(),
                    SessionManager.getInstance(hostActivity).getUserId());
        }

        msgNoticeView.setVisibility((authed && hasNew) ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * Request code 4 is the code the message entry passes to openMyMessages. When that screen
     * returns RESULT_OK, only the unread dot is rechecked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4: 从消息页返回
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            updateSignButton();
        }
    }

    /**
     * Uses the same three-way login check as the other header actions. Only the logged-in case
     * shows the signing dialog; otherwise it shows a toast, and the logged-out case also opens the
     * login screen.
     */
    void trySign() {
        if (SessionManager.getInstance(hostActivity).isLoginFailed()) {
            ToastUtils.showToast(hostActivity, R.string.text_logining);
        } else if (!SessionManager.getInstance(hostActivity).isLoggedIn()) {
            ToastUtils.showLongToast(hostActivity,
                    hostActivity.getResources().getString(R.string.toast_sign_notice_login));
            AppNavigator.openLogin(hostActivity);
        } else {
            showDialog(hostActivity.getResources().getString(R.string.toast_it_is_signing));
        }
    }

    /**
     * Binds the logged-in panel. Every header counter shares the same check: pending login shows a
     * toast, logged in navigates, and anything else opens login with a long toast.
     */
    private void bindInfoViews(View finder) {
        infoLayout = finder.findViewById(R.id.fragment_person_info_layout);
        // Tapping the panel does nothing unless the user is logged in at click time.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionManager.getInstance(hostActivity).isLoggedIn()) {
                    AppNavigator.openUserInfo(hostActivity);
                }
            }
        });

        nameText = (TextView) finder.findViewById(R.id.fragment_person_name);
        levelText = (TextView) finder.findViewById(R.id.fragment_person_lv);
        scoreText = (TextView) finder.findViewById(R.id.fragment_person_score);
        fansText = (TextView) finder.findViewById(R.id.fragment_person_fans);
        attentionText = (TextView) finder
                .findViewById(R.id.fragment_person_attention);

        tipView = (GradeTextView) finder
                .findViewById(R.id.fragment_person_tip_animation);

        signText = (TextView) finder
                .findViewById(R.id.fragment_person_sign);

        // 积分
        finder.findViewById(R.id.fragment_person_header_score_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SessionManager.getInstance(hostActivity)
                                .isLoginFailed()) {
                            ToastUtils.showToast(hostActivity,
                                    R.string.text_logining);
                        } else if (SessionManager.getInstance(hostActivity)
                                .isLoggedIn()) {
                            AppNavigator.openMyScore(hostActivity, 0);
                        } else {
                            AppNavigator.openLogin(hostActivity);
                            ToastUtils.showLongToast(hostActivity,
                                    R.string.toast_unlogin);
                        }
                    }
                });
        // 粉丝
        finder.findViewById(R.id.fragment_person_header_fans_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SessionManager.getInstance(hostActivity)
                                .isLoginFailed()) {
                            ToastUtils.showToast(hostActivity,
                                    R.string.text_logining);
                        } else if (SessionManager.getInstance(hostActivity)
                                .isLoggedIn()) {
                            AppNavigator.openFans(hostActivity, "");
                        } else {
                            AppNavigator.openLogin(hostActivity);
                            ToastUtils.showLongToast(hostActivity,
                                    R.string.toast_unlogin);
                        }
                    }
                });
        // 关注
        finder.findViewById(R.id.fragment_person_header_attention_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SessionManager.getInstance(hostActivity)
                                .isLoginFailed()) {
                            ToastUtils.showToast(hostActivity,
                                    R.string.text_logining);
                        } else if (SessionManager.getInstance(hostActivity)
                                .isLoggedIn()) {
                            AppNavigator.openAttentionsFriends(hostActivity);
                        } else {
                            AppNavigator.openLogin(hostActivity);
                            ToastUtils.showLongToast(hostActivity,
                                    R.string.toast_unlogin);
                        }
                    }
                });

        // Its enabled state, set in updateUserInfo from user.signed, decides whether a tap reaches
        // trySign.
        signLayout = finder
                .findViewById(R.id.fragment_person_header_sign_layout);
        // 签到
        signLayout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        trySign();
                    }
                });
    }

    /**
     * These buttons navigate without checking state, because refreshLoginState shows this panel
     * only when neither login flag is set.
     */
    private void bindUnloginViews(View finder) {
        unloginLayout = finder.findViewById(R.id.fragment_person_unlogin_layout);
        finder.findViewById(R.id.fragment_person_login)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openLogin(hostActivity);
                    }
                });
        finder.findViewById(R.id.fragment_person_regiest)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openRegister(hostActivity);
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_person;
    }


    /**
     * The listeners are removed before the view fields are nulled. A tick or session event
     * arriving after the nulling would otherwise run refreshLoginState against null views. super
     * runs last, after this fragment's own references are cleared.
     */
    @Override
    public void releaseChildFragments() {
        TickNotifier.getInstance().removeListener(this);
        SessionManager.getInstance(hostActivity).removeStateListener(this);
        SessionManager.getInstance(hostActivity).removeLogoutListener(this);

        if (null != infoLayout) {
            infoLayout.setOnClickListener(null);
            infoLayout = null;
        }

        unloginLayout = null;
        iconView = null;
        nameText = null;
        levelText = null;
        scoreText = null;
        fansText = null;
        attentionText = null;
        signText = null;
        tipView = null;
        loginingView = null;
        msgNoticeView = null;
        arrowView = null;
        super.releaseChildFragments();
    }

    /**
     * Left empty: this screen draws from the user cached in SessionManager and fetches nothing
     * here.
     */
    @Override
    public void loadData(Context context) {
    }

    @Override
    protected void onFirstShow() {
        // Called by showDialog once the signing dialog is up: each sign click that opens a new
        // dialog builds and sends one sign request.
        signTask = new FetchTextPair(hostActivity, new ApiCallback() {
            @Override
            public void onError(int code, String msg) {
                // UI work, updateUserInfo included, is skipped when the activity is gone or
                // finishing (hostActivity is nulled right after the views are released).
                if (null != hostActivity && !hostActivity.isFinishing()) {
                    dismissDialog();
                    // Non-empty text from the request takes precedence over the callback's msg.
                    if (null != signTask && !TextUtils.isEmpty(signTask.getText())) {
                        ToastUtils.showToast(hostActivity, signTask.getText());
                    } else {
                        ToastUtils.showToast(hostActivity, msg);
                    }
                    // The cached user is not changed on error, so this redraw restores the label
                    // and signLayout from its current signed value.
                    updateUserInfo();
                }
                // Cleared so a finished task is not reused. A later trySign creates a new
                // request.
                signTask = null;
            }

            @Override
            public void onSuccess(Object result) {
                if (null != hostActivity && !hostActivity.isFinishing()) {
                    // Marks the cached user as signed so that later refreshes (ticks, login
                    // events) keep the signed state instead of reverting the label.
                    UserInfoBean2 user = SessionManager.getInstance(hostActivity).getUser();
                    if (user != null) {
                        user.signed = 1;
                    }
                    signText.setText(hostActivity.getResources().getString(R.string.text_signed));
                    if (!hostActivity.isFinishing()) {
                        dismissDialog();
                    }

                    if (null != signTask) {
                        String message = signTask.getText();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(hostActivity, message);
                        } else {
                            ToastUtils.showToast(hostActivity, hostActivity.getResources().getString(R.string.toast_sign_success));
                        }
                    } else {
                        ToastUtils.showToast(hostActivity, hostActivity.getResources().getString(R.string.toast_sign_success));
                    }

                    // If a cached user exists, updateUserInfo then also disables signLayout
                    // because signed is now 1. With no user, it re-enables signLayout and resets
                    // the label to "签到".
                    signText.setEnabled(false);
                    updateUserInfo();// 更新界面的
                }
                signTask = null;
            }
        });
        // The result arrives through the ApiCallback above; each callback reads signTask before
        // clearing it.
        signTask.execute();
    }

    /**
     * Each tick re-reads SessionManager and redraws all three panels.
     */
    @Override
    public void onTick() {
        refreshLoginState();
    }

    @Override
    public void initViews(View finder) {
        // Every view that refreshLoginState touches must be bound before the refresh at the end of
        // this method, or that refresh fails on a null field.
        topView = finder.findViewById(R.id.fragment_person_top);
        iconView = (ImageView) finder.findViewById(R.id.fragment_person_icon);
        loginingView = finder.findViewById(R.id.fragment_person_logining);
        authView = (ImageView) finder.findViewById(R.id.fragment_person_is_auth);

        bindUnloginViews(finder);
        bindInfoViews(finder);

        // 视频
        finder.findViewById(R.id.fragment_person_user_video)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openMyVideos(hostActivity, 0);
                    }
                });
        // 截屏
        finder.findViewById(R.id.fragment_person_user_screenshots)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppNavigator.openMyScreenshots(hostActivity);
                    }
                });
        // Zone entry: uses the shared login check and passes the current user id.
        finder.findViewById(R.id.fragment_person_user_zone)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (SessionManager.getInstance(hostActivity)
                                .isLoginFailed()) {
                            ToastUtils.showToast(hostActivity,
                                    R.string.text_logining);
                        } else if (SessionManager.getInstance(hostActivity)
                                .isLoggedIn()) {
                            AppNavigator.openMyZone(hostActivity,
                                    SessionManager.getInstance(hostActivity)
                                            .getUserId());
                        } else {
                            AppNavigator.openLogin(hostActivity);
                            ToastUtils.showLongToast(hostActivity,
                                    R.string.toast_unlogin);
                        }
                    }
                });
        finder.findViewById(R.id.fragment_person_user_invite)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SessionManager.getInstance(hostActivity)
                                .isLoginFailed()) {
                            ToastUtils.showToast(hostActivity,
                                    R.string.text_logining);
                        } else if (SessionManager.getInstance(hostActivity)
                                .isLoggedIn()) {
                            AppNavigator.openMyInvite(hostActivity);
                        } else {
                            AppNavigator.openLogin(hostActivity);
                            ToastUtils.showLongToast(hostActivity,
                                    R.string.toast_unlogin);
                        }
                    }
                });
        // 下载
        finder.findViewById(R.id.fragment_person_user_download)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openMyDownload(hostActivity, 0);
                    }
                });
        // 消息
        finder.findViewById(R.id.fragment_person_user_message_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SessionManager.getInstance(hostActivity)
                                .isLoginFailed()) {
                            ToastUtils.showToast(hostActivity,
                                    R.string.text_logining);
                        } else if (SessionManager.getInstance(hostActivity)
                                .isLoggedIn()) {
                            // Passes the fragment, not the activity, together with request code 4,
                            // the code that onActivityResult checks.
                            AppNavigator.openMyMessages(PersonFragment.this, 4);
                        } else {
                            AppNavigator.openLogin(hostActivity);
                            ToastUtils.showLongToast(hostActivity,
                                    R.string.toast_unlogin);
                        }
                    }
                });
        // 礼包
        finder.findViewById(R.id.fragment_person_user_gift)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SessionManager.getInstance(hostActivity)
                                .isLoginFailed()) {
                            ToastUtils.showToast(hostActivity,
                                    R.string.text_logining);
                        } else if (SessionManager.getInstance(hostActivity)
                                .isLoggedIn()) {
                            AppNavigator.openMyGifts(hostActivity);
                        } else {
                            AppNavigator.openLogin(hostActivity);
                            ToastUtils.showLongToast(hostActivity,
                                    R.string.toast_unlogin);
                        }
                    }
                });
        // 浏览历史
        finder.findViewById(R.id.fragment_person_history).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openMyPostHistory(hostActivity);
                    }
                });
        // 设置
        finder.findViewById(R.id.fragment_person_set).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openSetting(hostActivity);
                    }
                });

        // These two views are bound last, but still before the refresh below, which reads both.
        arrowView = finder.findViewById(R.id.fragment_person_arrow);
        msgNoticeView = finder.findViewById(R.id.fragment_person_msg_notice);

        // Registered after all views are bound. releaseChildFragments removes these same three
        // registrations.
        TickNotifier.getInstance().addListener(this);
        SessionManager.getInstance(hostActivity).addStateListener(this);
        SessionManager.getInstance(hostActivity).addLogoutListener(this);

        refreshLoginState();
        // Padding is applied after the first refresh; the two calls touch different views.
        applyStatusBarPadding();
    }

    /**
     * The four session callbacks each do the same full redraw as a tick.
     */
    @Override
    public void onLogoutComplete() {
        refreshLoginState();
    }

    @Override
    public void onLoginSuccess() {
        refreshLoginState();
    }

    /**
     * The dot is redrawn immediately only when the fragment is visible and loaded; otherwise the
     * new flag takes effect on the next refreshLoginState.
     */
    public void setAuthed(boolean authed) {
        this.authed = authed;

        if (isVisibleToUser() && isDataLoaded()) {
            updateSignButton();
        }
    }

    @Override
    public void onLogout() {
        refreshLoginState();
    }

    @Override
    public void onLoginError() {
        refreshLoginState();
    }

}
