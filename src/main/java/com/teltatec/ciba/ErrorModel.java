/*
 * Carries one error message, set at construction and read through its getter.
 */
package com.teltatec.ciba;

public class ErrorModel {
   String message;
   public ErrorModel(String message) {
      this.message = message;
   }
   public String getMessage() {
      return message;
   }
}
