package com.melrivik.home;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.SessionManager;

/**
 * Shows the recommendation screen once. Errors are ignored silently.
 */
class ShowGiftListener implements ApiCallback {

    final HomeFragment homeFragment;
    
    ShowGiftListener(HomeFragment hf) {
        homeFragment = hf;
    }
    
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onSuccess(Object result) {
        if (null!=homeFragment.hostActivity&&!homeFragment.hostActivity.isFinishing()) {
            // All of these must hold: the fragment is not hidden, a logged-in user, and a full page of
            // exactly 9 recommendations, matching the size requested in loadGifts. Otherwise the
            // first-popup flag stays set for the next attempt.
            if (!homeFragment.isHidden()
                    &&SessionManager.getInstance(
                            homeFragment.hostActivity).isLoggedIn() && 
                            homeFragment.giftLoader.recommendations != null &&
                            homeFragment.giftLoader.recommendations.size() == 9) {
                AppPrefs.markNotFirstPopup(homeFragment.hostActivity);
                AppNavigator.openDiaoBaoRecommend(homeFragment.hostActivity, 1,
                        homeFragment.giftLoader.recommendations);
            }
        }
    }

}
