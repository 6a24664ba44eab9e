/*
 * Tests the word review screen and the word tests it or the word book starts: English-to-Chinese
 * choice, spelling and the match game. Each test signs in against a freshly started test server
 * and builds screens from intents shaped as their callers build them. TestServer.await polls until
 * asynchronous results reach the views. Helpers find a pager's fragment by its ViewPager2 tag,
 * pick options by text, read the finish report through its binding and ask the server for saved
 * test progress.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.binding.PopupTestFinishBinding;
import cn.telrilix.adapter.WordAdapter;
import cn.telrilix.adapter.WordUnitTabAdapter;
import cn.telrilix.adapter.WordXxlOptionAdapter;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.entity.TextbookWordEntity;
import cn.telrilix.ui.login.LoginActivity;
import cn.telrilix.ui.word.WordEvaluationActivity;
import cn.telrilix.ui.word.WordEvaluationSpellingActivity;
import cn.telrilix.ui.word.WordReviewActivity;
import cn.telrilix.ui.word.WordXiaoXiaoLeActivity;
import cn.telrilix.utils.WordStatusHelper;
import cn.telrilix.view.WordSettingPopup;
import cn.telrilix.view.WordTestFinishPopup;
import server.StubServer;
import viewmodel.WordViewModel;
import viewmodel.WordViewModelFactories;

/** Word review and the word tests (en-zh choice, spelling, the match game) as the word book screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class WordQuizTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Every test runs as the same signed-in user, whose progress and favorites live on the
        // server started just before.
        SignIn.as("13800000001", "abc12345");
    }

    @After
    public void stop() {
        server.stop();
        // Clears the application-wide view model store so the word list set by the match game test
        // does not reach later tests.
        WordViewModelFactories.clear(RuntimeEnvironment.getApplication());
    }

    /** The test of unit u1 of textbook t1 (cat, bag) as WordMainActivity starts it. */
    private static Intent unitTest(Class<?> screen, String reset) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", "1").putExtra("textbookId", "t1")
                .putExtra("chapterId", "u1").putExtra("source", "1").putExtra("reset", reset);
    }

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The fragment the screen's pager shows at index, once the pager has it. */
    private static Fragment page(FragmentActivity activity, int index) {
        RecyclerView.Adapter<?> adapter = ((ViewPager2) activity.findViewById(R.id.view_pager)).getAdapter();
        // FragmentStateAdapter tags each fragment it adds as f plus its item id, so the lookup
        // finds the page only once it exists. Null covers a missing adapter or too few items.
        return adapter == null || adapter.getItemCount() <= index ? null
                : activity.getSupportFragmentManager().findFragmentByTag("f" + adapter.getItemId(index));
    }

    private static TextView option(Fragment page, String text) {
        ViewGroup options = page.requireView().findViewById(R.id.ll_options);
        // Each child of ll_options is taken as an option TextView and matched on its full text.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(text)) return (TextView) options.getChildAt(i);
        }
        throw new AssertionError("no option " + text);
    }

    private static PopupTestFinishBinding report(android.app.Activity activity) {
        WordTestFinishPopup popup = Account.find(activity.getWindow().getDecorView(), WordTestFinishPopup.class);
        // Null while the finish popup is not in the window, which lets await poll for the report.
        return popup == null ? null : PopupTestFinishBinding.bind(popup.getPopupImplView());
    }

    private static String progress(String type) {
        // Blocks until the server answers with its saved progress for this test type, book and
        // unit.
        return ApiClient.create(ServerApi.class).translationHasProgress(type, "t1", "1", "u1", "").blockingFirst().getData();
    }

    @Test
    public void translationTestKeepsTheFirstAnswersResumesAndReportsTheRate() {
        WordEvaluationActivity activity = Robolectric.buildActivity(WordEvaluationActivity.class, unitTest(WordEvaluationActivity.class, "1")).setup().get();
        TestServer.await(() -> page(activity, 0) != null
                && page(activity, 0).getView() != null);
        assertEquals("英译汉(1/2)", title(activity));
        Fragment first = page(activity, 0);
        assertEquals("cat", ((TextView) first.requireView().findViewById(R.id.tv_question)).getText().toString());
        // A wrong choice keeps the question; the right one then moves on, the first answer stays the score.
        option(first, "n. 书包").performClick();
        // A wrong answer still saves progress on the server, so the test waits for it before
        // checking that the title stayed.
        TestServer.await(() -> "1".equals(progress("1")));
        assertEquals("英译汉(1/2)", title(activity));
        option(first, "n. 猫").performClick();
        // The right choice moves on to bag.
        TestServer.await(() -> title(activity).equals("英译汉(2/2)"));

        // Opened again without a reset, the test goes on at the unanswered word.
        WordEvaluationActivity again = Robolectric.buildActivity(WordEvaluationActivity.class, unitTest(WordEvaluationActivity.class, "0")).setup().get();
        TestServer.await(() -> page(again, 1) != null
                && page(again, 1).getView() != null);
        assertEquals("英译汉(2/2)", title(again));
        option(page(again, 1), "n. 书包").performClick();
        TestServer.await(() -> report(again) != null);
        // cat counts as wrong because its first answer was wrong, and bag is right. That gives one
        // of each and a 50% rate, which is shown in tvDuration.
        assertEquals("1", report(again).tvSuccessCount.getText().toString());
        assertEquals("1", report(again).tvFailCount.getText().toString());
        assertEquals("50%", report(again).tvDuration.getText().toString());
        // Finishing the test sets the saved progress back to 0.
        TestServer.await(() -> "0".equals(progress("1")));
        report(again).btnConfirm.performClick();
        // Confirming the report closes the screen.
        assertTrue(again.isFinishing());
    }

    private static void tap(RecyclerView options, String content) {
        WordXxlOptionAdapter adapter = (WordXxlOptionAdapter) options.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Options are matched on content, which for meanings is pos and explain with no space
            // between them.
            if (adapter.getData().get(i).getContent().equals(content)) {
                Account.row(options, i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + content);
    }

    @Test
    public void matchGameCountsAWordRightOnlyWhenMatchedWithoutAMistake() {
        List<TextbookWordEntity> words = new ArrayList<>();
        for (String[] w : new String[][]{{"cat", "猫"}, {"bag", "书包"}}) {
            // wordId equals the word, and only a brief meaning is given.
            words.add(new Gson().fromJson("{\"wordId\":\"" + w[0] + "\",\"word\":\"" + w[0]
                    + "\",\"explainBrief\":{\"explainList\":[{\"pos\":\"n.\",\"explain\":\"" + w[1] + "\"}]}}", TextbookWordEntity.class));
        }
        new ViewModelProvider(WordViewModelFactories.getStoreOwner(RuntimeEnvironment.getApplication()))
                .get(WordViewModel.class).setWordList(words);
        WordXiaoXiaoLeActivity activity = Robolectric.buildActivity(WordXiaoXiaoLeActivity.class).setup().get();
        RecyclerView options = activity.findViewById(R.id.rv_options);
        // The total shows the two words of the list set just above.
        assertEquals("/2", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        tap(options, "cat");
        tap(options, "n.书包");
        // cat paired with 书包 is a mistake; the second of clock time lets the screen deal with the
        // wrong pair before cat is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(options, "cat");
        tap(options, "n.猫");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // cat is matched, so the count is 1, but bag is still open and no report shows.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_matched_count)).getText().toString());
        assertNull(report(activity));
        tap(options, "bag");
        tap(options, "n.书包");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupTestFinishBinding report = report(activity);
        assertNotNull(report);
        assertEquals("1", report.tvSuccessCount.getText().toString());
        assertEquals("1", report.tvFailCount.getText().toString());
        // One second plus two half seconds of advanced clock time make 00:02. bag counts as right,
        // and cat, matched after a mistake, counts as wrong.
        assertEquals("00:02", report.tvDuration.getText().toString());
    }

    private static List<String> shown(WordReviewActivity activity) {
        List<String> list = new ArrayList<>();
        // Reads the words in the review list's adapter order.
        for (TextbookWordEntity w : ((WordAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getData()) list.add(w.getWord());
        return list;
    }

    @Test
    public void reviewListsTheWordsDueOnADateAndTestsThem() {
        // cat, bag and cake were learned 1, 2 and 4 days ago; words come back 1, 2, 4, 7 and 15 days after.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordReviewActivity.class).putExtra("id", "t1").putExtra("title", "三年级上册 ");
        WordReviewActivity activity = Robolectric.buildActivity(WordReviewActivity.class, intent).setup().get();
        TestServer.await(() -> shown(activity).size() == 3);
        // All three words are listed at first, in this order.
        assertEquals(List.of("cat", "bag", "cake"), shown(activity));
        assertEquals("词数:共3词", ((TextView) activity.findViewById(R.id.word_count_text)).getText().toString());
        RecyclerView dates = activity.findViewById(R.id.rv_date);
        List<String> days = new ArrayList<>();
        for (Object tab : ((WordUnitTabAdapter) dates.getAdapter()).getData()) days.add(((cn.telrilix.entity.CommonTabEntity) tab).getName());
        assertEquals(4, days.size());
        assertEquals("今天", days.get(3));

        // Tab 0 is the date three days ago, on which only cake is due.
        Account.row(dates, 0).performClick();
        TestServer.await(() -> shown(activity).equals(List.of("cake")));
        String day = LocalDate.now().minusDays(3).toString();

        // The translation test started from the review carries source 3 and the chosen date as
        // reviewDate.
        Account.click(activity, R.id.tv_translation);
        Intent test = Account.started();
        assertEquals(WordEvaluationActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("3", test.getStringExtra("source"));
        assertEquals(day, test.getStringExtra("reviewDate"));
        WordEvaluationActivity evaluation = Robolectric.buildActivity(WordEvaluationActivity.class, test).setup().get();
        // Only cake is tested, hence 1 of 1.
        TestServer.await(() -> title(evaluation).equals("英译汉(1/1)"));
    }

    /** The review's word list is asked for without a screen context; a session that ended still leads back to login. */
    @Test
    public void aReviewDatePickedAfterTheSessionEndedGoesBackToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordReviewActivity.class).putExtra("id", "t1").putExtra("title", "三年级上册 ");
        WordReviewActivity activity = Robolectric.buildActivity(WordReviewActivity.class, intent).setup().get();
        TestServer.await(() -> shown(activity).size() == 3);
        // Ends the server's sessions after the list has loaded, so only the date pick's request
        // meets the ended session.
        server.expireSessions();
        Account.row((RecyclerView) activity.findViewById(R.id.rv_date), 0).performClick();
        // The started intent is resolved through the package manager, so the check holds whether
        // it names LoginActivity directly or matches it another way.
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(Account.started(), 0).activityInfo.name);
    }

    @Test
    public void reviewSettingsKeepTheCollectedWordsOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordReviewActivity.class).putExtra("id", "t1").putExtra("title", "三年级上册 ");
        WordReviewActivity activity = Robolectric.buildActivity(WordReviewActivity.class, intent).setup().get();
        TestServer.await(() -> shown(activity).size() == 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 1 is bag; the poll waits for the server's answer to reach the adapter.
        Account.row(list, 1).findViewById(R.id.ll_collect).performClick();
        TestServer.await(() -> "1".equals(((WordAdapter) list.getAdapter()).getData().get(1).getFavoriteStatus()));
        // The word just marked is the one the list selects and scrolls to.
        TestServer.await(() -> ((WordAdapter) list.getAdapter()).getSelectedPosition() == 1);

        Account.click(activity, R.id.iv_right);
        TestServer.await(() -> Account.find(activity.getWindow().getDecorView(), WordSettingPopup.class) != null);
        WordSettingPopup popup = Account.find(activity.getWindow().getDecorView(), WordSettingPopup.class);
        // The fourth category keeps only collected words, and confirm applies it.
        popup.findViewById(R.id.tv_category_fourth).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
        TestServer.await(() -> shown(activity).equals(List.of("bag")));
        // The choice is kept: the review opened again lists the collected word only.
        WordReviewActivity again = Robolectric.buildActivity(WordReviewActivity.class, intent).setup().get();
        TestServer.await(() -> !shown(again).isEmpty());
        assertEquals(List.of("bag"), shown(again));
    }

    @Test
    public void collectedReviewListsTheCollectedWordsAndTestsThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordReviewActivity.class).putExtra("isCollect", "1").putExtra("id", "t1").putExtra("title", "三年级上册 ");
        WordReviewActivity empty = Robolectric.buildActivity(WordReviewActivity.class, intent).setup().get();
        // With isCollect 1 and nothing collected yet, the list shows its empty text.
        TestServer.await(() -> ((TextView) empty.findViewById(R.id.empty_text)).getText().toString().equals("暂无收藏单词"));
        // An array so the lambda can set it; the callback returns Kotlin's Unit, as the Kotlin
        // function type requires.
        boolean[] done = {false};
        // Collects cat, word tw1 of unit u1, directly through the helper, with the empty screen as
        // context.
        WordStatusHelper.INSTANCE.updateFavoriteStatus(empty, empty, "t1", "u1", "tw1", true, x -> {
            done[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        TestServer.await(() -> done[0]);

        // A new screen loads the list again, which now holds cat.
        WordReviewActivity activity = Robolectric.buildActivity(WordReviewActivity.class, intent).setup().get();
        TestServer.await(() -> shown(activity).equals(List.of("cat")));
        Account.click(activity, R.id.tv_spelling);
        Intent test = Account.started();
        // The spelling test from the collected review carries source 2 and asks for the one
        // collected word.
        assertEquals("2", test.getStringExtra("source"));
        WordEvaluationSpellingActivity spelling = Robolectric.buildActivity(WordEvaluationSpellingActivity.class, test).setup().get();
        TestServer.await(() -> title(spelling).equals("拼写测试(1/1)"));
    }
}
