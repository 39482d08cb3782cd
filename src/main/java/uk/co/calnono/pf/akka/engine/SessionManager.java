/*
 * Gives adapters three storage scopes behind one object: global key-value state, session state and
 * transactional state. Each backing support object is created lazily on first use and then reused
 * by this instance. Transactional keys are prefixed with the adapter instance id and a colon, the
 * same form AdapterFlow uses, so an adapter key of flow.currentState or flow.attributeMap would
 * collide with the flow's own entries.
 */
package uk.co.calnono.pf.akka.engine;

import org.sourceid.saml20.adapter.state.KeyValueStateSupport;
import org.sourceid.saml20.adapter.state.SessionStateSupport;
import org.sourceid.saml20.adapter.state.TransactionalStateSupport;

import uk.co.calnono.pf.akka.engine.model.RequestContext;

public class SessionManager {

  private TransactionalStateSupport tss;
  private SessionStateSupport sss;
  private KeyValueStateSupport kvss;

  private TransactionalStateSupport getTSS(RequestContext reqCtx) {
    if (this.tss == null) {
      this.tss = new TransactionalStateSupport(reqCtx.getResumePath());
    }
    return this.tss;
  }

  private SessionStateSupport getSSS() {
    if (this.sss == null) {
      this.sss = new SessionStateSupport();
    }
    return this.sss;
  }

  private KeyValueStateSupport getKvss() {
    if (kvss == null) {
      kvss = new KeyValueStateSupport();
    }
    return this.kvss;
  }


  // Global values kept in key value state
  public Object getGlobalValue(String key) {
    return this.getKvss().getValue(key);
  }
  public Object removeGlobalValue(String key) {
    return this.getKvss().removeValue(key);
  }
  public void setGlobalValue(String key, Object value) {
    this.getKvss().setValue(key, value);
  }


  // Values kept in session state
  public Object getSessionValue(String key, RequestContext reqCtx) {
    return this.getSSS().getAttribute(key, reqCtx.getReq(), reqCtx.getResp());
  }
  public Object removeSessionValue(String key, RequestContext reqCtx) {
    return this.getSSS().removeAttribute(key, reqCtx.getReq(), reqCtx.getResp());
  }
  public void setSessionValue(String key, Object value, RequestContext reqCtx) {
    this.getSSS().setAttribute(key, value, reqCtx.getReq(), reqCtx.getResp(), false);
  }


  // Values kept in transactional state, keyed by adapter instance id
  public <T> T getAdapterValue(String key, RequestContext reqCtx) {
    // The cast is unchecked, so a wrong T fails with ClassCastException only where the caller uses
    // the value.
    return (T) this.getTSS(reqCtx).getAttribute(reqCtx.getAdapterInstanceId() + ":" + key, reqCtx.getReq(), reqCtx.getResp());
  }
  public Object removeAdapterValue(String key, RequestContext reqCtx) {
    return this.getTSS(reqCtx).removeAttribute(reqCtx.getAdapterInstanceId() + ":" + key, reqCtx.getReq(), reqCtx.getResp());
  }
  public void setAdapterValue(String key, Object value, RequestContext reqCtx) {
    // For example, instance id abc and key step are stored under abc:step.
    this.getTSS(reqCtx).setAttribute(reqCtx.getAdapterInstanceId() + ":" + key, value, reqCtx.getReq(), reqCtx.getResp());
  }
}
