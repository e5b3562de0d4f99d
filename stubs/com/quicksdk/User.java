// Stand-in for QuickSDK's User (a channel sign-in service, not rebuilt here): a login after a
// successful init opens a new session (a new uid and a random token); role reports are kept.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    private int sessions;
    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().isInitialized()) {
            QuickSDK.getInstance().loginNotifier.onFailed("-1", "not initialised");
            return;
        }
        QuickSDK.getInstance().loginNotifier.onSuccess(openSession());
    }

    UserInfo openSession() {
        sessions++;
        userInfo = new UserInfo("qk" + sessions, UUID.randomUUID().toString());
        Log.d(Sdk.TAG, "session " + userInfo.getUID());
        return userInfo;
    }

    public boolean isLogin(Activity activity) {
        return userInfo != null;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
        Log.d(Sdk.TAG, "role " + gameRoleInfo.getGameRoleID() + (createRole ? " created" : ""));
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = createRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
