/*
 * Sends single-field profile edits, and the nickname-change config request, to the server and then
 * hands the result to caller callbacks. Each typed setter passes one UserField's index and name to
 * modifyUserField. That method builds a default handler, which syncs the cached user, deducts the
 * cost from the cached diamond balance, toasts and forwards to the listener. It puts this handler
 * behind the caller's optional handler in a ChainedResponseHandler, picks the request by index and
 * subscribes. Because the chain runs only one handler, a non-null handler replaces all of those
 * default steps. fetchModifyNickConfig follows the same pattern without changing local state.
 */
package com.cydezo.module.userpage.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.ReflectUtils2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import la.ixlevel.live.models.ModifyNickConfig;

import io.reactivex.Observable;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

public class ProfileEditor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ProfileEditor";

    /**
     * Only static methods are offered; the private constructor blocks instances.
     */
    private ProfileEditor() {
    }

    /**
     * Each setter below only forwards to modifyUserField with its UserField constant. The value's
     * type must match the cast used for that index: String here, Integer for gender and emotion.
     * Otherwise modifyUserField throws IllegalArgumentException.
     */
    public static void setNickname(@Nonnull Activity activity, @Nonnull String nickname, @Nonnegative int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        // When the patch hook reports the call as handled, the setter returns without sending any
        // request.
        if (PatchProxy.proxy(new Object[]{activity, nickname, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15808, new Class[]{Activity.class, String.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        modifyUserField(activity, UserField.NICKNAME.index, UserField.NICKNAME.name, nickname, cost, messages, handler, listener);
    }

    public static void setPortrait(@Nonnull Activity activity, @Nonnull String portrait, @Nonnegative int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, portrait, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15809, new Class[]{Activity.class, String.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        modifyUserField(activity, UserField.PORTRAIT.index, UserField.PORTRAIT.name, portrait, cost, messages, handler, listener);
    }

    /**
     * Gender is a boxed Integer to match the (Integer) cast used for index 2 in modifyUserField.
     */
    public static void setGender(@Nonnull Activity activity, @Nonnull Integer gender, @Nonnegative int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, gender, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15810, new Class[]{Activity.class, Integer.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        modifyUserField(activity, UserField.GENDER.index, UserField.GENDER.name, gender, cost, messages, handler, listener);
    }

    public static void setProfession(@Nonnull Activity activity, @Nonnull String profession, @Nonnegative int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, profession, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15811, new Class[]{Activity.class, String.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        modifyUserField(activity, UserField.PROFESSION.index, UserField.PROFESSION.name, profession, cost, messages, handler, listener);
    }

    /**
     * Emotion is a boxed Integer to match the (Integer) cast used for index 4.
     */
    public static void setEmotion(@Nonnull Activity activity, @Nonnull Integer emotion, @Nonnegative int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, emotion, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15812, new Class[]{Activity.class, Integer.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        modifyUserField(activity, UserField.EMOTION.index, UserField.EMOTION.name, emotion, cost, messages, handler, listener);
    }

    public static void setBirth(@Nonnull Activity activity, @Nonnull String birth, @Nonnegative int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, birth, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15813, new Class[]{Activity.class, String.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        modifyUserField(activity, UserField.BIRTH.index, UserField.BIRTH.name, birth, cost, messages, handler, listener);
    }

    public static void setDescription(@Nonnull Activity activity, @Nonnull String description, @Nonnegative int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, description, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15814, new Class[]{Activity.class, String.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        modifyUserField(activity, UserField.DESCRIPTION.index, UserField.DESCRIPTION.name, description, cost, messages, handler, listener);
    }

    public static void setCity(@Nonnull Activity activity, @Nonnull String city, @Nonnegative int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, city, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15815, new Class[]{Activity.class, String.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }
        modifyUserField(activity, UserField.CITY.index, UserField.CITY.name, city, cost, messages, handler, listener);
    }

    /**
     * Caller contract: index selects the argument slot of modifyUserInfo (0 to 7), and field names
     * the public User field to update. value must have the type that slot casts to. A failing
     * cast, request creation or an unknown index throws IllegalArgumentException before subscribe,
     * so nothing is sent.
     */
    public static <T> void modifyUserField(@Nonnull final Activity activity, @Nonnegative final int index, @Nonnull final String field, @Nonnull final T value, @Nonnegative final int cost, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<Object>> handler, @Nullable ProfileEditListener<GeneralResponse<Object>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(index), field, value, new Integer(cost), messages, handler, listener}, null, changeQuickRedirect, true, 15816, new Class[]{Activity.class, Integer.TYPE, String.class, Object.class, Integer.TYPE, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // The default success text is loaded only in debuggable builds, so release builds show no
        // success toast unless messages supplies one; the failure text is always loaded.
        final Context context = BaseApplication.getContext();
        String success = AppEnv.isDebuggable() ? context.getString(R.string.modify_success) : null;
        String failed = context.getString(R.string.modify_fail);
        // A non-null pair replaces both defaults, even with null entries. For example,
        // Pair("Saved", null) toasts "Saved" on success but skips ErrorHandler on failure, while
        // the listener is still told of the error.
        if (messages != null) {//messages may be null for default behavior
            success = messages.first;
            failed = messages.second;
        }
        // The listener is reached only through this forwarder, and only from the default handler
        // below.
        final ResponseForwarder<GeneralResponse<Object>> forwarder = new ResponseForwarder<>(listener);

        final String successMsg = success;
        final String failedMsg = failed;

        // This default handler runs only when the caller's handler is null, because
        // ChainedResponseHandler picks just one of the two.
        ResponseHandler<GeneralResponse<Object>> inner = new ResponseHandler<GeneralResponse<Object>>() {
            @Override
            public void onResponse(@Nonnull GeneralResponse<Object> object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 15819, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Called before any local change, so the cached user and balance are touched only
                // after this check returns.
                ApiMigrater.checkResponse(object);
                // Copies the new value into the cached User by field name. An unknown name throws
                // here, which also skips the deduction, the toast and the listener.
                updateLocalUser(field, value);
                // The cost is deducted locally only when positive. With a cached balance of 100
                // and a cost of 30 the cache becomes 70; a cost of 0 leaves it untouched.
                if (cost > 0) {
                    UserInfoCache.setDiamond(UserInfoCache.getDiamond() - cost);//update balance
                }

                // An empty or null success text, the release default, shows no toast.
                if (!TextUtils.isEmpty(successMsg)) {
                    ToastUtils.show(context, successMsg);
                }

                // Forwarded last, so the listener sees the cache already updated.
                forwarder.onResponse(object);
            }

            @Override
            public void onError(@Nullable Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15820, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty or null failure text skips ErrorHandler, but the error is still
                // forwarded to the listener.
                if (!TextUtils.isEmpty(failedMsg)) {
                    ErrorHandler.handleError(throwable, failedMsg);
                }

                forwarder.onError(throwable);
            }
        };

        // The caller's handler comes first and the default handler is the fallback, so a non-null
        // handler means none of the default steps above run.
        final ChainedResponseHandler<GeneralResponse<Object>> tracer = new ChainedResponseHandler<>(handler, inner);

        Observable<GeneralResponse<Object>> observable = null;
        // The try covers request creation and the value casts. A String given for index 2, for
        // example, raises ClassCastException, which is rethrown as IllegalArgumentException
        // wrapping the cause.
        try {
            // Each case puts value in a different positional argument of modifyUserInfo and leaves
            // the other seven null, so case numbers must stay equal to UserField.index. For
            // example, setGender with 1 arrives as index 2 and sends modifyUserInfo(null, null, 1,
            // null, null, null, null, null).
            switch (index) {
                case 0:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo((String) value, null, null, null, null, null, null, null);
                    break;
                case 1:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(null, (String) value, null, null, null, null, null, null);
                    break;
                case 2:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(null, null, (Integer) value, null, null, null, null, null);
                    break;
                case 3:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(null, null, null, (String) value, null, null, null, null);
                    break;
                case 4:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(null, null, null, null, (Integer) value, null, null, null);
                    break;
                case 5:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(null, null, null, null, null, (String) value, null, null);
                    break;
                case 6:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(null, null, null, null, null, null, (String) value, null);
                    break;
                case 7:
                    observable = ApiFactory.create(ApiServiceSY.class).modifyUserInfo(null, null, null, null, null, null, null, (String) value);
                    break;
            }
        } catch (Throwable throwable) {
            throw new IllegalArgumentException(throwable);
        }

        // Any index outside 0 to 7 matches no case and leaves observable null.
        if (observable == null) {
            throw new IllegalArgumentException(TAG + ", [modify], index [" + index + "] not predefined ...");
        }

        // Subscribing starts the request; success and failure both enter the chain, never the
        // default handler directly.
        observable.subscribe(new ApiSubscriber(new ApiMigrater(activity)) {
            @Override
            public void onSuccess(Object object) {
                // Unchecked cast, relying on the request being declared to emit
                // GeneralResponse<Object>.
                deliverResponse((GeneralResponse<Object>) object);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15822, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                tracer.onError(throwable);
            }

            public void deliverResponse(GeneralResponse<Object> object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 15821, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                tracer.onResponse(object);
            }
        });
    }

    /**
     * Reads the cached current user, sets the public field whose name equals field by reflection,
     * and stores the user back. If no such public field exists it throws IllegalArgumentException,
     * and the user is not stored back.
     */
    private static <T> void updateLocalUser(@Nonnull String field, @Nonnull T value) {
        if (PatchProxy.proxy(new Object[]{field, value}, null, changeQuickRedirect, true, 15817, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        User current = UserInfoCache.getCurrentUser();//sync memory
        boolean success = ReflectUtils2.setPublicField(current, field, value).success;
        if (!success) {
            throw new IllegalArgumentException(TAG + ", [updateUserInfo], Field [" + field + "] not found ...");
        }

        UserInfoCache.setCurrentUser(current);//update user
    }

    /**
     * Uses the same message defaults, chaining and forwarding as modifyUserField, but for a config
     * request. Its default handler only toasts and forwards and changes no cached state.
     */
    public static void fetchModifyNickConfig(@Nonnull Activity activity, @Nullable Pair<String, String> messages, @Nullable ResponseHandler<GeneralResponse<ModifyNickConfig>> handler, @Nullable ProfileEditListener<GeneralResponse<ModifyNickConfig>> listener) {
        if (PatchProxy.proxy(new Object[]{activity, messages, handler, listener}, null, changeQuickRedirect, true, 15818, new Class[]{Activity.class, Pair.class, ResponseHandler.class, ProfileEditListener.class}, Void.TYPE).isSupported) {
            return;
        }

        final Context context = BaseApplication.getContext();
        // As in modifyUserField, the success text exists only in debuggable builds and a non-null
        // messages pair overrides both texts.
        String success = AppEnv.isDebuggable() ? context.getString(R.string.get_modify_nickname_config_success) : null;
        String failed = context.getString(R.string.get_modify_nickname_config_fail);
        if (messages != null) {//messages may be null for default behavior
            success = messages.first;
            failed = messages.second;
        }
        final ResponseForwarder<GeneralResponse<ModifyNickConfig>> forwarder = new ResponseForwarder<>(listener);

        final String successMsg = success;
        final String failedMsg = failed;

        ResponseHandler<GeneralResponse<ModifyNickConfig>> inner = new ResponseHandler<GeneralResponse<ModifyNickConfig>>() {
            @Override
            public void onResponse(@Nonnull GeneralResponse<ModifyNickConfig> object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 15823, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                // No toast when the success text is empty or null, which is the release default.
                if (!TextUtils.isEmpty(successMsg)) {
                    ToastUtils.show(context, successMsg);
                }

                forwarder.onResponse(object);
            }

            @Override
            public void onError(@Nullable Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15824, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty or null failure text skips ErrorHandler but still forwards the error.
                if (!TextUtils.isEmpty(failedMsg)) {
                    ErrorHandler.handleError(throwable, failedMsg);
                }

                forwarder.onError(throwable);
            }
        };

        // As with edits, a non-null handler takes over the whole default path.
        final ChainedResponseHandler<GeneralResponse<ModifyNickConfig>> tracer = new ChainedResponseHandler<>(handler, inner);

        // Both outcomes of the request enter the chain through this subscriber.
        ApiFactory.create(ApiServiceSY.class).getModifyNickConfig().subscribe(new ApiSubscriber(new ApiMigrater(activity)) {

            @Override
            public void onSuccess(Object object) {
                // Unchecked cast to the config response type expected from getModifyNickConfig.
                deliverResponse((GeneralResponse<ModifyNickConfig>) object);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 15826, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                tracer.onError(throwable);
            }

            public void deliverResponse(GeneralResponse<ModifyNickConfig> object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 15825, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                tracer.onResponse(object);
            }
        });
    }

    /**
     * Each constant pairs a switch case in modifyUserField (index) with the public User field set
     * after success (name). Changing one side without the other sends the value in the wrong slot
     * or fails the reflective update.
     */
    private enum UserField {

        NICKNAME(0, "nickname"),
        PORTRAIT(1, "portrait"),
        GENDER(2, "gender"),
        PROFESSION(3, "profession"),
        EMOTION(4, "emotion"),
        BIRTH(5, "birth"),
        DESCRIPTION(6, "description"),
        CITY(7, "city");

        public static ChangeQuickRedirect changeQuickRedirect;
        public final int index;
        public final String name;

        UserField(@Nonnegative int index, @Nonnull String name) {
            this.index = index;
            this.name = name;
        }
    }
}
