// Stand-in for the bokecc live UI module (not served here): host of the room's interaction pop-ups (vote, practice); with no server none is ever running.
package com.bokecc.livemodule.live.function;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.bokecc.livemodule.live.chat.KeyboardHeightObserver;
import com.bokecc.livemodule.view.CustomToast;

public class FunctionHandler implements KeyboardHeightObserver {

    private Context context;

    public void initFunctionHandler(Context context, FunctionCallBack callBack) {
        this.context = context;
    }

    public void onVoteStart() {
        CustomToast.showToast(context, "暂无进行中的投票", 0);
    }

    public void onPractice() {
        CustomToast.showToast(context, "暂无进行中的随堂测", 0);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The view pop-ups would be shown over. */
    public void setRootView(View rootView) {
    }

    public void removeRootView() {
    }

    public void onDestroy(Context context) {
        this.context = null;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }
}
