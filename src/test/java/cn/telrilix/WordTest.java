package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.PreferenceStore;
import cn.telrilix.entity.TextbookWordEntity;
import cn.telrilix.ui.word.WordLinkageActivity;
import server.StubServer;

/** The native word screens, started as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class WordTest {
    /** The word "cat" of textbook t1 as the word list hands it on (WordStudyActivity's link). */
    private static final String CAT = "{\"wordId\":\"tw1\",\"word\":\"cat\",\"chapterId\":\"u1\",\"phonics\":["
            + "{\"spelling\":\"c\",\"phonetic\":\"k\"},{\"spelling\":\"a\",\"phonetic\":\"æ\"},{\"spelling\":\"t\",\"phonetic\":\"t\"}]}";

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static WordLinkageActivity linkage(String wordId) {
        PreferenceStore.getInstance().putString("WordLinkageActivity-DATA", CAT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordLinkageActivity.class)
                .putExtra("id", "t1").putExtra("wordId", wordId).putExtra("page", "WordStudyActivity");
        return Robolectric.buildActivity(WordLinkageActivity.class, intent).setup().get();
    }

    private static List<String> words(WordLinkageActivity activity) {
        List<String> words = new ArrayList<>();
        for (Object w : ((BaseQuickAdapter<?, ?>) rv(activity, R.id.rv_word).getAdapter()).getData()) {
            words.add(((TextbookWordEntity) w).getWord());
        }
        return words;
    }

    private static RecyclerView rv(WordLinkageActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void phonicsLinkageListsTheBooksWordsWithTheChosenPhonic() {
        WordLinkageActivity activity = linkage("tw1");
        TestServer.await(() -> !words(activity).isEmpty());
        assertEquals(List.of("cat", "cake"), words(activity));
        assertEquals("c", ((TextView) activity.findViewById(R.id.tv_spelling)).getText().toString());

        RecyclerView phonics = rv(activity, R.id.rv_phonic);
        phonics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        phonics.layout(0, 0, 1080, 400);
        phonics.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestServer.await(() -> words(activity).contains("bag"));
        assertEquals(List.of("cat", "bag"), words(activity));
        assertEquals("a", ((TextView) activity.findViewById(R.id.tv_spelling)).getText().toString());
    }

    @Test
    public void linkageClosesWhenTheHandedOnWordIsAnotherWord() {
        assertTrue(linkage("tw2").isFinishing());
        assertFalse(linkage("tw1").isFinishing());
    }
}
