// Stand-in for the bokecc live SDK (not served here): a red-packet event (a type only).
package com.bokecc.sdk.mobile.live.pojo;

public class RedPacketInfo {
}
