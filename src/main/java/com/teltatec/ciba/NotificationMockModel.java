/*
 * Serializable holder for a notification message, two URLs and a string attribute map, all set in
 * the constructor and read through getters.
 */
package com.teltatec.ciba;

import java.io.Serializable;
import java.util.Map;

public class NotificationMockModel implements Serializable {

   String message;
   String url;
   String url2;
   /**
    * Stored as passed, so changes to the caller's map show through getAttributes.
    */
   Map<String, String> attributes;

   public NotificationMockModel(String message, String url, String url2, Map<String, String> attributes) {
      this.message = message;
      this.url = url;
      this.url2 = url2;
      this.attributes = attributes;
   }
   public String getMessage() {
      return message;
   }
   public String getUrl() {
      return url;
   }
   public String getUrl2() {
      return url2;
   }
   public Map<String, String> getAttributes() {
      return attributes;
   }

   @Override
   public String toString() {
      // Null fields print as null; the map renders through its own toString.
      return "NotificationMockModel{" + "message='" + message + '\'' + ", url='" + url + '\'' + ", url2='" + url2 + '\'' + ", attributes=" + attributes + '}';
   }
}
