/*
 * Pairs a status code with a body typed as Object. Callers cast the body, as RegisterTask and
 * ServerTask cast it to JSONObject.
 */
package network;

/**
 * An HTTP answer: the status code and the parsed body.
 */
public final class ApiResponse {
    public final int code;
    public final Object body;

    public ApiResponse(int code, Object body) {
        this.code = code;
        this.body = body;
    }
}
