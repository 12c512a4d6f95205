/*
 * Shows or hides the player's status overlays (buffering indicator, play button, loading view and
 * network-unlink view) on request. It also reports network state changes, read from shared
 * preferences, to a MediaStatusListener. Views are looked up when inflation finishes, and the
 * preference listener registered there stays until cleanup unregisters it.
 */
package com.melrivik.widget.mediaplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.NetworkUtils;

public class MediaStatusLayout extends RelativeLayout implements
        SharedPreferences.OnSharedPreferenceChangeListener, ContextCleanable {

    private View bufferView, netUnlinkLayout, loadingUrlLayout;
    private ImageView playButton;
    private TextView linkFailText, retryText;

    /**
     * Last network state seen; onSharedPreferenceChanged forwards a new value only when it differs
     * from this one.
     */
    private int networkState = 1;
    MediaStatusListener listener;

    public MediaStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    private void initViews(View root) {
        // Each child is looked up on this layout and may be missing, so every setter below
        // null-checks its view.
        playButton = (ImageView)findViewById(R.id.layout_media_status_play);
        if (playButton != null) {
            playButton.setOnClickListener(new MediaStatusClickListener(this));
        }
        netUnlinkLayout = findViewById(R.id.layout_media_status_net_unlink_layout);
        linkFailText = (TextView)findViewById(R.id.layout_media_status_link_fail);
        retryText = (TextView)findViewById(R.id.layout_media_status_net_unlink_retry);
        if (retryText != null) {
            retryText.setOnClickListener(new MediaStatusClickListener(this));
        }
        loadingUrlLayout = findViewById(R.id.layout_media_status_loading_url_layout);
        bufferView = findViewById(R.id.layout_media_status_loading_wait_buffer);

        // Seeding from the live network state means a later preference value equal to it is not
        // reported.
        networkState = NetworkUtils.getNetworkState(getContext());
        AppPrefs.registerPrefsListener(getContext(), this);
    }

    public void setBufferVisible(boolean visible) {
        if (bufferView != null) {
            if (visible) {
                bufferView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the buffer indicator's space in the layout. The loading and
                // network-unlink views use GONE and give theirs up.
                bufferView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setPlayVisible(boolean visible) {
        if (playButton != null) {
            if (visible) {
                playButton.setVisibility(VISIBLE);
            } else {
                playButton.setVisibility(INVISIBLE);
            }
        }
    }

    public void setLoadingUrlVisible(boolean visible) {
        if (loadingUrlLayout != null) {
            if (visible) {
                loadingUrlLayout.setVisibility(VISIBLE);
            } else {
                loadingUrlLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void cleanup() {
        // Unregistering here pairs with the registration in initViews. Click listeners are cleared
        // before the references are dropped.
        AppPrefs.unregisterPrefsListener(getContext(), this);
        if (playButton != null) {
            playButton.setOnClickListener(null);
            playButton = null;
        }
        linkFailText = null;
        netUnlinkLayout = null;
        if (retryText != null) {
            retryText.setOnClickListener(null);
            retryText = null;
        }
        loadingUrlLayout = null;
        bufferView = null;
    }

    public void setNetUnlinkVisible(boolean visible) {
        if (netUnlinkLayout != null) {
            if (visible) {
                netUnlinkLayout.setVisibility(VISIBLE);
            } else {
                netUnlinkLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("new_work_state_".equals(key)) {
            // A missing value reads as 0 and is passed to the listener like any other state.
            int state = prefs.getInt(key, 0);
            if (networkState != state) {
                networkState = state;
                if (listener != null) {
                    listener.onStatusChanged(state);
                }
            }
        }
    }

    public void setMediaStatusLayoutAction(MediaStatusListener listener) {
        this.listener = listener;
    }
}
