/*
 * Defines two protocol buffer message types for a reporting strategy: a string-to-integer pair,
 * and a strategy record that holds flags, retry and batching numbers, an address list and two
 * lists of pairs. Each type has an immutable message class and a mutable Builder. A static
 * initializer passes the embedded descriptor data to DescriptorAssigner, which fills the shared
 * static descriptor and accessor-table fields that every getDescriptor and
 * internalGetFieldAccessorTable call reads later. Bytes come in through PARSER, whose parsing
 * constructor decodes tags into fields. Builders collect values and buildPartial copies them into
 * a new message, while writeTo and getSerializedSize emit the fields back in field-number order.
 */
package privetix.log.strategy;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class with no instances. Its static fields are written once by DescriptorAssigner while
 * this class initializes and are then read by the nested message and builder classes, so every
 * descriptor-dependent method works only after this class has finished loading.
 */
public final class Aprptstrategy {

    /**
     * Root file descriptor. It stays null until the static initializer below has run the assigner.
     */
    static Descriptors.FileDescriptor descriptor;
    /**
     * Descriptor of the pair message, which is the first message type in the file descriptor. The
     * accessor table on the next line maps the names Key and Value onto this type's reflective
     * getters and setters.
     */
    static Descriptors.Descriptor internal_static_privetix_log_strategy_RptKVItemSI_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_privetix_log_strategy_RptKVItemSI_fieldAccessorTable;
    /**
     * Descriptor and accessor table of the strategy message, the second message type. The table's
     * eleven names follow the descriptor's declaration order, with Enabled first, and that order
     * differs from the field numbers.
     */
    static Descriptors.Descriptor internal_static_privetix_log_strategy_RptStrategy_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_privetix_log_strategy_RptStrategy_fieldAccessorTable;

    private Aprptstrategy() {}

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Registers nothing, because none of the types here declares extensions, so the registry
     * passed in is left unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {}

    static {
        // Serialized file descriptor read by the protobuf runtime. The field numbers, wire types
        // and defaults it carries have to agree with the tag cases, the *_FIELD_NUMBER constants
        // and the initFields values below, or reflective access and the direct parsing code will
        // read the same bytes differently.
        String[] descriptorData = { "\n\023aprptstrategy.proto\022\022aipai.log.strategy\")\n\013RptKVItemSI\022\013\n\003key\030\001 \002(\t\022\r\n\005value\030\002 \002(\005\"\u00e8\002\n\013RptStrategy\022\017\n\007enabled\030\013 \002(\b\022\030\n\020domainRetryCount\030\001 \002(\005\022\016\n\006iplist\030\002 \003(\t\0225\n\factionSample\030\003 \003(\0132\037.privetix.log.strategy.RptKVItemSI\022\037\n\020cacheClickEvents\030\004 \001(\b:\005false\022\036\n\022clickEventInterval\030\005 \001(\005:\00230\022\032\n\017clickEventItems\030\006 \001(\005:\0015\0227\n\016actionPriority\030\007 \003(\0132\037.privetix.log.strategy.RptKVItemSI\022\034\n\017defaultPriority\030\b \001(\005:\003999\022\031\n\016eventPartition\030\t \001(\005:\0010\022\030\n\rsendThreadNum\030\n \001(\005:\0011" };

        DescriptorAssigner assigner = new DescriptorAssigner();
        // Builds the descriptor with no dependencies and calls the assigner back before returning,
        // so the static descriptor fields are set before any nested class can ask for them.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    /**
     * Immutable strategy message. Presence of the eight scalar fields is tracked in bitField0_ in
     * declaration order: enabled 1, domainRetryCount 2, cacheClickEvents 4, clickEventInterval 8,
     * clickEventItems 16, defaultPriority 32, eventPartition 64, sendThreadNum 128. The three
     * repeated fields have no presence bit and are judged only by their list sizes.
     */
    public static final class RptStrategy extends GeneratedMessage implements Aprptstrategy.RptStrategyOrBuilder {
        /**
         * One shared instance made with the noInit constructor; the static block further down
         * fills its defaults. Builder.mergeFrom recognizes it by identity and treats merging it as
         * a no-op.
         */
        private static final RptStrategy defaultInstance = new RptStrategy(true);
        /**
         * Fields whose tags this class does not recognize, kept so writeTo can emit them again
         * byte for byte after the known fields.
         */
        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits in message layout. The Builder packs its bits differently, and
         * buildPartial translates between the two layouts.
         */
        private int bitField0_;
        public static final int ENABLED_FIELD_NUMBER = 11;
        private boolean enabled_;
        public static final int DOMAINRETRYCOUNT_FIELD_NUMBER = 1;
        private int domainRetryCount_;
        public static final int IPLIST_FIELD_NUMBER = 2;
        private LazyStringList iplist_;
        public static final int ACTIONSAMPLE_FIELD_NUMBER = 3;
        private List<Aprptstrategy.RptKVItemSI> actionSample_;
        public static final int CACHECLICKEVENTS_FIELD_NUMBER = 4;
        private boolean cacheClickEvents_;
        public static final int CLICKEVENTINTERVAL_FIELD_NUMBER = 5;
        private int clickEventInterval_;
        public static final int CLICKEVENTITEMS_FIELD_NUMBER = 6;
        private int clickEventItems_;
        public static final int ACTIONPRIORITY_FIELD_NUMBER = 7;
        private List<Aprptstrategy.RptKVItemSI> actionPriority_;
        public static final int DEFAULTPRIORITY_FIELD_NUMBER = 8;
        private int defaultPriority_;
        public static final int EVENTPARTITION_FIELD_NUMBER = 9;
        private int eventPartition_;
        public static final int SENDTHREADNUM_FIELD_NUMBER = 10;
        private int sendThreadNum_;
        /**
         * Cached result of isInitialized: -1 means not yet computed, 0 means false and 1 means
         * true. Caching works because the fields are not reassigned once construction ends.
         */
        private byte memoizedIsInitialized;
        /**
         * Cached byte count from getSerializedSize, -1 until first computed.
         */
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        /**
         * Decodes one message from the stream. Fields start at their defaults through initFields,
         * then tags are read until tag 0 (end of input) or an end-group tag that parseUnknownField
         * refuses. A tag is the field number shifted left three bits plus the wire type; for
         * example, 58 is 7<<3 | 2, a length-delimited actionPriority entry. A scalar that appears
         * twice keeps its last value, and a repeated field appends.
         */
        private RptStrategy(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            // bits of the repeated fields that got a fresh mutable list while parsing
            int mutableBits = 0;
            // Collects unrecognized fields while reading. The finally block seals this collector
            // into the final unknownFields value.
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                int done = 0;
                while (done == 0) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = 1;
                            break;
                        // Tag 8 is field 1 as a varint (1<<3 | 0). Every scalar case sets its
                        // presence bit before reading, so hasX is true even when the wire carries
                        // the default value.
                        case 8:
                            this.bitField0_ |= 2;
                            this.domainRetryCount_ = input.readInt32();
                            break;
                        case 18:
                            // The starting value from initFields is a shared empty list, so the
                            // first address swaps in a private list and later addresses reuse it.
                            if ((mutableBits & 0x4) != 4) {
                                this.iplist_ = new LazyStringArrayList();
                                mutableBits |= 4;
                            }
                            // Keeps the raw bytes. The list converts them to a String only when
                            // getIplist is called, so parsing does no UTF-8 decoding.
                            this.iplist_.add(input.readBytes());
                            break;
                        case 26:
                            // Same first-element copy for actionSample. Each entry is a
                            // length-delimited nested message decoded by the pair's own PARSER,
                            // and that parser throws through this constructor when the nested
                            // bytes are malformed.
                            if ((mutableBits & 0x8) != 8) {
                                this.actionSample_ = new ArrayList<>();
                                mutableBits |= 8;
                            }
                            this.actionSample_.add(input.readMessage(Aprptstrategy.RptKVItemSI.PARSER, extensionRegistry));
                            break;
                        case 32:
                            this.bitField0_ |= 4;
                            this.cacheClickEvents_ = input.readBool();
                            break;
                        case 40:
                            this.bitField0_ |= 8;
                            this.clickEventInterval_ = input.readInt32();
                            break;
                        case 48:
                            this.bitField0_ |= 16;
                            this.clickEventItems_ = input.readInt32();
                            break;
                        case 58:
                            // Bit 0x80 of the local mask marks actionPriority, the same value the
                            // Builder uses for this list's ownership bit.
                            if ((mutableBits & 0x80) != 128) {
                                this.actionPriority_ = new ArrayList<>();
                                mutableBits |= 128;
                            }
                            this.actionPriority_.add(input.readMessage(Aprptstrategy.RptKVItemSI.PARSER, extensionRegistry));
                            break;
                        case 64:
                            this.bitField0_ |= 32;
                            this.defaultPriority_ = input.readInt32();
                            break;
                        case 72:
                            this.bitField0_ |= 64;
                            this.eventPartition_ = input.readInt32();
                            break;
                        case 80:
                            this.bitField0_ |= 128;
                            this.sendThreadNum_ = input.readInt32();
                            break;
                        case 88:
                            // Field 11 takes presence bit 1, matching its first place in the
                            // accessor table's name order, so tag numbers and bit positions do not
                            // line up for any scalar field here.
                            this.bitField0_ |= 1;
                            this.enabled_ = input.readBool();
                            break;
                        default:
                            // Unrecognized tags are stored in unknownFields. A false return means
                            // an end-group tag was met, which ends this message.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = 1;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message, so Builder.mergeFrom can still merge what
                // was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped in the protobuf exception type, also carrying
                // the partial message, so callers only need to handle one exception type.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike. Lists filled during this parse are wrapped
                // read-only and the unknown fields are sealed, so a partial message returned
                // through the exception cannot have items added to those lists afterward.
                if ((mutableBits & 0x4) == 4) {
                    this.iplist_ = new UnmodifiableLazyStringList(this.iplist_);
                }
                if ((mutableBits & 0x8) == 8) {
                    this.actionSample_ = Collections.unmodifiableList(this.actionSample_);
                }
                if ((mutableBits & 0x80) == 128) {
                    this.actionPriority_ = Collections.unmodifiableList(this.actionPriority_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Used only by Builder.buildPartial, which assigns every field and bitField0_ directly
         * after this call; only the unknown fields are taken here.
         */
        private RptStrategy(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Leaves every field at its Java default value. The static block later calls initFields on
         * the one instance built this way.
         */
        private RptStrategy(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RptStrategy getDefaultInstance() {
            return defaultInstance;
        }

        public RptStrategy getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Aprptstrategy.internal_static_privetix_log_strategy_RptStrategy_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds the shared accessor table to this class and its Builder the first time it is
            // used, which makes reflective get and set by field name work.
            return Aprptstrategy.internal_static_privetix_log_strategy_RptStrategy_fieldAccessorTable.ensureFieldAccessorsInitialized(RptStrategy.class, Builder.class);
        }

        /**
         * Backs every parseFrom and parseDelimitedFrom overload. parsePartialFrom builds without
         * checking mandatory fields, while AbstractParser's parseFrom variants call isInitialized
         * afterwards and throw when enabled or domainRetryCount is missing or when a nested pair
         * is incomplete.
         */
        public static Parser<RptStrategy> PARSER = new AbstractParser<RptStrategy>() {
            public Aprptstrategy.RptStrategy parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Aprptstrategy.RptStrategy(input, extensionRegistry);
            }
        };

        public Parser<RptStrategy> getParserForType() {
            return PARSER;
        }

        /**
         * Reports presence, not value: a message parsed without tag 88 returns false here, while
         * getEnabled still returns false from the default.
         */
        public boolean hasEnabled() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public boolean getEnabled() {
            return this.enabled_;
        }

        public boolean hasDomainRetryCount() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public int getDomainRetryCount() {
            return this.domainRetryCount_;
        }

        /**
         * Returns the internal list without copying it. Lists filled during parsing were wrapped
         * read-only in the constructor's finally block.
         */
        public List<String> getIplistList() {
            return this.iplist_;
        }

        public int getIplistCount() {
            return this.iplist_.size();
        }

        /**
         * Decodes a stored byte string to a String inside the lazy list on first access. An index
         * outside the list throws from the list itself.
         */
        public String getIplist(int index) {
            return this.iplist_.get(index);
        }

        public ByteString getIplistBytes(int index) {
            return this.iplist_.getByteString(index);
        }

        public List<Aprptstrategy.RptKVItemSI> getActionSampleList() {
            return this.actionSample_;
        }

        /**
         * Returns the same list object typed through the read-only interface, without making a
         * copy.
         */
        public List<? extends Aprptstrategy.RptKVItemSIOrBuilder> getActionSampleOrBuilderList() {
            return this.actionSample_;
        }

        public int getActionSampleCount() {
            return this.actionSample_.size();
        }

        public Aprptstrategy.RptKVItemSI getActionSample(int index) {
            return this.actionSample_.get(index);
        }

        public Aprptstrategy.RptKVItemSIOrBuilder getActionSampleOrBuilder(int index) {
            return this.actionSample_.get(index);
        }

        public boolean hasCacheClickEvents() {
            return (this.bitField0_ & 0x4) == 4;
        }

        public boolean getCacheClickEvents() {
            return this.cacheClickEvents_;
        }

        public boolean hasClickEventInterval() {
            return (this.bitField0_ & 0x8) == 8;
        }

        public int getClickEventInterval() {
            return this.clickEventInterval_;
        }

        public boolean hasClickEventItems() {
            return (this.bitField0_ & 0x10) == 16;
        }

        public int getClickEventItems() {
            return this.clickEventItems_;
        }

        public List<Aprptstrategy.RptKVItemSI> getActionPriorityList() {
            return this.actionPriority_;
        }

        public List<? extends Aprptstrategy.RptKVItemSIOrBuilder> getActionPriorityOrBuilderList() {
            return this.actionPriority_;
        }

        public int getActionPriorityCount() {
            return this.actionPriority_.size();
        }

        public Aprptstrategy.RptKVItemSI getActionPriority(int index) {
            return this.actionPriority_.get(index);
        }

        public Aprptstrategy.RptKVItemSIOrBuilder getActionPriorityOrBuilder(int index) {
            return this.actionPriority_.get(index);
        }

        public boolean hasDefaultPriority() {
            return (this.bitField0_ & 0x20) == 32;
        }

        public int getDefaultPriority() {
            return this.defaultPriority_;
        }

        public boolean hasEventPartition() {
            return (this.bitField0_ & 0x40) == 64;
        }

        public int getEventPartition() {
            return this.eventPartition_;
        }

        public boolean hasSendThreadNum() {
            return (this.bitField0_ & 0x80) == 128;
        }

        public int getSendThreadNum() {
            return this.sendThreadNum_;
        }

        /**
         * Sets the values a reader sees when a field is absent: clickEventInterval 30,
         * clickEventItems 5, defaultPriority 999, sendThreadNum 1, and zero, false or an empty
         * list for the rest. The Builder repeats these numbers in its field initializers, in clear
         * and in each clearX method, so changing a default means changing all of those places.
         */
        private void initFields() {
            this.enabled_ = false;
            this.domainRetryCount_ = 0;
            this.iplist_ = LazyStringArrayList.EMPTY;
            this.actionSample_ = Collections.emptyList();
            this.cacheClickEvents_ = false;
            this.clickEventInterval_ = 30;
            this.clickEventItems_ = 5;
            this.actionPriority_ = Collections.emptyList();
            this.defaultPriority_ = 999;
            this.eventPartition_ = 0;
            this.sendThreadNum_ = 1;
        }

        /**
         * Requires enabled and domainRetryCount to be present and every pair in both lists to have
         * a key and a value; an empty list passes. The answer is stored on the first call. For
         * example, a message missing domainRetryCount stores 0 and returns false on every later
         * call without checking the lists again.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasEnabled()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasDomainRetryCount()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            for (int j = 0; j < getActionSampleCount(); j++) {
                if (!getActionSample(j).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int j = 0; j < getActionPriorityCount(); j++) {
                if (!getActionPriority(j).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Calls getSerializedSize first so the sizes of this message and its nested pairs are
         * memoized before writing, because writeMessage needs each pair's size as a length prefix.
         * Only present scalars are written, so a default value that was set explicitly is sent and
         * an absent one is not.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeInt32(1, this.domainRetryCount_);
            }
            int i;
            for (i = 0; i < this.iplist_.size(); i++) {
                // Each address goes out from its byte form as its own length-delimited field 2
                // with a tag, not packed together.
                output.writeBytes(2, this.iplist_.getByteString(i));
            }
            for (i = 0; i < this.actionSample_.size(); i++) {
                output.writeMessage(3, this.actionSample_.get(i));
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeBool(4, this.cacheClickEvents_);
            }
            if ((this.bitField0_ & 0x8) == 8) {
                output.writeInt32(5, this.clickEventInterval_);
            }
            if ((this.bitField0_ & 0x10) == 16) {
                output.writeInt32(6, this.clickEventItems_);
            }
            for (i = 0; i < this.actionPriority_.size(); i++) {
                output.writeMessage(7, this.actionPriority_.get(i));
            }
            if ((this.bitField0_ & 0x20) == 32) {
                output.writeInt32(8, this.defaultPriority_);
            }
            if ((this.bitField0_ & 0x40) == 64) {
                output.writeInt32(9, this.eventPartition_);
            }
            if ((this.bitField0_ & 0x80) == 128) {
                output.writeInt32(10, this.sendThreadNum_);
            }
            // Enabled is written last because it is field 11, so the output stays in field-number
            // order even though this is presence bit 1.
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBool(11, this.enabled_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Adds the tag and payload bytes of each present scalar and each list element, then the
         * unknown fields, and caches the total. Example: with only domainRetryCount 3 and enabled
         * true, field 1 costs 2 bytes (tag 8, value 3) and field 11 costs 2 bytes (tag 88, value
         * 1), for a total of 4.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeInt32Size(1, this.domainRetryCount_);
            }
            int dataSize = 0;
            int k;
            // Address sizes are summed without their tags; the tags are added in a single step
            // below.
            for (k = 0; k < this.iplist_.size(); k++) {
                dataSize += CodedOutputStream.computeBytesSizeNoTag(this.iplist_.getByteString(k));
            }
            size += dataSize;
            // Adds one tag byte per element, because tag 18 fits in a single varint byte. Example:
            // addresses of 9 and 11 bytes give 10 and 12 bytes including their length prefixes,
            // plus 2 tag bytes, for 24 in all.
            size += 1 * getIplistList().size();
            for (k = 0; k < this.actionSample_.size(); k++) {
                size += CodedOutputStream.computeMessageSize(3, this.actionSample_.get(k));
            }
            if ((this.bitField0_ & 0x4) == 4) {
                size += CodedOutputStream.computeBoolSize(4, this.cacheClickEvents_);
            }
            if ((this.bitField0_ & 0x8) == 8) {
                size += CodedOutputStream.computeInt32Size(5, this.clickEventInterval_);
            }
            if ((this.bitField0_ & 0x10) == 16) {
                size += CodedOutputStream.computeInt32Size(6, this.clickEventItems_);
            }
            for (k = 0; k < this.actionPriority_.size(); k++) {
                size += CodedOutputStream.computeMessageSize(7, this.actionPriority_.get(k));
            }
            if ((this.bitField0_ & 0x20) == 32) {
                size += CodedOutputStream.computeInt32Size(8, this.defaultPriority_);
            }
            if ((this.bitField0_ & 0x40) == 64) {
                size += CodedOutputStream.computeInt32Size(9, this.eventPartition_);
            }
            if ((this.bitField0_ & 0x80) == 128) {
                size += CodedOutputStream.computeInt32Size(10, this.sendThreadNum_);
            }
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeBoolSize(11, this.enabled_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization delegates to the superclass's replacement object instead of writing
         * these fields directly.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All parse overloads delegate to PARSER, so each of them rejects input that lacks enabled
         * or domainRetryCount or that contains an incomplete pair.
         */
        public static RptStrategy parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RptStrategy parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RptStrategy parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RptStrategy parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RptStrategy parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RptStrategy parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix before the message, so several messages can be read in a
         * row from one stream. Returns null when the stream is already at its end.
         */
        public static RptStrategy parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RptStrategy parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RptStrategy parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RptStrategy parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies the prototype by merging it into a fresh Builder. Its lists are shared rather
         * than copied until the Builder first changes them.
         */
        public static Builder newBuilder(RptStrategy prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        static {
            // Fills the default instance with the initFields values once the class's other statics
            // have been assigned.
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart of RptStrategy. Its bitField0_ packs eight presence bits and three
         * list-ownership bits in declaration order: enabled 1, domainRetryCount 2, iplist owned 4,
         * actionSample owned 8, cacheClickEvents 16, clickEventInterval 32, clickEventItems 64,
         * actionPriority owned 128, defaultPriority 256, eventPartition 512, sendThreadNum 1024. A
         * set ownership bit means the list is a private mutable copy; a clear one means it may be
         * shared and is copied before any write.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Aprptstrategy.RptStrategyOrBuilder {
            private int bitField0_;
            private boolean enabled_;
            private int domainRetryCount_;
            private LazyStringList iplist_ = LazyStringArrayList.EMPTY;
            private List<Aprptstrategy.RptKVItemSI> actionSample_ = Collections.emptyList();
            /**
             * Once created, this field builder holds the actionSample entries and actionSample_
             * becomes null, so every actionSample method first checks which of the two modes is
             * active.
             */
            private RepeatedFieldBuilder<Aprptstrategy.RptKVItemSI, Aprptstrategy.RptKVItemSI.Builder, Aprptstrategy.RptKVItemSIOrBuilder> actionSampleBuilder_;
            private boolean cacheClickEvents_;
            private int clickEventInterval_ = 30;
            private int clickEventItems_ = 5;
            private List<Aprptstrategy.RptKVItemSI> actionPriority_ = Collections.emptyList();
            private RepeatedFieldBuilder<Aprptstrategy.RptKVItemSI, Aprptstrategy.RptKVItemSI.Builder, Aprptstrategy.RptKVItemSIOrBuilder> actionPriorityBuilder_;
            private int defaultPriority_ = 999;
            private int eventPartition_;
            private int sendThreadNum_ = 1;

            public static final Descriptors.Descriptor getDescriptor() {
                return Aprptstrategy.internal_static_privetix_log_strategy_RptStrategy_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return Aprptstrategy.internal_static_privetix_log_strategy_RptStrategy_fieldAccessorTable.ensureFieldAccessorsInitialized(Aprptstrategy.RptStrategy.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the runtime flag alwaysUseFieldBuilders is on, both lists switch to
             * field-builder mode right away instead of on the first nested-builder request.
             */
            private void maybeForceBuilderInitialization() {
                if (Aprptstrategy.RptStrategy.alwaysUseFieldBuilders) {
                    getActionSampleFieldBuilder();
                    getActionPriorityFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Restores every default and clears all eleven bits. A list in field-builder mode is
             * emptied in place and stays in that mode.
             */
            public Builder clear() {
                super.clear();
                this.enabled_ = false;
                this.bitField0_ &= -2;
                this.domainRetryCount_ = 0;
                this.bitField0_ &= -3;
                this.iplist_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -5;
                if (this.actionSampleBuilder_ == null) {
                    this.actionSample_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                } else {
                    this.actionSampleBuilder_.clear();
                }
                this.cacheClickEvents_ = false;
                this.bitField0_ &= -17;
                this.clickEventInterval_ = 30;
                this.bitField0_ &= -33;
                this.clickEventItems_ = 5;
                this.bitField0_ &= -65;
                if (this.actionPriorityBuilder_ == null) {
                    this.actionPriority_ = Collections.emptyList();
                    this.bitField0_ &= -129;
                } else {
                    this.actionPriorityBuilder_.clear();
                }
                this.defaultPriority_ = 999;
                this.bitField0_ &= -257;
                this.eventPartition_ = 0;
                this.bitField0_ &= -513;
                this.sendThreadNum_ = 1;
                this.bitField0_ &= -1025;
                return this;
            }

            /**
             * Copies through buildPartial, which also freezes this builder's owned lists and
             * clears their ownership bits, so the next change in either builder copies the list
             * again.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Aprptstrategy.internal_static_privetix_log_strategy_RptStrategy_descriptor;
            }

            public Aprptstrategy.RptStrategy getDefaultInstanceForType() {
                return Aprptstrategy.RptStrategy.getDefaultInstance();
            }

            /**
             * Throws an UninitializedMessageException when enabled or domainRetryCount is missing
             * or a nested pair is incomplete. buildPartial skips this check.
             */
            public Aprptstrategy.RptStrategy build() {
                Aprptstrategy.RptStrategy result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Moves values into a new message and converts presence bits from Builder layout to
             * message layout: Builder bits 16, 32, 64, 256, 512 and 1024 become 4, 8, 16, 32, 64
             * and 128. Example: a builder with enabled and sendThreadNum set has bitField0_ 1 |
             * 1024 = 1025 and yields a message with 1 | 128 = 129.
             */
            public Aprptstrategy.RptStrategy buildPartial() {
                Aprptstrategy.RptStrategy result = new Aprptstrategy.RptStrategy(this);
                // from_bitField0_ holds the bits before the list freezing below clears the ownership
                // bits. The scalar checks use this snapshot.
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.enabled_ = this.enabled_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.domainRetryCount_ = this.domainRetryCount_;
                // An owned address list is wrapped read-only and handed to the message. Clearing
                // bit 4 makes the next add copy it, so the built message never sees later edits.
                if ((this.bitField0_ & 0x4) == 4) {
                    this.iplist_ = new UnmodifiableLazyStringList(this.iplist_);
                    this.bitField0_ &= -5;
                }
                result.iplist_ = this.iplist_;
                // In list mode the same freeze-and-share step applies. In field-builder mode the
                // field builder produces a new immutable list of built pairs.
                if (this.actionSampleBuilder_ == null) {
                    if ((this.bitField0_ & 0x8) == 8) {
                        this.actionSample_ = Collections.unmodifiableList(this.actionSample_);
                        this.bitField0_ &= -9;
                    }
                    result.actionSample_ = this.actionSample_;
                } else {
                    result.actionSample_ = this.actionSampleBuilder_.build();
                }
                if ((from_bitField0_ & 0x10) == 16) {
                    to_bitField0_ |= 4;
                }
                result.cacheClickEvents_ = this.cacheClickEvents_;
                if ((from_bitField0_ & 0x20) == 32) {
                    to_bitField0_ |= 8;
                }
                result.clickEventInterval_ = this.clickEventInterval_;
                if ((from_bitField0_ & 0x40) == 64) {
                    to_bitField0_ |= 16;
                }
                result.clickEventItems_ = this.clickEventItems_;
                if (this.actionPriorityBuilder_ == null) {
                    if ((this.bitField0_ & 0x80) == 128) {
                        this.actionPriority_ = Collections.unmodifiableList(this.actionPriority_);
                        this.bitField0_ &= -129;
                    }
                    result.actionPriority_ = this.actionPriority_;
                } else {
                    result.actionPriority_ = this.actionPriorityBuilder_.build();
                }
                if ((from_bitField0_ & 0x100) == 256) {
                    to_bitField0_ |= 32;
                }
                result.defaultPriority_ = this.defaultPriority_;
                if ((from_bitField0_ & 0x200) == 512) {
                    to_bitField0_ |= 64;
                }
                result.eventPartition_ = this.eventPartition_;
                if ((from_bitField0_ & 0x400) == 1024) {
                    to_bitField0_ |= 128;
                }
                result.sendThreadNum_ = this.sendThreadNum_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Uses the typed merge when the argument is a strategy message. Any other message type
             * goes to the superclass's reflective merge by field descriptors.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof Aprptstrategy.RptStrategy) {
                    return mergeFrom((Aprptstrategy.RptStrategy) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Present scalars in other overwrite this builder's values, and absent ones leave them
             * alone. Lists are appended: other's list is taken over directly when this one is
             * empty and copied into a private list otherwise. Merging the default instance does
             * nothing, and unknown fields are merged last.
             */
            public Builder mergeFrom(Aprptstrategy.RptStrategy other) {
                if (other == Aprptstrategy.RptStrategy.getDefaultInstance()) {
                    return this;
                }
                if (other.hasEnabled()) {
                    setEnabled(other.getEnabled());
                }
                if (other.hasDomainRetryCount()) {
                    setDomainRetryCount(other.getDomainRetryCount());
                }
                // Taking over other's list without copying works because message lists are never
                // written to, and the cleared bit forces a copy before any later add.
                if (!other.iplist_.isEmpty()) {
                    if (this.iplist_.isEmpty()) {
                        this.iplist_ = other.iplist_;
                        this.bitField0_ &= -5;
                    } else {
                        ensureIplistIsMutable();
                        this.iplist_.addAll(other.iplist_);
                    }
                    onChanged();
                }
                if (this.actionSampleBuilder_ == null) {
                    if (!other.actionSample_.isEmpty()) {
                        if (this.actionSample_.isEmpty()) {
                            this.actionSample_ = other.actionSample_;
                            this.bitField0_ &= -9;
                        } else {
                            ensureActionSampleIsMutable();
                            this.actionSample_.addAll(other.actionSample_);
                        }
                        onChanged();
                    }
                } else if (!other.actionSample_.isEmpty()) {
                    if (this.actionSampleBuilder_.isEmpty()) {
                        this.actionSampleBuilder_.dispose();
                        this.actionSampleBuilder_ = null;
                        this.actionSample_ = other.actionSample_;
                        this.bitField0_ &= -9;
                        this.actionSampleBuilder_ = (Aprptstrategy.RptStrategy.alwaysUseFieldBuilders ? getActionSampleFieldBuilder() : null);
                    } else {
                        this.actionSampleBuilder_.addAllMessages(other.actionSample_);
                    }
                }
                if (other.hasCacheClickEvents()) {
                    setCacheClickEvents(other.getCacheClickEvents());
                }
                if (other.hasClickEventInterval()) {
                    setClickEventInterval(other.getClickEventInterval());
                }
                if (other.hasClickEventItems()) {
                    setClickEventItems(other.getClickEventItems());
                }
                if (this.actionPriorityBuilder_ == null) {
                    if (!other.actionPriority_.isEmpty()) {
                        if (this.actionPriority_.isEmpty()) {
                            this.actionPriority_ = other.actionPriority_;
                            this.bitField0_ &= -129;
                        } else {
                            ensureActionPriorityIsMutable();
                            this.actionPriority_.addAll(other.actionPriority_);
                        }
                        onChanged();
                    }
                } else if (!other.actionPriority_.isEmpty()) {
                    if (this.actionPriorityBuilder_.isEmpty()) {
                        this.actionPriorityBuilder_.dispose();
                        this.actionPriorityBuilder_ = null;
                        this.actionPriority_ = other.actionPriority_;
                        this.bitField0_ &= -129;
                        this.actionPriorityBuilder_ = (Aprptstrategy.RptStrategy.alwaysUseFieldBuilders ? getActionPriorityFieldBuilder() : null);
                    } else {
                        this.actionPriorityBuilder_.addAllMessages(other.actionPriority_);
                    }
                }
                if (other.hasDefaultPriority()) {
                    setDefaultPriority(other.getDefaultPriority());
                }
                if (other.hasEventPartition()) {
                    setEventPartition(other.getEventPartition());
                }
                if (other.hasSendThreadNum()) {
                    setSendThreadNum(other.getSendThreadNum());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Applies the same test as the message's isInitialized but stores nothing, because the
             * builder keeps changing.
             */
            public final boolean isInitialized() {
                if (!hasEnabled()) {
                    return false;
                }
                if (!hasDomainRetryCount()) {
                    return false;
                }
                for (int i = 0; i < getActionSampleCount(); i++) {
                    if (!getActionSample(i).isInitialized()) {
                        return false;
                    }
                }
                for (int i = 0; i < getActionPriorityCount(); i++) {
                    if (!getActionPriority(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses a complete message first and merges it in the finally block. On bad input,
             * the fields decoded before the error are still merged into this builder before the
             * exception propagates.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Aprptstrategy.RptStrategy parsedMessage = null;
                try {
                    parsedMessage = Aprptstrategy.RptStrategy.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Aprptstrategy.RptStrategy) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasEnabled() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public boolean getEnabled() {
                return this.enabled_;
            }

            /**
             * Setting any value, false included, marks the field present, so buildPartial keeps
             * bit 1 and writeTo emits field 11.
             */
            public Builder setEnabled(boolean value) {
                this.bitField0_ |= 1;
                this.enabled_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears both presence and value. build then throws until enabled is set again.
             */
            public Builder clearEnabled() {
                this.bitField0_ &= -2;
                this.enabled_ = false;
                onChanged();
                return this;
            }

            public boolean hasDomainRetryCount() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public int getDomainRetryCount() {
                return this.domainRetryCount_;
            }

            public Builder setDomainRetryCount(int value) {
                this.bitField0_ |= 2;
                this.domainRetryCount_ = value;
                onChanged();
                return this;
            }

            public Builder clearDomainRetryCount() {
                this.bitField0_ &= -3;
                this.domainRetryCount_ = 0;
                onChanged();
                return this;
            }

            /**
             * Copy-on-write: the first change after construction, after mergeFrom took over a list
             * or after buildPartial froze it, copies the list and sets ownership bit 4. Later
             * changes edit the copy in place.
             */
            private void ensureIplistIsMutable() {
                if ((this.bitField0_ & 0x4) != 4) {
                    this.iplist_ = new LazyStringArrayList(this.iplist_);
                    this.bitField0_ |= 4;
                }
            }

            /**
             * A read-only view over the live list, so later adds show up through it.
             */
            public List<String> getIplistList() {
                return Collections.unmodifiableList(this.iplist_);
            }

            public int getIplistCount() {
                return this.iplist_.size();
            }

            public String getIplist(int index) {
                return this.iplist_.get(index);
            }

            public ByteString getIplistBytes(int index) {
                return this.iplist_.getByteString(index);
            }

            /**
             * Null is rejected before any copy is made. An index outside the list throws from set.
             */
            public Builder setIplist(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureIplistIsMutable();
                this.iplist_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addIplist(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureIplistIsMutable();
                this.iplist_.add(value);
                onChanged();
                return this;
            }

            /**
             * Makes the list private first, then appends each value through the library's addAll
             * helper.
             */
            public Builder addAllIplist(Iterable<String> values) {
                ensureIplistIsMutable();
                GeneratedMessage.Builder.addAll(values, this.iplist_);
                onChanged();
                return this;
            }

            /**
             * Falls back to the shared empty default rather than clearing in place, so a list
             * already handed to a message stays intact.
             */
            public Builder clearIplist() {
                this.iplist_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -5;
                onChanged();
                return this;
            }

            public Builder addIplistBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureIplistIsMutable();
                this.iplist_.add(value);
                onChanged();
                return this;
            }

            /**
             * Same copy-on-write rule for actionSample, using ownership bit 8. The list copied is
             * a plain ArrayList of immutable pairs.
             */
            private void ensureActionSampleIsMutable() {
                if ((this.bitField0_ & 0x8) != 8) {
                    this.actionSample_ = new ArrayList<>(this.actionSample_);
                    this.bitField0_ |= 8;
                }
            }

            /**
             * In list mode this returns a read-only view. In field-builder mode it returns the
             * field builder's message list, which includes messages built from any open nested
             * builders.
             */
            public List<Aprptstrategy.RptKVItemSI> getActionSampleList() {
                if (this.actionSampleBuilder_ == null) {
                    return Collections.unmodifiableList(this.actionSample_);
                }
                return this.actionSampleBuilder_.getMessageList();
            }

            public int getActionSampleCount() {
                if (this.actionSampleBuilder_ == null) {
                    return this.actionSample_.size();
                }
                return this.actionSampleBuilder_.getCount();
            }

            public Aprptstrategy.RptKVItemSI getActionSample(int index) {
                if (this.actionSampleBuilder_ == null) {
                    return this.actionSample_.get(index);
                }
                return this.actionSampleBuilder_.getMessage(index);
            }

            /**
             * In list mode a null value throws here. In field-builder mode the value goes straight
             * to the field builder.
             */
            public Builder setActionSample(int index, Aprptstrategy.RptKVItemSI value) {
                if (this.actionSampleBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionSampleIsMutable();
                    this.actionSample_.set(index, value);
                    onChanged();
                } else {
                    this.actionSampleBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * Builds the nested builder at once, so its key and value have to be set or build
             * throws before anything is stored.
             */
            public Builder setActionSample(int index, Aprptstrategy.RptKVItemSI.Builder builderForValue) {
                if (this.actionSampleBuilder_ == null) {
                    ensureActionSampleIsMutable();
                    this.actionSample_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.actionSampleBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addActionSample(Aprptstrategy.RptKVItemSI value) {
                if (this.actionSampleBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionSampleIsMutable();
                    this.actionSample_.add(value);
                    onChanged();
                } else {
                    this.actionSampleBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addActionSample(int index, Aprptstrategy.RptKVItemSI value) {
                if (this.actionSampleBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionSampleIsMutable();
                    this.actionSample_.add(index, value);
                    onChanged();
                } else {
                    this.actionSampleBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addActionSample(Aprptstrategy.RptKVItemSI.Builder builderForValue) {
                if (this.actionSampleBuilder_ == null) {
                    ensureActionSampleIsMutable();
                    this.actionSample_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.actionSampleBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addActionSample(int index, Aprptstrategy.RptKVItemSI.Builder builderForValue) {
                if (this.actionSampleBuilder_ == null) {
                    ensureActionSampleIsMutable();
                    this.actionSample_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.actionSampleBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllActionSample(Iterable<? extends Aprptstrategy.RptKVItemSI> values) {
                if (this.actionSampleBuilder_ == null) {
                    ensureActionSampleIsMutable();
                    GeneratedMessage.Builder.addAll(values, this.actionSample_);
                    onChanged();
                } else {
                    this.actionSampleBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * In list mode this falls back to the shared empty list and clears bit 8. In
             * field-builder mode the existing field builder is emptied and kept.
             */
            public Builder clearActionSample() {
                if (this.actionSampleBuilder_ == null) {
                    this.actionSample_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                    onChanged();
                } else {
                    this.actionSampleBuilder_.clear();
                }
                return this;
            }

            /**
             * Makes the list private before removing, so a list shared with a built message is
             * left unchanged.
             */
            public Builder removeActionSample(int index) {
                if (this.actionSampleBuilder_ == null) {
                    ensureActionSampleIsMutable();
                    this.actionSample_.remove(index);
                    onChanged();
                } else {
                    this.actionSampleBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches actionSample to field-builder mode for the rest of this builder's life, so
             * edits made through the returned builder appear in this builder's list.
             */
            public Aprptstrategy.RptKVItemSI.Builder getActionSampleBuilder(int index) {
                return getActionSampleFieldBuilder().getBuilder(index);
            }

            public Aprptstrategy.RptKVItemSIOrBuilder getActionSampleOrBuilder(int index) {
                if (this.actionSampleBuilder_ == null) {
                    return this.actionSample_.get(index);
                }
                return this.actionSampleBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends Aprptstrategy.RptKVItemSIOrBuilder> getActionSampleOrBuilderList() {
                if (this.actionSampleBuilder_ != null) {
                    return this.actionSampleBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.actionSample_);
            }

            /**
             * Appends a builder seeded with an empty pair. The parent's build fails until both key
             * and value have been set on it.
             */
            public Aprptstrategy.RptKVItemSI.Builder addActionSampleBuilder() {
                return getActionSampleFieldBuilder().addBuilder(Aprptstrategy.RptKVItemSI.getDefaultInstance());
            }

            public Aprptstrategy.RptKVItemSI.Builder addActionSampleBuilder(int index) {
                return getActionSampleFieldBuilder().addBuilder(index, Aprptstrategy.RptKVItemSI.getDefaultInstance());
            }

            public List<Aprptstrategy.RptKVItemSI.Builder> getActionSampleBuilderList() {
                return getActionSampleFieldBuilder().getBuilderList();
            }

            /**
             * Hands the current list and its ownership flag to a new RepeatedFieldBuilder and sets
             * actionSample_ to null, because the list now lives only in the field builder. The
             * parent and the isClean flag let that field builder send change notices back up.
             */
            private RepeatedFieldBuilder<Aprptstrategy.RptKVItemSI, Aprptstrategy.RptKVItemSI.Builder, Aprptstrategy.RptKVItemSIOrBuilder> getActionSampleFieldBuilder() {
                if (this.actionSampleBuilder_ == null) {
                    this.actionSampleBuilder_ = new RepeatedFieldBuilder<>(this.actionSample_, (this.bitField0_ & 0x8) == 8, getParentForChildren(), isClean());

                    this.actionSample_ = null;
                }
                return this.actionSampleBuilder_;
            }

            /**
             * Uses Builder bit 16, which buildPartial turns into message bit 4.
             */
            public boolean hasCacheClickEvents() {
                return (this.bitField0_ & 0x10) == 16;
            }

            public boolean getCacheClickEvents() {
                return this.cacheClickEvents_;
            }

            public Builder setCacheClickEvents(boolean value) {
                this.bitField0_ |= 16;
                this.cacheClickEvents_ = value;
                onChanged();
                return this;
            }

            public Builder clearCacheClickEvents() {
                this.bitField0_ &= -17;
                this.cacheClickEvents_ = false;
                onChanged();
                return this;
            }

            /**
             * Uses Builder bit 32, which buildPartial turns into message bit 8. Clearing it
             * restores 30, the same default initFields uses.
             */
            public boolean hasClickEventInterval() {
                return (this.bitField0_ & 0x20) == 32;
            }

            public int getClickEventInterval() {
                return this.clickEventInterval_;
            }

            public Builder setClickEventInterval(int value) {
                this.bitField0_ |= 32;
                this.clickEventInterval_ = value;
                onChanged();
                return this;
            }

            public Builder clearClickEventInterval() {
                this.bitField0_ &= -33;
                this.clickEventInterval_ = 30;
                onChanged();
                return this;
            }

            /**
             * Uses Builder bit 64, which buildPartial turns into message bit 16. Clearing it
             * restores 5.
             */
            public boolean hasClickEventItems() {
                return (this.bitField0_ & 0x40) == 64;
            }

            public int getClickEventItems() {
                return this.clickEventItems_;
            }

            public Builder setClickEventItems(int value) {
                this.bitField0_ |= 64;
                this.clickEventItems_ = value;
                onChanged();
                return this;
            }

            public Builder clearClickEventItems() {
                this.bitField0_ &= -65;
                this.clickEventItems_ = 5;
                onChanged();
                return this;
            }

            /**
             * Same copy-on-write rule for actionPriority, using ownership bit 128.
             */
            private void ensureActionPriorityIsMutable() {
                if ((this.bitField0_ & 0x80) != 128) {
                    this.actionPriority_ = new ArrayList<>(this.actionPriority_);
                    this.bitField0_ |= 128;
                }
            }

            /**
             * Mirrors getActionSampleList: a read-only view in list mode, or the field builder's
             * message list.
             */
            public List<Aprptstrategy.RptKVItemSI> getActionPriorityList() {
                if (this.actionPriorityBuilder_ == null) {
                    return Collections.unmodifiableList(this.actionPriority_);
                }
                return this.actionPriorityBuilder_.getMessageList();
            }

            public int getActionPriorityCount() {
                if (this.actionPriorityBuilder_ == null) {
                    return this.actionPriority_.size();
                }
                return this.actionPriorityBuilder_.getCount();
            }

            public Aprptstrategy.RptKVItemSI getActionPriority(int index) {
                if (this.actionPriorityBuilder_ == null) {
                    return this.actionPriority_.get(index);
                }
                return this.actionPriorityBuilder_.getMessage(index);
            }

            /**
             * In list mode a null value throws here. In field-builder mode the value goes straight
             * to the field builder.
             */
            public Builder setActionPriority(int index, Aprptstrategy.RptKVItemSI value) {
                if (this.actionPriorityBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionPriorityIsMutable();
                    this.actionPriority_.set(index, value);
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setActionPriority(int index, Aprptstrategy.RptKVItemSI.Builder builderForValue) {
                if (this.actionPriorityBuilder_ == null) {
                    ensureActionPriorityIsMutable();
                    this.actionPriority_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addActionPriority(Aprptstrategy.RptKVItemSI value) {
                if (this.actionPriorityBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionPriorityIsMutable();
                    this.actionPriority_.add(value);
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addActionPriority(int index, Aprptstrategy.RptKVItemSI value) {
                if (this.actionPriorityBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureActionPriorityIsMutable();
                    this.actionPriority_.add(index, value);
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addActionPriority(Aprptstrategy.RptKVItemSI.Builder builderForValue) {
                if (this.actionPriorityBuilder_ == null) {
                    ensureActionPriorityIsMutable();
                    this.actionPriority_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addActionPriority(int index, Aprptstrategy.RptKVItemSI.Builder builderForValue) {
                if (this.actionPriorityBuilder_ == null) {
                    ensureActionPriorityIsMutable();
                    this.actionPriority_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllActionPriority(Iterable<? extends Aprptstrategy.RptKVItemSI> values) {
                if (this.actionPriorityBuilder_ == null) {
                    ensureActionPriorityIsMutable();
                    GeneratedMessage.Builder.addAll(values, this.actionPriority_);
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * In list mode this falls back to the shared empty list and clears bit 128. In
             * field-builder mode the field builder is emptied and kept.
             */
            public Builder clearActionPriority() {
                if (this.actionPriorityBuilder_ == null) {
                    this.actionPriority_ = Collections.emptyList();
                    this.bitField0_ &= -129;
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.clear();
                }
                return this;
            }

            public Builder removeActionPriority(int index) {
                if (this.actionPriorityBuilder_ == null) {
                    ensureActionPriorityIsMutable();
                    this.actionPriority_.remove(index);
                    onChanged();
                } else {
                    this.actionPriorityBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches actionPriority to field-builder mode for good, like getActionSampleBuilder.
             */
            public Aprptstrategy.RptKVItemSI.Builder getActionPriorityBuilder(int index) {
                return getActionPriorityFieldBuilder().getBuilder(index);
            }

            public Aprptstrategy.RptKVItemSIOrBuilder getActionPriorityOrBuilder(int index) {
                if (this.actionPriorityBuilder_ == null) {
                    return this.actionPriority_.get(index);
                }
                return this.actionPriorityBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends Aprptstrategy.RptKVItemSIOrBuilder> getActionPriorityOrBuilderList() {
                if (this.actionPriorityBuilder_ != null) {
                    return this.actionPriorityBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.actionPriority_);
            }

            /**
             * Appends a builder seeded with an empty pair. Build fails until its key and value are
             * both set.
             */
            public Aprptstrategy.RptKVItemSI.Builder addActionPriorityBuilder() {
                return getActionPriorityFieldBuilder().addBuilder(Aprptstrategy.RptKVItemSI.getDefaultInstance());
            }

            public Aprptstrategy.RptKVItemSI.Builder addActionPriorityBuilder(int index) {
                return getActionPriorityFieldBuilder().addBuilder(index, Aprptstrategy.RptKVItemSI.getDefaultInstance());
            }

            public List<Aprptstrategy.RptKVItemSI.Builder> getActionPriorityBuilderList() {
                return getActionPriorityFieldBuilder().getBuilderList();
            }

            /**
             * Moves the list and its ownership flag into a new field builder and sets
             * actionPriority_ to null, as getActionSampleFieldBuilder does for the other list.
             */
            private RepeatedFieldBuilder<Aprptstrategy.RptKVItemSI, Aprptstrategy.RptKVItemSI.Builder, Aprptstrategy.RptKVItemSIOrBuilder> getActionPriorityFieldBuilder() {
                if (this.actionPriorityBuilder_ == null) {
                    this.actionPriorityBuilder_ = new RepeatedFieldBuilder<>(this.actionPriority_, (this.bitField0_ & 0x80) == 128, getParentForChildren(), isClean());

                    this.actionPriority_ = null;
                }
                return this.actionPriorityBuilder_;
            }

            /**
             * Uses Builder bit 256, which buildPartial turns into message bit 32. Clearing it
             * restores 999.
             */
            public boolean hasDefaultPriority() {
                return (this.bitField0_ & 0x100) == 256;
            }

            public int getDefaultPriority() {
                return this.defaultPriority_;
            }

            public Builder setDefaultPriority(int value) {
                this.bitField0_ |= 256;
                this.defaultPriority_ = value;
                onChanged();
                return this;
            }

            public Builder clearDefaultPriority() {
                this.bitField0_ &= -257;
                this.defaultPriority_ = 999;
                onChanged();
                return this;
            }

            /**
             * Uses Builder bit 512, which buildPartial turns into message bit 64.
             */
            public boolean hasEventPartition() {
                return (this.bitField0_ & 0x200) == 512;
            }

            public int getEventPartition() {
                return this.eventPartition_;
            }

            public Builder setEventPartition(int value) {
                this.bitField0_ |= 512;
                this.eventPartition_ = value;
                onChanged();
                return this;
            }

            public Builder clearEventPartition() {
                this.bitField0_ &= -513;
                this.eventPartition_ = 0;
                onChanged();
                return this;
            }

            /**
             * Uses Builder bit 1024, which buildPartial turns into message bit 128. Clearing it
             * restores 1.
             */
            public boolean hasSendThreadNum() {
                return (this.bitField0_ & 0x400) == 1024;
            }

            public int getSendThreadNum() {
                return this.sendThreadNum_;
            }

            public Builder setSendThreadNum(int value) {
                this.bitField0_ |= 1024;
                this.sendThreadNum_ = value;
                onChanged();
                return this;
            }

            public Builder clearSendThreadNum() {
                this.bitField0_ &= -1025;
                this.sendThreadNum_ = 1;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Immutable pair of a string key (field 1, presence bit 1) and an int value (field 2, presence
     * bit 2), used as entries in the strategy message's two lists. isInitialized needs both
     * fields. Its Builder uses the same bit layout, so buildPartial copies the bits one-to-one.
     */
    public static final class RptKVItemSI extends GeneratedMessage implements Aprptstrategy.RptKVItemSIOrBuilder {
        private static final RptKVItemSI defaultInstance = new RptKVItemSI(true);
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int KEY_FIELD_NUMBER = 1;
        /**
         * Holds either a String or the raw ByteString read from the wire. getKey and getKeyBytes
         * convert between the two and store whichever form they produce.
         */
        private Object key_;
        public static final int VALUE_FIELD_NUMBER = 2;
        private int value_;
        /**
         * Set by the field initializer before any constructor body runs, so the constructors below
         * do not reset it.
         */
        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        public static final Descriptors.Descriptor getDescriptor() {
            return Aprptstrategy.internal_static_privetix_log_strategy_RptKVItemSI_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return Aprptstrategy.internal_static_privetix_log_strategy_RptKVItemSI_fieldAccessorTable.ensureFieldAccessorsInitialized(RptKVItemSI.class, Builder.class);
        }

        public static Parser<RptKVItemSI> PARSER = new AbstractParser<RptKVItemSI>() {
            public Aprptstrategy.RptKVItemSI parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Aprptstrategy.RptKVItemSI(input, extensionRegistry);
            }
        };

        public Parser<RptKVItemSI> getParserForType() {
            return PARSER;
        }

        public boolean hasKey() {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Decodes wire bytes as UTF-8 on demand and stores the String only when the bytes are
         * valid UTF-8. Invalid bytes are decoded again on every call, and getKeyBytes keeps
         * returning the original bytes.
         */
        public String getKey() {
            Object ref = this.key_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.key_ = s;
            }
            return s;
        }

        /**
         * Encodes a String key once and stores the bytes in key_, so getSerializedSize and writeTo
         * do not encode the key twice.
         */
        public ByteString getKeyBytes() {
            Object ref = this.key_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.key_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasValue() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public int getValue() {
            return this.value_;
        }

        private void initFields() {
            this.key_ = "";
            this.value_ = 0;
        }

        /**
         * Example: a pair parsed from bytes that hold only tag 10 has bit 1 but not bit 2, stores
         * 0 here and makes the enclosing strategy message fail isInitialized too.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasKey()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasValue()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the key as length-delimited field 1, then the value as varint field 2, then any
         * unknown fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(1, getKeyBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeInt32(2, this.value_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Example: key "ab" and value 5 give 4 bytes for the key (tag, length, two bytes) and 2
         * for the value (tag, one byte), for 6 in all. A negative value takes 10 varint bytes
         * because int32 is sign-extended.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getKeyBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, this.value_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static RptKVItemSI parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RptKVItemSI parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RptKVItemSI parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RptKVItemSI parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RptKVItemSI parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RptKVItemSI parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static RptKVItemSI parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static RptKVItemSI parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static RptKVItemSI parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static RptKVItemSI parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(RptKVItemSI prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        static {
            // Fills the default instance's fields once this class's other statics are set.
            defaultInstance.initFields();
        }

        /**
         * Mutable pair builder. Its bitField0_ uses the same layout as the message (key 1, value
         * 2) and has no list-ownership bits.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Aprptstrategy.RptKVItemSIOrBuilder {
            private int bitField0_;
            private Object key_ = "";
            private int value_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Aprptstrategy.internal_static_privetix_log_strategy_RptKVItemSI_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return Aprptstrategy.internal_static_privetix_log_strategy_RptKVItemSI_fieldAccessorTable.ensureFieldAccessorsInitialized(Aprptstrategy.RptKVItemSI.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Aprptstrategy.RptKVItemSI.alwaysUseFieldBuilders) {}
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Restores the default key and zero value and clears both presence bits.
             */
            public Builder clear() {
                super.clear();
                this.key_ = "";
                this.bitField0_ &= -2;
                this.value_ = 0;
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * Takes the default instance's key and drops presence, so build fails until setKey or
             * setKeyBytes is called again.
             */
            public Builder clearKey() {
                this.bitField0_ &= -2;
                this.key_ = Aprptstrategy.RptKVItemSI.getDefaultInstance().getKey();
                onChanged();
                return this;
            }

            public Builder clearValue() {
                this.bitField0_ &= -3;
                this.value_ = 0;
                onChanged();
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Aprptstrategy.internal_static_privetix_log_strategy_RptKVItemSI_descriptor;
            }

            public Aprptstrategy.RptKVItemSI getDefaultInstanceForType() {
                return Aprptstrategy.RptKVItemSI.getDefaultInstance();
            }

            public Aprptstrategy.RptKVItemSI build() {
                Aprptstrategy.RptKVItemSI result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Bits copy across unchanged because both classes share one layout. key_ is passed
             * along as it is, String or ByteString, and the message converts it when asked.
             */
            public Aprptstrategy.RptKVItemSI buildPartial() {
                Aprptstrategy.RptKVItemSI result = new Aprptstrategy.RptKVItemSI(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.key_ = this.key_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.value_ = this.value_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Aprptstrategy.RptKVItemSI) {
                    return mergeFrom((Aprptstrategy.RptKVItemSI) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Copies other's key object directly, which skips any conversion; the value goes
             * through setValue. Fields absent in other leave this builder's fields alone.
             */
            public Builder mergeFrom(Aprptstrategy.RptKVItemSI other) {
                if (other == Aprptstrategy.RptKVItemSI.getDefaultInstance()) {
                    return this;
                }
                if (other.hasKey()) {
                    this.bitField0_ |= 1;
                    this.key_ = other.key_;
                    onChanged();
                }
                if (other.hasValue()) {
                    setValue(other.getValue());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                if (!hasKey()) {
                    return false;
                }
                if (!hasValue()) {
                    return false;
                }
                return true;
            }

            /**
             * Merges whatever was parsed, even after an error, before the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Aprptstrategy.RptKVItemSI parsedMessage = null;
                try {
                    parsedMessage = Aprptstrategy.RptKVItemSI.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Aprptstrategy.RptKVItemSI) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasKey() {
                return (this.bitField0_ & 0x1) == 1;
            }

            /**
             * Unlike the message's getKey, this stores the decoded String whether or not the bytes
             * were valid UTF-8, so a later getKeyBytes re-encodes that String instead of returning
             * the original bytes.
             */
            public String getKey() {
                Object ref = this.key_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.key_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getKeyBytes() {
                Object ref = this.key_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.key_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.key_ = value;
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without checking UTF-8. They are decoded only when getKey is
             * called.
             */
            public Builder setKeyBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.key_ = value;
                onChanged();
                return this;
            }

            public boolean hasValue() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public int getValue() {
                return this.value_;
            }

            public Builder setValue(int value) {
                this.bitField0_ |= 2;
                this.value_ = value;
                onChanged();
                return this;
            }
        }

        /**
         * Leaves key_ null and value_ zero. The static block then calls initFields on the one
         * instance built this way.
         */
        private RptKVItemSI(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static RptKVItemSI getDefaultInstance() {
            return defaultInstance;
        }

        public RptKVItemSI getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until 0 or an end-group tag. Tag 10 (field 1, length-delimited) stores the
         * raw key bytes and tag 16 (field 2, varint) stores the value. The default branch comes
         * before the known cases, but Java matches case labels regardless of their order.
         */
        private RptKVItemSI(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                int done = 0;
                while (done == 0) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = 1;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = 1;
                            }
                            break;
                        case 10:
                            this.bitField0_ |= 1;
                            this.key_ = input.readBytes();
                            break;
                        case 16:
                            this.bitField0_ |= 2;
                            // This is the last case in the switch, so the missing break changes
                            // nothing.
                            this.value_ = input.readInt32();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial pair so an outer Builder.mergeFrom can still merge it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Seals the unknown fields whether or not parsing finished.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Used only by Builder.buildPartial, which then assigns the key, value and bits directly.
         */
        private RptKVItemSI(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
    }

    /**
     * Read-only view shared by the pair message and its Builder, which lets the strategy's
     * OrBuilder list accessors return either one without building.
     */
    public static abstract interface RptKVItemSIOrBuilder extends MessageOrBuilder {
        public abstract boolean hasKey();

        public abstract String getKey();

        public abstract ByteString getKeyBytes();

        public abstract boolean hasValue();

        public abstract int getValue();
    }

    /**
     * Read-only view shared by RptStrategy and its Builder. Readers can use either one through
     * this interface, but has-methods report presence through each class's own bit layout.
     */
    public static abstract interface RptStrategyOrBuilder extends MessageOrBuilder {
        public abstract boolean hasEnabled();

        public abstract boolean getEnabled();

        public abstract boolean hasDomainRetryCount();

        public abstract int getDomainRetryCount();

        public abstract List<String> getIplistList();

        public abstract int getIplistCount();

        public abstract String getIplist(int index);

        public abstract ByteString getIplistBytes(int index);

        public abstract List<Aprptstrategy.RptKVItemSI> getActionSampleList();

        public abstract Aprptstrategy.RptKVItemSI getActionSample(int index);

        public abstract int getActionSampleCount();

        public abstract List<? extends Aprptstrategy.RptKVItemSIOrBuilder> getActionSampleOrBuilderList();

        public abstract Aprptstrategy.RptKVItemSIOrBuilder getActionSampleOrBuilder(int index);

        public abstract boolean hasCacheClickEvents();

        public abstract boolean getCacheClickEvents();

        public abstract boolean hasClickEventInterval();

        public abstract int getClickEventInterval();

        public abstract boolean hasClickEventItems();

        public abstract int getClickEventItems();

        public abstract List<Aprptstrategy.RptKVItemSI> getActionPriorityList();

        public abstract Aprptstrategy.RptKVItemSI getActionPriority(int index);

        public abstract int getActionPriorityCount();

        public abstract List<? extends Aprptstrategy.RptKVItemSIOrBuilder> getActionPriorityOrBuilderList();

        public abstract Aprptstrategy.RptKVItemSIOrBuilder getActionPriorityOrBuilder(int index);

        public abstract boolean hasDefaultPriority();

        public abstract int getDefaultPriority();

        public abstract boolean hasEventPartition();

        public abstract int getEventPartition();

        public abstract boolean hasSendThreadNum();

        public abstract int getSendThreadNum();
    }
}
