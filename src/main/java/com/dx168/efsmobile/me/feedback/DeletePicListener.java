/*
 * Passes the avatar window's delete-picture callback on to the feedback activity's deletePic
 * method, holding only that activity reference.
 */
package com.dx168.efsmobile.me.feedback;

import com.dx168.efsmobile.widgets.AvatarSelectWindow;

class DeletePicListener implements AvatarSelectWindow.OnDeletePicListener {

    final FeedbackActivity activity;

    DeletePicListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeletePic() {
        activity.deletePic();
    }
}
