/*
 * Single-method callback that receives a Throwable reporting a failure.
 */
package app.network;

public interface ErrorCallback {

  void onError(Throwable throwable);
}
