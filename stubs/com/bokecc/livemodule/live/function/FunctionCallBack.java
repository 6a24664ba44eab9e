// Stand-in for the bokecc live UI module (not served here): told when an interaction pop-up closes or is minimised.
package com.bokecc.livemodule.live.function;

public class FunctionCallBack {

    public void onClose() {
    }

    public void onMinimize(boolean open) {
    }
}
