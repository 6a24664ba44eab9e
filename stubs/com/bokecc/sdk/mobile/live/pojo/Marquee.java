// Stand-in for the bokecc live SDK (not served here): a room's scrolling marquee (a type only).
package com.bokecc.sdk.mobile.live.pojo;

public class Marquee {
}
