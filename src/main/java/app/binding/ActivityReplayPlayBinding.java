/*
 * Binds the activity_replay_play layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up six children by id and builds the binding, or
 * throws NullPointerException naming the first id it could not find. The root must be a
 * ConstraintLayout and each child must match its field's type, or the casts fail with
 * ClassCastException. Each field is final and is set once through the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import com.bokecc.livemodule.replay.room.ReplayRoomLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class ActivityReplayPlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llPcReplayMsgLayout;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final ReplayRoomLayout replayRoomLayout;

    @NonNull
    public final RelativeLayout rlPcLiveTopLayout;

    @NonNull
    public final RelativeLayout rlVideoContainer;

    /**
     * Stores the views as given; bind is the path that checks each one is present before calling
     * this.
     */
    public ActivityReplayPlayBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llPcReplayMsgLayout, @NonNull LinearLayout llRight,
            @NonNull ReplayRoomLayout replayRoomLayout,
            @NonNull RelativeLayout rlPcLiveTopLayout, @NonNull RelativeLayout rlVideoContainer) {
        this.root = root;
        this.llBottom = llBottom;
        this.llPcReplayMsgLayout = llPcReplayMsgLayout;
        this.llRight = llRight;
        this.replayRoomLayout = replayRoomLayout;
        this.rlPcLiveTopLayout = rlPcLiveTopLayout;
        this.rlVideoContainer = rlVideoContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with no parent and no attaching, so the returned root is detached and the caller
     * must place it in a container.
     */
    @NonNull
    public static ActivityReplayPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReplayPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the parent is passed only so the root's layout params
        // are generated from it. Attaching is done below with addView, so a true attachToParent
        // with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.activity_replay_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReplayPlayBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing child can be named in the error.
        int id;
        // Lookups run in a fixed order and stop at the first null; breaking out of this block
        // skips the return and falls through to the throw. Example: if ll_bottom is found but
        // ll_pc_replay_msg_layout is not, id still holds R.id.ll_pc_replay_msg_layout when the
        // block is left.
        missingId: {
            id = R.id.ll_bottom;
            LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_bottom);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_pc_replay_msg_layout;
            LinearLayout llPcReplayMsgLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_pc_replay_msg_layout);
            if (llPcReplayMsgLayout == null) {
                break missingId;
            }

            id = R.id.ll_right;
            LinearLayout llRight = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_right);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.replay_room_layout;
            ReplayRoomLayout replayRoomLayout = (ReplayRoomLayout) ViewBindings.findChildViewById(rootView, R.id.replay_room_layout);
            if (replayRoomLayout == null) {
                break missingId;
            }

            id = R.id.rl_pc_live_top_layout;
            RelativeLayout rlPcLiveTopLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_pc_live_top_layout);
            if (rlPcLiveTopLayout == null) {
                break missingId;
            }

            id = R.id.rl_video_container;
            RelativeLayout rlVideoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_video_container);
            if (rlVideoContainer == null) {
                break missingId;
            }

            return new ActivityReplayPlayBinding((ConstraintLayout) rootView, llBottom,
                    llPcReplayMsgLayout, llRight, replayRoomLayout, rlPcLiveTopLayout,
                    rlVideoContainer);
        }
        // getResourceName gives the full package:type/entry name, so the message reads like
        // "Missing required view with ID: <package>:id/rl_video_container".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
