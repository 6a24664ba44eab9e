package app.plugin;

import android.content.Context;

import app.logclient.LogClientConfig;

/**
 * Plugin interface.
 */
public interface Plugin {

  void setOption(String name, String value);

  void attach(Context appCtx, LogClientConfig appLogRecord);

  void detach(String appLogId);

  /**
   * name of the plugin.
   *
   * @return name of plugin.
   */
  String name();

  /**
   * version of the plugin.
   *
   * @return version of plugin.
   */
  String version();
}
