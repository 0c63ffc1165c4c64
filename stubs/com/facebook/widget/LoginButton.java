// Stand-in for the Facebook Android SDK 3.x com.facebook.widget.LoginButton: a click opens the active session (signs
// in the local user); a failed login goes to the OnErrorListener.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;
import com.facebook.Session;

public class LoginButton extends Button implements View.OnClickListener {
    private OnErrorListener onErrorListener;
    private Session.StatusCallback sessionStatusCallback;

    public LoginButton(Context context) {
        super(context);
        setText("Log in with Facebook");
        setOnClickListener(this);
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setSessionStatusCallback(Session.StatusCallback callback) {
        this.sessionStatusCallback = callback;
    }

    @Override
    public void onClick(View v) {
        try {
            Session.openActiveSession((Activity) getContext(), true, sessionStatusCallback);
        } catch (FacebookException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(e);
            }
        }
    }

    public interface OnErrorListener {
        void onError(FacebookException error);
    }
}
