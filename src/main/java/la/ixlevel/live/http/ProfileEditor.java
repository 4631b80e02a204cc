/*
 * Static helpers that send a single profile field change to the server and, on success, mirror the
 * change in the locally cached user. Each per-field method passes that field's `UserField` index
 * and name to `modifyField`. `modifyField` uses the index to choose which argument of
 * `modifyUserInfo` carries the value, and the name to set the matching `User` field by reflection.
 * The caller's success callback and an internal callback are combined in a `CompositeCallback`.
 * The internal callback updates the cache, deducts the cost, shows toasts and forwards to the
 * `HttpCallback`. The request is subscribed through the activity when it implements
 * `SubscribeScope`, and directly otherwise. `modifyNicknameConfig` follows the same callback and
 * subscription pattern for a read-only request.
 */
package la.ixlevel.live.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dalnolia.live.tv.R;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.sylarix.FrameApplication;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.ModifyNickConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.responses.EmptyResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.ErrorHandler;
import la.ixlevel.live.utils.SubscribeScope;
import com.cydezo.lib.util.ToastUtils;

import com.cydezo.module.login.auth.ResponseCallback;

import rx.Observable;

public class ProfileEditor {
	
	/**
	 * Prefixes the exception messages thrown by this class.
	 */
	private static final String TAG = ProfileEditor.class.getSimpleName();
	
	/**
	 * Only static methods are offered, so no instances can be made.
	 */
	private ProfileEditor() {}

	public static void modifyNickname(
			@Nonnull Activity activity,
			@Nonnull String nickname,
			@Nonnegative int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		modifyField(activity, UserField.NICKNAME.index, UserField.NICKNAME.name,
				nickname, costAmount, tips, success, httpCallback);
	}
	
	public static void modifyPortrait(
			@Nonnull Activity activity,
			@Nonnull String portrait,
			@Nonnegative int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		modifyField(activity, UserField.PORTRAIT.index, UserField.PORTRAIT.name,
				portrait, costAmount, tips, success, httpCallback);
	}
	
	/**
	 * Gender is passed as an Integer because `modifyField` casts the value for index 2 to Integer.
	 */
	public static void modifyGender(
			@Nonnull Activity activity,
			@Nonnull Integer gender,
			@Nonnegative int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		modifyField(activity, UserField.GENDER.index, UserField.GENDER.name,
				gender, costAmount, tips, success, httpCallback);
	}
	
	public static void modifyProfession(
			@Nonnull Activity activity,
			@Nonnull String profession,
			@Nonnegative int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		modifyField(activity, UserField.PROFESSION.index, UserField.PROFESSION.name,
				profession, costAmount, tips, success, httpCallback);
	}
	
	/**
	 * Emotion is also an Integer, which matches the cast for index 4.
	 */
	public static void modifyEmotion(
			@Nonnull Activity activity,
			@Nonnull Integer emotion,
			@Nonnegative int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		modifyField(activity, UserField.EMOTION.index, UserField.EMOTION.name,
				emotion, costAmount, tips, success, httpCallback);
	}
	
	public static void modifyBirth(
			@Nonnull Activity activity,
			@Nonnull String birth,
			@Nonnegative int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		modifyField(activity, UserField.BIRTH.index, UserField.BIRTH.name,
				birth, costAmount, tips, success, httpCallback);
	}
	
	public static void modifyDescription(
			@Nonnull Activity activity,
			@Nonnull String description,
			@Nonnegative int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		modifyField(activity, UserField.DESCRIPTION.index, UserField.DESCRIPTION.name,
				description, costAmount, tips, success, httpCallback);
	}
	
	public static void modifyCity(
			@Nonnull Activity activity,
			@Nonnull String city,
			@Nonnegative int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		modifyField(activity, UserField.CITY.index, UserField.CITY.name,
				city, costAmount, tips, success, httpCallback);
	}

	/**
	 * `tips.first` is the success toast and `tips.second` the failure text. A null `tips` means no
	 * success toast and the default failure string. `costAmount` is deducted from the cached
	 * diamond balance only after the request succeeds.
	 */
	public static <T> void modifyField(
			@Nonnull Activity activity,
			@Nonnegative final int index,
			@Nonnull final String fieldName,
			@Nonnull final T value,
			@Nonnegative final int costAmount,
			@Nullable Pair<String, String> tips,
			@Nullable ResponseCallback<EmptyResponse> success,
			@Nullable HttpCallback<EmptyResponse> httpCallback) {
		
		// A null scope makes the subscription below fall back to subscribing the observable
		// directly.
		final SubscribeScope scope = activity instanceof SubscribeScope ? (SubscribeScope) activity : null;

		final Context appContext = FrameApplication.getContext();
		String _tips_success = null;
		// When `tips` is given, its second element replaces this default even if it is null, and a
		// null or empty value turns off error reporting.
		String _tips_fail = appContext.getString(R.string.modify_fail);
		if(tips != null) {
			_tips_success = tips.first;
			_tips_fail = tips.second;
		}

		// Final copies are needed so the anonymous callback can capture them.
		final String tips_success = _tips_success;
		final String tips_fail = _tips_fail;
		final HttpCallbackWrapper callbackWrapper = new HttpCallbackWrapper(httpCallback);
		final ResponseCallback callback = new ResponseCallback<EmptyResponse>() {
			// The cached user is updated first; if the field name is not found, that throws, and
			// the cost deduction, toast and forwarding are skipped.
			@Override
			public void onSuccess(@Nonnull EmptyResponse response) {
				//更新用户信息
				updateCachedUser(fieldName, value);
				// The deduction uses the local cost rather than a value from the server: a balance
				// of 100 with cost 30 becomes 70, and a cost of 0 leaves it unchanged.
				if(costAmount > 0) {
					//扣除相应金额
					UserInfoCache.setDiamond(UserInfoCache.getDiamond() - costAmount);
				}

				if(!TextUtils.isEmpty(tips_success)) {
					ToastUtils.show(appContext, tips_success);
				}
				callbackWrapper.onSuccess(response);
			}

			@Override
			public void onError(@Nullable Throwable e) {
				// The wrapper is notified in every case; only the shared error handling depends on
				// a non-empty failure text.
				if(!TextUtils.isEmpty(tips_fail)) {
					ErrorHandler.handleError(e, tips_fail);
				}
				callbackWrapper.onError(e);
			}
		};
		
		final CompositeCallback callbackHandler = new CompositeCallback(success, callback);
		
		Observable<EmptyResponse> observable = null;
		try {
			// The index is the position of the value among the eight `modifyUserInfo` arguments,
			// and all the others are null. For example, index 2 (GENDER) sends `(Integer) value`
			// as the third argument.
			switch (index) {
			case 0:
				observable = ApiClient.getInstance().modifyUserInfo((String)value,
						null, null, null, null, null, null, null);
				break;
			case 1:
				observable = ApiClient.getInstance().modifyUserInfo(null,
						(String)value, null, null, null, null, null, null);
				break;
			case 2:
				observable = ApiClient.getInstance().modifyUserInfo(null,
						null, (Integer)value, null, null, null, null, null);
				break;
			case 3:
				observable = ApiClient.getInstance().modifyUserInfo(null,
						null, null, (String)value, null, null, null, null);
				break;
			case 4:
				observable = ApiClient.getInstance().modifyUserInfo(null,
						null, null, null, (Integer)value, null, null, null);
				break;
			case 5:
				observable = ApiClient.getInstance().modifyUserInfo(null,
						null, null, null, null, (String)value, null, null);
				break;
			case 6:
				observable = ApiClient.getInstance().modifyUserInfo(null,
						null, null, null, null, null, (String)value, null);
				break;
			case 7:
				observable = ApiClient.getInstance().modifyUserInfo(null,
						null, null, null, null, null, null, (String)value);
				break;
			}
		} catch (Throwable e) {
			// Any failure while building the request is rethrown as an IllegalArgumentException.
			// One example is a ClassCastException when the value's type does not match its index.
			throw new IllegalArgumentException(e);
		}

		// An index outside 0–7 matches no case and leaves the observable null.
		if(observable == null) {
			throw new IllegalArgumentException(TAG + ", [modify], index [" + index + "] not predefined ...");
		}

		// Only one of the two subscription paths is taken, so the request is subscribed exactly
		// once.
		if(scope != null) {
			scope.subscribe(observable,
					callbackHandler::onSuccess,
					callbackHandler::onError);

		} else {
			observable.subscribe(
					callbackHandler::onSuccess,
					callbackHandler::onError);
		}
	}

	/**
	 * Sets the field named `fieldName` on the current cached user by reflection, then stores the
	 * user back in the cache. The names come from `UserField` and must match `User` fields.
	 */
	private static <T> void updateCachedUser(@Nonnull String fieldName, @Nonnull T value) {
		User user = UserInfoCache.getCurrentUser();
		if(com.cydezo.lib.util.ReflectUtils.setField(user, fieldName, value).success) {
			UserInfoCache.setCurrentUser(user);
		} else {
			throw new IllegalArgumentException(TAG + ", [updateUserInfo], Field ["+fieldName+"] not found ...");
		}
	}

    /**
     * Works like `modifyField` but only fetches the nickname-change configuration, so there is no
     * cache update or cost deduction, and it has its own default failure string.
     */
    public static void modifyNicknameConfig(@Nonnull Activity activity,
                                            @Nullable Pair<String, String> tips,
                                            @Nullable ResponseCallback<GeneralResponse<ModifyNickConfig>> success,
                                            @Nullable HttpCallback<GeneralResponse<ModifyNickConfig>> httpCallback) {
        final SubscribeScope scope = activity instanceof SubscribeScope ? (SubscribeScope) activity : null;

        final Context appContext = FrameApplication.getContext();
        String _tips_success = null;
        String _tips_fail = appContext.getString(R.string.get_modify_nickname_config_fail);
        if (tips != null) {
            _tips_success = tips.first;
            _tips_fail = tips.second;
        }

        final String tips_success = _tips_success;
        final String tips_fail = _tips_fail;
        final HttpCallbackWrapper callbackWrapper = new HttpCallbackWrapper(httpCallback);
        final ResponseCallback callback = new ResponseCallback<GeneralResponse<ModifyNickConfig>>() {
            @Override
            public void onSuccess(@Nonnull GeneralResponse<ModifyNickConfig> response) {
                if(!TextUtils.isEmpty(tips_success)) {
                    ToastUtils.show(appContext, tips_success);
                }
                callbackWrapper.onSuccess(response);
            }

            @Override
            public void onError(@Nullable Throwable e) {
                if (!TextUtils.isEmpty(tips_fail)) {
                    ErrorHandler.handleError(e, tips_fail);
                }
                callbackWrapper.onError(e);
            }
        };
        final CompositeCallback callbackHandler = new CompositeCallback(success, callback);

        // There is no index switch here, so the request always exists and neither
        // IllegalArgumentException path applies.
        Observable<GeneralResponse<ModifyNickConfig>> observable = ApiClient.getInstance().fetchModifyNickConfig();

        if (scope != null) {
            scope.subscribe(observable,
                    callbackHandler::onSuccess,
                    callbackHandler::onError);
        } else {
            observable.subscribe(
                    callbackHandler::onSuccess,
                    callbackHandler::onError);
        }
    }
	
	/**
	 * `index` must match the argument position used in the `modifyField` switch, and `name` must
	 * match a `User` field name for the reflective update.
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
		
		public final int index;
		public final String name;
		
		private UserField(@Nonnegative int index, @Nonnull String name) {
			this.index = index;
			this.name = name;
		}
	}
}
