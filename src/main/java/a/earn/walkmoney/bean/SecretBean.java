/*
 * expire_time counts seconds, so it must be multiplied by 1000 before it is compared with epoch
 * milliseconds.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;

/**
 * The answer of POST /api/v3/secret: the server's DH public key, the encrypted session secret and
 * its lifetime in seconds.
 */
@Getter
public final class SecretBean {
    private String public_key;
    private String secret_key;
    private long expire_time;
}
