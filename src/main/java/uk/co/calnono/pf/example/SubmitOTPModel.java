/*
 * Immutable input for the submitOTP action. Jackson builds it from the body's OTP property through
 * the annotated constructor, and validateOTP compares getOTP with the stored code.
 */
package uk.co.calnono.pf.example;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

public class SubmitOTPModel {

    private final String OTP;

    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public SubmitOTPModel(@JsonProperty("OTP") String OTP) {
        this.OTP = OTP;
    }

    @Schema(description = "OTP code received by SMS in the User device.")
    public String getOTP() {
        return OTP;
    }
}
