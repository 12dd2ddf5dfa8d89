/*
 * Defines one protocol-buffer message with seven optional fields (one int32, two int64 and four
 * strings), along with its builder, its reader and its writer. The static initializer at the
 * bottom builds a file descriptor from a serialized descriptor string. It stores the message
 * descriptor and the reflection accessor table in static fields, which every getDescriptor and
 * internalGetFieldAccessorTable call reads later. Parsing goes through PARSER into a private
 * constructor that reads tags from a CodedInputStream and records each field it sees in a bit
 * mask. writeTo and getSerializedSize handle only the fields whose bits are set, then the unknown
 * fields. Callers fill a Builder, and its buildPartial copies values and presence bits into a new
 * message.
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
 * Holds the file-level descriptor state and the nested message types; its constructor is private
 * and the class only carries static members.
 */
public final class Mbcustevent {
    /**
     * Set by the assigner in the static block below; it stays null until that block has run, so
     * getDescriptor depends on class initialization having finished.
     */
    static Descriptors.FileDescriptor descriptor;

    /**
     * The file's single message type, taken as index 0 of the file descriptor's message types.
     */
    static Descriptors.Descriptor internal_static_privetix_log_action_mbcustevent_descriptor;

    /**
     * Maps the seven fields to accessor methods through the camel-case names given in the static
     * block; the accessors are resolved on the first ensureFieldAccessorsInitialized call.
     */
    static GeneratedMessage.FieldAccessorTable internal_static_privetix_log_action_mbcustevent_fieldAccessorTable;

    /**
     * The file declares no extensions, so there is nothing to add to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Read-only view shared by the message and its Builder, so code can read fields from either
     * one without building first. Each field has a has-method that reports presence and a getter
     * that returns the value or its default; string fields also expose their raw UTF-8 bytes.
     */
    public interface mbcusteventOrBuilder extends MessageOrBuilder {

        // optional int32 gameid = 120;
        boolean hasGameid();

        int getGameid();

        // optional string userid = 130;
        boolean hasUserid();

        String getUserid();

        ByteString getUseridBytes();

        // optional string eventid = 140;
        boolean hasEventid();

        String getEventid();

        ByteString getEventidBytes();

        // optional int64 entertime = 150;
        boolean hasEntertime();

        long getEntertime();

        // optional string enterdata = 155;
        boolean hasEnterdata();

        String getEnterdata();

        ByteString getEnterdataBytes();

        // optional int64 leavetime = 160;
        boolean hasLeavetime();

        long getLeavetime();

        // optional string leavedata = 165;
        boolean hasLeavedata();

        String getLeavedata();

        ByteString getLeavedataBytes();
    }

    /**
     * Does not change after construction, apart from the lazy String/ByteString swaps in the
     * string getters and the memoized size and initialization flags. Instances come from the
     * parsing constructor, from Builder.buildPartial, or as the shared default instance.
     */
    public static final class mbcustevent extends
            GeneratedMessage implements mbcusteventOrBuilder {
        // Use mbcustevent.newBuilder() to construct.
        private mbcustevent(GeneratedMessage.Builder<?> builder) {
            // Used by Builder.buildPartial, which assigns every field value and the presence mask
            // right after this returns.
            super(builder);

            // Unknown fields the builder gathered, including those merged from parsed input, move
            // to the message here.
            this.unknownFields = builder.getUnknownFields();
        }

        private mbcustevent(boolean noInit) {
            // Only used to make the default instance; the boolean is ignored, and the field
            // defaults come from the initFields call in the static block.
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Created in the static block at the end of this class, with every field at its default
         * and no presence bit set; Builder.mergeFrom compares against it by identity to skip
         * merging.
         */
        private static final mbcustevent defaultInstance;

        public static mbcustevent getDefaultInstance() {
            return defaultInstance;
        }

        public mbcustevent getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds wire data whose tags this message does not recognise; writeTo emits it again, so
         * such data survives a parse-and-write round trip.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tag/value pairs until the input ends or an end-group tag arrives. Each recognised
         * tag sets its presence bit and stores the value; if a field appears twice on the wire,
         * the later value replaces the earlier one.
         */
        private mbcustevent(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults must be in place first, because the loop only assigns fields that occur in
            // the input; string fields that are absent would otherwise stay null and the getters
            // would fail.
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet
                    .newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unrecognised tags are kept in unknownFields. This includes a known
                            // field number sent with the wrong wire type, for example 962 for
                            // field 120. parseUnknownField returns false on an end-group tag,
                            // which also stops the loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A tag is the field number shifted left three bits plus the wire type:
                        // 120 * 8 + 0 (varint) = 960.
                        case 960: {
                            // Setting the bit records presence even when the value read is 0, the
                            // same as the default, so hasGameid still reports true.
                            bitField0_ |= 0x00000001;
                            gameid_ = input.readInt32();
                            break;
                        }
                        // 130 * 8 + 2 (length-delimited) = 1042. The string is kept as raw bytes
                        // and only decoded when getUserid is called, so invalid UTF-8 does not
                        // make the parse fail.
                        case 1042: {
                            bitField0_ |= 0x00000002;
                            userid_ = input.readBytes();
                            break;
                        }
                        // 140 * 8 + 2 = 1122, length-delimited, stored undecoded like userid.
                        case 1122: {
                            bitField0_ |= 0x00000004;
                            eventid_ = input.readBytes();
                            break;
                        }
                        // 150 * 8 + 0 = 1200, a varint read as a signed 64-bit value.
                        case 1200: {
                            bitField0_ |= 0x00000008;
                            entertime_ = input.readInt64();
                            break;
                        }
                        // 155 * 8 + 2 = 1242, length-delimited.
                        case 1242: {
                            bitField0_ |= 0x00000010;
                            enterdata_ = input.readBytes();
                            break;
                        }
                        // 160 * 8 + 0 = 1280, a varint int64.
                        case 1280: {
                            bitField0_ |= 0x00000020;
                            leavetime_ = input.readInt64();
                            break;
                        }
                        // 165 * 8 + 2 = 1322, length-delimited.
                        case 1322: {
                            bitField0_ |= 0x00000040;
                            leavedata_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception, so Builder.mergeFrom can
                // still merge whatever was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are rewrapped as InvalidProtocolBufferException with the same
                // unfinished message attached, so callers handle a single exception type.
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                // Runs on both success and failure, so the unknown fields read so far are kept on
                // the unfinished message as well.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Mbcustevent.internal_static_privetix_log_action_mbcustevent_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized binds the table to this class and its Builder on
            // first use; later calls return the same table.
            return Mbcustevent.internal_static_privetix_log_action_mbcustevent_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Mbcustevent.mbcustevent.class,
                            Mbcustevent.mbcustevent.Builder.class);
        }

        /**
         * Every static parseFrom and parseDelimitedFrom method below goes through this parser,
         * which calls the wire-reading constructor.
         */
        public static Parser<mbcustevent> PARSER = new AbstractParser<mbcustevent>() {
            @Override
            public mbcustevent parsePartialFrom(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // parsePartialFrom skips the initialization check; with no required fields,
                // isInitialized returns true either way.
                return new mbcustevent(input, extensionRegistry);
            }
        };

        @Override
        public Parser<mbcustevent> getParserForType() {
            return PARSER;
        }

        /**
         * Presence mask with one bit per field in declaration order: 0x01 gameid, 0x02 userid,
         * 0x04 eventid, 0x08 entertime, 0x10 enterdata, 0x20 leavetime, 0x40 leavedata. A field
         * whose bit is set counts as present and is written even when it holds its default value.
         */
        private int bitField0_;

        // optional int32 gameid = 120;
        public static final int GAMEID_FIELD_NUMBER = 120;
        private int gameid_;

        public boolean hasGameid() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Returns 0 when the field is absent; only hasGameid tells an unset field apart from an
         * explicit 0.
         */
        public int getGameid() {
            return gameid_;
        }

        // optional string userid = 130;
        public static final int USERID_FIELD_NUMBER = 130;
        /**
         * Holds either a String or a ByteString; the two getters below swap the stored form to
         * whichever one was last asked for.
         */
        private Object userid_;

        public boolean hasUserid() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Decodes bytes read from the wire on the first call. The decoded String replaces the
         * bytes only if they are valid UTF-8. Otherwise the bytes are kept, so getUseridBytes and
         * writeTo still emit them as received, and every later call decodes them again, with
         * malformed sequences turned into replacement characters.
         */
        public String getUserid() {
            Object ref = userid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userid_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a stored String once and keeps the bytes, so the calls from getSerializedSize
         * and then writeTo do not encode twice.
         */
        public ByteString getUseridBytes() {
            Object ref = userid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                userid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string eventid = 140;
        public static final int EVENTID_FIELD_NUMBER = 140;
        /**
         * Holds a String or a ByteString, with the same swapping as userid_.
         */
        private Object eventid_;

        public boolean hasEventid() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Same lazy decoding as getUserid: the String is stored only if the bytes are valid UTF-8.
         */
        public String getEventid() {
            Object ref = eventid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    eventid_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes once and keeps the bytes for later size and write calls.
         */
        public ByteString getEventidBytes() {
            Object ref = eventid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                eventid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int64 entertime = 150;
        public static final int ENTERTIME_FIELD_NUMBER = 150;
        /**
         * Written as a varint, so any negative value takes ten bytes on the wire.
         */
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
         * Holds a String or a ByteString, swapped by the two getters below.
         */
        private Object enterdata_;

        public boolean hasEnterdata() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * Decodes on demand and stores the String only when the bytes are valid UTF-8.
         */
        public String getEnterdata() {
            Object ref = enterdata_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    enterdata_ = s;
                }
                return s;
            }
        }

        /**
         * Keeps the encoded bytes so that serialization encodes only once.
         */
        public ByteString getEnterdataBytes() {
            Object ref = enterdata_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                enterdata_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int64 leavetime = 160;
        public static final int LEAVETIME_FIELD_NUMBER = 160;
        /**
         * Varint int64, like entertime_; 0 is also the default when the field is absent.
         */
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
         * Holds a String or a ByteString, swapped by the two getters below.
         */
        private Object leavedata_;

        public boolean hasLeavedata() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * Decodes on demand and stores the String only when the bytes are valid UTF-8.
         */
        public String getLeavedata() {
            Object ref = leavedata_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    leavedata_ = s;
                }
                return s;
            }
        }

        /**
         * Keeps the encoded bytes so that serialization encodes only once.
         */
        public ByteString getLeavedataBytes() {
            Object ref = leavedata_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                leavedata_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Sets the defaults: 0 for numbers and the empty string for text. It leaves bitField0_
         * alone, so every field still reads as absent afterwards.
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
         * -1 means not yet computed, 1 means initialized, 0 means not; with no required fields the
         * first call always stores 1.
         */
        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
                return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and memoizes the size before any output; as a side effect, the byte getters
            // store the encoded strings for the writes below.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Fields are written in ascending field-number order, each only if its presence
                // bit is set.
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
            // Unknown fields are always written last, after the known fields, whatever their
            // numbers.
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 until getSerializedSize first runs; after that the stored value is returned.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Adds up tag, length and value sizes for the present fields. Example: with only gameid =
         * 5 set, tag 960 needs two varint bytes and the value one byte, for a total of 3. With
         * only userid "abc" set, it is 2 for tag 1042, 1 for the length and 3 for the data, giving
         * 6.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeInt32Size(120, gameid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeBytesSize(130, getUseridBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeBytesSize(140, getEventidBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeInt64Size(150, entertime_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeBytesSize(155, getEnterdataBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream.computeInt64Size(160, leavetime_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream.computeBytesSize(165, getLeavedataBytes());
            }
            // Unknown fields count too, because writeTo emits them as well.
            size += getUnknownFields().getSerializedSize();
            // Stored for later calls; the fields do not change once the message exists, so the
            // value stays valid.
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom overload throws InvalidProtocolBufferException on malformed input. It
         * also runs the isInitialized check, which always passes for this message.
         */
        public static mbcustevent parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static mbcustevent parseFrom(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static mbcustevent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static mbcustevent parseFrom(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static mbcustevent parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static mbcustevent parseFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from one stream; it returns null if the stream is already at
         * its end.
         */
        public static mbcustevent parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static mbcustevent parseDelimitedFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Reads until the coded stream's end or its current limit; any limit is set by the caller.
         */
        public static mbcustevent parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static mbcustevent parseFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts an empty builder with no presence bits set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields the prototype has set, plus its unknown fields.
         */
        public static Builder newBuilder(
                Mbcustevent.mbcustevent prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart with its own presence mask and its own copies of the fields. Setters
         * set the bit and call onChanged; clear methods reset both the bit and the value. build
         * copies values out, so later edits to the builder leave messages already built unchanged.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements mbcusteventOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return Mbcustevent.internal_static_privetix_log_action_mbcustevent_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Mbcustevent.internal_static_privetix_log_action_mbcustevent_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Mbcustevent.mbcustevent.class,
                                Mbcustevent.mbcustevent.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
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
             * Resets every field to its default and drops its presence bit; super.clear also
             * discards the unknown fields.
             */
            public Builder clear() {
                super.clear();
                gameid_ = 0;
                // Clearing the bit together with the value means buildPartial will mark the field
                // absent.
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

            public Builder clone() {
                // Goes through buildPartial and a merge into a new builder; the merge copies only
                // present fields, so the clone ends up with the same presence bits.
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Mbcustevent.mbcustevent.getDescriptor();
            }

            public Mbcustevent.mbcustevent getDefaultInstanceForType() {
                return Mbcustevent.mbcustevent.getDefaultInstance();
            }

            /**
             * The isInitialized check always passes here, so build returns the same result
             * buildPartial would.
             */
            public Mbcustevent.mbcustevent build() {
                Mbcustevent.mbcustevent result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every field value but only the presence bits set in the builder; a field that
             * was set and then cleared ends up absent, holding its default value.
             */
            public Mbcustevent.mbcustevent buildPartial() {
                Mbcustevent.mbcustevent result = new Mbcustevent.mbcustevent(
                        this);
                // The mask is rebuilt bit by bit, so only the seven known bits can reach the
                // message.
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
                // The mask is assigned after all values have been copied.
                result.bitField0_ = to_bitField0_;
                // Tells the GeneratedMessage.Builder base class that a message was built from this
                // builder.
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                // Takes the typed path for this message type; any other message type goes through
                // the superclass's descriptor-based merge.
                if (other instanceof Mbcustevent.mbcustevent) {
                    return mergeFrom((Mbcustevent.mbcustevent) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Fields present in other overwrite those here, and absent ones leave this builder's
             * values. Example: a builder with gameid 1 and userid "a", merged with a message
             * holding only gameid 2, ends with gameid 2 and userid "a". Strings are copied in
             * whatever form other holds, so no decode happens.
             */
            public Builder mergeFrom(Mbcustevent.mbcustevent other) {
                // Identity check against the default instance, which has no fields set, so merging
                // it would change nothing.
                if (other == Mbcustevent.mbcustevent.getDefaultInstance())
                    return this;
                if (other.hasGameid()) {
                    setGameid(other.getGameid());
                }
                if (other.hasUserid()) {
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
                // Unknown fields from both sides are combined; the existing ones are not replaced.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * There are no required fields, so a builder can always be built.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a complete message and then merges it. On a parse error, the finally block
             * still merges whatever was read before the exception propagates, so the builder can
             * hold partial data after a throw.
             */
            public Builder mergeFrom(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Mbcustevent.mbcustevent parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The parser attached the unfinished message to the exception, so the fields
                    // read before the failure can still be merged.
                    parsedMessage = (Mbcustevent.mbcustevent) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    // parsedMessage stays null if parsing threw anything other than
                    // InvalidProtocolBufferException, and then nothing is merged.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same bit layout as the message's mask.
             */
            private int bitField0_;

            // optional int32 gameid = 120;
            private int gameid_;

            public boolean hasGameid() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public int getGameid() {
                return gameid_;
            }

            /**
             * Any int is accepted, including 0; the bit is set either way, so the value is
             * written.
             */
            public Builder setGameid(int value) {
                bitField0_ |= 0x00000001;
                gameid_ = value;
                onChanged();
                return this;
            }

            public Builder clearGameid() {
                bitField0_ = (bitField0_ & ~0x00000001);
                gameid_ = 0;
                onChanged();
                return this;
            }

            // optional string userid = 130;
            private Object userid_ = "";

            public boolean hasUserid() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Unlike the message's getter, this stores the decoded String even when the bytes are
             * not valid UTF-8; after that, getUseridBytes re-encodes the String instead of
             * returning the original bytes.
             */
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

            public ByteString getUseridBytes() {
                Object ref = userid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    userid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; to unset the field, call clearUserid.
             */
            public Builder setUserid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                userid_ = value;
                onChanged();
                return this;
            }

            public Builder clearUserid() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Resets to the default instance's value, the empty string.
                userid_ = getDefaultInstance().getUserid();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given without checking UTF-8; they are decoded only when
             * getUserid is called.
             */
            public Builder setUseridBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                userid_ = value;
                onChanged();
                return this;
            }

            // optional string eventid = 140;
            private Object eventid_ = "";

            public boolean hasEventid() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * Stores the decoded String whether or not the bytes are valid UTF-8, as getUserid
             * does.
             */
            public String getEventid() {
                Object ref = eventid_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    eventid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getEventidBytes() {
                Object ref = eventid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    eventid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; clearEventid unsets the field.
             */
            public Builder setEventid(String value) {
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

            /**
             * Stores the bytes without checking UTF-8.
             */
            public Builder setEventidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                eventid_ = value;
                onChanged();
                return this;
            }

            // optional int64 entertime = 150;
            private long entertime_;

            public boolean hasEntertime() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public long getEntertime() {
                return entertime_;
            }

            /**
             * Any long is accepted, including 0 and negative values; the bit is set either way.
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
            private Object enterdata_ = "";

            public boolean hasEnterdata() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * Stores the decoded String whether or not the bytes are valid UTF-8.
             */
            public String getEnterdata() {
                Object ref = enterdata_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    enterdata_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getEnterdataBytes() {
                Object ref = enterdata_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    enterdata_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; clearEnterdata unsets the field.
             */
            public Builder setEnterdata(String value) {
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

            /**
             * Stores the bytes without checking UTF-8.
             */
            public Builder setEnterdataBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                enterdata_ = value;
                onChanged();
                return this;
            }

            // optional int64 leavetime = 160;
            private long leavetime_;

            public boolean hasLeavetime() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public long getLeavetime() {
                return leavetime_;
            }

            /**
             * Any long is accepted; the presence bit marks it for writing even when it is 0.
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
            private Object leavedata_ = "";

            public boolean hasLeavedata() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * Stores the decoded String whether or not the bytes are valid UTF-8.
             */
            public String getLeavedata() {
                Object ref = leavedata_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    leavedata_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getLeavedataBytes() {
                Object ref = leavedata_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    leavedata_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; clearLeavedata unsets the field.
             */
            public Builder setLeavedata(String value) {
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

            /**
             * Stores the bytes without checking UTF-8.
             */
            public Builder setLeavedataBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                leavedata_ = value;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance = new mbcustevent(true);
            // Without this, the string fields of the default instance would be null, and their
            // getters would fail when casting and decoding.
            defaultInstance.initFields();
        }
    }

    private Mbcustevent() {
    }

    static {
        // Serialized file descriptor for the message and its seven fields, split across string
        // literals and parsed by internalBuildGeneratedFileFrom below.
        String[] descriptorData = {
                "\n\021mbcustevent.proto\022\020aipai.log.action\"\220\001"
                        + "\n\013mbcustevent\022\016\n\006gameid\030x \001(\005\022\017\n\006userid\030"
                        + "\202\001 \001(\t\022\020\n\007eventid\030\214\001 \001(\t\022\022\n\tentertime\030\226\001"
                        + " \001(\003\022\022\n\tenterdata\030\233\001 \001(\t\022\022\n\tleavetime\030\240\001"
                        + " \001(\003\022\022\n\tleavedata\030\245\001 \001(\t" };
        // Callback that runs once the file descriptor is built; it fills the three static fields
        // that the getDescriptor methods and the accessor tables read.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(
                    Descriptors.FileDescriptor root) {
                descriptor = root;
                // getDescriptor here reads the field set on the previous line, so these two
                // assignments must stay in this order.
                internal_static_privetix_log_action_mbcustevent_descriptor = getDescriptor()
                        .getMessageTypes().get(0);
                // The names must match the accessor suffixes (getGameid, hasGameid, setGameid and
                // so on) in field order, because reflection looks the methods up by these names.
                internal_static_privetix_log_action_mbcustevent_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_privetix_log_action_mbcustevent_descriptor,
                        new String[] { "Gameid", "Userid", "Eventid",
                                "Entertime", "Enterdata", "Leavetime",
                                "Leavedata", });
                // Returning null means no extension registry is needed to reparse the descriptor.
                return null;
            }
        };
        // The file depends on no other descriptor files, so the dependency array is empty.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {},
                        assigner);
    }
}
