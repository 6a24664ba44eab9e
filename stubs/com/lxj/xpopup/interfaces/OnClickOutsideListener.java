// Stand-in for XPopup (not served here): told when a tap lands outside a popup's content.
package com.lxj.xpopup.interfaces;

public interface OnClickOutsideListener {
    void onClickOutside();
}
