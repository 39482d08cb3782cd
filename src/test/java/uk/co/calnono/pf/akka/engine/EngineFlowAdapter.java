/*
 * A test-only adapter with a one-question flow. It starts directly in ASK, whose single action
 * answer reads the body as a map and returns OK only when its yes member is Boolean true, else KO.
 * OK leads to SUCCESS, and KO leads to the failure state REFUSED with message "Refused" and code
 * 7. The descriptor has no attribute contract and an empty configuration GUI.
 */
package uk.co.calnono.pf.akka.engine;

import com.teltatec.sdk.IdpAuthenticationAdapterV2;
import com.teltatec.sdk.api.authn.AuthnApiPlugin;

import java.util.Collections;
import java.util.Map;

import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;

import uk.co.calnono.pf.akka.engine.action.ActionEvent;

/**
 * A flow with no initial action and a failure state that is not called ERROR.
 */
public class EngineFlowAdapter extends AbstractStateAdapter implements IdpAuthenticationAdapterV2, AuthnApiPlugin {

    @Override
    public AdapterFlow createAdapterFlow() {
        return adapterFlowBuilder()
                .initialStateIs("ASK")
                .withState("ASK", "Asks for an answer")
                    .withAction("answer", "Answer yes or no")
                        .withHandler(Map.class, (ctx, body) -> Boolean.TRUE.equals(body.get("yes")) ? ActionEvent.OK : ActionEvent.KO)
                        .hasEvent(ActionEvent.OK, "SUCCESS")
                        .hasEvent(ActionEvent.KO, "REFUSED")
                    .done()
                .done()
                .withSuccessState()
                .withFailureState("REFUSED").withErrorResp("Refused", 7).done()
                .build();
    }

    @Override
    public IdpAuthnAdapterDescriptor getAdapterDescriptor() {
        return new IdpAuthnAdapterDescriptor(this, "Engine test flow", Collections.emptySet(), false,
                new AdapterConfigurationGuiDescriptor(), false);
    }
}
