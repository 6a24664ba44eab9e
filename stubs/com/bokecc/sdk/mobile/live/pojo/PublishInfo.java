// Stand-in for the bokecc live SDK (not served here): state of a room's broadcast (a type only).
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
