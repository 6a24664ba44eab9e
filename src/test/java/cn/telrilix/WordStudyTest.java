/*
 * Robolectric tests drive the word screens of the app against a stub server that is started before
 * each test and stopped after it, signed in as the first test account. Most tests open the
 * memorize screen for a book and unit, tap a button there, then build whatever activity that tap
 * started. The study screen therefore receives the exact intent the app built. Marks made on
 * screen are checked by asking the server directly through atServer, not by trusting the view.
 * Teardown stops the shared audio player and clears the application-level word view-models so
 * nothing carries into the next test.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.PreferenceStore;
import cn.telrilix.utils.SequentialAudioPlayer;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.entity.SentenceListEntity;
import cn.telrilix.entity.TextbookWordEntity;
import cn.telrilix.ui.word.WordFastActivity;
import cn.telrilix.ui.word.WordMemorizeActivity;
import cn.telrilix.ui.word.WordSearchActivity;
import cn.telrilix.ui.word.WordStudyActivity;
import config.ConfigKeys;
import server.StubServer;
import viewmodel.WordViewModelFactories;

/** Studying the words of a unit, searching a book's words and the collect / master marks. */
@RunWith(RobolectricTestRunner.class)
public class WordStudyTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        // Started before the sign-in so that the sign-in has a server to talk to.
        server = TestServer.start();
        SignIn.as("13800000001", "abc12345");
    }

    @After
    public void stop() {
        server.stop();
        // The player is reached through a static companion, so its playback would outlive the
        // activity and could satisfy a later test's isPlaying wait.
        SequentialAudioPlayer.Companion.stop();
        // Word view-models live in a store keyed by the application, not by an activity; clearing
        // it keeps one test's word list out of the next.
        WordViewModelFactories.clear(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup() takes the activity through create, start, post-create and resume, so its views
        // exist and any load begun in onCreate is already under way.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> words(Activity activity, int id) {
        List<String> words = new ArrayList<>();
        // Reads the adapter's data list, not the bound rows, so it also sees items scrolled off
        // screen. It throws ClassCastException if the view is not a RecyclerView backed by a
        // BaseQuickAdapter of TextbookWordEntity.
        for (Object w : ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData()) {
            words.add(((TextbookWordEntity) w).getWord());
        }
        return words;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The word as the server now answers it to the signed-in user. */
    private static TextbookWordEntity atServer(String wordId) {
        // blockingFirst holds the test thread until the first response arrives. The request is
        // made as whoever is signed in at that moment, which the last check in the marks test
        // relies on. The book id is fixed to t1, so only t1 words can be looked up.
        return ApiClient.create(ServerApi.class).getTextbookWord("t1", wordId).blockingFirst().getData();
    }

    private static int icon(Activity activity, int id) {
        // Robolectric records which resource a drawable was created from, so the icon can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** WordMainActivity's memorize button opens this with the book, its current unit and title. */
    private static WordMemorizeActivity memorize() {
        return memorize("t1", "u1");
    }

    private static WordMemorizeActivity memorize(String book, String unit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordMemorizeActivity.class)
                .putExtra("id", book).putExtra("currentUnitId", unit).putExtra("title", "三年级上册 ");
        WordMemorizeActivity activity = open(intent, WordMemorizeActivity.class);
        // Both units opened this way serve two words. Waiting for that count means callers start
        // from a loaded list; a unit with another count would never satisfy the wait.
        TestServer.await(() -> words(activity, R.id.rv).size() == 2);
        return activity;
    }

    private static WordStudyActivity studyFromMemorize() {
        return studyFromMemorize(memorize());
    }

    private static WordStudyActivity studyFromMemorize(WordMemorizeActivity memorize) {
        // The study screen is reached through the memorize screen's study button. This way it gets
        // the intent the app builds, and the assertion fails early if the button opened some other
        // screen.
        Account.click(memorize, R.id.tv_study);
        Intent started = Account.started();
        assertEquals(WordStudyActivity.class.getName(), started.getComponent().getClassName());
        return open(started, WordStudyActivity.class);
    }

    @Test
    public void aSecondTextbooksUnitIsStudiedBySyllablesWithItsAudio() {
        // Book t2 and unit u3 show that study is not tied to t1. The test expects two tab words,
        // two syllable rows in rv_chaifen for the first word, and audio that starts without any
        // tap.
        WordStudyActivity study = studyFromMemorize(memorize("t2", "u3"));
        TestServer.await(() -> words(study, R.id.rv_tab).size() == 2);
        assertEquals(2, ((RecyclerView) study.findViewById(R.id.rv_chaifen)).getAdapter().getItemCount());
        TestServer.await(SequentialAudioPlayer.Companion::isPlaying);
    }

    @Test
    public void studyShowsTheUnitsWordCardWithPhonicsSentencesAndAudioAndMarksItLearned() {
        WordStudyActivity study = studyFromMemorize();
        // The tab list fills after the server answers, so the count is awaited before its order is
        // compared.
        TestServer.await(() -> words(study, R.id.rv_tab).size() == 2);
        assertEquals(List.of("cat", "bag"), words(study, R.id.rv_tab));
        assertEquals("cat", text(study, R.id.tv_word));
        assertEquals("/kæt/", text(study, R.id.tv_phonetic));
        assertEquals("n.猫", text(study, R.id.tv_explain));
        TestServer.await(SequentialAudioPlayer.Companion::isPlaying);
        // The example sentences sit in a ViewPager2 whose adapter is a BaseQuickAdapter. Its data
        // is read directly, so the first sentence is checked even if no page has been laid out.
        List<?> sentences = ((BaseQuickAdapter<?, ?>) ((androidx.viewpager2.widget.ViewPager2) study.findViewById(R.id.view_pager)).getAdapter()).getData();
        assertEquals("I have a cat.", ((SentenceListEntity) sentences.get(0)).getContent());
        // Showing the first word reports it as learned. The report is asynchronous, so the server
        // is polled until learnStatus reads 1.
        TestServer.await(() -> "1".equals(atServer("tw1").getLearnStatus()));

        // Phonics mode reveals the ll_ziran panel, here with three phonic rows for cat.
        Account.click(study, R.id.tv_phonic_mode);
        assertEquals(View.VISIBLE, study.findViewById(R.id.ll_ziran).getVisibility());
        assertEquals(3, ((RecyclerView) study.findViewById(R.id.rv_ziran)).getAdapter().getItemCount());
        Account.click(study, R.id.ll_linkage);
        // The linkage intent carries the shown word's id; WordTest opens that screen directly with
        // the same wordId extra.
        Intent linkage = Account.started();
        assertEquals("cn.telrilix.ui.word.WordLinkageActivity", linkage.getComponent().getClassName());
        assertEquals("tw1", linkage.getStringExtra("wordId"));

        Account.click(study, R.id.tv_next);
        // Next advances to the second card and resets the display mode, as the following check
        // shows.
        assertEquals("bag", text(study, R.id.tv_word));
        // Another word starts again in syllable mode.
        assertEquals(View.GONE, study.findViewById(R.id.ll_ziran).getVisibility());
        Account.click(study, R.id.tv_next);
        // On the last word, next does not wrap around to the first; it only shows a toast.
        assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyWithNoWordBookOpenGoesBackToTheWordHome() {
        // The stored last book id is the value the redirect is expected to carry.
        PreferenceStore.getInstance().putString("LAST_WORD_BOOK_ID", "t1");
        // Opened without the unit and title that the memorize screen passes, the study screen
        // finishes during setup and starts the word home for book t1.
        WordStudyActivity study = open(new Intent(RuntimeEnvironment.getApplication(), WordStudyActivity.class).putExtra("id", "t1"), WordStudyActivity.class);
        assertTrue(study.isFinishing());
        Intent started = Account.started();
        assertEquals("cn.telrilix.ui.word.WordMainActivity", started.getComponent().getClassName());
        assertEquals("t1", started.getStringExtra("id"));
    }

    @Test
    public void collectAndMasterMarksAreKeptAtTheServerAndShown() {
        WordStudyActivity study = studyFromMemorize();
        // The first click, on the text, sets favoriteStatus to 1. The icon only changes after the
        // server answers, so the icon is awaited before the server is read.
        Account.click(study, R.id.tv_collect);
        TestServer.await(() -> icon(study, R.id.iv_collect) == R.drawable.icon_word_study_collect);
        assertEquals("1", atServer("tw1").getFavoriteStatus());
        // The second click goes to the icon itself and sets the favorite back to 0, so both views
        // toggle the same mark.
        Account.click(study, R.id.iv_collect);
        TestServer.await(() -> icon(study, R.id.iv_collect) == R.drawable.icon_word_study_collect_no);
        assertEquals("0", atServer("tw1").getFavoriteStatus());

        // A word marked mastered moves the screen on to the next word; on the last one it stays.
        Account.click(study, R.id.iv_master);
        // Mastering cat moves the card to bag; that change shows the request has finished.
        TestServer.await(() -> "bag".equals(text(study, R.id.tv_word)));
        assertEquals("1", atServer("tw1").getMasterStatus());
        Account.click(study, R.id.iv_master);
        // Mastering bag, the last word, cannot advance. The test therefore waits on the server and
        // on the mastered icon, then checks that bag is still shown.
        TestServer.await(() -> "1".equals(atServer("tw2").getMasterStatus()));
        TestServer.await(() -> icon(study, R.id.iv_master) == R.drawable.icon_word_study_master);
        assertEquals("bag", text(study, R.id.tv_word));

        // The marks belong to the user: another user's list shows none of them.
        SignIn.as("13800000002", "pass1234");
        // atServer now asks as the second account, and tw1 reads 0 there, so master marks are kept
        // per user.
        assertEquals("0", atServer("tw1").getMasterStatus());
    }

    @Test
    public void fastMemorizingShowsOneCardAtATimeWithItsMeaningOnRequest() {
        // The fast button on the memorize screen starts WordFastActivity; its intent is rebuilt as
        // the app made it.
        Account.click(memorize(), R.id.tv_fast);
        Intent started = Account.started();
        assertEquals(WordFastActivity.class.getName(), started.getComponent().getClassName());
        WordFastActivity fast = open(started, WordFastActivity.class);
        // The title shows the position over the total, 1 of 2 here, and the meaning stays hidden
        // until tv_show_explain is tapped.
        assertEquals("快速记词（1/2）", text(fast, R.id.tv_title));
        assertEquals("cat", text(fast, R.id.tv_word));
        assertEquals(View.GONE, fast.findViewById(R.id.tv_explain).getVisibility());
        Account.click(fast, R.id.tv_show_explain);
        assertEquals(View.VISIBLE, fast.findViewById(R.id.tv_explain).getVisibility());
        // The fast screen writes the meaning with a space after the part of speech, unlike the
        // study card's n.猫.
        assertEquals("n. 猫", text(fast, R.id.tv_explain));

        Account.click(fast, R.id.btn_next);
        assertEquals("bag", text(fast, R.id.tv_word));
        assertEquals("快速记词（2/2）", text(fast, R.id.tv_title));
        // Moving to the next card hides the meaning again, so it must be asked for on every card.
        assertEquals(View.GONE, fast.findViewById(R.id.tv_explain).getVisibility());
        Account.click(fast, R.id.btn_next);
        assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());

        // The collect on this screen is made with the stored last book id set to t1. atServer then
        // reads tw2, the card now showing, from that book.
        PreferenceStore.getInstance().putString("LAST_WORD_BOOK_ID", "t1");
        Account.click(fast, R.id.tv_collect);
        TestServer.await(() -> icon(fast, R.id.iv_collect) == R.drawable.icon_word_study_collect);
        assertEquals("1", atServer("tw2").getFavoriteStatus());
    }

    private static void search(Activity activity, String keyword) {
        EditText box = activity.findViewById(R.id.et_search);
        // Sets the text and then fires IME_ACTION_SEARCH through onEditorAction, which reaches the
        // editor-action listener the screen set on the box.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsTheBooksWordsKeepsTheHistoryAndOpensAWordToStudy() {
        WordSearchActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), WordSearchActivity.class)
                .putExtra("id", "t1"), WordSearchActivity.class);
        // ca matches two spellings, 书包 matches bag through its meaning, and zz matches nothing,
        // which shows tv_empty.
        search(activity, "ca");
        TestServer.await(() -> words(activity, R.id.rv).size() == 2);
        assertEquals(List.of("cat", "cake"), words(activity, R.id.rv));
        search(activity, "书包");
        TestServer.await(() -> words(activity, R.id.rv).equals(List.of("bag")));
        search(activity, "zz");
        TestServer.await(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        search(activity, "ca");
        TestServer.await(() -> words(activity, R.id.rv).size() == 2);
        // The newest keyword comes first and a repeated one is not kept twice.
        String key = PreferenceStore.getInstance().getString(ConfigKeys.UID) + "WORD_SEARCH_history";
        // History is saved per user under the uid followed by a fixed suffix, as a JSON array.
        // Searching ca again moved it to the front instead of adding a second copy, giving ca, zz,
        // 书包.
        assertEquals("[\"ca\",\"zz\",\"书包\"]", PreferenceStore.getInstance().getString(key));

        // Row 1 of the last ca search is cake. Its study intent carries tw3 and the unit title,
        // and the study screen opened from it lists that word alone.
        Account.row(activity.findViewById(R.id.rv), 1).performClick();
        Intent started = Account.started();
        assertEquals(WordStudyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tw3", started.getStringExtra("wordId"));
        assertEquals("Unit 2", started.getStringExtra("title"));
        WordStudyActivity study = open(started, WordStudyActivity.class);
        assertEquals(List.of("cake"), words(study, R.id.rv_tab));
        assertEquals("cake", text(study, R.id.tv_word));
    }
}
