/*
 * Immutable model returned by the REQUIRE_OTP state handler; the Swagger Schema annotations on its
 * getters describe each value sent to the client while it waits for a code.
 */
package uk.co.calnono.pf.example;

import io.swagger.v3.oas.annotations.media.Schema;

public class RequireOtpModel {

    private final String phoneNumber;
    private final Integer retries;
    private final int length;


    public RequireOtpModel(String phoneNumber, Integer retries, int length) {
        this.phoneNumber = phoneNumber;
        this.retries = retries;
        this.length = length;
    }

    @Schema(description = "Masked phone number where the OTP has been sent.")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Schema(description = "Number of attempts that left to abort the operation.")
    public Integer getRetries() {
        return retries;
    }

    @Schema(description = "Number of characters of the OTP.")
    public Integer getLength() {
        // The int field is boxed on return, so getLength never yields null, whereas getRetries
        // can.
        return length;
    }
}
