// Stand-in for the bokecc live UI module (not served here): a tap on a chat message (Bundle with "type" and "url").
package com.bokecc.livemodule.live.chat;

import android.os.Bundle;

public interface OnChatComponentClickListener {

    void onClickChatComponent(Bundle data);
}
