// Stand-in for XPopup (not served here): popup animation kinds; the stand-in shows and hides instantly.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromTop, NoAnimation
}
