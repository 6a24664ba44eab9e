// Stand-in for the bokecc live UI module (not served here): the controls over the replay video; without a replay server it is an empty area.
package com.bokecc.livemodule.replay.room;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReplayRoomLayout extends RelativeLayout {

    /** What the room's close and full-screen controls ask of the screen. */
    public interface ReplayRoomStatusListener {
        void closeRoom();

        void fullScreen();
    }

    public void setReplayRoomStatusListener(ReplayRoomStatusListener listener) {
    }

    public ReplayRoomLayout(Context context) {
        super(context);
    }

    public ReplayRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
