/*
 * An immutable pair of error message and numeric error code that a failure end state reports. Both
 * are set once in the constructor and only read back afterwards.
 */
package uk.co.calnono.pf.akka.engine.model;

/**
 * Error message and code that a failure end state puts in the adapter response.
 */
public class FailureStateResponse {

    private final String errorMessage;
    /**
     * A plain int, so there is no "no code" value; whatever number the caller passes is reported.
     */
    private final int errorCode;

    public FailureStateResponse(String errorMessage, int errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "FailureStateResponse{" +
                "errorMessage='" + errorMessage + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
