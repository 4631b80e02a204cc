/*
 * Runtime exception carrying an API message and a numeric code, which stays -1 when none is given.
 * One constructor copies both values from a GeneralResponse.
 */
package tv.fennevel.api.impl;

import android.support.annotation.NonNull;

import tv.fennevel.api.impl.model.GeneralResponse;

public class ApiException extends RuntimeException {
    public int code = -1;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(@NonNull GeneralResponse response) {
        this(response.message, response.code);
    }
}
