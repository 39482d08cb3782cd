/*
 * Bundles the servlet request and response with the platform's input parameter map for one adapter
 * call. It reads the current action ID once, at construction, so later lookups reuse it without
 * parsing the request again. The resume path, adapter instance ID and user ID getters cast entries
 * under fixed keys of that map and return null when a key is absent.
 */
package uk.co.calnono.pf.akka.engine.model;

import com.teltatec.sdk.api.authn.util.AuthnApiSupport;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class the contains common request stuff that PF passes in the request to the Adapter.
 * It also contains few important utilities that the adapter use a lot.
 */
public class RequestContext {

    /**
     * Tool provided by PF to allow us to handle the underlying JSON API complexity.
     * For now it's used to extract the current actionID performed.
     */
    private final AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();

    private final HttpServletRequest req;
    private final HttpServletResponse resp;
    private final Map<String, Object> inParameters;
    private final String actionID;

    public RequestContext(HttpServletRequest req, HttpServletResponse resp, Map<String, Object> inParameters) {
        this.req = req;
        this.resp = resp;
        this.inParameters = inParameters;
        // Reads the action ID from the request exactly once; because the field is final,
        // getActionID and noActionID always answer from this single read.
        this.actionID = apiSupport.getActionId(getReq());
    }

    public HttpServletRequest getReq() {
        return req;
    }

    public HttpServletResponse getResp() {
        return resp;
    }

    public Map<String, Object> getInParameters() {
        return inParameters;
    }

    /**
     * URI where the flow you go back to resume the normal execution completion.
     *
     * @return URI to return
     */
    public String getResumePath() {
        // A value stored under this key that is not a String makes the cast throw
        // ClassCastException; the same holds for the two getters below.
        return (String) inParameters.get("com.teltatec.adapter.input.parameter.resume.path");
    }

    public String getAdapterInstanceId() {
        return (String) inParameters.get("com.teltatec.adapter.input.parameter.instanceid");
    }

    public String getUserId() {
        return (String) inParameters.get("com.teltatec.adapter.input.parameter.userid");
    }

    /**
     * ID of an action (i.e. Login)
     * This vale it's pretty important to decide which handler to use next for the current state we are in.
     *
     * @return ActionID in the current request.
     */
    public String getActionID() {
        // A null result means the request carried no action, which noActionID reports directly.
        return actionID;
    }

    /**
     * Indicates that there is no action associated with the request.
     *
     * @return {@literal true} if there isn't any action id, {@literal false} in otherwise.
     */
    public boolean noActionID() {
        return actionID == null;
    }

    public boolean isGET() {
        // The comparison ignores case, so a method sent as lowercase get still counts as GET.
        return "GET".equalsIgnoreCase(req.getMethod());
    }
}
