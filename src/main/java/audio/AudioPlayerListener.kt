package audio

/**
 * Callbacks of SequentialAudioPlayer's shared queue. type is the tag the caller gave to play();
 * index and message name the queued item. A listener overrides the ones it needs.
 */
interface AudioPlayerListener {
    fun onItemStart(type: String, index: Int, message: String) {}
    fun onProgress(type: String, index: Int, position: Long, duration: Long) {}
    fun onComplete(type: String) {}
    fun onStop(type: String) {}
    fun onError(type: String, error: String?) {}
}
