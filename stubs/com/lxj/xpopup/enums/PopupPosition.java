// Stand-in for XPopup (not served here): where a popup sits relative to its anchor or the screen.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
