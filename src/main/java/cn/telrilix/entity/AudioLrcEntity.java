package cn.telrilix.entity;

/**
 * One lyric or word/sentence line. start and end are the time texts from the lyric JSON;
 * startLong and endLong are the same times in milliseconds, filled in by the caller.
 */
public class AudioLrcEntity {
    private String word = "";
    private String symbol = "";
    private String explain = "";
    private String sentence = "";
    private String audioUrl = "";
    private String translationAudioUrl = "";
    private String start = "";
    private String end = "";
    private long startLong;
    private long endLong;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getTranslationAudioUrl() {
        return translationAudioUrl;
    }

    public void setTranslationAudioUrl(String translationAudioUrl) {
        this.translationAudioUrl = translationAudioUrl;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public long getStartLong() {
        return startLong;
    }

    public void setStartLong(long startLong) {
        this.startLong = startLong;
    }

    public long getEndLong() {
        return endLong;
    }

    public void setEndLong(long endLong) {
        this.endLong = endLong;
    }
}
