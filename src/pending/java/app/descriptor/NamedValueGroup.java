/*
 * Defines an immutable message with three fields: a text name (field 1), a 32-bit number (field 2)
 * and an ordered list of NamedValue messages (field 3). Values are assembled in the nested
 * Builder, which records in bitField0_ which scalar fields were set. buildPartial copies only
 * those fields into a new message, alongside the list, whose ownership passes to the message.
 * Serialization writes only non-default fields in field-number order, then any unknown fields kept
 * from parsing. Parsing runs through PARSER, which feeds a fresh Builder's tag loop and builds the
 * result. Serialized size and hash are computed once and cached.
 */
package app.descriptor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code NamedValueGroup}
 */
public final class NamedValueGroup extends GeneratedMessage implements NamedValueGroupOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use NamedValueGroup.newBuilder() to construct.
  private NamedValueGroup(Builder<?> builder) {
    super(builder);
  }

  /**
   * Used for the default instance and newInstance: an empty name and the shared immutable empty
   * list, so the default message has no elements and cannot be changed.
   */
  private NamedValueGroup() {
    name = "";
    values = Collections.emptyList();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return NamedValueProto.descriptor;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    return new NamedValueGroup();
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return NamedValueProto.internalAccessorTable
        .ensureFieldAccessorsInitialized(NamedValueGroup.class, Builder.class);
  }

  public static final int NAME_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private volatile Object name = "";
  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  @Override
  public String getName() {
    Object ref = name;
    // Decoding happens at most once per form switch; later calls return the cached String without
    // touching the bytes again.
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      name = s;
      return s;
    }
  }
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  @Override
  public ByteString getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      // Encodes once and caches the bytes, so repeated serialization of the same message does not
      // re-encode the text.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      name = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int NUMBER_FIELD_NUMBER = 2;
  /**
   * Zero is the default and is never written to the wire, so a parsed message with no field-2
   * record reads back 0.
   */
  private int number = 0;
  /**
   * <code>int32 number = 2;</code>
   * @return The number.
   */
  @Override
  public int getNumber() {
    return number;
  }

  public static final int VALUES_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private List<NamedValue> values;
  /**
   * <code>repeated NamedValue values = 3;</code>
   */
  @Override
  public List<NamedValue> getValuesList() {
    return values;
  }
  /**
   * <code>repeated NamedValue values = 3;</code>
   */
  @Override
  public List<? extends NamedValueOrBuilder> getValuesOrBuilderList() {
    return values;
  }
  /**
   * <code>repeated NamedValue values = 3;</code>
   */
  @Override
  public int getValuesCount() {
    return values.size();
  }
  /**
   * <code>repeated NamedValue values = 3;</code>
   */
  @Override
  public NamedValue getValues(int index) {
    return values.get(index);
  }
  /**
   * <code>repeated NamedValue values = 3;</code>
   */
  @Override
  public NamedValueOrBuilder getValuesOrBuilder(int index) {
    return values.get(index);
  }

  /**
   * Cache states: -1 not yet checked, 0 known false, 1 known true. The message has no required
   * fields, so the first call always stores 1 and returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Empty name and zero number are skipped, so default-valued fields cost no bytes and parse
    // back as the same defaults. writeString accepts either stored form of name.
    if (!isStringEmpty(name)) {
      GeneratedMessage.writeString(output, 1, name);
    }
    if (number != 0) {
      output.writeInt32(2, number);
    }
    // Each element is written as its own length-delimited record under field 3, in list order; an
    // empty list writes nothing.
    for (int i = 0; i < values.size(); i++) {
      output.writeMessage(3, values.get(i));
    }
    // Unknown fields collected during parsing are written back last, so they survive a
    // parse-and-write round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the message is immutable, so the first result is reused. Example:
    // name "ab" gives 1 tag byte + 1 length byte + 2 bytes = 4, and number 5 gives 1 tag byte + 1
    // varint byte = 2, for a total of 6 with no elements or unknown fields. A negative number
    // costs 11 bytes, because int32 values are sign-extended to a 10-byte varint.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!isStringEmpty(name)) {
      size += GeneratedMessage.computeStringSize(1, name);
    }
    if (number != 0) {
      size += CodedOutputStream.computeInt32Size(2, number);
    }
    for (int i = 0; i < values.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, values.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof NamedValueGroup)) {
      // A different type falls back to the inherited comparison rather than returning false
      // outright.
      return super.equals(obj);
    }
    NamedValueGroup other = (NamedValueGroup) obj;

    // Comparison goes through the getters, so a name held as ByteString in one message and as
    // String in the other still compares equal.
    if (!getName()
        .equals(other.getName())) return false;
    if (getNumber()
        != other.getNumber()) return false;
    if (!getValuesList()
        .equals(other.getValuesList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not computed". A hash that really equals 0 is recomputed on every call, with the
    // same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + NUMBER_FIELD_NUMBER;
    hash = (53 * hash) + getNumber();
    // The list contributes only when it is non-empty, while name and number are always mixed in,
    // even at their defaults.
    if (getValuesCount() > 0) {
      hash = (37 * hash) + VALUES_FIELD_NUMBER;
      hash = (53 * hash) + getValuesList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static NamedValueGroup parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each byte-source overload hands the data straight to PARSER. Malformed input fails with
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static NamedValueGroup parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static NamedValueGroup parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static NamedValueGroup parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static NamedValueGroup parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static NamedValueGroup parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static NamedValueGroup parseFrom(InputStream input)
      throws IOException {
    // parseWithIOException unwraps a stream failure that arrives wrapped, so a plain IOException
    // from the stream reaches the caller as itself.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static NamedValueGroup parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static NamedValueGroup parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, then exactly that many bytes as one message, so several
    // messages can be read one after another from one stream.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static NamedValueGroup parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static NamedValueGroup parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static NamedValueGroup parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance takes the identity shortcut, so a new builder starts empty
    // without a merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(NamedValueGroup prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so merging it is skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified when this builder changes, which lets an enclosing builder know its
    // cached nested message is out of date.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code NamedValueGroup}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      NamedValueGroupOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return NamedValueProto.descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return NamedValueProto.internalAccessorTable
          .ensureFieldAccessorsInitialized(NamedValueGroup.class, Builder.class);
    }

    // Construct using NamedValueGroup.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clears all set-field bits, so buildPartial afterwards copies no scalar fields and the
      // message keeps its "" and 0 defaults.
      bitField0_ = 0;
      name = "";
      number = 0;
      if (valuesBuilder_ == null) {
        values = Collections.emptyList();
      } else {
        // In field-builder mode, the field builder holds the elements, so the plain list is
        // dropped and the field builder is emptied instead.
        values = null;
        valuesBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return NamedValueProto.descriptor;
    }

    @Override
    public NamedValueGroup getDefaultInstanceForType() {
      return NamedValueGroup.getDefaultInstance();
    }

    @Override
    public NamedValueGroup build() {
      // With no required fields, isInitialized is true, so this returns the partial result
      // unchanged.
      NamedValueGroup result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public NamedValueGroup buildPartial() {
      NamedValueGroup result = new NamedValueGroup(this);
      // The list is handed over first. That step also clears the ownership bit, so the test below
      // checks only the two scalar bits. Example: after setNumber(7) alone, bitField0_ is 0x2, so
      // buildPartial0 copies number and name stays "".
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(NamedValueGroup result) {
      if (valuesBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          // The list the builder owned becomes read-only and is no longer marked as owned, so a
          // later edit on this builder copies it first and the built message's list never changes.
          values = Collections.unmodifiableList(values);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.values = values;
      } else {
        // In field-builder mode, the list comes from building each element held by the field
        // builder.
        result.values = valuesBuilder_.build();
      }
    }

    private void buildPartial0(NamedValueGroup result) {
      // Reads the bits into a local once, so both tests see the same snapshot.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.name = name;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.number = number;
      }
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Same-type messages take the field-by-field merge below; any other message goes through the
      // inherited descriptor-driven merge.
      if (other instanceof NamedValueGroup) {
        return mergeFrom((NamedValueGroup)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(NamedValueGroup other) {
      // Merging the default instance changes nothing, so it returns early without marking the
      // builder changed.
      if (other == NamedValueGroup.getDefaultInstance()) return this;
      // An empty name or zero number in other leaves this builder's value untouched; a non-empty
      // name replaces it. The raw stored form of name, String or ByteString, is copied as is.
      if (!other.getName().isEmpty()) {
        name = other.name;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.getNumber() != 0) {
        setNumber(other.getNumber());
      }
      if (valuesBuilder_ == null) {
        // Elements are appended. When this list is empty, other's list is shared without copying
        // and ownership is cleared, so the first edit copies it. Example: this holds [a] and other
        // holds [b, c]; [a] is copied into a new ArrayList and becomes [a, b, c].
        if (!other.values.isEmpty()) {
          if (values.isEmpty()) {
            values = other.values;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureValuesIsMutable();
            values.addAll(other.values);
          }
          onChanged();
        }
      } else {
        if (!other.values.isEmpty()) {
          // An empty field builder is discarded in favour of sharing other's list. It is recreated
          // immediately only when alwaysUseFieldBuilders demands field-builder mode.
          if (valuesBuilder_.isEmpty()) {
            valuesBuilder_.dispose();
            valuesBuilder_ = null;
            values = other.values;
            bitField0_ = (bitField0_ & ~0x00000004);
            valuesBuilder_ =
              alwaysUseFieldBuilders ? getValuesFieldBuilder() : null;
          } else {
            valuesBuilder_.addAllMessages(other.values);
          }
        }
      }
      // Unknown fields from other are merged in, so records this type does not recognise are
      // carried over too.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is (field number << 3) | wire type: 10 is field 1 length-delimited, 16 is field
          // 2 varint, and 26 is field 3 length-delimited. Tag 0 means the input has ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // The bytes are checked as UTF-8 and decoded here, so invalid text is rejected. A
              // later name record overwrites an earlier one.
              name = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              // A repeated number record overwrites the earlier one, so the last value read wins.
              number = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 26: {
              // Each field-3 record is parsed as a complete NamedValue and appended, so repeated
              // records build the list in input order.
              NamedValue m =
                  input.readMessage(
                      NamedValue.parser(),
                      extensionRegistry);
              if (valuesBuilder_ == null) {
                ensureValuesIsMutable();
                values.add(m);
              } else {
                valuesBuilder_.addMessage(m);
              }
              break;
            } // case 26
            default: {
              // Unrecognised tags are stored as unknown fields and written back by writeTo. A
              // false result means an end-group tag, which stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse failure wraps an IOException from the underlying stream, that IOException
        // is rethrown in its place.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so fields already read mark the builder changed before the
        // exception leaves.
        onChanged();
      }
      return this;
    }
    /**
     * Bit 0x1: name set. Bit 0x2: number set. Bit 0x4: the builder owns a mutable copy of values
     * that it may edit in place.
     */
    private int bitField0_;

    /**
     * Same String-or-ByteString storage as the message field, converted lazily by the getters
     * below.
     */
    private Object name = "";
    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    @Override
    public String getName() {
      Object ref = name;
      if (!(ref instanceof String)) {
        String s = ((ByteString) ref).toStringUtf8();
        name = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    @Override
    public ByteString getNameBytes() {
      Object ref = name;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        name = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      // Null is rejected, but an empty string is accepted and still marks the field as set.
      if (value == null) { throw new NullPointerException(); }
      name = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      // Resets to the default instance's name, which is "", and clears the set bit, so
      // buildPartial does not copy it.
      name = getDefaultInstance().getName();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects byte strings that are not valid UTF-8, so getName can decode them later without
      // failing.
      checkByteStringIsUtf8(value);
      name = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private int number ;
    /**
     * <code>int32 number = 2;</code>
     * @return The number.
     */
    @Override
    public int getNumber() {
      return number;
    }
    /**
     * <code>int32 number = 2;</code>
     * @param value The number to set.
     * @return This builder for chaining.
     */
    public Builder setNumber(int value) {

      number = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 number = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearNumber() {
      // Clearing the bit means buildPartial leaves the message's number at 0.
      bitField0_ = (bitField0_ & ~0x00000002);
      number = 0;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list, not owned by the builder; the first edit replaces
     * it with a private copy.
     */
    private List<NamedValue> values =
      Collections.emptyList();
    private void ensureValuesIsMutable() {
      // Copy-on-write: the first edit copies the current list into a new ArrayList and sets bit
      // 0x4, and later edits reuse that copy. Example: after sharing another message's [b, c],
      // addValues(d) copies to a new list and appends, leaving the other message's list unchanged.
      if (!((bitField0_ & 0x00000004) != 0)) {
        values = new ArrayList<NamedValue>(values);
        bitField0_ |= 0x00000004;
      }
    }

    /**
     * Null until a nested element builder is requested. Once created, it holds all elements and
     * values is null, which is why every list method branches on it.
     */
    private RepeatedFieldBuilder<
        NamedValue, NamedValue.Builder, NamedValueOrBuilder> valuesBuilder_;

    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    @Override
    public List<NamedValue> getValuesList() {
      if (valuesBuilder_ == null) {
        // A read-only view, so callers cannot edit the list behind the ownership bit.
        return Collections.unmodifiableList(values);
      } else {
        return valuesBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    @Override
    public int getValuesCount() {
      if (valuesBuilder_ == null) {
        return values.size();
      } else {
        return valuesBuilder_.getCount();
      }
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    @Override
    public NamedValue getValues(int index) {
      if (valuesBuilder_ == null) {
        return values.get(index);
      } else {
        return valuesBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder setValues(
        int index, NamedValue value) {
      if (valuesBuilder_ == null) {
        // The null check guards the plain-list path before the list is copied or edited.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureValuesIsMutable();
        values.set(index, value);
        onChanged();
      } else {
        valuesBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder setValues(
        int index, NamedValue.Builder builderForValue) {
      if (valuesBuilder_ == null) {
        ensureValuesIsMutable();
        // The supplied builder is built at call time, so later edits to builderForValue do not
        // reach this list.
        values.set(index, builderForValue.build());
        onChanged();
      } else {
        valuesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder addValues(NamedValue value) {
      if (valuesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureValuesIsMutable();
        values.add(value);
        onChanged();
      } else {
        valuesBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder addValues(
        int index, NamedValue value) {
      if (valuesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureValuesIsMutable();
        values.add(index, value);
        onChanged();
      } else {
        valuesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder addValues(
        NamedValue.Builder builderForValue) {
      if (valuesBuilder_ == null) {
        ensureValuesIsMutable();
        values.add(builderForValue.build());
        onChanged();
      } else {
        valuesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder addValues(
        int index, NamedValue.Builder builderForValue) {
      if (valuesBuilder_ == null) {
        ensureValuesIsMutable();
        values.add(index, builderForValue.build());
        onChanged();
      } else {
        valuesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder addAllValues(
        Iterable<? extends NamedValue> values) {
      if (valuesBuilder_ == null) {
        ensureValuesIsMutable();
        // The parameter shadows the field, hence this.values as the destination.
        AbstractMessageLite.Builder.addAll(
            values, this.values);
        onChanged();
      } else {
        valuesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder clearValues() {
      if (valuesBuilder_ == null) {
        // Drops the owned copy and returns to the shared empty list, clearing ownership so the
        // next edit copies again.
        values = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        valuesBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public Builder removeValues(int index) {
      if (valuesBuilder_ == null) {
        ensureValuesIsMutable();
        // Copies first if needed; an index outside the list fails there with the list's own
        // exception.
        values.remove(index);
        onChanged();
      } else {
        valuesBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public NamedValue.Builder getValuesBuilder(
        int index) {
      // Handing out an element builder switches this builder into field-builder mode for the rest
      // of its life.
      return getValuesFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    @Override
    public NamedValueOrBuilder getValuesOrBuilder(
        int index) {
      if (valuesBuilder_ == null) {
        return values.get(index);
      } else {
        return valuesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    @Override
    public List<? extends NamedValueOrBuilder>
         getValuesOrBuilderList() {
      if (valuesBuilder_ != null) {
        return valuesBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(values);
      }
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public NamedValue.Builder addValuesBuilder() {
      // Appends a builder seeded from the default NamedValue; edits made through it appear in the
      // next build.
      return getValuesFieldBuilder().addBuilder(
          NamedValue.getDefaultInstance());
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public NamedValue.Builder addValuesBuilder(
        int index) {
      return getValuesFieldBuilder().addBuilder(
          index, NamedValue.getDefaultInstance());
    }
    /**
     * <code>repeated NamedValue values = 3;</code>
     */
    public List<NamedValue.Builder>
         getValuesBuilderList() {
      return getValuesFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        NamedValue, NamedValue.Builder, NamedValueOrBuilder>
        getValuesFieldBuilder() {
      if (valuesBuilder_ == null) {
        // Hands over the current list and whether the builder owns it, so the field builder knows
        // whether it must copy before editing. It also passes the parent to notify on changes and
        // the current clean state.
        valuesBuilder_ = new RepeatedFieldBuilder<
            NamedValue, NamedValue.Builder, NamedValueOrBuilder>(
                values,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        // The field builder now holds the elements; clearing the plain list keeps only one live
        // source.
        values = null;
      }
      return valuesBuilder_;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  private static final NamedValueGroup DEFAULT_INSTANCE;
  static {
    // Created once at class load and shared by newBuilder, toBuilder and getDefaultInstance.
    DEFAULT_INSTANCE = new NamedValueGroup();
  }

  public static NamedValueGroup getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<NamedValueGroup>
      PARSER = new AbstractParser<NamedValueGroup>() {
    @Override
    public NamedValueGroup parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse starts from an empty builder, so fields never leak between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches whatever was read so far as a partial message, so callers can
        // inspect it. The three paths end as InvalidProtocolBufferException.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Built without an initialization check; for this type every message is already initialized.
      return builder.buildPartial();
    }
  };

  public static Parser<NamedValueGroup> parser() {
    return PARSER;
  }

  @Override
  public Parser<NamedValueGroup> getParserForType() {
    return PARSER;
  }

  @Override
  public NamedValueGroup getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
