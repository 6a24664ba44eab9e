// Stand-in for the second engine of the speech-evaluation service (see Evaluator): it scores the
// same way once started with its key.
package evaluation;

public class ZhiyanEvaluator extends Evaluator {
    public ZhiyanEvaluator(Listener listener) {
        super(listener);
    }

    public boolean isReady() {
        return false;
    }

    public void startEvaluation(String appId, String appKey, String userId, String text, String category, String path) {
        start(appId, appKey, text, category, path);
    }
}
