// Stand-in for DToast (not served here): the one id the app names; DToast here inflates no
// layout, so the id is only a key for setText.
package com.dovar.dtoast;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int tv_content_default = 0x7f0a0001;

        private id() {
        }
    }
}
