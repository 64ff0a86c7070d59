/*
 * Carries the parts of one request: signature, entity body, URL, key bytes and HTTP method, plus
 * an activity period id and a gain channel. Signature, entity, key and method are fixed at
 * construction, while the URL, period id and channel can still be changed by setters before the
 * request is used.
 */
package a.earn.walkmoney.bean;

import a.earn.walkmoney.http.HttpMethod;

public final class GameRequestBody {

    private final String signature;
    private final String entity;
    private String url;
    private final byte[] secretKey;
    private final HttpMethod method;
    private String activityPeriodId;
    private  String gainChannel;

    /**
     * Seven arguments, four of them String, so a change in argument order is not caught by the
     * compiler.
     */
    public GameRequestBody(String signature, String entity, String url, byte[] secretKey, HttpMethod method, String activityPeriodId , String gainChannel) {
        this.signature = signature;
        this.entity = entity;
        this.url = url;
        this.secretKey = secretKey;
        this.method = method;
        this.activityPeriodId = activityPeriodId;
        this.gainChannel = gainChannel;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getEntity() {
        return this.entity;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored array itself, so writes to it are seen by every later caller.
     */
    public final byte[] getSecretKey() {
        return this.secretKey;
    }

    public final HttpMethod getMethod() {
        return this.method;
    }

    public final String getActivityPeriodId() {
        return this.activityPeriodId;
    }

    public final void setActivityPeriodId(String activityPeriodId){
        this.activityPeriodId = activityPeriodId;
    }

    public final String getGainChannel() {
        return this.gainChannel;
    }

    public final void setGainChannel(String gainChannel) {
        this.gainChannel = gainChannel;
    }
}
