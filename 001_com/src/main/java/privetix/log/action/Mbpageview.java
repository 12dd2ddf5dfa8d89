/*
 * Holds a log message with seven optional fields: a 32-bit gameid, string userid and eventid,
 * 64-bit entertime and leavetime, and string enterdata and leavedata. Bytes are decoded by the
 * private parsing constructor, which PARSER and every parseFrom overload reach, and encoded by
 * writeTo, which calls getSerializedSize first so sizes are computed and cached. Values are
 * assembled in the nested Builder, whose buildPartial copies values and presence bits into a new
 * message. Message and builder each keep an int bit mask of which fields were set; has-methods,
 * merging and serialization all read that mask rather than the values. The static block at the end
 * builds the descriptor, and MbpageviewDescriptorAssigner stores it in the package-level fields
 * used for reflection.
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

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Outer holder for the message class, its read interface and the shared descriptor fields; the
 * private constructor blocks instantiation.
 */
public final class Mbpageview {
  private Mbpageview() {}
  /**
   * Adds nothing to the registry, since no extensions are declared in this file.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Message whose values are read only through getters; instances come from the Builder, from the
   * parsing constructor, or from the single static default instance.
   */
  public static final class mbpageview extends
      GeneratedMessage implements mbpageviewOrBuilder {
    // Use mbpageview.newBuilder() to construct.
    private mbpageview(Builder builder) {
      // Takes the builder's unknown fields so tags kept during a merge survive into the built
      // message.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance: no builder state is needed and unknown fields start
     * empty, while field defaults come from initFields in the static block.
     */
    private mbpageview(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    private static final mbpageview defaultInstance;
    public static mbpageview getDefaultInstance() {
      return defaultInstance;
    }
    
    public mbpageview getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Tags this message does not recognise, kept so that writeTo can emit them again unchanged.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until end of input (tag 0) or until parseUnknownField returns false, storing each
     * known field and setting its presence bit; any other tag goes into the unknown-field set.
     */
    private mbpageview(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults must be in place before reading, because a field absent from the input keeps this
      // value while its bit stays clear.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left three bits plus the wire type, so each case
          // below is the tag value for one field and one wire type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 960 = 120 * 8 + 0, field gameid as a varint; if the same tag appears twice the later
            // value overwrites the earlier one. Field 120 arriving with any other wire type, such
            // as 962, matches no case and falls into the unknown fields.
            case 960: {
              bitField0_ |= 0x00000001;
              gameid_ = input.readInt32();
              break;
            }
            // 1042 = 130 * 8 + 2, wire type 2 being length-delimited; the raw bytes are kept and
            // only decoded to a String when getUserid is first called.
            case 1042: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              userid_ = bs;
              break;
            }
            // 1122 = 140 * 8 + 2, the eventid string stored as raw bytes.
            case 1122: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              eventid_ = bs;
              break;
            }
            // 1200 = 150 * 8 + 0, entertime read as a 64-bit varint.
            case 1200: {
              bitField0_ |= 0x00000008;
              entertime_ = input.readInt64();
              break;
            }
            // 1242 = 155 * 8 + 2, the enterdata string stored as raw bytes.
            case 1242: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              enterdata_ = bs;
              break;
            }
            // 1280 = 160 * 8 + 0, leavetime read as a 64-bit varint.
            case 1280: {
              bitField0_ |= 0x00000020;
              leavetime_ = input.readInt64();
              break;
            }
            // 1322 = 165 * 8 + 2, the leavedata string stored as raw bytes.
            case 1322: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              leavedata_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so that Builder.mergeFrom can still merge what was
        // read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O errors are rewrapped in the protocol exception type this constructor declares,
        // again carrying the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure so that the partial message handed out by the exceptions
        // also has its unknown fields set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Mbpageview.internal_static_privetix_log_action_mbpageview_descriptor;
    }
    
    /**
     * The table binds reflective accessors to this class and Builder on first use; the field names
     * come from the assigner.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Mbpageview.internal_static_privetix_log_action_mbpageview_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              mbpageview.class, Builder.class);
    }
    
    /**
     * Single parser that each static parseFrom and parseDelimitedFrom overload delegates to; it
     * builds through the reading constructor.
     */
    public static Parser<mbpageview> PARSER =
        new AbstractParser<mbpageview>() {
      public mbpageview parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new mbpageview(input, extensionRegistry);
      }
    };
    
    @Override
    public Parser<mbpageview> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence mask: 0x01 gameid, 0x02 userid, 0x04 eventid, 0x08 entertime, 0x10 enterdata, 0x20
     * leavetime, 0x40 leavedata. A field whose bit is clear reads as its default and is left out
     * of writeTo and getSerializedSize.
     */
    private int bitField0_;
    // optional int32 gameid = 120;
    public static final int GAMEID_FIELD_NUMBER = 120;
    private int gameid_;
    public boolean hasGameid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getGameid() {
      return gameid_;
    }
    
    // optional string userid = 130;
    public static final int USERID_FIELD_NUMBER = 130;
    /**
     * Holds either a String or a ByteString; the two getters below convert on demand and store the
     * converted form back here.
     */
    private java.lang.Object userid_;
    public boolean hasUserid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes stored bytes as UTF-8, but replaces the bytes with the String only if they were
     * valid UTF-8, so invalid bytes stay raw and are decoded again on every call.
     */
    public String getUserid() {
      java.lang.Object ref = userid_;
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
    /**
     * Encodes a stored String to UTF-8 once and keeps the bytes, so getSerializedSize and writeTo
     * reuse the same ByteString.
     */
    public ByteString
        getUseridBytes() {
      java.lang.Object ref = userid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        userid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string eventid = 140;
    public static final int EVENTID_FIELD_NUMBER = 140;
    /**
     * Same lazy String and ByteString switching as userid, under presence bit 0x04.
     */
    private java.lang.Object eventid_;
    public boolean hasEventid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getEventid() {
      java.lang.Object ref = eventid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          eventid_ = s;
        }
        return s;
      }
    }
    public ByteString
        getEventidBytes() {
      java.lang.Object ref = eventid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        eventid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional int64 entertime = 150;
    public static final int ENTERTIME_FIELD_NUMBER = 150;
    private long entertime_;
    public boolean hasEntertime() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public long getEntertime() {
      return entertime_;
    }
    
    // optional string enterdata = 155;
    public static final int ENTERDATA_FIELD_NUMBER = 155;
    /**
     * Same lazy String and ByteString switching as userid, under presence bit 0x10.
     */
    private java.lang.Object enterdata_;
    public boolean hasEnterdata() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getEnterdata() {
      java.lang.Object ref = enterdata_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          enterdata_ = s;
        }
        return s;
      }
    }
    public ByteString
        getEnterdataBytes() {
      java.lang.Object ref = enterdata_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        enterdata_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional int64 leavetime = 160;
    public static final int LEAVETIME_FIELD_NUMBER = 160;
    private long leavetime_;
    public boolean hasLeavetime() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public long getLeavetime() {
      return leavetime_;
    }
    
    // optional string leavedata = 165;
    public static final int LEAVEDATA_FIELD_NUMBER = 165;
    /**
     * Same lazy String and ByteString switching as userid, under presence bit 0x40.
     */
    private java.lang.Object leavedata_;
    public boolean hasLeavedata() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getLeavedata() {
      java.lang.Object ref = leavedata_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          leavedata_ = s;
        }
        return s;
      }
    }
    public ByteString
        getLeavedataBytes() {
      java.lang.Object ref = leavedata_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        leavedata_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    /**
     * Sets the defaults, zero and empty string, without touching the presence bits; called by the
     * parsing constructor and for the default instance.
     */
    private void initFields() {
      gameid_ = 0;
      userid_ = "";
      eventid_ = "";
      entertime_ = 0L;
      enterdata_ = "";
      leavetime_ = 0L;
      leavedata_ = "";
    }
    /**
     * -1 means not yet checked; with no required fields the check always ends by storing 1 and
     * returning true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes set fields in ascending field-number order and then the unknown fields, so unknown
     * tags come out after the known ones wherever they appeared in the input.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // On the first call this also converts each set string field to its ByteString form, which
      // the writes below then reuse.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(120, gameid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(130, getUseridBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(140, getEventidBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt64(150, entertime_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(155, getEnterdataBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt64(160, leavetime_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(165, getLeavedataBytes());
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not computed; no method of this class resets it once set.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: gameid 5 costs a two-byte tag, because 960 exceeds 127 and needs two varint
        // bytes, plus one value byte, giving 3; a negative gameid takes ten value bytes since
        // int32 is sign-extended to 64 bits.
        size += CodedOutputStream
          .computeInt32Size(120, gameid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(130, getUseridBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(140, getEventidBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeInt64Size(150, entertime_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(155, getEnterdataBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeInt64Size(160, leavetime_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeBytesSize(165, getLeavedataBytes());
      }
      // Unknown fields are counted too, since writeTo emits them after the known fields.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Each parseFrom overload parses one whole message from the given source through PARSER.
     */
    public static mbpageview parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static mbpageview parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static mbpageview parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static mbpageview parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static mbpageview parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static mbpageview parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length prefix and parse only that many bytes, so
     * several messages can share one stream.
     */
    public static mbpageview parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static mbpageview parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static mbpageview parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static mbpageview parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a builder holding the prototype's set fields and unknown fields, copied through
     * mergeFrom.
     */
    public static Builder newBuilder(mbpageview prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Builder tied to a parent, so that its edits are reported to that parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      return new Builder(parent);
    }
    /**
     * Mutable counterpart with its own presence mask and values: setters set the bit and value,
     * clear methods reset both, and build or buildPartial copy them into a new message.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements mbpageviewOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Mbpageview.internal_static_privetix_log_action_mbpageview_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Mbpageview.internal_static_privetix_log_action_mbpageview_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                mbpageview.class, Builder.class);
      }
      
      // Construct using Mbpageview.mbpageview.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default and clears its bit, so a build right after yields a
       * message with no fields set.
       */
      public Builder clear() {
        super.clear();
        gameid_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        userid_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        eventid_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        entertime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        enterdata_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        leavetime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000020);
        leavedata_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      
      /**
       * Copies by building a partial message and merging it into a fresh builder, so only set
       * fields and unknown fields carry over.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Mbpageview.internal_static_privetix_log_action_mbpageview_descriptor;
      }
      
      public mbpageview getDefaultInstanceForType() {
        return Mbpageview.mbpageview.getDefaultInstance();
      }
      
      /**
       * The message's isInitialized always returns true, so this check never throws here.
       */
      public mbpageview build() {
        mbpageview result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies every value whether set or not, but only the bits that are set; string fields pass
       * over as the same object, so the message keeps whichever form, String or ByteString, the
       * builder last held.
       */
      public mbpageview buildPartial() {
        mbpageview result = new mbpageview(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.gameid_ = gameid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.userid_ = userid_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.eventid_ = eventid_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.entertime_ = entertime_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.enterdata_ = enterdata_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.leavetime_ = leavetime_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.leavedata_ = leavedata_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * Uses the typed merge for this message type; any other message type goes through the
       * reflective merge in the superclass.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof mbpageview) {
          return mergeFrom((mbpageview)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Copies only fields set in other, overwriting ours, and leaves the rest as they are.
       * Example: a builder with gameid 7 and userid "a" merged with a message holding only userid
       * "b" ends with gameid 7 and userid "b".
       */
      public Builder mergeFrom(mbpageview other) {
        // The default instance has no bits set, so merging it would change nothing and returns at
        // once.
        if (other == Mbpageview.mbpageview.getDefaultInstance()) return this;
        if (other.hasGameid()) {
          setGameid(other.getGameid());
        }
        if (other.hasUserid()) {
          // String fields are copied as the stored object, avoiding a decode or an encode.
          bitField0_ |= 0x00000002;
          userid_ = other.userid_;
          onChanged();
        }
        if (other.hasEventid()) {
          bitField0_ |= 0x00000004;
          eventid_ = other.eventid_;
          onChanged();
        }
        if (other.hasEntertime()) {
          setEntertime(other.getEntertime());
        }
        if (other.hasEnterdata()) {
          bitField0_ |= 0x00000010;
          enterdata_ = other.enterdata_;
          onChanged();
        }
        if (other.hasLeavetime()) {
          setLeavetime(other.getLeavetime());
        }
        if (other.hasLeavedata()) {
          bitField0_ |= 0x00000040;
          leavedata_ = other.leavedata_;
          onChanged();
        }
        // Unknown fields from other are merged into this builder's unknown fields.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * No field is required, so a builder is always ready to build.
       */
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * Parses a whole message and merges it in; on a parse error the partly read message is still
       * merged in the finally block before the exception moves on, so the builder keeps the fields
       * read before the failure.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        mbpageview parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (mbpageview) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message's presence mask; buildPartial copies the set bits across.
       */
      private int bitField0_;
      
      // optional int32 gameid = 120;
      private int gameid_ ;
      public boolean hasGameid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getGameid() {
        return gameid_;
      }
      /**
       * Setting any value, including 0, sets the bit, so the field is then written even though it
       * equals the default.
       */
      public Builder setGameid(int value) {
        bitField0_ |= 0x00000001;
        gameid_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores 0, so the field is no longer written.
       */
      public Builder clearGameid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        gameid_ = 0;
        onChanged();
        return this;
      }
      
      // optional string userid = 130;
      private java.lang.Object userid_ = "";
      public boolean hasUserid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Unlike the message getter, this stores the decoded String even when the bytes were not
       * valid UTF-8, so a later getUseridBytes encodes the decoded text.
       */
      public String getUserid() {
        java.lang.Object ref = userid_;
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
        java.lang.Object ref = userid_;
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
       * Rejects null with NullPointerException before touching the bit, so a failed call leaves
       * the builder unchanged.
       */
      public Builder setUserid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        userid_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores the default instance's value, the empty string set by initFields, and clears the
       * bit.
       */
      public Builder clearUserid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        userid_ = getDefaultInstance().getUserid();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes as given; they are decoded as UTF-8 only when a String getter is called.
       */
      public Builder setUseridBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        userid_ = value;
        onChanged();
        return this;
      }
      
      // optional string eventid = 140;
      private java.lang.Object eventid_ = "";
      public boolean hasEventid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Same caching as getUserid in this builder, for eventid.
       */
      public String getEventid() {
        java.lang.Object ref = eventid_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          eventid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getEventidBytes() {
        java.lang.Object ref = eventid_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          eventid_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same null check and bit handling as setUserid, with bit 0x04.
       */
      public Builder setEventid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        eventid_ = value;
        onChanged();
        return this;
      }
      public Builder clearEventid() {
        bitField0_ = (bitField0_ & ~0x00000004);
        eventid_ = getDefaultInstance().getEventid();
        onChanged();
        return this;
      }
      public Builder setEventidBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        eventid_ = value;
        onChanged();
        return this;
      }
      
      // optional int64 entertime = 150;
      private long entertime_ ;
      public boolean hasEntertime() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getEntertime() {
        return entertime_;
      }
      /**
       * Sets bit 0x08 even for 0L, so the value is then written.
       */
      public Builder setEntertime(long value) {
        bitField0_ |= 0x00000008;
        entertime_ = value;
        onChanged();
        return this;
      }
      public Builder clearEntertime() {
        bitField0_ = (bitField0_ & ~0x00000008);
        entertime_ = 0L;
        onChanged();
        return this;
      }
      
      // optional string enterdata = 155;
      private java.lang.Object enterdata_ = "";
      public boolean hasEnterdata() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * Same caching as getUserid in this builder, for enterdata.
       */
      public String getEnterdata() {
        java.lang.Object ref = enterdata_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          enterdata_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getEnterdataBytes() {
        java.lang.Object ref = enterdata_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          enterdata_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same null check and bit handling as setUserid, with bit 0x10.
       */
      public Builder setEnterdata(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        enterdata_ = value;
        onChanged();
        return this;
      }
      public Builder clearEnterdata() {
        bitField0_ = (bitField0_ & ~0x00000010);
        enterdata_ = getDefaultInstance().getEnterdata();
        onChanged();
        return this;
      }
      public Builder setEnterdataBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        enterdata_ = value;
        onChanged();
        return this;
      }
      
      // optional int64 leavetime = 160;
      private long leavetime_ ;
      public boolean hasLeavetime() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public long getLeavetime() {
        return leavetime_;
      }
      /**
       * Sets bit 0x20 even for 0L, so the value is then written.
       */
      public Builder setLeavetime(long value) {
        bitField0_ |= 0x00000020;
        leavetime_ = value;
        onChanged();
        return this;
      }
      public Builder clearLeavetime() {
        bitField0_ = (bitField0_ & ~0x00000020);
        leavetime_ = 0L;
        onChanged();
        return this;
      }
      
      // optional string leavedata = 165;
      private java.lang.Object leavedata_ = "";
      public boolean hasLeavedata() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * Same caching as getUserid in this builder, for leavedata.
       */
      public String getLeavedata() {
        java.lang.Object ref = leavedata_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          leavedata_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getLeavedataBytes() {
        java.lang.Object ref = leavedata_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          leavedata_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same null check and bit handling as setUserid, with bit 0x40.
       */
      public Builder setLeavedata(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        leavedata_ = value;
        onChanged();
        return this;
      }
      public Builder clearLeavedata() {
        bitField0_ = (bitField0_ & ~0x00000040);
        leavedata_ = getDefaultInstance().getLeavedata();
        onChanged();
        return this;
      }
      public Builder setLeavedataBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        leavedata_ = value;
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:privetix.log.action.mbpageview)
    }
    
    static {
      // Builds the single default instance with all defaults and no bits set; getDefaultInstance,
      // clear methods and mergeFrom's identity check all use this one object.
      defaultInstance = new mbpageview(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:privetix.log.action.mbpageview)
  }
  
  /**
   * Read view shared by the message and its Builder, so code can read fields from either one
   * without building.
   */
  public interface mbpageviewOrBuilder
      extends MessageOrBuilder {
    
    // optional int32 gameid = 120;
    boolean hasGameid();
    int getGameid();
    
    // optional string userid = 130;
    boolean hasUserid();
    String getUserid();
    ByteString
        getUseridBytes();
    
    // optional string eventid = 140;
    boolean hasEventid();
    String getEventid();
    ByteString
        getEventidBytes();
    
    // optional int64 entertime = 150;
    boolean hasEntertime();
    long getEntertime();
    
    // optional string enterdata = 155;
    boolean hasEnterdata();
    String getEnterdata();
    ByteString
        getEnterdataBytes();
    
    // optional int64 leavetime = 160;
    boolean hasLeavetime();
    long getLeavetime();
    
    // optional string leavedata = 165;
    boolean hasLeavedata();
    String getLeavedata();
    ByteString
        getLeavedataBytes();
  }
  /**
   * Assigned by MbpageviewDescriptorAssigner while the static block below runs.
   */
  static Descriptors.Descriptor
    internal_static_privetix_log_action_mbpageview_descriptor;
  static
    GeneratedMessage.FieldAccessorTable internal_static_privetix_log_action_mbpageview_fieldAccessorTable;
  
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor for the message definition, split over concatenated literals and
    // read only by the protobuf runtime.
    String[] descriptorData = {
      "\n\020mbpageview.proto\022\020aipai.log.action\"\217\001\n" +
      "\nmbpageview\022\016\n\006gameid\030x \001(\005\022\017\n\006userid\030\202\001" +
      " \001(\t\022\020\n\007eventid\030\214\001 \001(\t\022\022\n\tentertime\030\226\001 \001" +
      "(\003\022\022\n\tenterdata\030\233\001 \001(\t\022\022\n\tleavetime\030\240\001 " +
      "\001(\003\022\022\n\tleavedata\030\245\001 \001(\t"
    };
    // The runtime builds a FileDescriptor from this data, with no dependencies, and hands it to
    // the assigner, which fills the static fields above.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new MbpageviewDescriptorAssigner();
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
