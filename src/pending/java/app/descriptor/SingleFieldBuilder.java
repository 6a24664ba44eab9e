package app.descriptor;

import static app.descriptor.Internal.checkNotNull;

/**
 * <code>SingleFieldBuilder</code> implements a structure that a protocol
 * message uses to hold a single optional message field. This is a better
 * alternative to just returning a plain Message sub-message since it allows for
 * builders to be used instead. The main benefit of using builders is to allow
 * embedded messages to avoid doing rebuilding every time the embedded message
 * is retrieved from the parent message.
 *
 * <p>
 * This class implements the {@link AbstractMessage.BuilderParent} interface so
 * that it can be connected to a parent message. If a child <code>
 * SingleFieldBuilder</code> is made dirty, then its parent automatically
 * becomes dirty as well.
 * 
 * @param <MType> the type of message for the field
 * @param <BType> the type of builder for the field
 * @param <IType> the common interface for the message and the builder
 */
public class SingleFieldBuilder
    <MType extends AbstractMessage, BType extends AbstractMessage.Builder, IType extends MessageOrBuilder>
    implements AbstractMessage.BuilderParent {

  /**
   * Create a new <code>SingleFieldBuilder</code> instance.
   * 
   * @param message the base message instance to be used by the builder
   * @param parent a <code>BuilderParent</code> to be notified when the
   * builder changes state
   * @param isClean indicates whether the builder is in a clean state
   */
  public SingleFieldBuilder(
      MType message,
      AbstractMessage.BuilderParent parent,
      boolean isClean) {
    // message must be non-null here: with no builder yet, it is the only source of the field's
    // value.
    this.message = checkNotNull(message);
    this.parent = parent;
    this.isClean = isClean;
  }

  private AbstractMessage.BuilderParent parent;

  /**
   * The inner message for this builder, or null while it has to be rebuilt
   * from {@link #singleBuilder}.
   */
  private MType message;

  /**
   * The builder for {@link #message}, created on demand by
   * {@link #getBuilder()}.
   */
  private BType singleBuilder;

  /**
   * Whether a message has been handed out, so that the next change must be
   * reported to the parent.
   */
  private boolean isClean;

  /**
   * Called when a the builder or one of its nested children has changed and any
   * parent should be notified of its invalidation.
   */
  private void onChanged() {
    if (singleBuilder != null) {
      // Clear the nonnull message field so that getMessage() will generate one
      // from the nested builder.
      message = null;
    }
    if (isClean && parent != null) {
      // Sub-builders do not need to propagate the markDirty up the hierarchy
      // chain repeatedly if the hierarchy already knows to be dirty.
      parent.markDirty();
      // Only build and clear set isClean again, so the parent is marked dirty at most once between
      // them.
      isClean = false;
    }
  }

  /**
   * Called when this builder becomes dirty and all parents must be notified.
   */
  @Override
  public void markDirty() {
    onChanged();
  }

  /**
   * Returns the message for this builder.
   * 
   * @return the message for this builder
   */
  public MType build() {
    // Now that build has been called, we are required to dispatch invalidations.
    isClean = true;
    return getMessage();
  }

  /**
   * Empties this builder back to its default instance.
   * 
   * @return this
   */
  @CanIgnoreReturnValue()
  public SingleFieldBuilder<MType, BType, IType> clear() {
    // At least one of message and singleBuilder is non-null, so the default instance is taken from
    // whichever one exists.
    message = (MType) ((message != null)
        ? message.getDefaultInstanceForType()
        : singleBuilder.getDefaultInstanceForType());
    if (singleBuilder != null) {
      singleBuilder.dispose();
      singleBuilder = null;
    }
    onChanged();
    // This is set after onChanged so that change can still reach the parent, and the next change
    // after clearing notifies it again.
    isClean = true;
    return this;
  }

  /**
   * Detaches this builder from its parent so that the parent is no longer
   * notified of changes.
   */
  public void dispose() {
    // After this, onChanged no longer marks any parent dirty.
    parent = null;
  }

  /**
   * Gets a <code>BType</code> for this builder. This creates a builder for the
   * field.
   * 
   * @return a builder for this field
   */
  public BType getBuilder() {
    if (singleBuilder == null) {
      // Pass in this to get notifications when the child builder has become
      // dirty so that this builder can invalidate it's cache.
      singleBuilder = (BType) message.newBuilderForType(this);
      singleBuilder.mergeFrom(message);
      singleBuilder.markClean();
    }
    return singleBuilder;
  }

  /**
   * Gets the message for this builder. If the nested builder has been created,
   * then the message will be generated from that builder. Otherwise, this will
   * return the current message. This means that the returned value is not
   * guaranteed to be a complete (initialized) message.
   * 
   * @return Gets the message for this builder.
   */
  public MType getMessage() {
    if (message == null) {
      // If message is null, the invariant is that we must be have a singleBuilder.
      message = (MType) singleBuilder.buildPartial();
    }
    return message;
  }

  /**
   * Get the message or a builder depending on what has been accessed most
   * recently.
   * 
   * @return message or a builder
   */
  public IType getMessageOrBuilder() {
    if (singleBuilder != null) {
      return (IType) singleBuilder;
    } else {
      // message should be non-null here because if singleBuilder is null,
      // message won't be.
      return (IType) message;
    }
  }

  /**
   * Merges the field from another field.
   * 
   * @param value the value to merge from
   * @return this
   */
  @CanIgnoreReturnValue()
  public SingleFieldBuilder<MType, BType, IType> mergeFrom(MType value) {
    // With no builder and only the default message, the value is stored as is. This avoids
    // creating a builder just to merge into an empty message.
    if (singleBuilder == null
        && message == message.getDefaultInstanceForType()) {
      message = value;
    } else {
      getBuilder().mergeFrom(value);
    }
    onChanged();
    return this;
  }

  /**
   * Sets the field.
   * 
   * @param value the value to set
   * @return this
   */
  @CanIgnoreReturnValue()
  public SingleFieldBuilder<MType, BType, IType> setMessage(MType value) {
    message = checkNotNull(value);
    // The old builder is disposed so its later edits no longer reach this object, and getMessage
    // returns the new value.
    if (singleBuilder != null) {
      singleBuilder.dispose();
      singleBuilder = null;
    }
    onChanged();
    return this;
  }
}
