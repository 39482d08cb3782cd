// Stand-in for the identity server's SDK, which cannot be had here: an API error as written to the client: code, message, details and HTTP status.
package com.teltatec.sdk.api.authn.model;

import java.util.ArrayList;
import java.util.List;

public class AuthnError {

    private final String code;
    private final String message;
    private final int httpStatus;
    private final List<AuthnErrorDetail> details;

    public AuthnError(String code, String message, int httpStatus, List<AuthnErrorDetail> details) {
        this.code = code;
        this.message = message;
        this.httpStatus = httpStatus;
        this.details = details;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public int getHttpStatus() { return httpStatus; }
    public List<AuthnErrorDetail> getDetails() { return details; }

    public static class Builder {
        private final String code;
        private final String message;
        private final int httpStatus;
        private final List<AuthnErrorDetail> details = new ArrayList<>();

        public Builder(String code, String message, int httpStatus) {
            this.code = code;
            this.message = message;
            this.httpStatus = httpStatus;
        }

        public Builder detail(AuthnErrorDetail detail) {
            details.add(detail);
            return this;
        }

        public AuthnError build() { return new AuthnError(code, message, httpStatus, details); }
    }
}
