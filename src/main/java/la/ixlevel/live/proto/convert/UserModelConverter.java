/*
 * Turns a decoded gateway User message into a UserModel. The constructor takes the User decoder
 * that the inherited decode runs on raw bytes first; convert then wraps the resulting message.
 * Rather than copying fields, convert returns an anonymous UserModel whose getters read the
 * captured User on each call, mapping null integer fields to 0 and null strings to an empty
 * string.
 */
package la.ixlevel.live.proto.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.proto.model.UserModel;
import la.ixlevel.live.socket.SocketThreadController;

/**
 * T is UserModel, M is User, and the delegate is any decoder that yields User.
 */
public class UserModelConverter extends ProtoModelConverter<UserModel, User, SocketThreadController.Decoder<User>> {
    public static ChangeQuickRedirect patchRedirect30;

    /**
     * The base class stores this decoder and runs it on every decode call.
     */
    public UserModelConverter(SocketThreadController.Decoder<User> decoder) {
        super(decoder);
    }

    @Override
    public UserModel convert(final User user) {
        // A supported patch result replaces the whole conversion, including the wrapper below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, patchRedirect30, false, 16741, new Class[]{User.class}, UserModel.class);
        if (result.isSupported) {
            return (UserModel) result.result;
        }
        // The anonymous model keeps a reference to user, so every getter reads the message at call
        // time, and the model keeps the User reachable for as long as the model lives.
        return new UserModel() {
            // Per-instance patch hook used by every getter below, separate from the class-level
            // patchRedirect30.
            public ChangeQuickRedirect patchRedirect;

            @Override
            public int getUid() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16742, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                // A User with uid 42 gives 42; an absent uid gives 0, so a real 0 cannot be told
                // apart from an unset value.
                return ProtoModelConverter.intOrZero(user.uid);
            }

            @Override
            public int getGender() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16743, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                // Reads the same gender field as getSex.
                return ProtoModelConverter.intOrZero(user.gender);
            }

            @Override
            public int getVerified() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16744, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                // An unset verified becomes 0, like every integer getter here.
                return ProtoModelConverter.intOrZero(user.verified);
            }

            @Override
            public int getExp() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16745, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                return ProtoModelConverter.intOrZero(user.exp);
            }

            @Override
            public int getLevel() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16746, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                // Level and exp are returned as they are, with no derivation of one from the
                // other.
                return ProtoModelConverter.intOrZero(user.level);
            }

            @Override
            public int getAuthed() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16747, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                return ProtoModelConverter.intOrZero(user.authed);
            }

            @Override
            public int getStatus() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16748, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                return ProtoModelConverter.intOrZero(user.status);
            }

            @Override
            public String getNickname() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16749, new Class[0], String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                // A null nickname becomes an empty string, so callers can use it without a null
                // check.
                return ProtoModelConverter.stringOrEmpty(user.nickname);
            }

            @Override
            public int getSex() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16750, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                // Returns the same value as getGender, since both read user.gender.
                return ProtoModelConverter.intOrZero(user.gender);
            }

            @Override
            public int getRider() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16751, new Class[0], Integer.TYPE);
                if (patchResult.isSupported) {
                    return ((Integer) patchResult.result).intValue();
                }
                // An unset rider becomes 0.
                return ProtoModelConverter.intOrZero(user.rider);
            }

            @Override
            public String getPortrait() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16752, new Class[0], String.class);
                if (patchResult.isSupported) {
                    return (String) patchResult.result;
                }
                // A null portrait becomes an empty string, not null.
                return ProtoModelConverter.stringOrEmpty(user.portrait);
            }
        };
    }
}
