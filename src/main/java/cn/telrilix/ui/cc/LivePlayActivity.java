/*
 * Runs the live class screen: it builds the video view, document, chat and intro pages from the
 * state held by DWLiveCoreHandler and places them in the main video container, a floating popup
 * window and a tabbed ViewPager. Room events reach it through roomStatusListener, and the layout
 * is recomputed on full screen, exit from full screen and configuration changes. onCreate builds
 * everything in a fixed order (initViews, then setupViewPager, then setupRoomListener). onResume
 * and onPause attach and detach the keyboard observers, the barrage and the watch timer, and
 * releaseResources tears everything down once. While a stream is live and an "id" extra was given,
 * a main-thread timer adds 3 to a watch total that is stored as JSON per customer and resource in
 * PreferenceStore.
 */
package cn.telrilix.ui.cc;

import config.AppUrls;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.ActivityLivePlayBinding;
import app.common.PreferenceStore;
import notification.NotificationHelper;

import cn.telrilix.R;
import cn.telrilix.base.BaseActivity;
import cn.telrilix.entity.EventMessage;
import cn.telrilix.entity.RecordEntity;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.DWLiveMoreFunctionListener;
import com.bokecc.livemodule.live.DWLiveRedPacketListener;
import com.bokecc.livemodule.live.chat.KeyboardHeightObserver;
import com.bokecc.livemodule.live.chat.KeyboardHeightProvider;
import com.bokecc.livemodule.live.chat.LiveChatComponent;
import com.bokecc.livemodule.live.chat.OnChatComponentClickListener;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.live.doc.LiveDocComponent;
import com.bokecc.livemodule.live.function.FunctionCallBack;
import com.bokecc.livemodule.live.function.FunctionHandler;
import com.bokecc.livemodule.live.intro.LiveIntroComponent;
import com.bokecc.livemodule.live.qa.LiveQAComponent;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.live.video.LiveVideoView;
import com.bokecc.livemodule.popup.FloatingPopupWindow;
import com.bokecc.livemodule.view.CustomToast;
import com.bokecc.livemodule.view.like.HintLikeView;
import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.InteractionConfigure;
import com.bokecc.sdk.mobile.live.pojo.InteractionOngoing;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.RedPacketInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import config.ConfigKeys;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlayActivity extends BaseActivity<ActivityLivePlayBinding> implements DWLiveRedPacketListener, KeyboardHeightObserver {


  public static final int STATE_NONE = 0;


  public static final int STATE_LOADING = 1;


  public static final int STATE_PLAYING = 2;


  public static final int STATE_ENDED = 3;


  /**
   * Holds the window's android.R.id.content view. It anchors the popups, receives the chat
   * component's pop views and is the root handed to functionHandler in onResume.
   */
  public View contentView;

  /**
   * Read from the "isVideoMain" extra, which defaults to true. It decides whether the video or the
   * document starts in the main container, the other going to the floating window.
   */
  public boolean isVideoMain;

  public LiveChatComponent chatComponent;

  public LiveQAComponent qaComponent;
  public LiveIntroComponent introComponent;
  public LiveDocComponent docComponent;


  public RelativeLayout liveTopLayout;

  public RelativeLayout msgLayout;

  public LinearLayout rightLayout;
  public LinearLayout bottomLayout;

  public RelativeLayout videoContainer;

  public LiveVideoView videoView;

  public LiveRoomLayout roomLayout;

  public ExitPopupWindow exitWindow;

  public FloatingPopupWindow floatingWindow;


  public RelativeLayout interactMenuLayout;
  public LinearLayout interactMenuContainer;
  public LinearLayout giftEntry;
  public LinearLayout voteEntry;
  public LinearLayout redEnvelopeEntry;
  public LinearLayout questionnaireEntry;

  public HintLikeView likeView;

  public ViewPager portraitViewPager;
  public RadioGroup infoTabGroup;
  public RadioButton introTab;
  public RadioButton qaTab;
  public RadioButton chatTab;
  public RadioButton docTab;

  public List<View> pageViews = new ArrayList<>();
  public List<Integer> tabIds = new ArrayList<>();
  public List<RadioButton> tabButtons = new ArrayList<>();
  public FunctionHandler functionHandler;
  /**
   * Passed to functionHandler.initFunctionHandler in onCreate. Both overrides defer to the base
   * callback.
   */
  public final FunctionCallBack functionCallBack = new FunctionCallBack() {
    @Override
    public void onClose() {
      super.onClose();
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
        }
      });
    }

    @Override
    public void onMinimize(boolean open) {
      super.onMinimize(open);
    }
  };

  public boolean voteActive;
  /**
   * Does nothing until onCreate has created functionHandler. After that, voteActive picks between
   * starting the vote and opening the practice.
   */
  public View.OnClickListener voteClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (functionHandler != null) {
        if (voteActive) {
          functionHandler.onVoteStart();
        } else {
          functionHandler.onPractice();
        }
      }
    }
  };
  /**
   * Created with -1 in initViews. It keeps that value until setupQuestionnaire finds an enabled
   * questionnaire and copies its send mode.
   */
  public AtomicInteger questionnaireSendMode;

  /**
   * Opens the room without an "id" extra. resourceId is then null, TextUtils.isEmpty treats it as
   * empty, and startTimer returns at once, so no watch time is recorded. FLAG_ACTIVITY_CLEAR_TOP
   * reuses an instance already in the task and clears the activities above it.
   */
  public static void launch(Activity activity, boolean isVideoMain, String userId, String nickName, String roomId) {
    Intent intent = new Intent(activity, LivePlayActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("isVideoMain", isVideoMain);
    intent.putExtra("userId", userId);
    intent.putExtra("nickName", nickName);
    intent.putExtra("roomId", roomId);
    activity.startActivity(intent);
  }
  /**
   * Same as launch, plus the "id" extra that onCreate stores in resourceId. A non-empty id is what
   * lets the watch timer run.
   */
  public static void launchWithId(Activity activity, boolean isVideoMain, String userId, String nickName, String roomId,String id) {
    Intent intent = new Intent(activity, LivePlayActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("isVideoMain", isVideoMain);
    intent.putExtra("userId", userId);
    intent.putExtra("nickName", nickName);
    intent.putExtra("roomId", roomId);
    intent.putExtra("id", id);
    activity.startActivity(intent);
  }


  @TargetApi(19)
  public static int getSystemUiFlags(boolean landscape) {
    if (landscape) {
      return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }
    return 0;
  }

  public boolean launched = false;
  public boolean released = false;
  public BroadcastReceiver actionReceiver;
  public KeyboardHeightProvider keyboardProvider;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    new StringBuilder().append("onCreate?savedInstanceState=").append(savedInstanceState);
    // The status bar styling and the keep-screen-on flag are set before super.onCreate. The screen
    // then stays awake for the whole time the activity is shown.
    setCustomStatusBar(true);
    setupStatusBar(this);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onCreate(savedInstanceState);
    // A non-null state means the activity is being recreated by the system. The screen does not
    // support restoring, so it shows a "please log in again" toast and closes instead.
    if (savedInstanceState != null) {

      Toast.makeText(getApplicationContext(), "监测到系统设置改变，请重新登录", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    isVideoMain = getIntent().getBooleanExtra("isVideoMain", true);
    // initViews must run first: it finds roomLayout, videoContainer and the floating window, and
    // setupViewPager and setupRoomListener both use them.
    initViews();
    setupViewPager();
    setupRoomListener();


    functionHandler = new FunctionHandler();
    functionHandler.initFunctionHandler(this, functionCallBack);

    keyboardProvider = new KeyboardHeightProvider(this);

    // The keyboard height provider is started from a global layout callback, so it begins only
    // once the content view has been laid out.
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        keyboardProvider.start();
      }
    });


    registerActionReceiver();

    videoView.setAntiRecordScreen(this);

    // The banner text comes from the SDK's current announcement. The panel is made visible only
    // when that text is non-empty; later changes arrive through onAnnouncement.
    binding.tvGgContent.setText(DWLive.getInstance().getAnnouncement());
    if (!TextUtils.isEmpty(DWLive.getInstance().getAnnouncement())) {
      binding.clGonggao.setVisibility(View.VISIBLE);
    }
    // The id must be read before startTimer below, because startTimer returns early when
    // resourceId is empty.
    resourceId = getIntent().getStringExtra("id");


    startTimer();
  }

  public boolean streamLive = false;


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (functionHandler != null) {
      functionHandler.onConfigurationChanged(newConfig);
    }

    // Landscape makes the window full screen with immersive flags. Portrait clears the full screen
    // flag, and passing 0 from getSystemUiFlags restores the system bars.
    if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().getDecorView().setSystemUiVisibility(getSystemUiFlags(true));

      checkRedEnvelopeSwitch(false);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().getDecorView().setSystemUiVisibility(getSystemUiFlags(false));

      checkRedEnvelopeSwitch(true);
    }


    // 悬浮框调整
    if (floatingWindow != null) {
      floatingWindow.onConfigurationChanged(newConfig.orientation);
    }

    if (roomLayout != null) {
      roomLayout.openLiveBarrage();
    }
    // The layout is recomputed from the orientation reported by ScreenUtils after the change and
    // from the room layout's full screen state.
    updateLayoutForScreen( ScreenUtils.isLandscape(), roomLayout.isFullScreen());
  }

  /**
   * Moves the announcement icon's right margin: 4dp in portrait and 60dp otherwise, converted to
   * pixels for the current density.
   */
  public final void adjustVideoMargin() {

    if (ScreenUtils.isPortrait()) {

      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.ivGonggao.getLayoutParams();

      lp.rightMargin = SizeUtils.dp2px(4);
      binding.ivGonggao.setLayoutParams(lp);
    } else {

      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.ivGonggao.getLayoutParams();

      lp.rightMargin = SizeUtils.dp2px(60);
      binding.ivGonggao.setLayoutParams(lp);
    }
  }

  /**
   * Chooses one of three layouts. In full screen, the top area fills the height and the right
   * column is 0 wide. On a tablet in landscape wider than 600dp, the message layout moves to the
   * right column, which is 360dp wide, and the top area fills the height. Otherwise the message
   * layout sits in the bottom layout and the top area is 360dp tall. Example: 1280px wide at
   * density 2 is 640dp, which takes the right-column branch on a tablet; 1080px at density 3 is
   * 360dp, which takes the bottom branch.
   */
  public final void updateLayoutForScreen(boolean isLandscape, boolean isFullScreen) {
    // 全屏时视频区域铺满；平板横屏且宽度大于600dp时聊天区域放到右侧，否则放到视频下方
    new StringBuilder().append("updateScreen: ").append(isLandscape).append("isFullScreen：").append(isFullScreen);
    if (isFullScreen) {
      // 高度全屏，右侧区域宽度为0
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) liveTopLayout.getLayoutParams();
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      liveTopLayout.setLayoutParams(layoutParams);
      ConstraintLayout.LayoutParams ll_rightParams = (ConstraintLayout.LayoutParams) rightLayout.getLayoutParams();
      ll_rightParams.width = 0;
      rightLayout.setLayoutParams(ll_rightParams);
      return;
    }

    // Dividing by the density turns pixels into dp so the value can be compared with the 600dp
    // threshold.
    float wdp = ScreenUtils.getAppScreenWidth() / ScreenUtils.getScreenDensity();
    float heightDp = ScreenUtils.getAppScreenHeight() / ScreenUtils.getScreenDensity();
    new StringBuilder().append("upDateOrientation-wdp: ").append(wdp).append("heightDp").append(heightDp);

    String config = getResources().getConfiguration().toString();
    boolean isInMultiWindowMode = config.contains("multi-landscape");
    boolean isInMagicWindow2 = config.contains("hw-magic-windows");
    new StringBuilder().append("upDateOrientation-wisInMultiWindowMode: ").append(isInMultiWindowMode)
            .append("isInMagicWindow2").append(isInMagicWindow2);
    if (DeviceUtils.isTablet() && isLandscape && wdp > 600) {
      // msgLayout is moved only when it currently sits in the other container. Removing it before
      // addView is required, because a view with a parent cannot be added again; the check also
      // makes repeated calls do nothing.
      if (rightLayout.indexOfChild(msgLayout) == -1 && bottomLayout.indexOfChild(msgLayout) != -1) {
        // 说明不在右侧
        bottomLayout.removeView(msgLayout);
        rightLayout.addView(msgLayout);
      }

//      高度全屏
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) liveTopLayout.getLayoutParams();
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      liveTopLayout.setLayoutParams(layoutParams);
//      宽度360
      ConstraintLayout.LayoutParams ll_rightParams = (ConstraintLayout.LayoutParams) rightLayout.getLayoutParams();
      ll_rightParams.width = SizeUtils.dp2px(360);
      rightLayout.setLayoutParams(ll_rightParams);
    } else {
      if (bottomLayout.indexOfChild(msgLayout) == -1 && rightLayout.indexOfChild(msgLayout) != -1) {
        // 说明不在底部
        rightLayout.removeView(msgLayout);
        bottomLayout.addView(msgLayout);
      }
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) liveTopLayout.getLayoutParams();
      layoutParams.height = SizeUtils.dp2px(360);
      liveTopLayout.setLayoutParams(layoutParams);
//      宽度0
      ConstraintLayout.LayoutParams ll_rightParams = (ConstraintLayout.LayoutParams) rightLayout.getLayoutParams();
      ll_rightParams.width = 0;
      rightLayout.setLayoutParams(ll_rightParams);
    }
  }

  public final void requestPermissions() {
    PermissionUtils.requestPermissions2(this, new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    }, new PermissionUtils.PermissionCallback<Integer>() {
      @Override
      public void accept(Integer result) {
        // Any non-zero result from the permission helper shows the "please enable permissions"
        // toast. A result of 0 passes silently.
        if (result != 0) {

          Toast.makeText(LivePlayActivity.this, "请开启相关权限", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void initViews() {
    contentView = getWindow().getDecorView().findViewById(android.R.id.content);

    liveTopLayout = findViewById(R.id.rl_pc_live_top_layout);
    rightLayout = findViewById(R.id.ll_right);
    bottomLayout = findViewById(R.id.ll_bottom);
    videoContainer = findViewById(R.id.rl_video_container);
    roomLayout = findViewById(R.id.live_room_layout);
    roomLayout.setActivity(this);
    msgLayout = findViewById(R.id.ll_pc_live_msg_layout);
    portraitViewPager = findViewById(R.id.live_portrait_container_viewpager);
    infoTabGroup = findViewById(R.id.rg_infos_tag);
    introTab = findViewById(R.id.live_portrait_info_intro);
    qaTab = findViewById(R.id.live_portrait_info_qa);
    chatTab = findViewById(R.id.live_portrait_info_chat);
    docTab = findViewById(R.id.live_portrait_info_document);
    // Both popups are created here, before roomLayout.init and before setupComponents, which add
    // the video and document views to floatingWindow.
    exitWindow = new ExitPopupWindow(this);
    floatingWindow = new FloatingPopupWindow(this);
    floatingWindow.setFloatDismissListener(new FloatingPopupWindow.FloatDismissListener() {
      @Override
      public void clickChange() {
        // Tapping the switch inside the floating window is forwarded to the room layout's own
        // video/document switch control, so both paths run the same switching code.
        roomLayout.mLiveVideoDocSwitch.performClick();
      }

      @Override
      public void dismiss() {
        if (roomLayout != null) {
          roomLayout.setSwitchText(true);
        }
      }
    });

    roomLayout.init(isVideoMain);


    findInteractionViews();

    setupInteractionEntries();

    setupLikeView();

    questionnaireSendMode = new AtomicInteger(-1);

    // 根据旋转状态， 处理 activity 布局
    boolean landscape = ScreenUtils.isLandscape();
    // The first layout pass uses the orientation at creation time; onConfigurationChanged and the
    // full screen handlers repeat this call later.
    updateLayoutForScreen( landscape ,roomLayout.isFullScreen());
  }

  public final void findInteractionViews() {
    interactMenuLayout = findViewById(R.id.rl_interact_menu_con);
    interactMenuContainer = findViewById(R.id.ll_interact_menu_con);
    giftEntry = findViewById(R.id.ll_interact_gift_enter);
    voteEntry = findViewById(R.id.ll_interact_vote_enter);
    redEnvelopeEntry = findViewById(R.id.ll_interact_red_enter);
    questionnaireEntry = findViewById(R.id.ll_interact_questionnaire_enter);

  }

  /**
   * Returns without side effects unless an interaction configuration exists, it has a
   * questionnaire and that questionnaire's switch is above 0. Only then is the send mode stored
   * and an interactive token requested; a failed token request shows a toast with the error text.
   */
  public final void setupQuestionnaire() {
    if (DWLiveCoreHandler.getInstance().getInteractionConfigure() == null) {

      return;
    }
    InteractionConfigure configure = DWLiveCoreHandler.getInstance().getInteractionConfigure();

    if (configure.getQuestionnaire() == null) {

      return;
    }
    InteractionConfigure.Questionnaire questionnaire = configure.getQuestionnaire();
    if (questionnaire.getSwitch() <= 0) {
      return;
    }
    questionnaire.getSendMode();
    // The null check matters because initViews creates questionnaireSendMode; a call made before
    // initViews would otherwise throw.
    if (questionnaireSendMode != null) {
      questionnaireSendMode.set(questionnaire.getSendMode());
    }
    questionnaire.getActivityCode();
    questionnaire.getFormCode();
    try {
      DWLiveCoreHandler.getInstance().getViewer().getId();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      DWLiveCoreHandler.getInstance().getRoomInfo().getId();
    } catch (Exception e) {
      e.printStackTrace();
    }

    DWLive.getInstance().getInteractiveToken(new BaseCallback<String>() {
      @Override
      public void onSuccess(String s) {


      }

      @Override
      public void onError(String s) {
        Toast.makeText(LivePlayActivity.this, "获取组件token失败:" + s, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * The interaction menu starts hidden. Each entry is shown only when its switch in the
   * configuration is above 0, and a missing core or configuration hides the entry. Tapping the
   * menu background or any entry hides the menu again.
   */
  public final void setupInteractionEntries() {
    interactMenuLayout.setVisibility(View.GONE);

    DWLiveCoreHandler core = DWLiveCoreHandler.getInstance();


    if (core != null && core.getInteractionConfigure() != null
            && core.getInteractionConfigure().getVoteSwitch() > 0) {
      voteEntry.setVisibility(View.VISIBLE);
    } else {

      voteEntry.setVisibility(View.GONE);
    }


    if (core != null && core.getInteractionConfigure() != null
            && core.getInteractionConfigure().getRedEnvelopesSwitch() > 0) {
      redEnvelopeEntry.setVisibility(View.VISIBLE);
    } else {

      redEnvelopeEntry.setVisibility(View.GONE);
    }


    if (core != null && core.getInteractionConfigure() != null) {
      core.getInteractionConfigure().getInviteSwitch();
    }

    if (core != null && core.getInteractionConfigure() != null) {
      core.getInteractionConfigure().getLiveCommerce();
    }

    interactMenuLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        interactMenuLayout.setVisibility(View.GONE);
      }
    });


    voteEntry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        interactMenuLayout.setVisibility(View.GONE);
      }
    });


    redEnvelopeEntry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        interactMenuLayout.setVisibility(View.GONE);
      }
    });


    questionnaireEntry.setVisibility(View.GONE);
    if (DWLiveCoreHandler.getInstance().getInteractionConfigure() != null) {
      InteractionConfigure configure = DWLiveCoreHandler.getInstance().getInteractionConfigure();
      if (configure.getQuestionnaire() != null && configure.getQuestionnaire().getSwitch() > 0) {
        questionnaireEntry.setVisibility(View.VISIBLE);
      }
    }
    questionnaireEntry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        interactMenuLayout.setVisibility(View.GONE);
      }
    });


    // The gift entry is hidden when the configuration or its gift part is missing, or when the
    // gift switch equals exactly 0. Otherwise it stays as laid out and gets a click listener.
    if (DWLiveCoreHandler.getInstance().getInteractionConfigure() == null
            || DWLiveCoreHandler.getInstance().getInteractionConfigure().getGiftConfigure() == null
            || DWLiveCoreHandler.getInstance().getInteractionConfigure().getGiftConfigure().getGiftSwitch() == 0) {

      giftEntry.setVisibility(View.GONE);
    } else {

      giftEntry.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
      });
    }
  }

  /**
   * The like view is set up only when the like switch is above 0; otherwise it is hidden and never
   * initialised.
   */
  public final void setupLikeView() {

    likeView = findViewById(R.id.hint_like_view);
    if (DWLiveCoreHandler.getInstance().getInteractionConfigure() != null
            && DWLiveCoreHandler.getInstance().getInteractionConfigure().getLikeSwitch() > 0) {
      likeView.initConfig();
    } else {

      likeView.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing unless a configuration exists and its live commerce value is above 0. After an
   * interaction token is obtained, it requests the ongoing interactions and walks the list until
   * the first entry of type 8.
   */
  public final void loadCommerceOngoing() {

    if (DWLiveCoreHandler.getInstance().getInteractionConfigure() == null
            || DWLiveCoreHandler.getInstance().getInteractionConfigure().getLiveCommerce() <= 0) {
      return;
    }
    DWLiveCoreHandler.getInstance().getInteractionToken(new BaseCallback<String>() {
      @Override
      public void onSuccess(String s) {
        Intent intent = getIntent();
        if (intent != null) {
          try {
            intent.getStringExtra("userId");
          } catch (Exception e) {
            e.printStackTrace();
          }
          try {
            intent.getStringExtra("roomId");
          } catch (Exception e) {
            e.printStackTrace();
          }
          try {
            DWLiveCoreHandler.getInstance().getViewer().getId();
          } catch (Exception e) {
            e.printStackTrace();
          }
          try {
            getIntent().getStringExtra("nickName");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        DWLive.getInstance().getInteractiveOngoing(new BaseCallback<List<InteractionOngoing>>() {
          @Override
          public void onSuccess(final List<InteractionOngoing> ongoingList) {
            if (ongoingList != null) {
              for (int i = 0; i < ongoingList.size(); i++) {

                if (ongoingList.get(i).getType() == 8) {
                  ongoingList.get(i).getId();
                  break;
                }
              }
            }
            getIntent().getStringExtra("userId");
            getIntent().getStringExtra("roomId");
            try {
              DWLiveCoreHandler.getInstance().getViewer().getId();
            } catch (Exception e) {
              e.printStackTrace();
            }

            try {
              getIntent().getStringExtra("nickName");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError(String error) {
          }
        });
      }

      @Override
      public void onError(String error) {
      }
    });
  }

  @Override
  public void onRedPacketStart(RedPacketInfo redPacketInfo) {
  }

  @Override
  public void onRedPacketEnd(final String redPacketId) {
  }

  @Override
  public void initListener() {
  }

  /**
   * Requests an interactive token and, only when that succeeds, the list of ongoing interactions.
   * The scan stops at the first entry whose type is 7, and a null list ends the callback early. A
   * failed token request shows a toast; a failed ongoing request is ignored.
   */
  public final void loadVoteInteraction() {
    if (DWLiveCoreHandler.getInstance().getInteractionConfigure() == null
            || DWLiveCoreHandler.getInstance().getInteractionConfigure().getVoteSwitch() <= 0) {
      return;
    }
    try {
      DWLiveCoreHandler.getInstance().getViewer().getId();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      DWLiveCoreHandler.getInstance().getRoomInfo().getId();
    } catch (Exception e) {
      e.printStackTrace();
    }
    DWLive.getInstance().getInteractiveToken(new BaseCallback<String>() {
      @Override
      public void onSuccess(String s) {
        DWLive.getInstance().getInteractiveOngoing(new BaseCallback<List<InteractionOngoing>>() {
          @Override
          public void onSuccess(List<InteractionOngoing> ongoingList) {
            if (ongoingList == null) {
              return;
            }
            for (int i = 0; i < ongoingList.size(); i++) {
              if (ongoingList.get(i).getType() == 7) {
                ongoingList.get(i).getId();
                break;
              }
            }

          }

          @Override
          public void onError(String error) {
          }
        });
      }

      @Override
      public void onError(String s) {
        // 获取token失败
        Toast.makeText(LivePlayActivity.this, "获取组件token失败:" + s, Toast.LENGTH_SHORT).show();
      }
    });

  }

  /**
   * Receives room events from LiveRoomLayout, which is wired up in setupRoomListener. Callbacks
   * that touch views or finish the activity post their work with runOnUiThread.
   */
  public LiveRoomLayout.LiveRoomStatusListener roomStatusListener = new LiveRoomLayout.LiveRoomStatusListener() {

    @Override
    public void closeRoom() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Back or close while in full screen first leaves full screen; the exit dialog appears
          // only from the normal layout.
          if (!roomLayout.isFullScreen()) {
            showExitDialog();
          } else {
            exitFullScreen();
          }
        }
      });
    }

    @Override
    public void openVideoDoc() {

      if (floatingWindow == null) {
        return;
      }

      // The view going into the floating window is detached from its current parent first, since
      // addView rejects a child that already has a parent. With video as the main view the
      // document floats. Otherwise the video floats, but not in multi-stream mode, where only the
      // window is shown.
      if (roomLayout.isVideoMain()) {
        floatingWindow.show(contentView);
        if(docComponent.getParent()!=null){
          ((ViewGroup)docComponent.getParent()).removeView(docComponent);
        }
        floatingWindow.addView(docComponent);
      } else {
        new StringBuilder().append("[demo_bokecc.LivePlayActivity.openVideoDoc]  multi=")
                .append(DWLiveCoreHandler.getInstance().isMultiStreamMode()).append("");
        floatingWindow.show(contentView);
        if (!DWLiveCoreHandler.getInstance().isMultiStreamMode()) {
          if(videoView.getParent() != null){
            ((ViewGroup)videoView.getParent()).removeView(videoView);
          }
          floatingWindow.addView(videoView);
        }
      }
    }

    @Override
    public void switchVideoDoc(boolean videoMain) {

      placeVideoAndDoc(videoMain);
    }

    @Override
    public void onStreamStart() {

      // streamLive gates recordWatchDuration, so timer ticks add watch time only between
      // onStreamStart and onStreamEnd.
      streamLive = true;
      // Placement happens only when the floating window is not already showing, so a repeated
      // start does not move views the user has already arranged.
      if (!floatingWindow.isShowing()) {

        showDocPopup();
        boolean videoInMain = roomLayout.isVideoMain();
        placeVideoAndDoc(videoInMain);
      }


      DWLive.getInstance().getPracticeInformation();
      onStreamStarted();
    }

    @Override
    public void onStreamEnd() {

      // Clearing streamLive stops further watch time from being saved, although the timer keeps
      // ticking until onPause.
      streamLive = false;
      if (floatingWindow != null) {
        floatingWindow.dismiss();
      }
      notifyStreamEnded();

    }

    @Override
    public void onClickDocScaleType(int scaleType) {

      if (docComponent != null) {
        docComponent.setScaleType(scaleType);
      }
    }

    @Override
    public void kickOut() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          CustomToast.showToast(LivePlayActivity.this, "您已经被踢出直播间", 0);
          finish();
        }
      });
    }

    @Override
    public void fullScreen() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);


          // The message layout is hidden before the full screen layout is applied. exitFullScreen
          // makes it visible again.
          msgLayout.setVisibility(View.GONE);

          // 修改view大小和位置
          updateLayoutForScreen(ScreenUtils.isLandscape(), true);

        }
      });
    }


  };


  /**
   * The room layout is marked as not full screen first, so that later isFullScreen checks in
   * updateLayoutForScreen callers and onBackPressed see the new state. Tablets go back to the
   * user's orientation setting, while phones are locked to portrait.
   */
  public final void  exitFullScreen(){

    roomLayout.setFullScreen(false);



    if(DeviceUtils.isTablet()){

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }else{

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    msgLayout.setVisibility(View.VISIBLE);

    roomLayout.updateScreen(ScreenUtils.isLandscape());
    // 修改view大小和位置
    updateLayoutForScreen(ScreenUtils.isLandscape(),false);

  }

  /**
   * Video is always detached first. The document is created on demand and is detached only when
   * the room has a PDF view. During a video RTC session the method returns at that point and
   * re-adds neither view. Otherwise the main view goes into videoContainer and the other into the
   * floating window; the document is scrollable only when it is the main view.
   */
  private void placeVideoAndDoc(boolean videoInMain) {

    if (videoView.getParent() != null) {
      ((ViewGroup) videoView.getParent()).removeView(videoView);
    }

    if (docComponent == null) {
      docComponent = new LiveDocComponent(LivePlayActivity.this);
    }
    if (DWLiveCoreHandler.getInstance().hasPdfView() && docComponent.getParent() != null) {
      ((ViewGroup) docComponent.getParent()).removeView(docComponent);
    }
    if (DWLiveCoreHandler.getInstance().isRtcing() && DWLiveCoreHandler.getInstance().isVideoRtc()) {
      return;
    }

    if (videoInMain) {

      if (DWLiveCoreHandler.getInstance().hasPdfView()) {

        floatingWindow.addView(docComponent);
        docComponent.setDocScrollable(false);

      }

      videoContainer.addView(videoView);
    } else {


      floatingWindow.addView(videoView);
      if (DWLiveCoreHandler.getInstance().hasPdfView()) {

        // Index 0 puts the document under any other children of the container instead of on top of
        // them.
        videoContainer.addView(docComponent, 0);
        docComponent.setDocScrollable(true);


      }
    }
  }

  public void onStreamStarted() {
    streamStarted = true;


  }

  public void notifyStreamEnded() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {


      }
    });
  }


  /**
   * setupComponents fills pageViews, tabIds and tabButtons in the same order (chat, if enabled,
   * then intro), so index i in each list refers to the same page. The two listeners keep the pager
   * and the radio group in step in both directions.
   */
  public final void setupViewPager() {
    setupComponents();
    PagerAdapter pagerAdapter = new PagerAdapter() {
      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
      }

      @Override
      public int getCount() {
        return pageViews.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        // instantiateItem returns the page view itself as the key, which is why isViewFromObject
        // can compare by identity.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
      }
    };
    portraitViewPager.setAdapter(pagerAdapter);
    portraitViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset,
                                 int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        tabButtons.get(position).setChecked(true);
        hideKeyboard();
      }
    });
    infoTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The pager page is looked up by the checked radio id's position in tabIds, which has the
        // same order as pageViews.
        portraitViewPager.setCurrentItem(tabIds.indexOf(checkedId), true);
      }
    });
    // Clicking the first registered tab selects the first page and checks its button at startup.
    if (tabButtons != null && tabButtons.size() > 0) {
      tabButtons.get(0).performClick();
    }
  }

  /**
   * Returns without building anything when no core handler exists. Otherwise the order is:
   * document (only with a PDF view), video, document popup, chat tab (only with a chat view), and
   * the intro tab, which is always added. The document comes before the video because
   * setupVideoView decides where the video goes from whether a PDF view exists.
   */
  public final void setupComponents() {
    DWLiveCoreHandler core = DWLiveCoreHandler.getInstance();

    if (core == null) {
      return;
    }

    if (core.hasPdfView()) {

      setupDocComponent();
    }

    setupVideoView();


    showDocPopup();

    if (core.hasChatView()) {
      setupChatTab();
    }

    core.hasQaView();

    setupIntroTab();


    core.setDwLiveMoreFunctionListener(new DWLiveMoreFunctionListener() {


      /**
       * 直播公告监听回调
       *
       * @param isDelete 是否删除公告
       * @param content  公告内容
       */
      @Override
      public void onAnnouncement(boolean isDelete, String content) {

        // A deleted announcement only empties the text and leaves the panel's visibility alone. A
        // new announcement makes the panel visible and shows the content.
        if (isDelete) {
          binding.tvGgContent.setText("");
        } else {

          binding.clGonggao.setVisibility(View.VISIBLE);
          binding.tvGgContent.setText(content);
        }
      }

      @Override
      public void onPrivateChatSelf(PrivateChatInfo message) {

      }

      @Override
      public void onPrivateChat(final PrivateChatInfo message) {

      }

      @Override
      public void jump2PrivateChat(ChatEntity chatEntity) {

      }

    });
    // 公告展开与关闭
    binding.ivGonggao.setOnClickListener(this::toggleAnnouncement);
    binding.ivGgClose.setOnClickListener(this::hideAnnouncement);
  }

  /**
   * Flips the announcement panel between visible and gone. Any state other than VISIBLE, including
   * INVISIBLE, is turned into VISIBLE.
   */
  public final void toggleAnnouncement(View view){
    if (binding.clGonggao.getVisibility() == View.VISIBLE) {
      binding.clGonggao.setVisibility(View.GONE);
    } else {
      binding.clGonggao.setVisibility(View.VISIBLE);
    }
  }

  public final void hideAnnouncement(View view){
    binding.clGonggao.setVisibility(View.GONE);
  }


  /**
   * With video as the main view, the document replaces whatever the floating window is holding.
   * Otherwise the document goes into the main container and can be scrolled.
   */
  public final void setupDocComponent() {
    docComponent = new LiveDocComponent(LivePlayActivity.this);

    if (isVideoMain) {
      floatingWindow.removeNowView();
      floatingWindow.addView(docComponent);
    } else {
      videoContainer.addView(docComponent);
      docComponent.setDocScrollable(true);
    }
  }

  /**
   * The video goes into the main container when it is the main view, or when there is no PDF view,
   * so there is never a floating window without content. It goes to the floating window only when
   * the document takes the main spot.
   */
  public final void setupVideoView() {
    videoView = new LiveVideoView(this);

    if (videoView.getParent() != null) {
      ((ViewGroup) videoView.getParent()).removeView(videoView);
    }

    if (isVideoMain) {
      videoContainer.addView(videoView);
    } else {
      boolean hasPdfView = false;
      DWLiveCoreHandler core = DWLiveCoreHandler.getInstance();
      if (core != null && core.hasPdfView()) {
        hasPdfView = true;
      }
      if (hasPdfView) {
        floatingWindow.addView(videoView);
      } else {
        videoContainer.addView(videoView);
      }
    }
  }

  /**
   * The chat tab's id, button and page are appended together to keep the three lists aligned. Its
   * barrage output goes to the room layout's barrage layout.
   */
  public final void setupChatTab() {
    tabIds.add(R.id.live_portrait_info_chat);
    tabButtons.add(chatTab);
    chatTab.setVisibility(View.VISIBLE);


    chatComponent = new LiveChatComponent(LivePlayActivity.this);
    chatComponent.setPopView(contentView);
    pageViews.add(chatComponent);

    chatComponent.setBarrageLayout(roomLayout.getLiveBarrageLayout());
    chatComponent.setOnChatComponentClickListener(new OnChatComponentClickListener() {
      @Override
      public void onClickChatComponent(Bundle data) {
        // Only two click types are handled. An image opens ImageDetailsActivity with its url, and
        // a link opens an ACTION_VIEW intent for its url. Null data and other types are ignored.
        if (data == null) {
          return;
        }
        String chatType = data.getString("type");
        if ("content_image".equals(chatType)) {
          Intent intent = new Intent(LivePlayActivity.this, ImageDetailsActivity.class);
          intent.putExtra("imageUrl", data.getString("url"));
          startActivity(intent);
        } else if ("content_url".equals(chatType)) {

          Uri uri = Uri.parse(data.getString("url"));
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          startActivity(intent);
        }
      }
    });
  }

  public final void setupIntroTab() {
    tabIds.add(R.id.live_portrait_info_intro);
    tabButtons.add(introTab);
    introTab.setVisibility(View.VISIBLE);
    introComponent = new LiveIntroComponent(LivePlayActivity.this);
    pageViews.add(introComponent);
  }

  @SuppressLint("UnspecifiedRegisterReceiverFlag")
  public final void registerActionReceiver() {

    // Handles four app-defined actions. Play/pause cancels the notification, destroy leaves the
    // room, and the phone pause and resume actions stop the core handler (after disconnecting
    // speaking) or start it again. The receiver is unregistered in releaseResources.
    actionReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if ("hd_notification_play_pause".equals(action)) {

          NotificationHelper.cancel(LivePlayActivity.this);
        } else if ("hd_notification_destroy".equals(action)) {
          exitRoom();
        } else if ("phone_action_pause".equals(action)) {

          DWLiveCoreHandler.getInstance().disConnectSpeak();
          DWLiveCoreHandler.getInstance().stop();
        } else if ("phone_action_resume".equals(action)) {

          DWLiveCoreHandler.getInstance().start(LivePlayActivity.this);
        }
      }
    };

    IntentFilter filter = new IntentFilter();
    filter.addAction("hd_notification_play_pause");
    filter.addAction("hd_notification_destroy");
    filter.addAction("phone_action_pause");
    filter.addAction("phone_action_resume");

    // The registerReceiver overload that takes flags exists from API 26. On newer versions the
    // receiver is registered as not exported; older versions use the two-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(actionReceiver, filter);
    }
  }


  public final void setupRoomListener() {
    if (roomLayout == null) {
      return;
    }
    roomLayout.setLiveRoomStatusListener(roomStatusListener);
  }

  /**
   * The confirm listener is set again on each call before the window is shown. Confirming leaves
   * the room on the UI thread.
   */
  public final void showExitDialog() {
    if (exitWindow != null) {
      exitWindow.setListener(new ExitPopupWindow.ExitListener() {
        @Override
        public void onConfirm() {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              exitRoom();
            }
          });
        }
      });
      exitWindow.show(contentView);
    }
  }

  public final void exitRoom() {
    exitWindow.dismiss();
    finish();
  }
  /**
   * The floating window is shown only when the room has a PDF view. A missing core handler does
   * nothing.
   */
  public final void showDocPopup() {
    DWLiveCoreHandler core = DWLiveCoreHandler.getInstance();
    if (core == null) {
      return;
    }
    if (core.hasPdfView()) {
      floatingWindow.show(contentView);
    }
  }

  public final void checkRedEnvelopeSwitch(boolean portrait) {
    if (portrait && DWLiveCoreHandler.getInstance().getInteractionConfigure() != null
            && DWLiveCoreHandler.getInstance().getInteractionConfigure().getVoteSwitch() <= 0) {
      DWLiveCoreHandler.getInstance().getInteractionConfigure().getRedEnvelopesSwitch();
    }
  }

  /**
   * Every orientation other than portrait counts as landscape here, including
   * ORIENTATION_UNDEFINED.
   */
  public final boolean isLandscape() {
    return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
  }

  /**
   * Called on every page change in the pager. It hides the soft keyboard using the window token of
   * the top layout.
   */
  private void hideKeyboard() {
    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (mInputMethodManager != null) {
      mInputMethodManager.hideSoftInputFromWindow(liveTopLayout.getWindowToken(), 0);
    }
  }

  @Override
  public void onBackPressed() {
    // Back is handled in priority order. In full screen, the room layout gets it first and full
    // screen is left only if the room layout does not consume it. Next, the chat component may
    // consume it. Only then is the exit dialog shown.
    if (roomLayout.isFullScreen()) {
      if (!roomLayout.onBackPressed()) {
        exitFullScreen();
      }
      return;
    }

    if (chatComponent != null && chatComponent.onBackPressed()) {
      return;
    }

    showExitDialog();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();


    // Observers are added on each resume and removed with clearObserver in onPause, so they are
    // registered only while the activity is in the foreground.
    keyboardProvider.addKeyboardHeightObserver(this);
    keyboardProvider.addKeyboardHeightObserver(chatComponent);
    keyboardProvider.addKeyboardHeightObserver(roomLayout);
    keyboardProvider.addKeyboardHeightObserver(qaComponent);
    keyboardProvider.addKeyboardHeightObserver(functionHandler);
    functionHandler.setRootView(contentView);

    roomLayout.openLiveBarrage();
    NotificationHelper.update(this);
    videoView.start();


    // Resuming restarts the watch timer that onPause stopped. The timerScheduled flag keeps this
    // from posting a second tick chain when onCreate has already started one.
    startTimer();
  }

  @Override
  public void onPause() {
    super.onPause();

    keyboardProvider.clearObserver();
    functionHandler.removeRootView();


    roomLayout.closeLiveBarrage();

    // When the activity is finishing, resources are released here, before onDestroy. The released
    // flag makes the later call from onDestroy return at once.
    if (isFinishing()) {
      releaseResources();
    }
    stopTimer();
  }

  @Override
  public void onStop() {
    super.onStop();


    // The notification is cancelled only when the activity stops without finishing. When it is
    // finishing, releaseResources has already called NotificationHelper.update.
    if (!isFinishing()) {
      NotificationHelper.cancel(this);
    }
  }

  @Override
  public boolean isPlaybackAllowedInBackground() {
    return false;
  }

  public boolean streamStarted = false;
  public boolean watchEnabled = false;

  public boolean timerScheduled = false;
  /**
   * Ticks repeat every 3000 ms, and recordWatchDuration adds 3 per tick, so the stored total grows
   * by 3 for every 3 seconds while the stream is live.
   */
  public long tickIntervalMs = 3000L;
  public boolean timerRunning = false;
  public String resourceId = "";
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  public Gson gson2 = new Gson();
  /**
   * Posts itself again after every run, whether or not timerRunning is set. The chain ends only
   * through removeCallbacks in stopTimer or the handler clear in onDestroy.
   */
  public Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      if (timerRunning) {
        watchSeconds += 1;
        lastTickTime = System.currentTimeMillis();
        recordWatchDuration(watchSeconds);
      }
      mainHandler.postDelayed(this, tickIntervalMs);
    }
  };

  /**
   * Needs a non-empty resourceId, and timerScheduled prevents a second tick chain. The first tick
   * comes 3000 ms after the call.
   */
  public final void startTimer() {
    if (TextUtils.isEmpty(resourceId)) return;

    if (timerScheduled) return;
    timerScheduled = true;
    timerRunning = true;
    mainHandler.postDelayed(tickRunnable, 3000);
    onTimerStateChanged();
  }


  public final void onTimerStateChanged() {

  }

  /**
   * Clears both flags and removes any pending tick, so a later startTimer can schedule the chain
   * again.
   */
  public final void stopTimer() {
    timerScheduled = false;
    timerRunning = false;
    mainHandler.removeCallbacks(tickRunnable);
    onTimerStateChanged();
  }

  /**
   * Stops the timer and zeroes the tick counter and the last tick time. It does not change the
   * totals already saved.
   */
  public final void resetTimer() {
    stopTimer();
    watchSeconds = 0;
    lastTickTime = 0;
    onTimerStateChanged();
  }
  public int watchSeconds = 0;
  public long lastTickTime = 0;

  // 直播进行中时，为当前用户和资源累加3秒观看时长并保存
  public final void recordWatchDuration(int count) {
    // Ticks that arrive while no stream is live save nothing.
    if (!streamLive) {
      return;
    }
    String customerId = PreferenceStore.getInstance().getString(ConfigKeys.CUSTOMER_ID);
    String recordsJson = PreferenceStore.getInstance().getValue(AppUrls.RECORD_LIST);
    if (!TextUtils.isEmpty(recordsJson)) {
      // The stored JSON list is searched for the entry that matches both the current customer id
      // and resourceId. A match gets 3 added and the whole list is written back; for example, a
      // total of 12 becomes 15. Without a match, a new entry starting at 3 is appended and saved.
      List<RecordEntity> records = gson2.fromJson(recordsJson, new TypeToken<ArrayList<RecordEntity>>() {}.getType());
      for (RecordEntity entity : records) {
        if (entity.getCustomerId().equals(customerId) && entity.getResourceId().equals(resourceId)) {
          entity.setViewSumDuration(entity.getViewSumDuration() + 3);
          new StringBuilder().append("onTick:22222 ").append(gson2.toJson(records));
          PreferenceStore.getInstance().putValue(AppUrls.RECORD_LIST, gson2.toJson(records));
          return;
        }
      }
      records.add(new RecordEntity(customerId, resourceId, 3, 0));
      PreferenceStore.getInstance().putValue(AppUrls.RECORD_LIST, gson2.toJson(records));
      return;
    }
    // With nothing stored yet, a one-entry list starting at 3 is created and saved.
    List<RecordEntity> records = new ArrayList<>();
    records.add(new RecordEntity(customerId, resourceId, 3, 0));
    new StringBuilder().append("onTick:1111111 ").append(gson2.toJson(records));
    PreferenceStore.getInstance().putValue(AppUrls.RECORD_LIST, gson2.toJson(records));
  }

  @Override
  public void onDestroy() {
    // The timer is stopped and all pending handler messages are cleared before USER_RECORDS is
    // posted and the activity is destroyed, so no tick can write records after that point.
    stopTimer();
    EventBus.getDefault().post(new EventMessage("USER_RECORDS"));


    mainHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
    // update below also receives the USER_RECORDS message posted above, because unregistering
    // happens after the post; it ignores that action.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    releaseResources();
  }

  /**
   * Runs only once, because of the released flag, whether it is reached from onPause or onDestroy.
   * The video is stopped before the room layout and the video view are destroyed. The action
   * receiver is unregistered last.
   */
  public final void releaseResources() {
    if (released) {
      return;
    }
    released = true;


    if (likeView != null) {
      likeView.destroy();
    }

    if (keyboardProvider != null) {
      keyboardProvider.close();
    }

    if (floatingWindow != null) {
      floatingWindow.dismiss();
    }

    if (functionHandler != null) {
      functionHandler.onDestroy(this);
    }


    if (videoView != null) {
      videoView.stop();
    }

    if (roomLayout != null) {
      roomLayout.destroy();
    }
    if (videoView != null) {
      videoView.destroy();
    }


    NotificationHelper.update(this);
    if (actionReceiver != null) {
      unregisterReceiver(actionReceiver);
    }
  }


  @Override
  public void onKeyboardHeightChanged(int height, final int orientation) {
  }

  @Override
  public void initView() {
    // The check avoids registering twice, since EventBus throws when a subscriber is registered
    // again; onDestroy unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void initData() {

  }


  /** Sent by the push receiver when the course is withdrawn: the live class closes at once. */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void update(EventMessage event) {
    // Messages with any other action are ignored. ThreadMode.MAIN delivers the event on the main
    // thread, so finish is called there.
    if ("ExitCoursePlay".equals(event.getAction())) {
      finish();
    }
  }

  @Override
  public ActivityLivePlayBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
    return ActivityLivePlayBinding.inflate(layoutInflater);
  }


}
