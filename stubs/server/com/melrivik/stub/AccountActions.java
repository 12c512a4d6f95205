package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Map;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.needLogin;
import static com.melrivik.stub.ApiServer.ok;

/**
 * The account's actions: check codes, registering, password recovery, the profile edits and the
 * daily sign-in. A check code stands in for an SMS that can't be sent: the server keeps the last
 * code it issued per phone and purpose in "check_codes" and writes it to its own output. Passwords
 * are compared as the app sends them (the app hashes them before sending).
 */
class AccountActions {
	static final long CODE_LIFETIME = 10 * 60;
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("get_check_code", AccountActions::checkCode);
		actions.put("register", AccountActions::registerUser);
		actions.put("get_back_password", AccountActions::getBackPassword);
		actions.put("modify_person_info", AccountActions::modifyPersonInfo);
		actions.put("user/sign", AccountActions::sign);
	}

	/** The account that a login name or phone number names. */
	static JSONObject account(Store store, String name) {
		JSONObject user = store.find("users", "user_name", name);
		return user != null ? user : store.find("users", "phone", name);
	}

	static boolean isPhone(String text) {
		return text.matches("1\\d{10}");
	}

	/** Takes the code issued for the phone and purpose when it matches and is still fresh. */
	static boolean useCode(Store store, String phone, String type, String code) {
		JSONArray codes = store.where("check_codes", "phone", phone);
		for (int i = 0; i < codes.length(); i++) {
			JSONObject issued = codes.optJSONObject(i);
			if (type.equals(issued.optString("type")) && code.equals(issued.optString("code"))
					&& GameActions.clock() - issued.optLong("create_time") <= CODE_LIFETIME) {
				store.remove("check_codes", issued);
				return true;
			}
		}
		return false;
	}

	static String today() {
		return LocalDate.now(ZONE).toString();
	}

	/**
	 * Issues a four-digit code for a purpose: "register" (the phone must be new), "find_pwd" (the
	 * account must exist; the code goes to its phone) or "get_gift" (any phone).
	 */
	static JSONObject checkCode(ApiServer.Call call) throws JSONException {
		String name = call.params.optString("user_name").trim();
		String type = call.params.optString("type");
		String phone;
		if ("find_pwd".equals(type)) {
			JSONObject user = account(call.store, name);
			if (user == null) {
				return fail(404, "该账号不存在");
			}
			phone = user.optString("phone");
		} else if ("register".equals(type) || "get_gift".equals(type)) {
			if (!isPhone(name)) {
				return fail(400, "手机号码格式不正确");
			}
			if ("register".equals(type) && account(call.store, name) != null) {
				return fail(409, "该手机号已注册");
			}
			phone = name;
		} else {
			return fail(400, "验证码类型不正确");
		}
		if (!isPhone(phone)) {
			return fail(400, "该账号没有绑定手机");
		}
		JSONArray codes = call.store.where("check_codes", "phone", phone);
		for (int i = 0; i < codes.length(); i++) {
			if (type.equals(codes.optJSONObject(i).optString("type"))) {
				call.store.remove("check_codes", codes.optJSONObject(i));
			}
		}
		String code = String.format("%04d", RANDOM.nextInt(10000));
		call.store.list("check_codes").put(new JSONObject()
				.put("phone", phone)
				.put("type", type)
				.put("code", code)
				.put("create_time", GameActions.clock()));
		System.out.println("[stub sms] check code for " + phone + " (" + type + "): " + code);
		return ok("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
	}

	/** A new invite code of six letters and digits that no user has yet. */
	static String newInviteCode(Store store) {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		String code;
		do {
			StringBuilder out = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				out.append(letters.charAt(RANDOM.nextInt(letters.length())));
			}
			code = out.toString();
		} while (store.find("users", "invite_code", code) != null);
		return code;
	}

	/**
	 * Makes an account for a phone with a valid register code, and logs it in. An invite code names
	 * the user who invited, who gets the invite task's score.
	 */
	static JSONObject registerUser(ApiServer.Call call) throws JSONException {
		String phone = call.params.optString("user_name").trim();
		String nick = call.params.optString("nick_name").trim();
		String pwd = call.params.optString("pwd");
		String inviteCode = call.params.optString("invite_code").trim();
		if (!isPhone(phone)) {
			return fail(400, "手机号码格式不正确");
		}
		if (account(call.store, phone) != null) {
			return fail(409, "该手机号已注册");
		}
		if (pwd.isEmpty()) {
			return fail(400, "密码不能为空");
		}
		if (nick.length() < 2) {
			return fail(400, "昵称太短");
		}
		if (call.store.find("users", "nick_name", nick) != null) {
			return fail(409, "昵称已被使用");
		}
		JSONObject inviter = null;
		if (!inviteCode.isEmpty()) {
			inviter = call.store.find("users", "invite_code", inviteCode);
			if (inviter == null) {
				return fail(404, "邀请码不存在");
			}
		}
		if (!useCode(call.store, phone, "register", call.params.optString("check_code").trim())) {
			return fail(403, "验证码错误或已过期");
		}
		JSONObject user = new JSONObject()
				.put("user_id", call.store.newId())
				.put("user_name", phone)
				.put("pwd", pwd)
				.put("nick_name", nick)
				.put("user_icon", "http://static.videoapp.example/files/avatar.png")
				.put("user_level", 1)
				.put("user_score", 0)
				.put("fans", 0)
				.put("attention", 0)
				.put("is_sign", 0)
				.put("is_auth", 0)
				.put("signature", "")
				.put("invite_code", newInviteCode(call.store))
				.put("sex", 2)
				.put("phone", phone)
				.put("create_time", GameActions.clock());
		call.store.list("users").put(user);
		if (inviter != null) {
			JSONObject task = call.store.find("tasks", "task_id", "invite");
			int score = task == null ? 0 : task.optInt("score");
			call.store.list("invites").put(new JSONObject()
					.put("user_id", inviter.optString("user_id"))
					.put("invitee_id", user.optString("user_id"))
					.put("invite_score", score)
					.put("invite_time", GameActions.clock()));
			GiftStoreActions.addScore(call.store, inviter, score, "邀请好友" + nick + "注册", "invite");
		}
		call.user = user;
		call.session = call.store.openSession(user);
		return ok(StartActions.userView(user, call.session));
	}

	/** Sets a new password for an account whose phone got a "find_pwd" code. */
	static JSONObject getBackPassword(ApiServer.Call call) throws JSONException {
		JSONObject user = account(call.store, call.params.optString("user_name").trim());
		if (user == null) {
			return fail(404, "该账号不存在");
		}
		String pwd = call.params.optString("new_pwd");
		if (pwd.isEmpty()) {
			return fail(400, "密码不能为空");
		}
		if (!useCode(call.store, user.optString("phone"), "find_pwd", call.params.optString("check_code").trim())) {
			return fail(403, "验证码错误或已过期");
		}
		user.put("pwd", pwd);
		return ok("密码已重置");
	}

	/**
	 * Stores an avatar sent as a data URI ("data:image/jpg;base64,...") as an upload, which the
	 * upload endpoint serves; any other text is taken as the avatar's address.
	 */
	static String saveAvatar(Store store, String photo) throws JSONException {
		int comma = photo.indexOf(',');
		if (!photo.startsWith("data:") || comma < 0) {
			return photo;
		}
		byte[] bytes = Base64.getMimeDecoder().decode(photo.substring(comma + 1));
		String resId = store.newId();
		File file = new File(VideoActions.uploadDir(), resId + ".jpg");
		try {
			Files.write(file.toPath(), bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		store.list("uploads").put(new JSONObject()
				.put("res_id", resId)
				.put("kind", "image")
				.put("file", file.getName())
				.put("size", bytes.length)
				.put("md5", VideoActions.md5(bytes))
				.put("create_time", GameActions.clock()));
		return VideoActions.IMAGE_URL + resId;
	}

	/**
	 * Changes what the request sends (the app leaves out the fields it does not change): avatar,
	 * nick name, signature, sex, and the password when the old one matches. Answers the user.
	 */
	static JSONObject modifyPersonInfo(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject user = call.user;
		if (call.params.has("new_pwd")) {
			if (!user.optString("pwd").equals(call.params.optString("old_pwd"))) {
				return fail(403, "原密码错误");
			}
			if (call.params.optString("new_pwd").isEmpty()) {
				return fail(400, "新密码不能为空");
			}
		}
		if (call.params.has("nick_name")) {
			String nick = call.params.optString("nick_name").trim();
			JSONObject other = call.store.find("users", "nick_name", nick);
			if (nick.length() < 2) {
				return fail(400, "昵称太短");
			}
			if (other != null && other != user) {
				return fail(409, "昵称已被使用");
			}
		}
		if (call.params.has("sex") && !call.params.optString("sex").matches("[012]")) {
			return fail(400, "性别不正确");
		}
		if (call.params.has("new_pwd")) {
			user.put("pwd", call.params.optString("new_pwd"));
		}
		if (call.params.has("nick_name")) {
			user.put("nick_name", call.params.optString("nick_name").trim());
		}
		if (call.params.has("signature")) {
			user.put("signature", call.params.optString("signature"));
		}
		if (call.params.has("sex")) {
			user.put("sex", call.params.optInt("sex"));
		}
		if (call.params.has("photo")) {
			user.put("user_icon", saveAvatar(call.store, call.params.optString("photo")));
		}
		return ok(StartActions.userView(user, call.session));
	}

	/** The daily sign-in: the sign task's score once per day; sign_day keeps the day of the last sign. */
	static JSONObject sign(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		if (today().equals(call.user.optString("sign_day"))) {
			call.user.put("is_sign", 1);
			return fail(409, "今天已经签到过了");
		}
		JSONObject task = call.store.find("tasks", "task_id", "sign");
		int score = task == null ? 0 : task.optInt("score");
		call.user.put("sign_day", today()).put("is_sign", 1);
		GiftStoreActions.addScore(call.store, call.user, score, "每日签到", "sign");
		return ok("签到成功，积分+" + score);
	}
}
