// Stand-in for the bokecc live UI module (not served here): told when the soft keyboard's height changes.
package com.bokecc.livemodule.live.chat;

public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
