package la.ixlevel.live.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * Message dialogs as RxJava 1 Observables. The dialog opens when the Observable is subscribed to
 * and the Observable completes when the dialog goes away. alert and choose emit the button that
 * was pressed (DialogInterface.BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2); confirm emits only when
 * the positive button was pressed.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    public static Observable<Integer> alert(Context context, String message) {
        return alert(context, null, message, context.getString(android.R.string.ok));
    }

    public static Observable<Integer> alert(Context context, String title, String message, String button) {
        return show(context, title, message, button, null, false);
    }

    public static Observable<Integer> confirm(Context context, int messageRes) {
        return confirm(context, context.getString(messageRes));
    }

    public static Observable<Integer> confirm(Context context, String message) {
        return confirm(context, null, message);
    }

    public static Observable<Integer> confirm(Context context, String title, String message) {
        return confirm(context, title, message, context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
    }

    public static Observable<Integer> confirm(Context context, String title, String message, String positive, String negative) {
        return show(context, title, message, positive, negative, true);
    }

    /** A confirm dialog from string resources; emits only when the positive button is pressed. */
    public static Observable<Integer> showConfirmDialog(Context context, int messageRes, int positiveRes, int negativeRes) {
        return confirm(context, null, context.getString(messageRes), context.getString(positiveRes), context.getString(negativeRes));
    }

    public static Observable<Integer> choose(Context context, String message) {
        return choose(context, message, context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
    }

    public static Observable<Integer> choose(Context context, int messageRes, int positiveRes, int negativeRes) {
        return choose(context, context.getString(messageRes), context.getString(positiveRes), context.getString(negativeRes));
    }

    public static Observable<Integer> choose(Context context, String message, String positive, String negative) {
        return choose(context, null, message, positive, negative);
    }

    public static Observable<Integer> choose(Context context, String title, String message, String positive, String negative) {
        return show(context, title, message, positive, negative, false);
    }

    private static Observable<Integer> show(final Context context, final String title, final String message,
                                            final String positive, final String negative, final boolean positiveOnly) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!subscriber.isUnsubscribed() && (!positiveOnly || which == DialogInterface.BUTTON_POSITIVE)) {
                            subscriber.onNext(which);
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                if (!TextUtils.isEmpty(message)) {
                    builder.setMessage(message);
                }
                builder.setPositiveButton(positive, listener);
                if (negative != null) {
                    builder.setNegativeButton(negative, listener);
                }
                AlertDialog dialog = builder.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
