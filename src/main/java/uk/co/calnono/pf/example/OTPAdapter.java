/*
 * Example one-time-password adapter: createAdapterFlow wires the flow, and the private handlers do
 * the work. The initial action requestOTP creates a numeric code and stores it in the session
 * under OTP- followed by the user ID. The REQUIRE_OTP state then reports the retries left and the
 * code length. From there, submitOTP compares the posted code with the stored one, resendOTP
 * replaces the code, and goBack exits. Events lead to SUCCESS, ERROR or the BACK action end state.
 * The retry count lives in adapter-scoped session storage and is cleared once validation succeeds
 * or runs out.
 */
package uk.co.calnono.pf.example;

import com.teltatec.ciba.NotificationMockModel;
import com.teltatec.sdk.IdpAuthenticationAdapterV2;
import com.teltatec.sdk.api.authn.AuthnApiPlugin;
import com.teltatec.sdk.api.authn.common.CommonErrorDetailSpec;
import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.IntegerValidator;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;

import uk.co.calnono.pf.akka.engine.AbstractStateAdapter;
import uk.co.calnono.pf.akka.engine.AdapterFlow;
import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

/**
 * Example of an OTP Authentication Adapter built on the state adapter engine.
 */
public class OTPAdapter extends AbstractStateAdapter implements IdpAuthenticationAdapterV2, AuthnApiPlugin {

    private static final String PHONE_NUMBER_FIELD = "phoneNumber";
    /**
     * This string is both the GUI field label and the key passed to getIntFieldValue, so the two
     * uses must stay identical.
     */
    private static final String OTP_LENGTH_FIELD = "OTP length";

    private static final String OTP_LENGTH_FIELD_DESC = "Number of characters that compose the OTP.";

    private static final String ATTR_PHONE_NUMBER = "phoneNumber";
    /**
     * Prefix of the global session key that holds a user's current code; for user ID user42 the
     * key is OTP-user42.
     */
    private static final String OTP_PARAM = "OTP-";
    private static final String RETRIES_PARAM = "retries";
    /**
     * Number of wrong submissions allowed; retriesLeft returns this when no count has been stored
     * yet.
     */
    private static final int MAX_RETRIES = 5;

    @Override
    public AdapterFlow createAdapterFlow() {
        System.out.println("Inside createAuthnFlow");
        // The initial action takes no input and emits OK to enter REQUIRE_OTP. Each action block
        // maps events to target names that match the states declared further down, so renaming a
        // state means updating every hasEvent that points to it.
        return adapterFlowBuilder()
                .withInitialAction(this::requestOTP)
                    .hasEvent(ActionEvent.OK, "REQUIRE_OTP")
                .done()

                .withState("REQUIRE_OTP", "User should provide the OTP received in his mobile device by SMS.")
                    .withHandler(RequireOtpModel.class, this::otpRequiredState)
                    .withAction("submitOTP", "Send the OTP to be validated")
                        .withHandler(SubmitOTPModel.class, this::validateOTP)
                        .hasEvent(ActionEvent.OK, "SUCCESS")
                        .hasEvent(ActionEvent.KO, "ERROR")
                        .withError(CommonErrorSpec.INVALID_REQUEST)
                        .withError(CommonErrorSpec.VALIDATION_ERROR, "INVALID_OTP", "OTP value is not valid")
                    .done()
                    .withAction("resendOTP", "Generate a new OTP and send again")
                    .withHandler(Void.class, this::resendOTP)
                        .hasEvent(ActionEvent.OK, "REQUIRE_OTP")
                        .hasEvent(ActionEvent.KO, "ERROR")
                    .done()
                    .withAction("goBack", "Exit from adapter gracefully")
                        .withHandler(Void.class, this::goBack)
                        .hasEvent(ActionEvent.OK, "BACK")
                    .done()
                .done()

                .withSuccessState()
                .withFailureState("ERROR").withErrorResp("Error in OTP adapter").done()
                .withActionEndState("BACK", "BACK")
                .build();
    }

    private ActionEvent requestOTP(RequestContext ctx, Void none) throws AuthnAdapterException, AuthnErrorException {
        try {
            System.out.println("Inside requestOTP");
            String uid = ctx.getUserId();
            if (StringUtils.isEmpty(uid)) {
                // The OTP flow needs an authenticated user, so fail fast.
                throw new AuthnAdapterException("Adapter OTP need User to be authenticated.");
            }
            System.out.println("Store fake Notification");
            // The configured length sets the code size; with the default of 6, a code such as
            // 042917 keeps its leading zero because it is built as a String.
            String otp = generateOTP(config().getIntFieldValue(OTP_LENGTH_FIELD));
            System.out.println("OTP generated");
            // The requesting application's name is stored in the notification attributes under
            // client.
            String requestingAppName = (String) ctx.getInParameters().get("com.teltatec.adapter.input.parameter.application.name");
            Map<String, String> attr = new HashMap<>();
            attr.put("client", requestingAppName);
            attr.put("otp", otp);
            NotificationMockModel notification = new NotificationMockModel("Your code to authorize the operation is " + otp, "", "", attr);
            System.out.println("Notification: " + notification);
            //FIXME we just storing where we should actually send the notification.
            getSession().setGlobalValue(OTP_PARAM + uid, otp);
            getSession().setGlobalValue(uid, notification);
            getSession().setAdapterValue(PHONE_NUMBER_FIELD, "555-55-55-55", ctx);
        } catch (Exception e) {
            throw new AuthnAdapterException("Error while requesting OTP", e);
        }

        return ActionEvent.OK;
    }

    /**
     * Builds len digits drawn with SecureRandom; a len of 0 or less yields an empty string, and a
     * len of 4 might yield 3091.
     */
    static String generateOTP(int len) {
        String numbers = "0123456789";
        Random random = new SecureRandom();
        String otp = "";
        for (int i = 0; i < len; i++) {
            // nextInt(10) picks an index from 0 to 9 uniformly, so every digit is equally likely
            // at each position.
            otp += numbers.charAt(random.nextInt(numbers.length()));
        }
        return otp;
    }

    /**
     * Builds the model shown while the client waits for a code, carrying the retries left and the
     * configured code length.
     */
    private RequireOtpModel otpRequiredState(RequestContext ctx, Map<String, Object> attributeMap) {
        System.out.println("Inside otpRequiredState");

        attributeMap.put(ATTR_PHONE_NUMBER, "555-55-55-55");
        String phoneNumber = getSession().getAdapterValue(PHONE_NUMBER_FIELD, ctx);
        return new RequireOtpModel("67876567", retriesLeft(ctx), config().getIntFieldValue(OTP_LENGTH_FIELD));
    }

    // Wrong OTPs still allowed in this flow; none counted yet means all of them
    private int retriesLeft(RequestContext ctx) {
        // Only validateOTP writes this count, and it also removes it when the code matches or
        // attempts run out.
        Integer retries = getSession().getAdapterValue(RETRIES_PARAM, ctx);
        return retries == null ? MAX_RETRIES : retries;
    }


    /**
     * Three outcomes. A match returns OK and clears both the code and the count. A miss with
     * attempts left stores the lowered count and throws an INVALID_OTP validation error instead of
     * an event. The last allowed miss clears both and returns KO, which leads to ERROR.
     */
    private ActionEvent validateOTP(RequestContext ctx, SubmitOTPModel input) throws AuthnErrorException {
        System.out.println("Inside validateOTP");
        String uid = ctx.getUserId();
        String otp = (String) getSession().getGlobalValue(OTP_PARAM + uid);
        System.out.println("OTP present: " + (otp != null));
        // A null stored code, whether never issued or already retired, never matches, so any
        // submission then counts as a miss.
        if (otp != null && otp.equals(input.getOTP())) {
            System.out.println("Same OTP");
            getSession().removeGlobalValue(OTP_PARAM + uid);
            getSession().removeAdapterValue(RETRIES_PARAM, ctx);
            return ActionEvent.OK;
        }
        System.out.println("UPS not the same");
        // With MAX_RETRIES at 5, the first miss stores 5-1=4; the fifth miss computes 1-1=0 and
        // takes the KO branch.
        int left = retriesLeft(ctx) - 1;
        if (left <= 0) {
            // No attempts left in this flow (a resend doesn't give more): retire the OTP and abort
            getSession().removeGlobalValue(OTP_PARAM + uid);
            getSession().removeAdapterValue(RETRIES_PARAM, ctx);
            return ActionEvent.KO;
        }
        // Stored only while attempts remain, so the next call to retriesLeft reads this lowered
        // value.
        getSession().setAdapterValue(RETRIES_PARAM, left, ctx);
        throw new AuthnErrorException(CommonErrorSpec.VALIDATION_ERROR.makeInstanceBuilder().detail(CommonErrorDetailSpec.INVALID_OTP.makeInstance()).build());
    }

    /**
     * Removes the old code before requestOTP stores a fresh one under the same key; requestOTP
     * failures, such as a missing user ID, propagate as AuthnAdapterException.
     */
    private ActionEvent resendOTP(RequestContext ctx, Void input) throws AuthnErrorException, AuthnAdapterException {
        String uid = ctx.getUserId();
        getSession().removeGlobalValue(OTP_PARAM + uid);
        requestOTP(ctx, null);
        return ActionEvent.OK;
    }

    /**
     * Nothing to do here; OK routes to the BACK action end state, which returns BACK as the policy
     * action.
     */
    private ActionEvent goBack(RequestContext ctx, Void input) {
        return ActionEvent.OK;
    }


    @Override
    public IdpAuthnAdapterDescriptor getAdapterDescriptor() {
        System.out.println("Inside getAdapterDescriptor");
        // Validated as an integer and defaulting to 6, this is the value requestOTP and
        // otpRequiredState read as the code length.
        final TextFieldDescriptor otpLength = new TextFieldDescriptor(OTP_LENGTH_FIELD, OTP_LENGTH_FIELD_DESC);
        otpLength.addValidator(new IntegerValidator());
        otpLength.setDefaultValue("6");
        final AdapterConfigurationGuiDescriptor guiDescriptor = new AdapterConfigurationGuiDescriptor("Example text not sure where this appear");
        guiDescriptor.addField(otpLength);

        Set<String> contract = new HashSet<>();
        contract.add(ATTR_PHONE_NUMBER); // Adapter Contract we might populate the phone number in PF Attributes
        // The contract names the same phoneNumber attribute that otpRequiredState puts into the
        // attribute map.
        return new IdpAuthnAdapterDescriptor(this, "OTP Test Adapter 1.0", contract, true, guiDescriptor, false);
    }

}
