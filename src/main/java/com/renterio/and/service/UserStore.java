package com.renterio.and.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseHttpHelper;
import com.renterio.and.bean.User;
import com.renterio.and.util.PreferencesUtils;

public class UserStore extends BaseHttpHelper {
    /**
     * Holds the whole User as JSON, not only its token.
     */
    private static final String userTokenKey = "user_token";

    public UserStore(Context ctx) {
        super(ctx);
    }

    public User getUser() {
        String jsonValue = PreferencesUtils.getString(context, userTokenKey);
        User user = null;
        // When nothing is stored, an empty User is returned instead of null.
        if (jsonValue != null) {
            user = JSON.parseObject(jsonValue, User.class);
        } else {
            user = new User();
        }
        return user;
    }

    public void saveUser(User user) {
        User u = user;
        // A null user is saved as an empty User, so getUser later returns a blank object.
        if (null == user) {
            u = new User();
        }
        PreferencesUtils.putString(context, userTokenKey, JSON.toJSONString(u));
    }
}
