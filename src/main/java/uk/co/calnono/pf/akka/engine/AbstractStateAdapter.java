/*
 * Base for adapters that hand every lookup to an AdapterFlow, which the subclass builds once. The
 * constructor fixes the flow, lookupAuthN wraps the servlet request and parameters in a
 * RequestContext and returns what the flow produces, and getApiSpec publishes the flow's state
 * specs. A SessionManager and the Configuration are held for subclasses, and the Configuration is
 * set only after configure has been called.
 */
package uk.co.calnono.pf.akka.engine;

import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.api.authn.spec.PluginApiSpec;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.idp.authn.AuthnPolicy;

import uk.co.calnono.pf.akka.engine.builders.AdapterFlowBuilder;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

public abstract class AbstractStateAdapter {

  private final Log log = LogFactory.getLog(AbstractStateAdapter.class);
  private final AdapterFlow flow;

  private SessionManager session = new SessionManager();


  private Configuration configuration;

  /**
   * createAdapterFlow runs here, before subclass field initializers, so an override must not rely
   * on subclass instance fields.
   */
  public AbstractStateAdapter() {
    System.out.println("AbstractStateAdapter constructor");
    this.flow = createAdapterFlow();
    System.out.println("AbstractStateAdapter constructor end");
  }

  public void setSession(SessionManager session) {
    this.session = session;
  }

  public abstract AdapterFlow createAdapterFlow();

  protected AdapterFlowBuilder adapterFlowBuilder() {
    return new AdapterFlowBuilder();
  }

  protected SessionManager getSession() {
    return session;
  }

  public Map<String, Object> getAdapterInfo() {
    return null;
  }

  public boolean logoutAuthN(Map map, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String partnerSpEntityId) throws AuthnAdapterException, IOException {
    return false;
  }

  /**
   * Each call builds a fresh RequestContext, and all progress between calls lives in the flow's
   * transactional storage, not in this object.
   */
  public AuthnAdapterResponse lookupAuthN(HttpServletRequest req, HttpServletResponse resp, Map<String, Object> inParams) throws AuthnAdapterException, IOException {

    System.out.println("ENTRA en lookupAuthN");

    RequestContext ctx = new RequestContext(req, resp, inParams);

    AuthnAdapterResponse response =  flow.processRequest(ctx);


    System.out.println("Sale de lookupAuthN");
    System.out.println(response.getAuthnStatus());
    System.out.println(response.getAttributeMap());

    return response;
  }




  /**
   * Declared final so subclasses cannot override this signature, and any call throws
   * UnsupportedOperationException.
   */
  public final Map lookupAuthN(HttpServletRequest req, HttpServletResponse resp, String partnerSpEntityId, AuthnPolicy authnPolicy, String resumePath) throws AuthnAdapterException, IOException {
    throw new UnsupportedOperationException();
  }

  public PluginApiSpec getApiSpec() {
    System.out.println("Inside getApiSpec");
    return new PluginApiSpec(flow.getSpecs());
  }


  public void configure(Configuration configuration) {
    log.debug("Inside configure()");
    this.configuration = configuration;
  }

  /**
   * Returns null until configure has run.
   */
  public Configuration config() {
    return this.configuration;
  }


}
