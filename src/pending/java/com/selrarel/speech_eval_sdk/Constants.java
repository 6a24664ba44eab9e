package com.selrarel.speech_eval_sdk;

@SuppressWarnings("SpellCheckingInspection")
public class Constants {
    static final boolean release = true;
    private static SpeechEval.Params params = new SpeechEval.Params();

    public static String getActivateUrl() {
        return https() + getBaseUrl() + getHttpPort() + "/auth/" + getVersion() + "/activate";
    }

    private static String getBaseUrl() {
        // A non-empty configured address overrides the default host, and the test address is used
        // when productionEnvironment is false.
        if (SpeechEval.Params.productionEnvironment) {
            if (SpeechEval.Params.getServerAPI().isEmpty())
                return "eval-service.example";
            return SpeechEval.Params.getServerAPI();
        } else {
            if (SpeechEval.Params.getTestServerAPI().isEmpty())
                return "eval-service-test.example";
            return SpeechEval.Params.getTestServerAPI();
        }

    }

    public static String getHttpUrl(SpeechEval.LangType langType, SpeechEval.Mode mode) {
        // mode is appended through its toString, so this path segment follows that enum's string
        // form.
        return https() + getBaseUrl() + getWsPort() + "/soe/" + langType.getValue() + "/" + mode + "/" + getVersion() + "/api";
    }

    public static String getSaveUrl() {
        return https() + getBaseUrl() + getHttpPort() + "/log/v1/save";
    }

    public static String getSpeedUrl() {
        return https() + getBaseUrl() + getHttpPort() + "/log/v1/speed";
    }

    public static String getTokenUrl() {
        return https() + getBaseUrl() + getHttpPort() + "/auth/" + getVersion() + "/createToken";
    }

    public static String getUploadUrl() {
        return https() + getBaseUrl() + getHttpPort() + "/log/v1/upload";
    }

    public static String getVersion() {
        return "v2";
    }

    public static String getWsUrl(SpeechEval.LangType langType, SpeechEval.Mode mode) {

        return ws() + getBaseUrl() + getWsPort() + "/soe/" + langType.getValue() + "/" + mode + "/" + getVersion() + "/ws";
    }

    private static String getHttpPort() {
        return "";
    }

    private static String getWsPort() {
        return "";
    }

    private static String https() {
        // When host is true, the URLs switch to the unencrypted schemes http and ws.
        return !SpeechEval.Params.host ? "https://" : "http://";
    }

    private static String ws() {
        return !SpeechEval.Params.host ? "wss://" : "ws://";
    }
}
