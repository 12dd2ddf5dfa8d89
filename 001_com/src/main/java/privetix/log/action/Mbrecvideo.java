/*
 * Defines an immutable record with three UTF-8 string fields, two 32-bit integer fields and one
 * 64-bit integer field, plus its protocol buffer wire encoding, its decoding and a mutable
 * builder. Parsing goes from the static parse methods through PARSER into the private stream
 * constructor, which fills the fields and a presence bit mask. Building goes from the Builder
 * setters through buildPartial, which copies the values and presence bits into a new instance.
 * Each instance records which fields are present in bitField0_, and writeTo and getSerializedSize
 * emit only those fields. The static block at the end fills the descriptor and accessor table that
 * the reflective methods read.
 */
package privetix.log.action;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * Outer holder that cannot be instantiated; it carries the message type, its parser, the read-only
 * accessor interface and the file descriptor state.
 */
public final class Mbrecvideo {
  private Mbrecvideo() {}
  /**
   * The body is empty because the descriptor declares no extensions, so calling it leaves the
   * registry unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Once built or parsed, an instance's field contents and presence mask do not change, which is
   * what lets the size and initialization checks be memoized.
   */
  public static final class mbrecvideo extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:privetix.log.action.mbrecvideo)
      mbrecvideoOrBuilder {
    // Use mbrecvideo.newBuilder() to construct.
    private mbrecvideo(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // Unknown fields gathered by the builder are carried into the message, so writeTo writes
      // them back out.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; the static block fills its fields afterward through
     * initFields.
     */
    private mbrecvideo(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared instance with no presence bits set; mergeFrom(mbrecvideo) compares against it by
     * identity and returns early.
     */
    private static final mbrecvideo defaultInstance;
    public static mbrecvideo getDefaultInstance() {
      return defaultInstance;
    }

    public mbrecvideo getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Holds fields whose tags this type does not know, kept from parsing so that they survive a
     * round trip.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Stream constructor used by the parser. It reads tags until end of input (tag 0) or an
     * end-group tag, and sets a presence bit for each known field it sees.
     */
    private mbrecvideo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set before reading so that fields absent from the input report "" or 0 rather
      // than null.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and the wire type as number * 8 + type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField returns false on an end-group tag, which ends this message;
              // otherwise it stores the field in unknownFields.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 882 = 110 * 8 + 2, so this is field 110 as length-delimited bytes. The bytes are
            // kept raw and decoded to text lazily by getAppver.
            case 882: {
              bitField0_ |= 0x00000001;
              appver_ = input.readBytes();
              break;
            }
            // 960 = 120 * 8 + 0, so this is field 120 as a varint.
            case 960: {
              bitField0_ |= 0x00000002;
              gameid_ = input.readInt32();
              break;
            }
            // 1042 = 130 * 8 + 2, so this is field 130 as length-delimited bytes.
            case 1042: {
              bitField0_ |= 0x00000004;
              userid_ = input.readBytes();
              break;
            }
            // 1122 = 140 * 8 + 2, so this is field 140 as length-delimited bytes.
            case 1122: {
              bitField0_ |= 0x00000008;
              videoid_ = input.readBytes();
              break;
            }
            // 1200 = 150 * 8 + 0, so this is field 150 as a varint.
            case 1200: {
              bitField0_ |= 0x00000010;
              resolution_ = input.readInt32();
              break;
            }
            // 1280 = 160 * 8 + 0, so this is field 160 as a 64-bit varint. If a field number
            // repeats in the input, the later value wins, since each case overwrites the field.
            case 1280: {
              bitField0_ |= 0x00000020;
              size_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so that callers such as Builder.mergeFrom can still
        // use what was read.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are rewrapped as the protocol exception type, again carrying the
        // partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so even a partial message has a non-null unknown-field
        // set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Mbrecvideo.internal_static_privetix_log_action_mbrecvideo_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized resolves the reflective accessors on first use; later
      // calls return the same table.
      return Mbrecvideo.internal_static_privetix_log_action_mbrecvideo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              mbrecvideo.class, mbrecvideo.Builder.class);
    }

    /**
     * Shared parser that every static parseFrom and parseDelimitedFrom overload delegates to.
     */
    public static Parser<mbrecvideo> PARSER =
        new MbrecvideoParser();

    /**
     * Presence mask with one bit per field: 0x01 appver, 0x02 gameid, 0x04 userid, 0x08 videoid,
     * 0x10 resolution, 0x20 size. A clear bit means the getter returns the default and
     * serialization skips the field.
     */
    private int bitField0_;
    // optional string appver = 110;
    public static final int APPVER_FIELD_NUMBER = 110;
    /**
     * Holds either a String or the raw ByteString read from the wire; the two getters below
     * convert between the forms and cache the result.
     */
    private Object appver_;
    public boolean hasAppver() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes lazily. The decoded String replaces the stored bytes only when they are valid UTF-8,
     * so invalid input keeps its original bytes for re-serialization, while each call still
     * returns a decoded string.
     */
    public String getAppver() {
      Object ref = appver_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          appver_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a cached String to UTF-8 once and stores the bytes, so repeated size computation and
     * writing do not re-encode.
     */
    public ByteString
        getAppverBytes() {
      Object ref = appver_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        appver_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional int32 gameid = 120;
    public static final int GAMEID_FIELD_NUMBER = 120;
    /**
     * Holds 0 when absent; hasGameid is what separates an explicit 0 from a missing field.
     */
    private int gameid_;
    public boolean hasGameid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getGameid() {
      return gameid_;
    }

    // optional string userid = 130;
    public static final int USERID_FIELD_NUMBER = 130;
    /**
     * Uses the same String-or-ByteString storage and the same conversion rules in its two getters
     * as appver_.
     */
    private Object userid_;
    public boolean hasUserid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getUserid() {
      Object ref = userid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          userid_ = s;
        }
        return s;
      }
    }
    public ByteString
        getUseridBytes() {
      Object ref = userid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        userid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string videoid = 140;
    public static final int VIDEOID_FIELD_NUMBER = 140;
    /**
     * Uses the same String-or-ByteString storage and the same conversion rules in its two getters
     * as appver_.
     */
    private Object videoid_;
    public boolean hasVideoid() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getVideoid() {
      Object ref = videoid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          videoid_ = s;
        }
        return s;
      }
    }
    public ByteString
        getVideoidBytes() {
      Object ref = videoid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        videoid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional int32 resolution = 150;
    public static final int RESOLUTION_FIELD_NUMBER = 150;
    /**
     * Written with writeInt32, so a negative value is sign-extended and takes ten bytes on the
     * wire.
     */
    private int resolution_;
    public boolean hasResolution() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public int getResolution() {
      return resolution_;
    }

    // optional int64 size = 160;
    public static final int SIZE_FIELD_NUMBER = 160;
    /**
     * Written with writeInt64, so a negative value takes ten bytes on the wire.
     */
    private long size_;
    public boolean hasSize() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public long getSize() {
      return size_;
    }

    /**
     * Sets defaults without touching bitField0_, so every field still reads as absent afterward.
     */
    private void initFields() {
      appver_ = "";
      gameid_ = 0;
      userid_ = "";
      videoid_ = "";
      resolution_ = 0;
      size_ = 0L;
    }
    /**
     * Caches the check: -1 means not yet computed and 1 means initialized. With no required
     * fields, isInitialized always returns true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the size before any bytes are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(110, getAppverBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(120, gameid_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(130, getUseridBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(140, getVideoidBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(150, resolution_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt64(160, size_);
      }
      // Unknown fields are appended after the known ones, preserving data this type does not
      // interpret.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed; caching is valid because the message does not change. For
     * example, with only gameid set to 5 the size is 3: two bytes for tag 960, which exceeds 127,
     * plus one byte for the value.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(110, getAppverBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(120, gameid_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(130, getUseridBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(140, getVideoidBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeInt32Size(150, resolution_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeInt64Size(160, size_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      // Leaves Java serialization handling to GeneratedMessage.
      return super.writeReplace();
    }

    /**
     * Every parse overload goes through PARSER and throws on malformed input; the initialization
     * check that follows parsing always passes for this type.
     */
    public static mbrecvideo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static mbrecvideo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static mbrecvideo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static mbrecvideo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static mbrecvideo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static mbrecvideo parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * The delimited form first reads a varint length prefix, then exactly that many bytes as one
     * message.
     */
    public static mbrecvideo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static mbrecvideo parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static mbrecvideo parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static mbrecvideo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from a builder holding a copy of every field that is present in the prototype.
     */
    public static Builder newBuilder(mbrecvideo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Creates a builder tied to a parent, which onChanged notifies when this builder is nested in
     * another.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      return new Builder(parent);
    }
    /**
     * Mutable counterpart with its own presence mask and fields; each build copies them into a new
     * message, so the builder can keep changing afterward.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:privetix.log.action.mbrecvideo)
        mbrecvideoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Mbrecvideo.internal_static_privetix_log_action_mbrecvideo_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Mbrecvideo.internal_static_privetix_log_action_mbrecvideo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                mbrecvideo.class, mbrecvideo.Builder.class);
      }

      // Construct using privetix.log.action.Mbrecvideo.mbrecvideo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The branch is empty because there are no message-typed fields, so there are no nested
       * field builders to create.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * super.clear() drops unknown fields; then each field returns to its default and its
       * presence bit is cleared.
       */
      public Builder clear() {
        super.clear();
        appver_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        gameid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        userid_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        videoid_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        resolution_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        size_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }

      /**
       * Copies through a partial build, so the clone does not follow later changes to this
       * builder.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return Mbrecvideo.internal_static_privetix_log_action_mbrecvideo_descriptor;
      }

      public mbrecvideo getDefaultInstanceForType() {
        return mbrecvideo.getDefaultInstance();
      }

      /**
       * With isInitialized always true, build returns the same result as buildPartial.
       */
      public mbrecvideo build() {
        mbrecvideo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Every field value is copied, but only fields set in the builder get a presence bit; string
       * fields share their String or ByteString object, and both types are immutable.
       */
      public mbrecvideo buildPartial() {
        mbrecvideo result = new mbrecvideo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.appver_ = appver_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.gameid_ = gameid_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.userid_ = userid_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.videoid_ = videoid_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.resolution_ = resolution_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.size_ = size_;
        result.bitField0_ = to_bitField0_;
        // Signals the parent chain, if there is one, that this builder's state was used to build.
        onBuilt();
        return result;
      }

      /**
       * For other message types, the superclass merges field by field through reflection.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof mbrecvideo) {
          return mergeFrom((mbrecvideo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Only fields present in other overwrite this builder, and absent ones keep their current
       * values. String fields copy the stored object directly, which avoids a decode.
       */
      public Builder mergeFrom(mbrecvideo other) {
        if (other == mbrecvideo.getDefaultInstance()) return this;
        if (other.hasAppver()) {
          bitField0_ |= 0x00000001;
          appver_ = other.appver_;
          onChanged();
        }
        if (other.hasGameid()) {
          setGameid(other.getGameid());
        }
        if (other.hasUserid()) {
          bitField0_ |= 0x00000004;
          userid_ = other.userid_;
          onChanged();
        }
        if (other.hasVideoid()) {
          bitField0_ |= 0x00000008;
          videoid_ = other.videoid_;
          onChanged();
        }
        if (other.hasResolution()) {
          setResolution(other.getResolution());
        }
        if (other.hasSize()) {
          setSize(other.getSize());
        }
        // Unknown fields are merged with the existing ones, not replaced.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * If parsing fails, the fields read before the error are still merged into this builder
       * before the exception propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        mbrecvideo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (mbrecvideo) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      // optional string appver = 110;
      private Object appver_ = "";
      public boolean hasAppver() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, this caches the decoded String even when the bytes are not
       * valid UTF-8, so a later getAppverBytes re-encodes that text.
       */
      public String getAppver() {
        Object ref = appver_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          appver_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getAppverBytes() {
        Object ref = appver_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          appver_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Rejects null with NullPointerException. An empty string is accepted and still marks the
       * field present, so it is written out.
       */
      public Builder setAppver(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        appver_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the presence bit and restores "" taken from the default instance.
       */
      public Builder clearAppver() {
        bitField0_ = (bitField0_ & ~0x00000001);
        appver_ = getDefaultInstance().getAppver();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without UTF-8 validation; getAppver decodes them later.
       */
      public Builder setAppverBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        appver_ = value;
        onChanged();
        return this;
      }

      // optional int32 gameid = 120;
      private int gameid_ ;
      public boolean hasGameid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getGameid() {
        return gameid_;
      }
      /**
       * Any value, including 0, marks the field present, so it gets serialized.
       */
      public Builder setGameid(int value) {
        bitField0_ |= 0x00000002;
        gameid_ = value;
        onChanged();
        return this;
      }
      public Builder clearGameid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        gameid_ = 0;
        onChanged();
        return this;
      }

      // optional string userid = 130;
      private Object userid_ = "";
      public boolean hasUserid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getUserid() {
        Object ref = userid_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          userid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getUseridBytes() {
        Object ref = userid_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          userid_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Follows the same null and presence rules as setAppver.
       */
      public Builder setUserid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        userid_ = value;
        onChanged();
        return this;
      }
      public Builder clearUserid() {
        bitField0_ = (bitField0_ & ~0x00000004);
        userid_ = getDefaultInstance().getUserid();
        onChanged();
        return this;
      }
      public Builder setUseridBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        userid_ = value;
        onChanged();
        return this;
      }

      // optional string videoid = 140;
      private Object videoid_ = "";
      public boolean hasVideoid() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getVideoid() {
        Object ref = videoid_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          videoid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getVideoidBytes() {
        Object ref = videoid_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          videoid_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Follows the same null and presence rules as setAppver.
       */
      public Builder setVideoid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        videoid_ = value;
        onChanged();
        return this;
      }
      public Builder clearVideoid() {
        bitField0_ = (bitField0_ & ~0x00000008);
        videoid_ = getDefaultInstance().getVideoid();
        onChanged();
        return this;
      }
      public Builder setVideoidBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        videoid_ = value;
        onChanged();
        return this;
      }

      // optional int32 resolution = 150;
      private int resolution_ ;
      public boolean hasResolution() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getResolution() {
        return resolution_;
      }
      public Builder setResolution(int value) {
        bitField0_ |= 0x00000010;
        resolution_ = value;
        onChanged();
        return this;
      }
      public Builder clearResolution() {
        bitField0_ = (bitField0_ & ~0x00000010);
        resolution_ = 0;
        onChanged();
        return this;
      }

      // optional int64 size = 160;
      private long size_ ;
      public boolean hasSize() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public long getSize() {
        return size_;
      }
      /**
       * Any value, including 0, sets bit 0x20, so the field is written even when it equals the
       * default.
       */
      public Builder setSize(long value) {
        bitField0_ |= 0x00000020;
        size_ = value;
        onChanged();
        return this;
      }
      public Builder clearSize() {
        bitField0_ = (bitField0_ & ~0x00000020);
        size_ = 0L;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:privetix.log.action.mbrecvideo)
    }

    static {
      // Built without parsing; initFields then fills defaults so that every getter returns "" or 0
      // with no presence bits set.
      defaultInstance = new mbrecvideo(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:privetix.log.action.mbrecvideo)
  }

  /**
   * Parser behind PARSER; each call constructs a message straight from the stream, and
   * AbstractParser layers the byte-array, ByteString and delimited variants on top.
   */
  private static final class MbrecvideoParser extends AbstractParser<mbrecvideo> {
    public mbrecvideo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new mbrecvideo(input, extensionRegistry);
    }
  }
  /**
   * Read-only view shared by the message and its Builder, so code can read fields from either one.
   */
  public interface mbrecvideoOrBuilder extends
      MessageOrBuilder {

    // optional string appver = 110;
    boolean hasAppver();
    String getAppver();
    ByteString getAppverBytes();

    // optional int32 gameid = 120;
    boolean hasGameid();
    int getGameid();

    // optional string userid = 130;
    boolean hasUserid();
    String getUserid();
    ByteString getUseridBytes();

    // optional string videoid = 140;
    boolean hasVideoid();
    String getVideoid();
    ByteString getVideoidBytes();

    // optional int32 resolution = 150;
    boolean hasResolution();
    int getResolution();

    // optional int64 size = 160;
    boolean hasSize();
    long getSize();
  }
  /**
   * Both are set once by the assigner in the static block below and read by getDescriptor and
   * internalGetFieldAccessorTable.
   */
  static Descriptors.Descriptor
    internal_static_privetix_log_action_mbrecvideo_descriptor;
  static
    GeneratedMessage.FieldAccessorTable internal_static_privetix_log_action_mbrecvideo_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the schema, parsed at class load to build the FileDescriptor.
    String[] descriptorData = {
      "\n\020mbrecvideo.proto\022\020aipai.log.action\"s\n\nm" +
      "brecvideo\022\016\n\006appver\030n \001(\t\022\016\n\006gameid\030x \001(\005" +
      "\022\017\n\006userid\030\202\001 \001(\t\022\020\n\007videoid\030\214\001 \001(\t\022\023\n\nre" +
      "solution\030\226\001 \001(\005\022\r\n\004size\030\240\001 \001(\003"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          // Runs during internalBuildGeneratedFileFrom; the root is stored first because the next
          // statement reads it back through getDescriptor.
          descriptor = root;
          internal_static_privetix_log_action_mbrecvideo_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names pair in order with the descriptor's fields, and each one is used to find the
          // matching has, get and set methods by reflection.
          internal_static_privetix_log_action_mbrecvideo_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_privetix_log_action_mbrecvideo_descriptor,
              new String[] { "Appver", "Gameid", "Userid", "Videoid", "Resolution", "Size", });
          // Returning null means no extension registry is needed, since no extensions are
          // declared.
          return null;
        }
      };
    // An empty dependency array is passed, so the schema must not import other schema files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
