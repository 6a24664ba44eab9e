/*
 * Runs the popup shown while a draw is in progress: it drives a SlotMachineView, blinks the header
 * image, and then reveals the result. setLotteryAction fills the prize, online count and prize
 * count, and builds the entry list with five local icon entries placed first. It hands that list
 * to the SlotMachineView and calls start. stop later switches the status image, shows the result
 * button, and either stops the machine on the winners or shows an empty layout. Tapping the result
 * button, or the last child's more item, passes the stored root view and latest LotteryAction to
 * the listener.
 */
package com.bokecc.livemodule.live.function.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bokecc.common.utils.Tools;
import com.bokecc.livemodule.R;
import com.bokecc.livemodule.utils.PopupAnimUtil;
import com.bokecc.livemodule.view.BasePopupWindow;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.LotteryUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OneArmHanditStartPopup extends BasePopupWindow {
    /**
     * Message codes for the header blink loop. Handling one code posts the other code 500 ms
     * later.
     */
    public static final int CHANGE_YELLOW = 1;
    public static final int CHANGE_WHITE = 2;
    private View rootView;

    public interface OnClickShowReslutListener {
        public void onClickShowReslut(View rootView, LotteryAction lotteryAction);
    }

    /**
     * Five local entries built in onViewCreated, each carrying only a bundled icon. They are put
     * in front of the draw's users.
     */
    private ArrayList<LotteryUserInfo> localUserInfo;
    private OnClickShowReslutListener onClickShowReslutListener;
    private LotteryAction lotteryAction;

    /**
     * Main-looper handler that swaps iv_header between two images every 500 ms. CHANGE_YELLOW sets
     * the light image and schedules CHANGE_WHITE; any other code sets the normal header and
     * schedules CHANGE_YELLOW. Once started, the loop runs until dismiss removes all messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHANGE_YELLOW) {
                iv_header.setBackgroundResource(R.mipmap.header_white_light);
                handler.sendEmptyMessageDelayed(CHANGE_WHITE, 500);

            } else {
                iv_header.setBackgroundResource(R.mipmap.one_arm_handit_header);
                handler.sendEmptyMessageDelayed(CHANGE_YELLOW, 500);

            }
        }
    };

    SlotMachineView slotMachineView;
    ImageView closeBtn;
    TextView person_num;
    TextView gift_num;
    TextView prize_name;
    View rl_result;
    View layoutNone;
    ImageView statue;
    /**
     * List handed to SlotMachineView.setData, which keeps this same reference.
     * SlotMachineView.stop therefore reads the local entries at positions 0 to 4 from it.
     */
    ArrayList<LotteryUserInfo> userInfos = new ArrayList<>();
    ImageView iv_header;

    public OneArmHanditStartPopup(Context context, OnClickShowReslutListener onClickShowReslutListener) {
        super(context);
        this.onClickShowReslutListener = onClickShowReslutListener;
    }

    /**
     * Builds the five entries from empty JSON objects and sets only a local icon resource on each.
     * TimeChooseItemView falls back to that icon when the avatar URL is empty. localUserInfo must
     * already exist, as onViewCreated ensures.
     */
    private void initLocalData() {
        LotteryUserInfo like = new LotteryUserInfo(new JSONObject());
        LotteryUserInfo gift = new LotteryUserInfo(new JSONObject());
        LotteryUserInfo redpacket = new LotteryUserInfo(new JSONObject());
        LotteryUserInfo box = new LotteryUserInfo(new JSONObject());
        LotteryUserInfo more = new LotteryUserInfo(new JSONObject());
        like.setLocalavatar(R.mipmap.icon_local_like);
        gift.setLocalavatar(R.mipmap.icon_local_gift);
        redpacket.setLocalavatar(R.mipmap.icon_local_redpacket);
        box.setLocalavatar(R.mipmap.icon_local_box);
        more.setLocalavatar(R.mipmap.icon_local_more);
        localUserInfo.add(like);
        localUserInfo.add(gift);
        localUserInfo.add(redpacket);
        localUserInfo.add(box);
        localUserInfo.add(more);
    }

    /**
     * Removes every pending blink message before dismissing. It also clears the machine's started
     * flag, so the next start is not ignored.
     */
    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        slotMachineView.reset();
        super.dismiss();
    }

    @Override
    public Animation getEnterAnimation() {
        return PopupAnimUtil.getDefScaleEnterAnim();
    }

    @Override
    public Animation getExitAnimation() {
        return PopupAnimUtil.getDefScaleExitAnim();
    }

    @Override
    public int getContentView() {
        return R.layout.view_one_arm_handit_start;
    }

    @Override
    public void onViewCreated() {
        closeBtn = (ImageView) findViewById(R.id.close);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        statue = (ImageView) findViewById(R.id.statue);
        prize_name = (TextView) findViewById(R.id.prize_name);
        gift_num = (TextView) findViewById(R.id.gift_num);
        person_num = (TextView) findViewById(R.id.person_num);
        rl_result = findViewById(R.id.rl_show_reslut);
        slotMachineView = (SlotMachineView) findViewById(R.id.slotMachineView);
        slotMachineView.setOnClickMoreListener(new SlotMachineView.OnClickMoreListener() {
            @Override
            public void onClickMore() {
                if (onClickShowReslutListener != null) {
                    onClickShowReslutListener.onClickShowReslut(rootView,lotteryAction);
                }
            }
        });
        layoutNone = findViewById(R.id.layoutNone);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Must be created before initLocalData adds entries to it.
        localUserInfo = new ArrayList<>();
        initLocalData();

        rl_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickShowReslutListener != null) {
                    onClickShowReslutListener.onClickShowReslut(rootView,lotteryAction);
                }
            }
        });
    }

    public void reset() {
        slotMachineView.reset();
    }

    /**
     * rootView is stored even when lotteryAction is null, but in that case nothing else changes
     * and start is not called. Each text is overwritten only when the new value is non-empty, so
     * an empty field keeps what was shown before.
     */
    public void setLotteryAction(View rootView, LotteryAction lotteryAction) {
        this.rootView = rootView;
        if (lotteryAction == null) {
            return;
        }
        this.lotteryAction = lotteryAction;
        if(!TextUtils.isEmpty(lotteryAction.getPrizeName())) {
            prize_name.setText(lotteryAction.getPrizeName());
        }
        if(!TextUtils.isEmpty(lotteryAction.getOnlineNumber())) {
            person_num.setText(lotteryAction.getOnlineNumber());
        }
        if(!TextUtils.isEmpty(lotteryAction.getPrizeNum())) {
            gift_num.setText(lotteryAction.getPrizeNum());
        }
        // The entry list is rebuilt only when the action has users. For 3 users it becomes 8
        // entries: the five local icons at 0 to 4 and the users at 5 to 7. With no users, the
        // previous list is kept as it was.
        if (lotteryAction.getUserInfos() != null && lotteryAction.getUserInfos().size() != 0) {
            userInfos.clear();
            if (lotteryAction.getUserInfos() != null && lotteryAction.getUserInfos().size() != 0) {
                userInfos.addAll(lotteryAction.getUserInfos());
            }
            /**添加虚拟数据*/
            userInfos.addAll(0, localUserInfo);
        }


        // setData is skipped for an empty list. SlotMachineView.start then returns early if it
        // never received data.
        if (slotMachineView != null && userInfos != null && userInfos.size() != 0) {
            slotMachineView.setData(userInfos);
        }
        Tools.log("setLotteryAction", "setLotteryAction ? userInfos == " + (userInfos == null || userInfos.size() == 0 ? "null" : userInfos.size()));
        start();
    }

    /**
     * Posts the first blink message, hides the result button and shows the in-progress status
     * image, then starts the machine.
     */
    public void start() {
        handler.sendEmptyMessageDelayed(CHANGE_YELLOW, 500);
        rl_result.setVisibility(View.GONE);
        statue.setBackgroundResource(R.mipmap.lottring);
        slotMachineView.start();
    }

    /**
     * Keeps the final LotteryAction so the result listener receives it. With no winners, the
     * machine is hidden and layoutNone is shown instead; otherwise the machine stops on the
     * winners. The result button becomes visible in both cases.
     */
    public void stop(LotteryAction lotteryAction) {
        this.lotteryAction = lotteryAction;
        List<LotteryUserInfo> userInfos = lotteryAction.getLotteryWinInfo().getUserInfos();
        statue.setBackgroundResource(R.mipmap.icon_open_lottery);
        rl_result.setVisibility(View.VISIBLE);
        if (userInfos == null || userInfos.size() == 0) {
            layoutNone.setVisibility(View.VISIBLE);
            slotMachineView.setVisibility(View.GONE);
        } else {
            layoutNone.setVisibility(View.GONE);
            slotMachineView.setVisibility(View.VISIBLE);
            slotMachineView.stop(userInfos);
        }
    }

}
