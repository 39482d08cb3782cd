/*
 * Drives a state machine for an API-style authentication adapter, advancing one step per request.
 * Each request reads the current state name from transactional storage. An initial or posted
 * action then yields an ActionEvent, that event maps to a state name and the name maps to a state,
 * and the state is executed with a shared attribute map. The state name and the map persist
 * between requests under keys prefixed with the adapter instance id, and the name is cleared once
 * a state returns a final status.
 */
package uk.co.calnono.pf.akka.engine;

import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;
import com.teltatec.sdk.api.authn.util.AuthnApiSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.state.TransactionalStateSupport;

import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.action.InitialAction;
import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.model.RequestContext;
import uk.co.calnono.pf.akka.engine.state.AdapterState;
import uk.co.calnono.pf.akka.engine.state.TransitionalState;

public class AdapterFlow {

  private final Log log = LogFactory.getLog(AdapterFlow.class);

  private final AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();

  private final Map<String, AdapterState<?>> states;
  /**
   * Maps each event to a state name; getState chains this map and states, and returns null when
   * either lookup misses.
   */
  private final Map<ActionEvent, String> eventsMap;

  private final InitialAction initialAction;

  private final List<AuthnStateSpec<?>> specs;

  // State of the authentication flow, kept per transaction
  private static final String CURRENT_STATE_KEY = "flow.currentState";

  // Attributes passed to each executed state, kept per transaction
  private static final String ATTRIBUTE_MAP_KEY = "flow.attributeMap";

  @SuppressWarnings("unchecked")
  public AdapterFlow(Map<String, AdapterState<?>> states, Map<ActionEvent, String> eventsMap, InitialAction initialAction) {

    this.states = states;
    this.eventsMap = eventsMap;

    // Only TransitionalState entries contribute specs, in the iteration order of the states map,
    // so other states are absent from the published API.
    this.specs = (List) states.values().stream()
        .filter(state -> state instanceof TransitionalState)
        .map(state -> ((TransitionalState) state).getStateSpec())
        .collect(Collectors.toList());

    this.initialAction = initialAction;
  }

  public AdapterState<?> getState(ActionEvent event) {
    return this.states.get(this.eventsMap.get(event));
  }

  public List<AuthnStateSpec<?>> getSpecs() {
    return specs;
  }

  /**
   * Prefixes the instance id so two adapter instances in one transaction keep separate entries;
   * for example, id abc gives abc:flow.currentState.
   */
  private String transactionKey(RequestContext ctx, String key) {
    return ctx.getAdapterInstanceId() + ":" + key;
  }

  /**
   * A missing attribute and a stored name that is no longer in states both yield null, which
   * processRequest treats as the start of a new flow.
   */
  private AdapterState<?> getCurrentState(RequestContext ctx) {
    Object name = new TransactionalStateSupport(ctx.getResumePath())
        .getAttribute(transactionKey(ctx, CURRENT_STATE_KEY), ctx.getReq(), ctx.getResp());
    return name != null ? this.states.get(name) : null;
  }

  /**
   * The name is found by identity comparison; a null state, or one not in the map, removes the
   * attribute instead of storing a name.
   */
  private void setCurrentState(RequestContext ctx, AdapterState<?> state) {
    TransactionalStateSupport tss = new TransactionalStateSupport(ctx.getResumePath());
    String key = transactionKey(ctx, CURRENT_STATE_KEY);
    String name = null;
    if (state != null) {
      for (Map.Entry<String, AdapterState<?>> entry : this.states.entrySet()) {
        if (entry.getValue() == state) {
          name = entry.getKey();
          break;
        }
      }
    }
    if (name == null) {
      tss.removeAttribute(key, ctx.getReq(), ctx.getResp());
    } else {
      tss.setAttribute(key, name, ctx.getReq(), ctx.getResp());
    }
  }

  @SuppressWarnings("unchecked")
  private Map<String, Object> getAttributeMap(RequestContext ctx) {
    TransactionalStateSupport tss = new TransactionalStateSupport(ctx.getResumePath());
    String key = transactionKey(ctx, ATTRIBUTE_MAP_KEY);
    // A missing or non-Map value is replaced by a new empty map that is stored at once, so later
    // reads in the same transaction get the same object.
    Object stored = tss.getAttribute(key, ctx.getReq(), ctx.getResp());
    if (stored instanceof Map) {
      return (Map<String, Object>) stored;
    }
    Map<String, Object> attributeMap = new HashMap<>();
    tss.setAttribute(key, attributeMap, ctx.getReq(), ctx.getResp());
    return attributeMap;
  }

  // This is the actual execution of the processing logic throughout the state engine
  public AuthnAdapterResponse processRequest(RequestContext ctx) throws IOException, AuthnAdapterException {
    // Non-API requests fail before any state is read. Only AuthnErrorException becomes a written
    // error response with IN_PROGRESS status, while IOException and AuthnAdapterException
    // propagate to the caller.
    try {
      log.debug("processRequest()");

      // Check it's a valid request using the API
      if (!apiSupport.isApiRequest(ctx.getReq())) {
        throw new AuthnErrorException(CommonErrorSpec.INVALID_REQUEST.makeInstance());

      } else {


        AdapterState<?> currentState = getCurrentState(ctx);
        if (currentState == null) {
          System.out.println("Entra en null");

            // Without an initial action, the START event picks the first state; the state is
            // stored before rendering because executeCurrentState reads it back from storage.
            currentState = this.getState(initialAction != null ? this.initialAction.execute(ctx) : ActionEvent.START);
            setCurrentState(ctx, currentState);
        }

        final Map<String, Object> attributeMap = getAttributeMap(ctx);

        // A GET, or a request without an action id, only re-renders the current state and leaves
        // it unchanged.
        if (ctx.isGET() || ctx.noActionID()) {
          System.out.println("Entra en GET");
          // If we have a GET request or no actionid then we execute the currentState
          log.debug("is a GET request or null ActionID");
          return executeCurrentState(ctx, attributeMap);

        } else {
            // If we have an actionId then we need to figure out what state/event it is and what is the next event
          final ActionEvent actionResult = executeAction(ctx);

          // The next state is saved first because executeCurrentState reads it from storage rather
          // than taking it as an argument.
          setCurrentState(ctx, getState(actionResult));

          return executeCurrentState(ctx, attributeMap);
        }
      }
    } catch (AuthnErrorException e) {

        System.out.println("Hay error");
        System.out.println(e.getMessage());
        System.out.println(e.getStackTrace());

        final AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();

        // Write the error response to the client
        apiSupport.writeErrorResponse(ctx.getReq(), ctx.getResp(), e.getValidationError());


        // The stored state is not changed on this path, so the client can post again against the
        // same state.
        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
        return authnAdapterResponse;

    }
  }

  private ActionEvent executeAction(RequestContext ctx) throws AuthnErrorException, IOException, AuthnAdapterException {
    log.debug("executeAction() " + ctx.getActionID());
    final AdapterState<?> currentState = getCurrentState(ctx);
    TransitionalAction action = currentState.getAction(ctx.getActionID());

    ActionEvent event = action.execute(ctx);

    // The event returned by addActionAndState, not the raw one, is what processRequest looks up in
    // eventsMap.
    return event.addActionAndState(ctx.getActionID(), currentState.getName());
  }

  private AuthnAdapterResponse executeCurrentState(RequestContext ctx, Map<String, Object> attributeMap) throws IOException, AuthnAdapterException {
    final AdapterState<?> currentState = getCurrentState(ctx);
    System.out.println("executeCurrentState() " + currentState.getName());
    log.debug("executeCurrentState() " +  currentState.getName());
    final AuthnAdapterResponse response = currentState.execute(ctx, attributeMap);
    // Written back after execution so that changes the state made to the map carry over to the
    // next request.
    new TransactionalStateSupport(ctx.getResumePath())
        .setAttribute(transactionKey(ctx, ATTRIBUTE_MAP_KEY), attributeMap, ctx.getReq(), ctx.getResp());



      System.out.println(response.getAuthnStatus());

    // FAILURE, SUCCESS and ACTION end the flow: the state name is removed so the next request
    // starts over, while the attribute map stays stored.
    if (response.getAuthnStatus() == AuthnAdapterResponse.AUTHN_STATUS.FAILURE
        || response.getAuthnStatus() == AuthnAdapterResponse.AUTHN_STATUS.SUCCESS
        || response.getAuthnStatus() == AuthnAdapterResponse.AUTHN_STATUS.ACTION) {
      System.out.println("End state so we clear the current status");
      // At the end of the flow reset the current state
      setCurrentState(ctx, null);
    }

      System.out.println("executeCurrentState() End");
    return response;
  }
}
