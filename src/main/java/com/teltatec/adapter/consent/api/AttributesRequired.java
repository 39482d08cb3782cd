/*
 * Holds the response body for the ACCEPTED_SCOPES_REQUIRED state, filled by
 * ConsentAdapter.renderApiResponse with the requested scope string, the client id, a
 * scope-to-description map and the resume path. The getters carry Schema annotations that describe
 * each field.
 */
package com.teltatec.adapter.consent.api;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;

public class AttributesRequired {

   private String scopes;
   private String clientID;
   /**
    * Keys are scope names and values their descriptions; the map is taken unchecked from an input
    * parameter and may be null.
    */
   private Map<String, String> scope_descriptions;
   private String resumePath;

   @Schema(description = "A list of user attribute names that are supported by this adapter instance.")
   public String getScope(){
    return scopes;
   }

   public void setScopes(String scopes){
    this.scopes = scopes;
   }

   @Schema(description = "Client id that is performing the opertaion.")
   public String getClientID(){
    return clientID;
   }

   public void setClientID(String clientID){
    this.clientID = clientID;
   }

   @Schema(description = "Map with scope and the description for each one..")
   public Map<String, String> getScopeDescriptions(){
    return scope_descriptions;
   }

   public void setScopeDescriptions(Map<String, String> description){
    this.scope_descriptions = description;
   }

   @Schema(description = "Resume path url.")
   public String getResumePath(){
    return resumePath;
   }

   public void setResumePath(String resumePath){
    this.resumePath = resumePath;
   }

}
