// Stand-in for the identity server's SDK, which cannot be had here: a detail an error may carry, tied to its parent error by code.
package com.teltatec.sdk.api.authn.spec;

import com.teltatec.sdk.api.authn.model.AuthnErrorDetail;

public class AuthnErrorDetailSpec {

    private final String code;
    private final String message;
    private final String parentCode;

    private AuthnErrorDetailSpec(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.parentCode = builder.parentCode;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public String getParentCode() { return parentCode; }

    public AuthnErrorDetail makeInstance() { return makeInstanceBuilder().build(); }

    public AuthnErrorDetail.Builder makeInstanceBuilder() { return new AuthnErrorDetail.Builder(code, message); }

    public static class Builder {
        private String code;
        private String message;
        private String parentCode;

        public Builder code(String code) { this.code = code; return this; }
        public Builder message(String message) { this.message = message; return this; }
        public Builder parentCode(String parentCode) { this.parentCode = parentCode; return this; }
        public AuthnErrorDetailSpec build() { return new AuthnErrorDetailSpec(this); }
    }
}
