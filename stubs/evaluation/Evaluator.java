// Stand-in for the speech-evaluation service (an outside scoring engine, not served here).
// Recording writes what the speaker says (Evaluator.speech: the microphone here) to the output
// file; stopping scores that recording against the reference text word by word: integrity is the
// share of reference words said, accuracy the share of said words that are in the reference,
// fluency the longest run of reference words said in order, the total their mean (0-100).
package evaluation;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.telrilix.entity.SimplePhoneme;

public class Evaluator {
    public interface Listener {
        void onStarted(String filePath);

        void onStopped(File file);

        void onResult(List<SimplePhoneme> phonemes, float totalScore, float integrityScore,
                      float accuracyScore, float fluencyScore, String category);

        void onError(String error);
    }

    /** What the speaker says into the microphone while a take records. */
    public static String speech = "";

    private final Listener listener;
    private File file;
    private String text;
    private String category;

    public Evaluator(Listener listener) {
        this.listener = listener;
    }

    public void start(String appId, String authUrl, String text, String category, String path) {
        if (appId.isEmpty() || authUrl.isEmpty()) {
            listener.onError("评测未授权");
            return;
        }
        this.text = text;
        this.category = category;
        file = new File(path);
        try {
            Files.write(file.toPath(), speech.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file = null;
            listener.onError("录音失败");
            return;
        }
        listener.onStarted(path);
    }

    public void stop() {
        File take = file;
        file = null;
        if (take == null) return;
        listener.onStopped(take);
        List<String> said;
        try {
            said = words(new String(Files.readAllBytes(take.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            listener.onError("录音失败");
            return;
        }
        if (said.isEmpty()) {
            listener.onError("没有检测到声音");
            return;
        }
        List<String> ref = words(text);
        List<String> left = new ArrayList<>(said);
        List<SimplePhoneme> phonemes = new ArrayList<>();
        int found = 0;
        for (String w : ref) {
            boolean hit = left.remove(w);
            if (hit) found++;
            phonemes.add(new SimplePhoneme(w, hit ? 100f : 0f));
        }
        int inRef = 0;
        List<String> pool = new ArrayList<>(ref);
        for (String w : said) if (pool.remove(w)) inRef++;
        int[][] run = new int[ref.size() + 1][said.size() + 1];
        for (int i = 1; i <= ref.size(); i++)
            for (int j = 1; j <= said.size(); j++)
                run[i][j] = ref.get(i - 1).equals(said.get(j - 1)) ? run[i - 1][j - 1] + 1 : Math.max(run[i - 1][j], run[i][j - 1]);
        float integrity = ref.isEmpty() ? 0 : 100f * found / ref.size();
        float accuracy = 100f * inRef / said.size();
        float fluency = 100f * run[ref.size()][said.size()] / Math.max(ref.size(), said.size());
        listener.onResult(phonemes, (integrity + accuracy + fluency) / 3, integrity, accuracy, fluency, category);
    }

    public void cancel() {
        if (file != null) file.delete();
        file = null;
    }

    private static List<String> words(String s) {
        List<String> list = new ArrayList<>();
        for (String w : Arrays.asList(s.toLowerCase(Locale.ROOT).split("[^a-z']+"))) if (!w.isEmpty()) list.add(w);
        return list;
    }
}
