// Stand-in for the bokecc live UI module (not served here): a chat message (a type only).
package com.bokecc.livemodule.live.chat.module;

public class ChatEntity {
}
