// Stand-in for the speech-evaluation service's engine choice (see Evaluator): the engine that
// takes its authorisation from the app's server (getVoiceAuthInfo) is used.
package evaluation;

import android.content.Context;

public final class EvaluatorFactory {
    private EvaluatorFactory() {
    }

    public static Evaluator create(Context context, Evaluator.Listener listener) {
        return new Evaluator(listener);
    }

    public static boolean isSelrarel() {
        return false;
    }
}
