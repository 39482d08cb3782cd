/*
 * Contract for a named flow step that reads the request context and returns the ActionEvent used
 * to choose the next state.
 */
package uk.co.calnono.pf.akka.engine.action;

import com.teltatec.sdk.api.authn.exception.AuthnErrorException;

import java.io.IOException;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.model.RequestContext;

public interface AdapterAction {

    final String INITIAL = "INITIAL";

    String getName();

    ActionEvent execute(RequestContext requestContext) throws AuthnErrorException, IOException, AuthnAdapterException;
}
