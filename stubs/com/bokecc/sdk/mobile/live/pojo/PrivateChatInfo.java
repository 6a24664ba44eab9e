// Stand-in for the bokecc live SDK (not served here): a private chat message (a type only).
package com.bokecc.sdk.mobile.live.pojo;

public class PrivateChatInfo {
}
