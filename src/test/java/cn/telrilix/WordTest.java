/*
 * Robolectric tests open the word screens directly with hand-built intents, against a stub server
 * started for each test and stopped after it. Some screens take their input from shared state
 * rather than from the intent, so that state is filled first. The linkage screen's word JSON goes
 * into preferences under WordLinkageActivity-DATA. The walkman's list goes into the WordViewModel
 * held by the application-level store. Teardown stops the shared audio player and clears that
 * store so no list or playback reaches the next test.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.PreferenceStore;
import cn.telrilix.utils.SequentialAudioPlayer;
import cn.telrilix.adapter.WordAudioLrcAdapter;
import cn.telrilix.entity.AudioLrcEntity;
import cn.telrilix.entity.TextbookWordEntity;
import cn.telrilix.ui.word.WordBookReadActivity;
import cn.telrilix.ui.word.WordLinkageActivity;
import cn.telrilix.ui.word.WordSentenceListenActivity;
import cn.telrilix.ui.word.WordWalkmanActivity;
import cn.telrilix.view.WordWalkmanSettingPopup;
import server.StubServer;
import viewmodel.WordViewModel;
import viewmodel.WordViewModelFactories;

/** The native word screens, started as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class WordTest {
    /** The word "cat" of textbook t1 as the word list hands it on (WordStudyActivity's link). */
    private static final String CAT = "{\"wordId\":\"tw1\",\"word\":\"cat\",\"chapterId\":\"u1\",\"phonics\":["
            + "{\"spelling\":\"c\",\"phonetic\":\"k\"},{\"spelling\":\"a\",\"phonetic\":\"æ\"},{\"spelling\":\"t\",\"phonetic\":\"t\"}]}";

    /**
     * A fresh instance each test; aUnitThatFailsToLoad stops it partway through to make requests
     * fail.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
        // The player is static, so a walkman left playing would leak its isPlaying into later
        // tests.
        SequentialAudioPlayer.Companion.stop();
        WordViewModelFactories.clear(RuntimeEnvironment.getApplication());
    }

    private static WordLinkageActivity linkage(String wordId) {
        // The stored word is tw1. Any other wordId extra makes the screen close, as
        // linkageClosesWhenTheHandedOnWordIsAnotherWord checks, so this value and the extra must
        // name the same word.
        PreferenceStore.getInstance().putString("WordLinkageActivity-DATA", CAT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordLinkageActivity.class)
                .putExtra("id", "t1").putExtra("wordId", wordId).putExtra("page", "WordStudyActivity");
        // setup() brings the activity to resumed, so its first load has already been requested
        // when this returns.
        return Robolectric.buildActivity(WordLinkageActivity.class, intent).setup().get();
    }

    private static List<String> words(WordLinkageActivity activity) {
        List<String> words = new ArrayList<>();
        // Reads the adapter's data, not the visible rows, so the list order is checked whatever is
        // laid out.
        for (Object w : ((BaseQuickAdapter<?, ?>) rv(activity, R.id.rv_word).getAdapter()).getData()) {
            words.add(((TextbookWordEntity) w).getWord());
        }
        return words;
    }

    private static RecyclerView rv(Activity activity, int id) {
        // The generic findViewById infers RecyclerView from the return type, so no cast is
        // written.
        return activity.findViewById(id);
    }

    @Test
    public void phonicsLinkageListsTheBooksWordsWithTheChosenPhonic() {
        WordLinkageActivity activity = linkage("tw1");
        // The word list arrives asynchronously; once it is non-empty, the first phonic, c, links
        // cat and cake.
        TestServer.await(() -> !words(activity).isEmpty());
        assertEquals(List.of("cat", "cake"), words(activity));
        assertEquals("c", ((TextView) activity.findViewById(R.id.tv_spelling)).getText().toString());

        RecyclerView phonics = rv(activity, R.id.rv_phonic);
        // Tapping the second phonic, a, reloads the list for that sound. The old list is replaced
        // with cat and bag, and the spelling label follows the choice.
        Account.row(phonics, 1).performClick();
        // The wait is on bag because cat appears in both lists and would pass too early.
        TestServer.await(() -> words(activity).contains("bag"));
        assertEquals(List.of("cat", "bag"), words(activity));
        assertEquals("a", ((TextView) activity.findViewById(R.id.tv_spelling)).getText().toString());
    }

    @Test
    public void linkageClosesWhenTheHandedOnWordIsAnotherWord() {
        // tw2 differs from the stored tw1, so the screen finishes during setup. tw1 keeps it open,
        // which shows the screen does not simply always close.
        assertTrue(linkage("tw2").isFinishing());
        assertFalse(linkage("tw1").isFinishing());
    }

    /** cat and bag of textbook t1 with word audio, as WordMainActivity puts them in the word store. */
    private void openWordList() {
        List<TextbookWordEntity> list = new ArrayList<>();
        for (String w : new String[]{"cat", "bag"}) {
            // Both words share one stub audio file, so the walkman has a real URL to play for
            // each.
            String url = server.baseUrl() + "files/listen-1.mp3";
            // Built from JSON through Gson so only the fields the walkman uses are filled; each
            // word string also serves as its id and phonetic.
            list.add(new Gson().fromJson("{\"wordId\":\"" + w + "\",\"word\":\"" + w
                    + "\",\"pronunciationUk\":{\"phonetic\":\"" + w + "\",\"femaleAudioUrl\":\"" + url + "\"}}", TextbookWordEntity.class));
        }
        // This is the same store owner the view-models are cleared from in teardown. The list must
        // be set here before the activity is built, because the walkman shows cat as soon as setup
        // returns.
        new ViewModelProvider(WordViewModelFactories.getStoreOwner(RuntimeEnvironment.getApplication()))
                .get(WordViewModel.class).setWordList(list);
    }

    @Test
    public void walkmanPlaysTheWordListOneWordAfterAnother() {
        openWordList();
        WordWalkmanActivity activity = Robolectric.buildActivity(WordWalkmanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordWalkmanActivity.class).putExtra("title", "三年级上册")).setup().get();
        TextView word = activity.findViewById(R.id.word_text);
        // Playback begins with the first word as soon as setup returns.
        assertEquals("cat", word.getText().toString());
        assertTrue(activity.isPlaying());
        // The label moves to bag when cat's audio ends. After the last word the walkman stops by
        // itself and the shared player is idle.
        TestServer.await(() -> word.getText().toString().equals("bag"));
        TestServer.await(() -> !activity.isPlaying());
        assertFalse(SequentialAudioPlayer.Companion.isPlaying());

        activity.findViewById(R.id.play_button).performClick();
        // Play after the list has ended starts again from cat.
        assertEquals("cat", word.getText().toString());
        assertTrue(activity.isPlaying());
    }

    @Test
    public void walkmanSettingsTakeEffectOnConfirm() {
        openWordList();
        // Built without an intent, so no title extra is given; the word list still comes from the
        // store.
        WordWalkmanActivity activity = Robolectric.buildActivity(WordWalkmanActivity.class).setup().get();
        activity.findViewById(R.id.iv_right).performClick();
        // The settings popup is found by walking the activity's decor view after the right toolbar
        // icon opens it.
        WordWalkmanSettingPopup popup = Account.find(activity.getWindow().getDecorView(), WordWalkmanSettingPopup.class);
        RecyclerView repeats = popup.getBinding().repeatList;
        Account.row(repeats, 1).performClick();
        // Picking row 1 only marks the choice in the popup; the live repeat count is still 1.
        assertEquals(1, activity.getAudioSetting().getRepeatNum());
        popup.getBinding().confirm.performClick();
        // Confirm applies the choice, so the count becomes 2 and playback runs.
        assertEquals(2, activity.getAudioSetting().getRepeatNum());
        assertTrue(activity.isPlaying());
    }

    private static WordBookReadActivity bookReading() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordBookReadActivity.class)
                .putExtra("id", "t1").putExtra("id2", "u1").putExtra("title", "课文朗读");
        return Robolectric.buildActivity(WordBookReadActivity.class, intent).setup().get();
    }

    private static List<String> sentences(WordBookReadActivity activity) {
        List<String> list = new ArrayList<>();
        for (AudioLrcEntity e : ((WordAudioLrcAdapter) rv(activity, R.id.rv_sentence).getAdapter()).getData()) {
            list.add(e.getSentence());
        }
        return list;
    }

    @Test
    public void bookReadingReadsAUnitAloudAndReopensWhereItWasLeft() {
        WordBookReadActivity activity = bookReading();
        // Unit u1 serves two sentences, which are awaited before play is tapped.
        TestServer.await(() -> sentences(activity).size() == 2);
        assertEquals("Hello, I'm Tom.", sentences(activity).get(0));
        activity.findViewById(R.id.iv_play).performClick();
        WordAudioLrcAdapter adapter = (WordAudioLrcAdapter) rv(activity, R.id.rv_sentence).getAdapter();
        // Playing walks the sentences. When the selection reaches row 1, that index is saved under
        // a key built from the book and the unit.
        TestServer.await(() -> adapter.getSelectedPosition() == 1);
        assertEquals(1, PreferenceStore.getInstance().getInt("SELECTED_SENTENCE_t1_u1"));

        RecyclerView units = rv(activity, R.id.rv_tab);
        // The second unit tab replaces the list with that unit's single sentence.
        Account.row(units, 1).performClick();
        TestServer.await(() -> sentences(activity).equals(List.of("This is my bag.")));

        WordBookReadActivity again = bookReading();
        // A new screen with the same u1 extras still shows the second unit, so the unit chosen
        // last outlives the activity and wins over id2.
        TestServer.await(() -> sentences(again).equals(List.of("This is my bag.")));
    }

    @Test
    public void aUnitThatFailsToLoadShowsNoneOfTheLastUnitsSentences() {
        WordBookReadActivity activity = bookReading();
        TestServer.await(() -> sentences(activity).size() == 2);
        // With the server stopped, the next unit's request fails. The toast marks the failure, and
        // the list must then be empty rather than keep u1's sentences.
        server.stop();
        Account.row(rv(activity, R.id.rv_tab), 1).performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(List.of(), sentences(activity));
    }

    @Test
    public void sentenceListeningListsTheUnitsSentencesThenItsWords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordSentenceListenActivity.class)
                .putExtra("id", "t1").putExtra("id2", "u1");
        WordSentenceListenActivity activity = Robolectric.buildActivity(WordSentenceListenActivity.class, intent).setup().get();
        WordAudioLrcAdapter adapter = (WordAudioLrcAdapter) rv(activity, R.id.recycler_view).getAdapter();
        // Sentence mode loads first, two entries for u1.
        TestServer.await(() -> adapter.getData().size() == 2);
        assertEquals("Nice to meet you.", adapter.getData().get(1).getSentence());

        activity.findViewById(R.id.tv_word).performClick();
        // The word tab reuses the same adapter and swaps in entries that carry words: still two
        // rows, cat then bag.
        TestServer.await(() -> "cat".equals(adapter.getData().get(0).getWord()));
        assertEquals(2, adapter.getData().size());
        assertEquals("bag", adapter.getData().get(1).getWord());
    }
}
