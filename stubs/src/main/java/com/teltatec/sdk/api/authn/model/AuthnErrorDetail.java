// Stand-in for the identity server's SDK, which cannot be had here: one detail of an API error.
package com.teltatec.sdk.api.authn.model;

public class AuthnErrorDetail {

    private final String code;
    private final String message;

    public AuthnErrorDetail(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }

    public static class Builder {
        private final String code;
        private String message;

        public Builder(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public AuthnErrorDetail build() { return new AuthnErrorDetail(code, message); }
    }
}
