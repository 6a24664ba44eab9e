/*
 * Shows the result of a lottery draw in a popup: the winners go into a grid, and one of two
 * headers is shown depending on whether the current user won. onViewCreated must run first,
 * because it looks up every view and wires the close button to dismiss. setUserData then fills
 * those views from the draw's win info.
 */
package com.bokecc.livemodule.live.function.lottery.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.utils.PopupAnimUtil;
import com.bokecc.livemodule.view.BasePopupWindow;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.LotteryUserInfo;

import java.util.ArrayList;

public class OneArmHanditResultPopup extends BasePopupWindow {
    /**
     * Backing list for the grid adapter. It is cleared and refilled on each setUserData call
     * rather than replaced.
     */
    private ArrayList<LotteryUserInfo> userInfos = new ArrayList<>();
    private GridView gridview;
    private OneArmHanditResultAdapter adapter;
    private View lottery_self_header;
    private View lottery_no_self_header;
    private TextView tv_prize_name;
    private TextView lotteryNum;
    private ImageView closeBtn;

    public OneArmHanditResultPopup(Context context) {
        super(context);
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
        return R.layout.view_one_arm_handit_result;
    }

    @Override
    public void onViewCreated() {
        closeBtn = (ImageView) findViewById(R.id.close);
        lottery_self_header = findViewById(R.id.lottery_self_header);
        lottery_no_self_header = findViewById(R.id.lottery_no_self_header);
        tv_prize_name = (TextView) findViewById(R.id.tv_prize_name);
        lotteryNum = (TextView) findViewById(R.id.lotteryNum);
        gridview = (GridView) findViewById(R.id.gridview);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Copies the winners into userInfos and builds a fresh adapter on each call, so earlier
     * results never stay in the grid. When the user won, the prize name and the user's own prize
     * code are filled in. Otherwise those text views are not touched, and only the other header is
     * made visible.
     */
    public void setUserData(LotteryAction lotteryAction) {
        userInfos.clear();
        userInfos.addAll(lotteryAction.getLotteryWinInfo().getUserInfos());
        adapter = new OneArmHanditResultAdapter(mContext, userInfos);
        gridview.setAdapter(adapter);
        if (lotteryAction.getLotteryWinInfo().isWinner()) {
            //自己中奖
            lottery_self_header.setVisibility(View.VISIBLE);
            lottery_no_self_header.setVisibility(View.GONE);
            tv_prize_name.setText(lotteryAction.getLotteryWinInfo().getPrize().getName());
            //ownUserInfo
            lotteryNum.setText(lotteryAction.getLotteryWinInfo().getOwnUserInfo().getPrizeCode());
        } else {
            //自己没有中奖
            lottery_self_header.setVisibility(View.GONE);
            lottery_no_self_header.setVisibility(View.VISIBLE);
        }

    }

}
