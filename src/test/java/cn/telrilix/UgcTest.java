package cn.telrilix;

import static cn.telrilix.Account.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.telrilix.entity.EventMessage;
import cn.telrilix.ui.home.ChangeGradeActivity;
import cn.telrilix.utils.GradeManager;
import server.StubServer;

/** Rankings, my comment, my notes and the grade group, for a user signed in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UgcTest {
    private static final String PHONE = "13800000001";
    private StubServer server;
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getAction());
    }

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        signIn(server, PHONE, "abc12345");
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void changeGradeIsStoredAndAnnounced() {
        ChangeGradeActivity activity = Robolectric.buildActivity(ChangeGradeActivity.class).setup().get();
        RecyclerView grades = list(activity, R.id.recycler_view);
        assertEquals(3, grades.getAdapter().getItemCount());
        grades.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.confirm_button).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("g3", GradeManager.INSTANCE.getGradeId());
        assertEquals("g3", server.gradeId(PHONE));
        assertEquals(List.of("Refresh_Grade"), events);
    }
}
