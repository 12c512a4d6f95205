/*
 * Turns a check_resources reply into per-item flags in ResourceVerifyTask.results, then reports
 * completion. A failed call or a bad reply goes to notifyError instead.
 */
package com.melrivik.download.task;

import com.melrivik.bean.ItemRecordBean;
import com.melrivik.bean.ResourceBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.StringUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

class ResourceVerifyCallback implements ApiCallback {
	final ResourceVerifyTask task;

	ResourceVerifyCallback(ResourceVerifyTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onError(int code, String message) {
		if (task.started) {
			task.finish();
			return;
		}
		task.notifyError("网络交互错误");
	}

	@Override
	public void onSuccess(Object object) {
		if (task.started) {
			task.finish();
			return;
		}
		ApiResult result = (ApiResult) object;

		if (result != null && ((Integer) result.code) == 200) {
			List resources = (List) result.data;

			if (resources != null) {
				for (int i = 0; i < resources.size(); i++) {
					ResourceBean resource = (ResourceBean) resources.get(i);

					// A resource counts as present only when its state is "ok". Its md5 is
					// recorded once, even if it appears twice or was recorded earlier.
					if (resource.state != null && resource.state.equals("ok")) {
						if (!task.uploadedIds.contains(resource.md5)) {
							task.uploadedIds.add(resource.md5);
						}
					}
				}

				// With at least requiredCount confirmed md5s, every item is marked true. Otherwise
				// an item is true only when its icon, which was sent as md5, was confirmed. For
				// example, requiredCount 3 with two confirmed md5s marks true only the items whose
				// icon is one of those two.
				if (task.uploadedIds.size() >= task.requiredCount) {
					for (int i = 0; i < task.items.size(); i++) {
						task.results.add(true);
					}
					task.notifyCompleted();
					return;
				} else {
					for (int i = 0; i < task.items.size(); i++) {
						ItemRecordBean item = (ItemRecordBean) task.items
								.get(i);
						if (!StringUtils.isEmpty(item.icon)
								&& task.uploadedIds.contains(item.icon)) {
							task.results.add(true);
						} else {
							task.results.add(false);
						}
					}
					task.notifyCompleted();
					return;
				}

			} else {
				task.notifyError("校验数据返回有误");
			}
		} else {
			task.notifyError("数据返回错误");
		}
	}
}
