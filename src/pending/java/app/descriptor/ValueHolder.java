package app.descriptor;

/**
 * Read methods shared by a message and its builder.
 */
public interface ValueHolder extends MessageOrBuilder {

  /**
   * @return The value.
   */
  long getValue();
}
