/*
 * Asks the server which of a list of items' resources already exist, sending each item's id as
 * res_id and its icon as md5. ResourceVerifyCallback handles the reply, and getResults then holds
 * one boolean per item, in item order.
 */
package com.melrivik.download.task;

import android.content.Context;
import android.os.Handler;

import com.melrivik.bean.ItemRecordBean;
import com.melrivik.bean.ResourceBean;
import com.melrivik.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ResourceVerifyTask extends AbstractTask {
	List items;
	/**
	 * Appended to, never cleared, by start or by ResourceVerifyCallback.
	 */
	List results = new ArrayList();
	/**
	 * When at least this many distinct md5s are confirmed, all items count as present.
	 */
	long requiredCount;

	List uploadedIds = new ArrayList();

	public ResourceVerifyTask(VideoUploader item, Context context,
			Handler handler, String key, long requiredCount, List files,
			TaskListener callback) {
		super(item, context, handler, key, callback);

		this.requiredCount = requiredCount;
		this.items = files;

		uploadedIds.clear();
	}

	private void verifyBatch(List resources) {
		ResourceCheckRequest request = new ResourceCheckRequest(context,
				resources, new ResourceVerifyCallback(this));
		request.execute();
	}

	public void start() {
		notifySuccess();

		// A null item list reports onSuccess and nothing else.
		if (items != null) {
			List<ResourceBean> list = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				ItemRecordBean item = (ItemRecordBean) items.get(i);
				if (!StringUtils.isEmpty(item.id)) {
					ResourceBean resource = new ResourceBean();
					resource.resId = item.id;
					resource.md5 = item.icon;
					list.add(resource);
				}
			}

			// Items without an id are left out of the request. When none has an id, no request is
			// sent and every item is marked false.
			if (list.size() > 0) {
				verifyBatch(list); 
			} else {

				for (int i = 0; i < items.size(); i++) {
					results.add(false);
				}
				notifyCompleted();
			}
		}
	}

	public List getResults() {
		return this.results;
	}
}
