/*
 * Turns the gift list from giftTask into a gift-center notification and uses the "gift_info"
 * preference file as a set of gift ids already announced. With several gifts, each unseen id is
 * recorded and its installed app's label is appended to one comma-separated text. With one gift,
 * the label becomes gameTitle and the notification is shown only if that id is unseen. The puts
 * are committed and the task field is cleared at the end; the early returns skip both steps.
 */
package com.melrivik.receivers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.bean.GameGiftInfoBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.push.PushNotificationHelper;

import java.util.ArrayList;
import java.util.List;

class GiftNotifyCallback implements ApiCallback {
	final AlarmManageReceiver receiver;
	private final Context context;

	GiftNotifyCallback(AlarmManageReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onError(int code, String error) {
		receiver.giftTask = null;
	}

	@Override
	public void onSuccess(Object object) {
		PreferenceHelper preferences = new PreferenceHelper(context, "gift_info");
		List<GameGiftInfoBean> giftList = new ArrayList<GameGiftInfoBean>();
		giftList.addAll(receiver.giftTask.getGifts());
		if (giftList.size() > 1) {
			StringBuffer names = new StringBuffer();
			for (int i = 0; i < giftList.size(); i++) {
				GameGiftInfoBean gift = giftList.get(i);
				// Only ids not yet in the file are recorded and named. A package that isn't
				// installed adds no label, but its separator may still be appended.
				if (!preferences.contains(gift.giftId)) {
					preferences.putString(gift.giftId, gift.giftId);
					try {
						PackageManager pm = context.getPackageManager();
						names.append(pm.getApplicationInfo(gift.pkg, 0).loadLabel(pm));
					} catch (PackageManager.NameNotFoundException e) {
					}
					if (i < (giftList.size() - 1)) {
						names.append(",");
					}
				}
			}
			// If no names were collected, the method returns without a notification.
			if (TextUtils.isEmpty(names.toString())) {
				return;
			}
			PushNotificationHelper.showGiftCenterNotification(context, context.getString(R.string.text_notify_has_new_gifts), names.toString(), "", "");
		} else if (giftList.size() == 1) {
			GameGiftInfoBean gift = giftList.get(0);
			try {
				PackageManager pm = context.getPackageManager();
				// If the package is not installed, gameTitle keeps the value it came with.
				gift.gameTitle = pm.getApplicationInfo(gift.pkg, 0).loadLabel(pm).toString();
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (preferences.contains(gift.giftId)) {
				return;
			}
			preferences.putString(gift.giftId, gift.giftId);
			PushNotificationHelper.showGiftCenterNotification(context, context.getString(R.string.text_notify_has_new_gifts_2, gift.gameTitle), gift.newGift, gift.gameTitle,
					gift.gameId);
		}
		// Writes all the putString entries from above in a single commit.
		preferences.commit();
		receiver.giftTask = null;
	}
}
