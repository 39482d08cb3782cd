/*
 * Empty request model for the deny action, whose body carries no fields.
 */
package com.teltatec.adapter.consent.api;

public class SubmitDenyScopes {
}
