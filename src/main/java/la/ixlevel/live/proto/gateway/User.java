/*
 * Defines an immutable protocol-buffer user message, together with the Wire codec and the builder
 * that create it. Decoding runs through UserAdapter.decode, which fills a Builder tag by tag and
 * then calls build, which refuses to finish without uid. encodedSize and encode walk the same tags
 * in the same order, emitting non-null scalars, every list element and any unknown fields kept
 * from input. newBuilder copies a message back into a Builder, and redact reuses it to drop
 * unknown fields. Every overridden method, and the builder's two list setters, first asks
 * PatchProxy for a replacement result and returns it instead of running its own body.
 */
package la.ixlevel.live.proto.gateway;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Instances cannot change after construction: scalar fields are final and both lists are stored as
 * immutable copies, which is what lets hashCode cache its result. Absent optional fields are held
 * as null rather than as the DEFAULT_ values, and uid is the only field that must be present.
 */
public final class User extends Message<User, User.Builder> {

    /**
     * Static hook passed to every PatchProxy.proxy call in the message methods. When the call
     * reports isSupported, the method returns proxy.result and skips its own logic. The adapter
     * and the builder each consult their own static field named patchRedirect instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared codec for this type; the constructor hands it to Message. Annotations of the
     * form Type#ADAPTER, such as the one on nobleInfo, locate a codec through a static field like
     * this one.
     */
    public static final ProtoAdapter<User> ADAPTER = new UserAdapter();
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_UID = 0;
    public static final Integer DEFAULT_GENDER = 0;
    public static final Integer DEFAULT_VERIFIED = 0;
    public static final Integer DEFAULT_EXP = 0;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final Integer DEFAULT_AUTHED = 0;
    public static final Integer DEFAULT_STATUS = 0;
    public static final String DEFAULT_NICKNAME = "";
    public static final Integer DEFAULT_GUARD = 0;
    public static final Integer DEFAULT_RIDER = 0;
    public static final String DEFAULT_PORTRAIT = "";
    public static final Integer DEFAULT_HONOROWID = 0;
    public static final Integer DEFAULT_HONORLEVEL = 0;
    public static final String DEFAULT_HONORNAME = "";
    public static final Boolean DEFAULT_HONOROWISGRAY = false;
    public static final Integer DEFAULT_NO = 0;
    public static final Integer DEFAULT_NOTYPE = 0;
    public static final String DEFAULT_NICKCOLOR = "";
    public static final Integer DEFAULT_CASHBALANCE = 0;
    public static final Integer DEFAULT_PAYMENTMEDAL = 0;
    public static final Integer DEFAULT_RANK = 0;
    public static final Long DEFAULT_SCORE = 0L;

    /**
     * This is the only required field: build throws without it, and encode, encodedSize, equals,
     * hashCode and toString all read it without a null check. The tag numbers in these annotations
     * must stay in step with UserAdapter, which hard-codes the same numbers as literals instead of
     * reading the annotations.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer uid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer gender;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer verified;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer exp;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer level;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer authed;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 7
    )
    public final Integer status;

    /**
     * String fields use ProtoAdapter.STRING, so they travel as UTF-8 bytes behind a length prefix
     * under their tag.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String nickname;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 9
    )
    public final Integer guard;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 10
    )
    public final Integer rider;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String portrait;

    /**
     * Repeated string field; each element is written as its own tag-12 entry, and decode appends
     * the elements one at a time in arrival order.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 12
    )
    public final List<String> guardArray;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 13
    )
    public final Integer honorOwid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 14
    )
    public final Integer honorLevel;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 15
    )
    public final String honorName;

    /**
     * A boxed Boolean, so unset (null) and false are distinct here; encode writes an explicit
     * false when the field holds false and writes nothing when it is null.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 16
    )
    public final Boolean honorOwIsGray;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 17
    )
    public final Integer no;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 18
    )
    public final Integer noType;

    /**
     * Nested message encoded through its own adapter; redact also passes it to that adapter's
     * redact.
     */
    @WireField(
            adapter = "la.ixlevel.live.proto.gateway.NoblemanExt#ADAPTER",
            tag = 19
    )
    public final NoblemanExt nobleInfo;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 20
    )
    public final String nickColor;

    /**
     * Tags jump from 20 to 22. A tag-21 field on input has no case in decode, so it is kept among
     * the unknown fields and written back out by encode.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 22
    )
    public final Integer cashBalance;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 23
    )
    public final Integer paymentMedal;

    /**
     * The builder starts this list as an empty mutable list, so a decoded message with no tag-24
     * entries holds an empty list rather than null.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED,
            tag = 24
    )
    public final List<Integer> guardList;

    /**
     * Tags 1001 and 1002 sit far above the rest. Their keys, for example 1001 << 3 = 8008, still
     * fit in a two-byte varint, and encodedSizeWithTag accounts for that extra key byte.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1001
    )
    public final Integer rank;

    /**
     * The only 64-bit field; it uses INT64 for sizing, encoding and decoding alike, and mixing in
     * INT32 anywhere would misread or mis-size values above the int range.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1002
    )
    public final Long score;

    /**
     * Convenience constructor for messages with no unknown fields; it forwards to the full
     * constructor with ByteString.EMPTY.
     */
    public User(Integer uid, Integer gender, Integer verified, Integer exp, Integer level, Integer authed, Integer status, String nickname, Integer guard, Integer rider, String portrait, List<String> guardArray, Integer honorOwid, Integer honorLevel, String honorName, Boolean honorOwIsGray, Integer no, Integer noType, NoblemanExt nobleInfo, String nickColor, Integer cashBalance, Integer paymentMedal, List<Integer> guardList, Integer rank, Long score) {
        this(uid, gender, verified, exp, level, authed, status, nickname, guard, rider, portrait, guardArray, honorOwid, honorLevel, honorName, honorOwIsGray, no, noType, nobleInfo, nickColor, cashBalance, paymentMedal, guardList, rank, score, ByteString.EMPTY);
    }

    /**
     * Full constructor, used by build with the unknown bytes collected during decoding. It stores
     * scalars exactly as given and does not check uid, so a caller that bypasses build must supply
     * uid itself, because equals, hashCode, encode and toString use it without null checks.
     */
    public User(Integer uid, Integer gender, Integer verified, Integer exp, Integer level, Integer authed, Integer status, String nickname, Integer guard, Integer rider, String portrait, List<String> guardArray, Integer honorOwid, Integer honorLevel, String honorName, Boolean honorOwIsGray, Integer no, Integer noType, NoblemanExt nobleInfo, String nickColor, Integer cashBalance, Integer paymentMedal, List<Integer> guardList, Integer rank, Long score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.gender = gender;
        this.verified = verified;
        this.exp = exp;
        this.level = level;
        this.authed = authed;
        this.status = status;
        this.nickname = nickname;
        this.guard = guard;
        this.rider = rider;
        this.portrait = portrait;
        // The lists are stored as immutable copies, so later changes to the builder's list cannot
        // reach this message. setGuardArray and setGuardList store the caller's list without
        // copying, so this copy is the point where the contents become fixed.
        this.guardArray = Internal.immutableCopyOf("guardArray", guardArray);
        this.honorOwid = honorOwid;
        this.honorLevel = honorLevel;
        this.honorName = honorName;
        this.honorOwIsGray = honorOwIsGray;
        this.no = no;
        this.noType = noType;
        this.nobleInfo = nobleInfo;
        this.nickColor = nickColor;
        this.cashBalance = cashBalance;
        this.paymentMedal = paymentMedal;
        this.guardList = Internal.immutableCopyOf("guardList", guardList);
        this.rank = rank;
        this.score = score;
    }

    @Override
    public Builder newBuilder() {
        // If PatchProxy reports a replacement, that Builder is returned and none of the copying
        // below happens.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17649, new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        // Boxed numbers and Strings are immutable, so assigning them by reference is enough for
        // the scalar fields.
        Builder builder = new Builder();
        builder.uid = this.uid;
        builder.gender = this.gender;
        builder.verified = this.verified;
        builder.exp = this.exp;
        builder.level = this.level;
        builder.authed = this.authed;
        builder.status = this.status;
        builder.nickname = this.nickname;
        builder.guard = this.guard;
        builder.rider = this.rider;
        builder.portrait = this.portrait;
        // The lists go through Internal.copyOf so that the builder gets its own mutable list.
        // Adding to builder.guardArray therefore leaves this message's immutable list untouched.
        builder.guardArray = Internal.copyOf("guardArray", this.guardArray);
        builder.honorOwid = this.honorOwid;
        builder.honorLevel = this.honorLevel;
        builder.honorName = this.honorName;
        builder.honorOwIsGray = this.honorOwIsGray;
        builder.no = this.no;
        builder.noType = this.noType;
        builder.nobleInfo = this.nobleInfo;
        builder.nickColor = this.nickColor;
        builder.cashBalance = this.cashBalance;
        builder.paymentMedal = this.paymentMedal;
        builder.guardList = Internal.copyOf("guardList", this.guardList);
        builder.rank = this.rank;
        builder.score = this.score;
        // The unknown fields are carried over, so building from this builder re-encodes them.
        // redact relies on this copy before it clears them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17650, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Identity shortcut, taken before the field-by-field comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof User)) {
            return false;
        }
        User user = (User) obj;
        // Two messages are equal only if their unknown-field bytes and all twenty-five declared
        // fields match, so messages that differ only in unknown bytes are unequal. Nullable fields
        // go through Internal.equals, which counts two nulls as equal, while uid and the two lists
        // call their own equals and so depend on being non-null.
        return (!unknownFields().equals(user.unknownFields()) || !this.uid.equals(user.uid) || !Internal.equals(this.gender, user.gender) || !Internal.equals(this.verified, user.verified) || !Internal.equals(this.exp, user.exp) || !Internal.equals(this.level, user.level) || !Internal.equals(this.authed, user.authed) || !Internal.equals(this.status, user.status) || !Internal.equals(this.nickname, user.nickname) || !Internal.equals(this.guard, user.guard) || !Internal.equals(this.rider, user.rider) || !Internal.equals(this.portrait, user.portrait) || !this.guardArray.equals(user.guardArray) || !Internal.equals(this.honorOwid, user.honorOwid) || !Internal.equals(this.honorLevel, user.honorLevel) || !Internal.equals(this.honorName, user.honorName) || !Internal.equals(this.honorOwIsGray, user.honorOwIsGray) || !Internal.equals(this.no, user.no) || !Internal.equals(this.noType, user.noType) || !Internal.equals(this.nobleInfo, user.nobleInfo) || !Internal.equals(this.nickColor, user.nickColor) || !Internal.equals(this.cashBalance, user.cashBalance) || !Internal.equals(this.paymentMedal, user.paymentMedal) || !this.guardList.equals(user.guardList) || !Internal.equals(this.rank, user.rank) || !Internal.equals(this.score, user.score)) ? false : true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17651, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // hashCode here is a cache field inherited from Message, and zero means the hash has not
        // been computed yet. A message whose hash really is zero is therefore recomputed on every
        // call. The cache stays valid because every field is final.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Uses the usual 37-multiplier fold, starting from the hash of the unknown-field bytes.
        // Each step multiplies the running value by 37 and adds the next field's hash, using 0 for
        // a null field. For example, a running value of 2 followed by gender 3 gives 2 * 37 + 3 =
        // 77, and a null verified after that gives 77 * 37 + 0 = 2849.
        int hashCode = (((unknownFields().hashCode() * 37 + this.uid.hashCode()) * 37
                + (this.gender != null ? this.gender.hashCode() : 0)) * 37
                + (this.verified != null ? this.verified.hashCode() : 0)) * 37
                + (this.exp != null ? this.exp.hashCode() : 0);
        // Continues the same fold over the remaining fields in declaration order; int overflow
        // simply wraps around. Any change to the field set must be mirrored in equals, or equal
        // messages could hash differently.
        int result = ((((((((((((((((((((hashCode * 37
                + (this.level != null ? this.level.hashCode() : 0)) * 37
                + (this.authed != null ? this.authed.hashCode() : 0)) * 37
                + (this.status != null ? this.status.hashCode() : 0)) * 37
                + (this.nickname != null ? this.nickname.hashCode() : 0)) * 37
                + (this.guard != null ? this.guard.hashCode() : 0)) * 37
                + (this.rider != null ? this.rider.hashCode() : 0)) * 37
                + (this.portrait != null ? this.portrait.hashCode() : 0)) * 37
                + this.guardArray.hashCode()) * 37
                + (this.honorOwid != null ? this.honorOwid.hashCode() : 0)) * 37
                + (this.honorLevel != null ? this.honorLevel.hashCode() : 0)) * 37
                + (this.honorName != null ? this.honorName.hashCode() : 0)) * 37
                + (this.honorOwIsGray != null ? this.honorOwIsGray.hashCode() : 0)) * 37
                + (this.no != null ? this.no.hashCode() : 0)) * 37
                + (this.noType != null ? this.noType.hashCode() : 0)) * 37
                + (this.nobleInfo != null ? this.nobleInfo.hashCode() : 0)) * 37
                + (this.nickColor != null ? this.nickColor.hashCode() : 0)) * 37
                + (this.cashBalance != null ? this.cashBalance.hashCode() : 0)) * 37
                + (this.paymentMedal != null ? this.paymentMedal.hashCode() : 0)) * 37
                + this.guardList.hashCode()) * 37
                + (this.rank != null ? this.rank.hashCode() : 0)) * 37
                + (this.score != null ? this.score.hashCode() : 0);
        // Stored so that the next call returns early at the cache check.
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17652, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each field is appended with a leading comma and space, and the first two characters are
        // replaced at the end to form the prefix.
        StringBuilder sb = new StringBuilder();
        // uid is appended unconditionally, so the buffer always starts with ", uid=" and the
        // replace below always has two characters to overwrite.
        sb.append(", uid=");
        sb.append(this.uid);
        if (this.gender != null) {
            sb.append(", gender=");
            sb.append(this.gender);
        }
        if (this.verified != null) {
            sb.append(", verified=");
            sb.append(this.verified);
        }
        if (this.exp != null) {
            sb.append(", exp=");
            sb.append(this.exp);
        }
        if (this.level != null) {
            sb.append(", level=");
            sb.append(this.level);
        }
        if (this.authed != null) {
            sb.append(", authed=");
            sb.append(this.authed);
        }
        if (this.status != null) {
            sb.append(", status=");
            sb.append(this.status);
        }
        if (this.nickname != null) {
            sb.append(", nickname=");
            sb.append(this.nickname);
        }
        if (this.guard != null) {
            sb.append(", guard=");
            sb.append(this.guard);
        }
        if (this.rider != null) {
            sb.append(", rider=");
            sb.append(this.rider);
        }
        if (this.portrait != null) {
            sb.append(", portrait=");
            sb.append(this.portrait);
        }
        // The lists are printed only when non-empty, using List.toString. Unknown fields are never
        // printed.
        if (!this.guardArray.isEmpty()) {
            sb.append(", guardArray=");
            sb.append(this.guardArray);
        }
        if (this.honorOwid != null) {
            sb.append(", honorOwid=");
            sb.append(this.honorOwid);
        }
        if (this.honorLevel != null) {
            sb.append(", honorLevel=");
            sb.append(this.honorLevel);
        }
        if (this.honorName != null) {
            sb.append(", honorName=");
            sb.append(this.honorName);
        }
        if (this.honorOwIsGray != null) {
            sb.append(", honorOwIsGray=");
            sb.append(this.honorOwIsGray);
        }
        if (this.no != null) {
            sb.append(", no=");
            sb.append(this.no);
        }
        if (this.noType != null) {
            sb.append(", noType=");
            sb.append(this.noType);
        }
        if (this.nobleInfo != null) {
            sb.append(", nobleInfo=");
            sb.append(this.nobleInfo);
        }
        if (this.nickColor != null) {
            sb.append(", nickColor=");
            sb.append(this.nickColor);
        }
        if (this.cashBalance != null) {
            sb.append(", cashBalance=");
            sb.append(this.cashBalance);
        }
        if (this.paymentMedal != null) {
            sb.append(", paymentMedal=");
            sb.append(this.paymentMedal);
        }
        if (!this.guardList.isEmpty()) {
            sb.append(", guardList=");
            sb.append(this.guardList);
        }
        if (this.rank != null) {
            sb.append(", rank=");
            sb.append(this.rank);
        }
        if (this.score != null) {
            sb.append(", score=");
            sb.append(this.score);
        }
        // Replaces the leading ", " with "User{". Tracing uid 7 and gender 1: ", uid=7, gender=1"
        // becomes "User{uid=7, gender=1", and the closing brace then gives "User{uid=7,
        // gender=1}".
        StringBuilder replace = sb.replace(0, 2, "User{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Wire codec for User. encodedSize and encode must agree byte for byte, because an enclosing
     * message writes this message's size as its length prefix. decode must also accept everything
     * encode writes.
     */
    private static final class UserAdapter extends ProtoAdapter<User> {

        public static ChangeQuickRedirect patchRedirect;

        UserAdapter() {
            // LENGTH_DELIMITED marks User as an embedded-message type wherever it appears as a
            // field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, User.class);
        }

        @Override
        public int encodedSize(User user) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, this, patchRedirect, false, 17656, new Class[]{User.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int scoreSize = 0;
            // Adds the tag-plus-value size of each non-null scalar, and of every element of both
            // lists through asRepeated; uid is counted unconditionally. For uid 5 alone, the key
            // byte is 1 << 3 = 8 and the value 5 is one varint byte, giving 2 bytes. A negative
            // int32 such as -1 takes a 10-byte varint, so small non-negative values are the
            // cheapest.
            int size = ProtoAdapter.INT32.encodedSizeWithTag(1, user.uid) + (user.gender != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, user.gender) : 0) + (user.verified != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, user.verified) : 0) + (user.exp != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, user.exp) : 0) + (user.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, user.level) : 0) + (user.authed != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, user.authed) : 0) + (user.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, user.status) : 0) + (user.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, user.nickname) : 0) + (user.guard != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, user.guard) : 0) + (user.rider != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, user.rider) : 0) + (user.portrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, user.portrait) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, user.guardArray) + (user.honorOwid != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, user.honorOwid) : 0) + (user.honorLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, user.honorLevel) : 0) + (user.honorName != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, user.honorName) : 0) + (user.honorOwIsGray != null ? ProtoAdapter.BOOL.encodedSizeWithTag(16, user.honorOwIsGray) : 0) + (user.no != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, user.no) : 0) + (user.noType != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, user.noType) : 0) + (user.nobleInfo != null ? NoblemanExt.ADAPTER.encodedSizeWithTag(19, user.nobleInfo) : 0) + (user.nickColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, user.nickColor) : 0) + (user.cashBalance != null ? ProtoAdapter.INT32.encodedSizeWithTag(22, user.cashBalance) : 0) + (user.paymentMedal != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, user.paymentMedal) : 0) + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(24, user.guardList) + (user.rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(1001, user.rank) : 0);
            if (user.score != null) {
                scoreSize = ProtoAdapter.INT64.encodedSizeWithTag(1002, user.score);
            }
            // Unknown fields are counted by their raw byte length, which matches the writeBytes
            // call at the end of encode.
            return size + scoreSize + user.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, User user) throws IOException {
            // The whole encoding body runs only when PatchProxy does not take over; when it does,
            // this method itself writes nothing.
            if (!PatchProxy.proxy(new Object[]{writer, user}, this, patchRedirect, false, 17657, new Class[]{ProtoWriter.class, User.class}, Void.TYPE).isSupported) {
                // Fields are written in ascending tag order and match the set that encodedSize
                // counts. A field included in one method but not the other would make the length
                // prefix of an enclosing message wrong.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, user.uid);
                if (user.gender != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, user.gender);
                }
                if (user.verified != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 3, user.verified);
                }
                if (user.exp != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, user.exp);
                }
                if (user.level != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 5, user.level);
                }
                if (user.authed != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 6, user.authed);
                }
                if (user.status != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 7, user.status);
                }
                if (user.nickname != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 8, user.nickname);
                }
                if (user.guard != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 9, user.guard);
                }
                if (user.rider != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 10, user.rider);
                }
                if (user.portrait != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 11, user.portrait);
                }
                // An empty list writes nothing, so an absent repeated field and an empty one look
                // the same on the wire.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, user.guardArray);
                if (user.honorOwid != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 13, user.honorOwid);
                }
                if (user.honorLevel != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 14, user.honorLevel);
                }
                if (user.honorName != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 15, user.honorName);
                }
                if (user.honorOwIsGray != null) {
                    ProtoAdapter.BOOL.encodeWithTag(writer, 16, user.honorOwIsGray);
                }
                if (user.no != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 17, user.no);
                }
                if (user.noType != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 18, user.noType);
                }
                if (user.nobleInfo != null) {
                    NoblemanExt.ADAPTER.encodeWithTag(writer, 19, user.nobleInfo);
                }
                if (user.nickColor != null) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 20, user.nickColor);
                }
                if (user.cashBalance != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 22, user.cashBalance);
                }
                if (user.paymentMedal != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 23, user.paymentMedal);
                }
                ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 24, user.guardList);
                if (user.rank != null) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1001, user.rank);
                }
                if (user.score != null) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1002, user.score);
                }
                // Unknown fields are appended last as raw bytes. Tags such as 21 therefore survive
                // a decode-then-encode round trip, although they move to after the known fields.
                writer.writeBytes(user.unknownFields());
            }
        }

        @Override
        public User decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, 17658, new Class[]{ProtoReader.class}, User.class);
            if (proxy.isSupported) {
                return (User) proxy.result;
            }
            // Starts from a fresh Builder whose lists are empty and whose scalars are null; any
            // field missing from the input stays null.
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs in order to close this message's
            // bounds. nextTag reports -1 once this message's bytes are exhausted, which ends the
            // loop.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // The cases are split across nested switches but act as one lookup: first 1 to 20,
                // then 22 to 24, then 1001 and 1002, with anything else falling to the
                // unknown-field branch. A scalar tag that appears twice keeps the last value,
                // because each setter overwrites.
                switch (tag) {
                    case 1:
                        builder.setUid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setGender(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setVerified(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setExp(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setAuthed(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setStatus(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.setNickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setGuard(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        builder.setRider(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        builder.setPortrait(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        // A repeated tag appends to the builder's list rather than replacing it,
                        // so three tag-12 entries produce a three-element list in input order.
                        builder.guardArray.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.setHonorOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        builder.setHonorLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.setHonorName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.setHonorOwIsGray(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 17:
                        builder.setNo(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 18:
                        builder.setNoType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 19:
                        // A second tag-19 entry replaces the first nested message outright; the
                        // two are never merged.
                        builder.setNobleInfo(NoblemanExt.ADAPTER.decode(reader));
                        break;
                    case 20:
                        builder.setNickColor(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        switch (tag) {
                            case 22:
                                builder.setCashBalance(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 23:
                                builder.setPaymentMedal(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 24:
                                // Each tag-24 value is decoded singly and appended, in the same
                                // way as guardArray.
                                builder.guardList.add(ProtoAdapter.INT32.decode(reader));
                                break;
                            default:
                                switch (tag) {
                                    case 1001:
                                        builder.setRank(ProtoAdapter.INT32.decode(reader));
                                        break;
                                    case 1002:
                                        builder.setScore(ProtoAdapter.INT64.decode(reader));
                                        break;
                                    default:
                                        // Unknown tags are read according to their wire encoding
                                        // and stored as raw values on the builder. build later
                                        // turns these into the message's unknown-field bytes.
                                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                                        break;
                                }
                        }
                }
            }
            // This call must follow the loop so that the reader leaves this message's bounds.
            // build then throws if no tag-1 entry arrived.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public User redact(User user) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, this, patchRedirect, false, 17659, new Class[]{User.class}, User.class);
            if (proxy.isSupported) {
                return (User) proxy.result;
            }
            // Copies the message into a builder, so redaction never changes the original.
            Builder newBuilder = user.newBuilder();
            // Only the nested message is handed to an adapter for redaction; every declared field
            // of User itself keeps its value.
            if (newBuilder.nobleInfo != null) {
                newBuilder.nobleInfo = NoblemanExt.ADAPTER.redact(newBuilder.nobleInfo);
            }
            // Unknown fields are dropped, so a redacted copy can encode shorter than the input and
            // compares unequal to the original when the original had any.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable accumulator used both by callers and by decode. Every field starts null except the
     * two lists, which start empty so that decode can append to them directly. Nothing is
     * validated until build.
     */
    public static final class Builder extends Message.Builder<User, Builder> {

        /**
         * Static hook consulted only by setGuardArray, setGuardList and build; the plain setters
         * always run directly.
         */
        public static ChangeQuickRedirect patchRedirect;

        public Integer authed;
        public String nickColor;
        public NoblemanExt nobleInfo;
        public Integer gender;
        public Integer level;
        public Integer status;
        public Integer no;
        public Integer exp;
        /**
         * Starts as a mutable list so that decode's add calls work without a prior setGuardList.
         * setGuardList replaces the whole list.
         */
        public List<Integer> guardList = Internal.newMutableList();
        public Integer uid;
        public Integer honorOwid;
        public List<String> guardArray = Internal.newMutableList();
        public Long score;
        public Integer noType;
        public String portrait;
        public Integer guard;
        public Integer rank;
        public Integer honorLevel;
        public String nickname;
        public Integer paymentMedal;
        public Integer rider;
        public Integer verified;
        public Boolean honorOwIsGray;
        public String honorName;
        public Integer cashBalance;

        /**
         * The plain setters return this for chaining and accept null, which clears the field so
         * that encode leaves it out. Setting uid to null makes build throw.
         */
        public Builder setUid(Integer num) {
            this.uid = num;
            return this;
        }

        public Builder setGender(Integer num) {
            this.gender = num;
            return this;
        }

        public Builder setVerified(Integer num) {
            this.verified = num;
            return this;
        }

        public Builder setExp(Integer num) {
            this.exp = num;
            return this;
        }

        public Builder setLevel(Integer num) {
            this.level = num;
            return this;
        }

        public Builder setAuthed(Integer num) {
            this.authed = num;
            return this;
        }

        public Builder setStatus(Integer num) {
            this.status = num;
            return this;
        }

        public Builder setNickname(String str) {
            this.nickname = str;
            return this;
        }

        public Builder setGuard(Integer num) {
            this.guard = num;
            return this;
        }

        public Builder setRider(Integer num) {
            this.rider = num;
            return this;
        }

        public Builder setPortrait(String str) {
            this.portrait = str;
            return this;
        }

        /**
         * Stores the caller's own list rather than a copy, after checking that no element is null.
         * Changes the caller makes to that list remain visible until build takes its immutable
         * copy, and decode would append into it directly.
         */
        public Builder setGuardArray(List<String> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 17653, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Internal.checkElementsNotNull(list);
            this.guardArray = list;
            return this;
        }

        public Builder setHonorOwid(Integer num) {
            this.honorOwid = num;
            return this;
        }

        public Builder setHonorLevel(Integer num) {
            this.honorLevel = num;
            return this;
        }

        public Builder setHonorName(String str) {
            this.honorName = str;
            return this;
        }

        public Builder setHonorOwIsGray(Boolean bool) {
            this.honorOwIsGray = bool;
            return this;
        }

        public Builder setNo(Integer num) {
            this.no = num;
            return this;
        }

        public Builder setNoType(Integer num) {
            this.noType = num;
            return this;
        }

        public Builder setNobleInfo(NoblemanExt noblemanExt) {
            this.nobleInfo = noblemanExt;
            return this;
        }

        public Builder setNickColor(String str) {
            this.nickColor = str;
            return this;
        }

        public Builder setCashBalance(Integer num) {
            this.cashBalance = num;
            return this;
        }

        public Builder setPaymentMedal(Integer num) {
            this.paymentMedal = num;
            return this;
        }

        /**
         * Follows the same rules as setGuardArray: elements are checked for null, and the caller's
         * list is kept until build copies it.
         */
        public Builder setGuardList(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 17654, new Class[]{List.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Internal.checkElementsNotNull(list);
            this.guardList = list;
            return this;
        }

        public Builder setRank(Integer num) {
            this.rank = num;
            return this;
        }

        public Builder setScore(Long l) {
            this.score = l;
            return this;
        }

        @Override
        public User build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17655, new Class[0], User.class);
            if (proxy.isSupported) {
                return (User) proxy.result;
            }
            // uid is the one required field. When it is present, the message is built with the
            // unknown fields gathered through addUnknownField or addUnknownFields.
            if (this.uid != null) {
                return new User(this.uid, this.gender, this.verified, this.exp, this.level, this.authed, this.status, this.nickname, this.guard, this.rider, this.portrait, this.guardArray, this.honorOwid, this.honorLevel, this.honorName, this.honorOwIsGray, this.no, this.noType, this.nobleInfo, this.nickColor, this.cashBalance, this.paymentMedal, this.guardList, this.rank, this.score, super.buildUnknownFields());
            }
            // When uid is missing, Internal.missingRequiredFields creates an exception naming uid,
            // and that exception is thrown. Decoding input that has no tag-1 entry also ends here.
            throw Internal.missingRequiredFields(this.uid, "uid");
        }
    }
}
