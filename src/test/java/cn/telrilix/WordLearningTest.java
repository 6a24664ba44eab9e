/*
 * Drives the word-learning screens under Robolectric with a two-word unit placed in the
 * application-scoped WordViewModel before each test. Helpers build WordLearningActivity with the
 * extras its caller passes, find a step's fragment view in the pager and tap list rows. The main
 * looper is idled after actions so posted work runs before assertions. Tests walk one word through
 * its steps, change the per-user step settings kept in PreferenceStore, feed recorded-speech
 * scores through the evaluator's listener, and move between words on the spoken and spelling test
 * screens.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.ClickThrottle;
import app.common.PreferenceStore;
import cn.telrilix.utils.SequentialAudioPlayer;
import cn.telrilix.entity.PhonicOptionEntity;
import cn.telrilix.entity.TextbookWordEntity;
import cn.telrilix.entity.WordLearningSettingEntity;
import cn.telrilix.ui.word.WordLearningActivity;
import cn.telrilix.ui.word.WordSpellingTestActivity;
import cn.telrilix.ui.word.WordSpokenActivity;
import cn.telrilix.view.SentenceReadPopup;
import cn.telrilix.view.WordLearningPopup;
import config.ConfigKeys;
import evaluation.Evaluator;
import fragment.ReadFragment;
import fragment.LearnFragment;
import fragment.PracticeFragment;
import fragment.SpellFragment;
import fragment.WriteFragment;
import server.StubServer;
import viewmodel.WordViewModel;
import viewmodel.WordViewModelFactories;

/** Learning a unit's words step by step (学 读 练 拼 写) in WordLearningActivity. */
@RunWith(RobolectricTestRunner.class)
public class WordLearningTest {
    /**
     * Set only by signedInToRecord, which is why close checks it for null.
     */
    private StubServer server;
    /**
     * Unit u1's two words: cat has three phonics and one sentence, and bag has no sentence list.
     * The tests count practice options and match meanings against these.
     */
    private static final String[] WORDS = {
            "{\"wordId\":\"tw1\",\"word\":\"cat\",\"chapterId\":\"u1\",\"learnStatus\":\"1\",\"pronunciationUk\":{\"phonetic\":\"kæt\"},"
                    + "\"phonics\":[{\"spelling\":\"c\",\"phonetic\":\"k\"},{\"spelling\":\"a\",\"phonetic\":\"æ\"},{\"spelling\":\"t\",\"phonetic\":\"t\"}],"
                    + "\"explainBrief\":{\"explainList\":[{\"pos\":\"n.\",\"explain\":\"猫\"}]},"
                    + "\"sentenceList\":[{\"sentenceId\":\"s1\",\"content\":\"I have a cat.\",\"explain\":\"我有一只猫。\"}]}",
            "{\"wordId\":\"tw2\",\"word\":\"bag\",\"chapterId\":\"u1\",\"learnStatus\":\"1\",\"pronunciationUk\":{\"phonetic\":\"bæg\"},"
                    + "\"phonics\":[{\"spelling\":\"b\",\"phonetic\":\"b\"},{\"spelling\":\"a\",\"phonetic\":\"æ\"},{\"spelling\":\"g\",\"phonetic\":\"g\"}],"
                    + "\"explainBrief\":{\"explainList\":[{\"pos\":\"n.\",\"explain\":\"书包\"}]}}"};

    /**
     * Runs before each test, so every screen built afterwards reads this list from the view model
     * shared through the application's store owner.
     */
    @Before
    public void openUnit() {
        List<TextbookWordEntity> list = new ArrayList<>();
        for (String w : WORDS) {
            list.add(new Gson().fromJson(w, TextbookWordEntity.class));
        }
        new ViewModelProvider(WordViewModelFactories.getStoreOwner(RuntimeEnvironment.getApplication()))
                .get(WordViewModel.class).setWordList(list);
    }

    @After
    public void close() {
        // Stops any playback and clears the shared view model store, so the next test's openUnit
        // starts from an empty store.
        SequentialAudioPlayer.Companion.stop();
        WordViewModelFactories.clear(RuntimeEnvironment.getApplication());
        if (server != null) {
            server.stop();
        }
    }

    /** A user signed in on the stand-in who lets the app record. */
    private void signedInToRecord() throws Exception {
        server = TestServer.start();
        SignIn.as("13800000001", "abc12345");
        // Grants the microphone permission on the shadow application so the record buttons can
        // start a take.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The screen as WordStudyActivity opens it for the unit's first word. */
    private static WordLearningActivity learning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordLearningActivity.class)
                .putExtra("title", "Unit 1").putExtra("position", 0).putExtra("id", "t1");
        // setup takes the activity through create, start and resume; idling then lets posted pager
        // and fragment work finish before the screen is used.
        WordLearningActivity activity = Robolectric.buildActivity(WordLearningActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewPager2 pager(WordLearningActivity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    private static <T extends Fragment> View page(WordLearningActivity activity, Class<T> type) {
        // Idles first so fragments the pager has just created are attached; fails with the
        // fragment type's name when none of that type is present.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void tap(View page, int listId, int position) {
        Account.row(page.findViewById(listId), position).performClick();
    }

    private static int spellingOption(View spell, String spelling) {
        List<?> data = ((BaseQuickAdapter<?, ?>) ((RecyclerView) spell.findViewById(R.id.rv_option)).getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            PhonicOptionEntity o = (PhonicOptionEntity) data.get(i);
            // Skips options already chosen, so a letter needed twice is taken from a second,
            // unchosen option.
            if (o.getSpelling().equals(spelling) && !o.getChoose()) return i;
        }
        throw new AssertionError(spelling);
    }

    private static void spell(View spell, String... parts) {
        for (String p : parts) tap(spell, R.id.rv_option, spellingOption(spell, p));
    }

    @Test
    public void aWordGoesThroughLearnPracticeSpellAndWrite() {
        WordLearningActivity activity = learning();
        ViewPager2 pager = pager(activity);
        // Five steps with the default settings: 学 读 练 拼 写 at indices 0 to 4.
        assertEquals(5, pager.getAdapter().getItemCount());
        // 学: the word's card, its phonics, its sentence.
        RecyclerView cards = (RecyclerView) ((ViewPager2) page(activity, LearnFragment.class).findViewById(R.id.vp_learn)).getChildAt(0);
        assertEquals(3, cards.getAdapter().getItemCount());

        // 练: the right meaning among the unit's words moves on to 拼.
        pager.setCurrentItem(2, false);
        View practice = page(activity, PracticeFragment.class);
        assertEquals("cat", ((TextView) practice.findViewById(R.id.tv_word)).getText().toString());
        List<?> options = ((BaseQuickAdapter<?, ?>) ((RecyclerView) practice.findViewById(R.id.rv_option)).getAdapter()).getData();
        // One meaning option per unit word, so two.
        assertEquals(2, options.size());
        // The test does not rely on the option order, so it looks up which index holds the right
        // meaning.
        int right = ((cn.telrilix.entity.OptionEntity) options.get(0)).isTrue() ? 0 : 1;
        tap(practice, R.id.rv_option, right);
        // Advancing the clock one second lets the delayed move to 拼 run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, pager.getCurrentItem());

        // 拼: the right order moves on to 写.
        spell(page(activity, SpellFragment.class), "c", "a", "t");
        assertEquals(4, pager.getCurrentItem());

        // 写: the right word on the last step stays there (next is off).
        View write = page(activity, WriteFragment.class);
        // The meaning is shown as pos and explain joined by a space.
        assertEquals("n. 猫", ((TextView) write.findViewById(R.id.tv_explain)).getText().toString());
        ((EditText) write.findViewById(R.id.et_word)).setText("cat");
        write.findViewById(R.id.tv_submit).performClick();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void withNextOnTheLastStepGoesToTheNextWord() {
        WordLearningSettingEntity setting = new WordLearningSettingEntity();
        // With 练 and 拼 off, the steps are 学 读 写, which is three pages. The setting is saved under
        // the signed-in user's id plus WORD_LEARNING_SETTING before the screen opens, because the
        // screen reads it on start.
        setting.setNext(true);
        setting.setLian(false);
        setting.setPing(false);
        PreferenceStore.getInstance().putString(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID)
                + "WORD_LEARNING_SETTING", new Gson().toJson(setting));
        WordLearningActivity activity = learning();
        ViewPager2 pager = pager(activity);
        assertEquals(3, pager.getAdapter().getItemCount());
        pager.setCurrentItem(2, false);
        View write = page(activity, WriteFragment.class);
        ((EditText) write.findViewById(R.id.et_word)).setText("cat");
        write.findViewById(R.id.tv_submit).performClick();
        // Index 0 is the next word's first step; the check on the 写 page below confirms it now
        // shows bag.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals("n. 书包", ((TextView) page(activity, WriteFragment.class).findViewById(R.id.tv_explain)).getText().toString());
    }

    private static WordLearningPopup settings(WordLearningActivity activity) {
        activity.findViewById(R.id.iv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is searched for in the decor view's hierarchy after idling lets it attach.
        return Account.find(activity.getWindow().getDecorView(), WordLearningPopup.class);
    }

    @Test
    public void settingsTakeEffectOnConfirmAndKeepOneStep() {
        WordLearningActivity activity = learning();
        pager(activity).setCurrentItem(2, false);
        WordLearningPopup popup = settings(activity);
        popup.findViewById(R.id.lian_switch).performClick();
        popup.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 练 is gone: the steps are 学读拼写 and the page before it, 读, is shown.
        assertEquals(4, pager(activity).getAdapter().getItemCount());
        // 读 keeps index 1 in the new list 学 读 拼 写.
        assertEquals(1, pager(activity).getCurrentItem());
        WordLearningSettingEntity saved = new Gson().fromJson(PreferenceStore.getInstance().getString(
                PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + "WORD_LEARNING_SETTING"), WordLearningSettingEntity.class);
        // The switch change is saved with 学 still on.
        assertTrue(!saved.getLian() && saved.getXue());

        popup = settings(activity);
        // Turning off these four switches in turn would leave no step on. The click on 写 is
        // refused with a toast, so one step stays on.
        for (int id : new int[]{R.id.xue_switch, R.id.du_switch, R.id.ping_switch, R.id.xie_switch}) {
            popup.findViewById(id).performClick();
        }
        assertEquals("学、读、练、评、写至少需要开启一个", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.getSettingEntity().getXie());
        // Dismissing and idling ends the popup before the test finishes, without confirming the
        // change.
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSentenceReadAloudShowsTheEnginesScores() throws Exception {
        signedInToRecord();
        WordLearningActivity activity = learning();
        // Index 1 is 读, whose read button opens the SentenceReadPopup.
        pager(activity).setCurrentItem(1, false);
        page(activity, ReadFragment.class).findViewById(R.id.tv_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SentenceReadPopup popup = Account.find(activity.getWindow().getDecorView(), SentenceReadPopup.class);
        TextView tip = popup.findViewById(R.id.tv_record_tip);
        assertEquals("点击开始录音", tip.getText().toString());

        popup.findViewById(R.id.iv_record).performClick();
        // Recording starts asynchronously, so the test polls until the tip changes.
        TestServer.await(() -> tip.getText().toString().equals("点击停止录音"));
        // The engine reports its scores for the take; the popup shows whole points and half
        // stars by whole tens (87 -> 4).
        Evaluator engine = ReflectionHelpers.callInstanceMethod(popup, "getEvaluator");
        ((Evaluator.Listener) ReflectionHelpers.getField(engine, "listener"))
                .onResult(new ArrayList<>(), 87.6f, 90f, 85f, 86f, "sent");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击再次录音", tip.getText().toString());
        // 87.6 is shown as 87: the fraction is dropped, not rounded up to 88.
        assertEquals("总得分:87", ((TextView) popup.findViewById(R.id.tv_total_score)).getText().toString());
        assertEquals(4f, ((RatingBar) popup.findViewById(R.id.rating_bar)).getRating(), 0f);
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSpokenTestScoresTheWordShown() throws Exception {
        signedInToRecord();
        // The spoken test takes its words from the same view model list, so it shows cat first.
        WordSpokenActivity activity = Robolectric.buildActivity(WordSpokenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordSpokenActivity.class).putExtra("id", "t1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView word = activity.findViewById(R.id.tv_word), score = activity.findViewById(R.id.tv_score);
        assertEquals("cat\n/kæt/", word.getText().toString());
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("口语测评(2/2)", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // After next, the title reads 2 of 2 and bag is shown with its UK phonetic.
        assertEquals("bag\n/bæg/", word.getText().toString());

        // The take is scored against the word shown: the word said in full scores in full.
        Evaluator.speech = "bag";
        activity.findViewById(R.id.tv_record).performClick();
        TestServer.await(() -> ((TextView) activity.findViewById(R.id.tv_record)).getText().toString().equals("点击停止录音"));
        // The second click stops the take, which starts scoring; the score text is read once the
        // looper is idle.
        activity.findViewById(R.id.tv_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("得分:100", score.getText().toString());
    }

    @Test
    public void spellingTrainingsNextGoesToTheNextWordAtItsFirstPage() {
        // Built with no extras, it reads the two words from the view model: three pages per word,
        // and the title shows 1 of 2.
        WordSpellingTestActivity activity = Robolectric.buildActivity(WordSpellingTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals("拼写训练(1/2)", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        pager.setCurrentItem(2, false);
        // Zeroing ClickThrottle's static last-call time, which is shared across screens and tests,
        // keeps an earlier click from bearing on this one.
        ClickThrottle.lastCallTime = 0;
        activity.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拼写训练(2/2)", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The next word starts again at page 0, not at the page the last word was on.
        assertEquals(0, pager.getCurrentItem());
    }
}
