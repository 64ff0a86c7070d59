/*
 * Getters only; the expiry counts milliseconds, like System.currentTimeMillis().
 */
package a.earn.walkmoney.bean;

import lombok.Getter;

/**
 * The treasure server's login answer: the token sent with later requests and its expiry (epoch
 * milliseconds).
 */
@Getter
public final class LoginBean {
    private String userId;
    private String token;
    private long expiratedTime;
}
