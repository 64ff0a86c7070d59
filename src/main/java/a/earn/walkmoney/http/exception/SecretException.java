/*
 * Unchecked exception that carries only a message string, so callers need not declare it.
 */
package a.earn.walkmoney.http.exception;

public class SecretException extends RuntimeException {
    public SecretException(String e) {
        super(e);
    }
}
