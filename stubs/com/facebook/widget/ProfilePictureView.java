// Stand-in for the Facebook Android SDK 3.x com.facebook.widget.ProfilePictureView: holds the profile id; no
// picture is fetched (the frame stays empty).
package com.facebook.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {
    private String profileId;

    public ProfilePictureView(Context context) {
        super(context);
    }

    public final void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
