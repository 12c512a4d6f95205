package com.melrivik.net;

import static org.junit.Assert.assertEquals;

import com.melrivik.bean.VersionInfo;
import com.melrivik.net.request.CheckUpdateRequest;
import com.melrivik.utils.result.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseHandlerTest {

	private final List<Object> answers = new ArrayList<>();

	/**
	 * Each call builds a fresh handler, but all of them append to the one answers list, so indexes
	 * follow call order.
	 */
	private ApiResponseHandler handler() {
		return new ApiResponseHandler(new CheckUpdateRequest(RuntimeEnvironment.getApplication(), "1", "test",
				new ApiCallback() {
					@Override
					public void onSuccess(Object result) {
						answers.add(result);
					}

					@Override
					public void onError(int code, String msg) {
						answers.add(code + " " + msg);
					}
				}));
	}

	private static byte[] body(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void stateTwoHundredGoesToOnSuccessAndEverythingElseToOnError() {
		handler().onSuccess(200, null, body("[{\"state\":200,\"data\":{\"new_version_code\":\"2\"}}]"));
		ApiResult result = (ApiResult) answers.get(0);
		assertEquals("2", ((VersionInfo) result.data).newVersionCode);

		handler().onSuccess(200, null, body("[{\"state\":201,\"msg\":\"已是最新版本\"}]"));
		handler().onSuccess(200, null, body("<html>"));
		handler().onSuccess(500, null, body(""));
		handler().onFailure(404, null, null, new Exception());
		// A state other than 200 reaches onError as -1 with "Error", not with the body's msg.
		assertEquals("-1 Error", answers.get(1));
		assertEquals("-1 数据解析出错", answers.get(2));
		// An unparsable body keeps the HTTP status as its code: 500 here, against -1 for the 200
		// above.
		assertEquals("500 数据解析出错", answers.get(3));
		assertEquals("404 网络请求错误！", answers.get(4));
	}

	@Test
	public void aCompositeAnswerThatDoesNotParseGoesToOnErrorAndACallbacksFailureDoesNot() {
		CompositeApiRequest request = new CompositeApiRequest(RuntimeEnvironment.getApplication(), new ApiCallback() {
			@Override
			public void onSuccess(Object result) {
				answers.add(result);
				// This throw must not come back as an onError call: answers ends with only the
				// parsed list.
				throw new IllegalStateException();
			}

			@Override
			public void onError(int code, String msg) {
				answers.add(code + " " + msg);
			}
		});
		new CompositeResponseHandler(request).onSuccess(200, null, body("<html>"));
		new CompositeResponseHandler(request).onSuccess(200, null, body("[]"));
		// "[]" parses, so it arrives as an empty list rather than an error.
		assertEquals(Arrays.asList("-1 数据解析出错", new ArrayList<>()), answers);
	}
}
