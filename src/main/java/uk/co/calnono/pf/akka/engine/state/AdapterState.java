/*
 * Common contract for every node of the adapter flow. A state is identified by name, may map
 * action IDs to TransitionalActions, and when executed builds the AuthnAdapterResponse the adapter
 * returns.
 */
package uk.co.calnono.pf.akka.engine.state;

import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;

import java.io.IOException;
import java.util.Map;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

public interface AdapterState<T> {

    /**
     * Reserved state names; OTPAdapter's action events target SUCCESS, ERROR and BACK by these
     * exact strings.
     */
    public String START = "START";
    public String SUCCESS = "SUCCESS";
    public String ERROR = "ERROR";
    public String BACK = "BACK";

    public String getName();

    public TransitionalAction<?> getAction(String actionID) throws AuthnErrorException;

    public AuthnAdapterResponse execute(RequestContext ctx, Map<String, Object> attributeMap) throws AuthnAdapterException, IOException;

}
