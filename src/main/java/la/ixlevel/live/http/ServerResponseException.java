/*
 * An unchecked exception that can carry a message, a cause, both or neither, so callers need not
 * declare it.
 */
package la.ixlevel.live.http;

public class ServerResponseException extends RuntimeException {
	
	public ServerResponseException() {}
	
	public ServerResponseException(String message) {
		super(message);
	}
	
	public ServerResponseException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public ServerResponseException(Throwable cause) {
		super(cause);
	}
}
