// Stand-in for the Facebook Android SDK 3.x com.facebook.Session: the sign-in session. Opening it signs in the one
// local user of the graph that Request holds; there is no login screen, and asked permissions are granted at once.
package com.facebook;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session {
    private static Session activeSession;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private SessionState state = SessionState.CREATED;

    public static final Session getActiveSession() {
        return activeSession;
    }

    public static final void setActiveSession(Session session) {
        activeSession = session;
    }

    // Without a network the login fails (the SDK reports it to the LoginButton's error listener).
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        if (!Request.online) {
            throw new FacebookException("Network is unreachable");
        }
        // The SDK opens the session asynchronously, reporting OPENING and then OPENED once its
        // login activity returns. This stub reports OPENED to the callback before
        // openActiveSession returns.
        final Session session = new Session();
        setActiveSession(session);
        session.permissions.add("basic_info");
        session.addCallback(callback);
        session.change(SessionState.OPENED, null);
        return session;
    }

    public final boolean isOpened() {
        return state.isOpened();
    }

    public final List<String> getPermissions() {
        return new ArrayList<String>(permissions);
    }

    public final void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public final void closeAndClearTokenInformation() {
        permissions.clear();
        change(SessionState.CLOSED, null);
    }

    public final void requestNewPublishPermissions(NewPermissionsRequest request) {
        if (!Request.online) {
            change(state, new FacebookException("Network is unreachable"));
            return;
        }
        permissions.addAll(request.permissions);
        change(SessionState.OPENED_TOKEN_UPDATED, null);
    }

    private void change(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Fragment fragment, String... permissions) {
            this.permissions = Arrays.asList(permissions);
        }
    }
}
