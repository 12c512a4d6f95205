/*
 * Sends the ids of a list of ItemRecordBeans, together with the category, token, tags and limit,
 * in one FetchTextWithTimestamp request whose outcome SubmitCallback reports. start reports
 * onSuccess first. It then sends the request, or reports an error without sending when any item
 * lacks an id.
 */
package com.melrivik.download.task;

import android.content.Context;
import android.os.Handler;

import com.melrivik.bean.ItemRecordBean;
import com.melrivik.data.remote.model.FetchTextWithTimestamp;
import com.melrivik.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubmitTask extends AbstractTask {
	private String category;
	private String key2;
	private String token;
	private String tag1;
	private String tag2;
	private List resources;
	
	private long limit;

	public SubmitTask(VideoUploader item, Context context, Handler handler,
			String key, List resources, String category, String key2, String token, String tag1,
			String tag2, long limit, TaskListener listener) {
		super(item, context, handler, key, listener);

		this.resources = resources;
		this.category = category;
		this.key2 = key2;
		this.token = token;
		this.tag1 = tag1;
		this.tag2 = tag2;
		this.limit = limit;
	}
	
	/**
	 * Ids come back in list order; this is called only after allValid has passed.
	 */
	private List collectIds() {
		List ids = new ArrayList();
		
		for (int i = 0; i < resources.size(); i++) {
			ids.add(((ItemRecordBean) resources.get(i)).id);
		}
		
		return ids;
	}
	
	/**
	 * An empty list passes, so an empty id list would then be sent.
	 */
	private boolean allValid() {
		for (int i = 0; i < resources.size(); i++) {
			ItemRecordBean item = (ItemRecordBean) resources.get(i);
			if (StringUtils.isEmpty(item.id))
					return false;
		}
		return true;
	}

	public void start() {
		notifySuccess();
		
		if (allValid()) {
			List ids = collectIds();
			FetchTextWithTimestamp request = new FetchTextWithTimestamp(
				context, key, key2, token, tag1, tag2, category, ids, limit, new SubmitCallback(this));
		
			request.execute();
		} else {
			notifyError("数据错误");
		}
		
	}

}
