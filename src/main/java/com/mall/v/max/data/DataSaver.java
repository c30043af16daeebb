/*
 * Keeps the login token, the signed-in user's profile and the search history in one private
 * shared-preferences file named "app_settings". getInstance creates a single shared instance
 * lazily and hands it out. The profile is stored as a JSON string written and read through
 * Tools.gson(), while the token and history are plain strings.
 */
package com.mall.v.max.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mall.v.max.util.Tools;
import com.mall.v.max.vo.UserInfoVo;

public class DataSaver {
    private SharedPreferences preferences = null;
    /**
     * Built from whichever context first reaches getInstance; contexts passed on later calls are
     * ignored.
     */
    public static DataSaver instance;

    private DataSaver() {
    }

    private DataSaver(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static DataSaver getInstance(Context context) {
        if (instance == null) {
            instance = new DataSaver(context);
        }
        return instance;
    }

    /**
     * 保存用户token
     *
     * @param strToken
     */
    public void saveUserToken(String strToken) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getUserToken sees the new value right away.
        preferences.edit().putString("token", strToken).apply();
    }

    public String getUserToken() {
        return preferences.getString("token", "");
    }

    public void saveUserInfo(UserInfoVo data) {
        if (data == null) {
            // Putting null for a key removes it, so a later getUserInfo returns a fresh empty
            // UserInfoVo.
            preferences.edit().putString("user_info", null).apply();
            return;
        }
        preferences.edit().putString("user_info", Tools.gson().toJson(data)).apply();
    }

    /**
     * Returns an empty UserInfoVo when nothing is stored, but null when the stored text fails to
     * parse, so callers must handle both.
     */
    public UserInfoVo getUserInfo() {
        String info = preferences.getString("user_info", null);
        if (TextUtils.isEmpty(info)) {
            return new UserInfoVo();
        }
        try {
            return Tools.gson().fromJson(info, UserInfoVo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveSearchHistory(String strHistory) {
        preferences.edit().putString("search_history", strHistory).apply();
    }

    public String getSearchHistory() {
        return preferences.getString("search_history", "");
    }
}
