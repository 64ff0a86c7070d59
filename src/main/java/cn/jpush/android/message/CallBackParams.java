/*
 * Mutable record of one tag or alias request: the action, the alias or tags, a sequence number, a
 * proto type and the callback to notify.
 */
package cn.jpush.android.message;

import java.util.Set;

public class CallBackParams
{

    private long sendTime;
    public int action;
    public String alias;
    public Set<String> tags;
    public TagAliasCallBack tagAliasCallBack;
    public int sequence;
    public int protoType;

    /**
     * Lists every field, including the private sendTime, which has no accessor here.
     */
    @Override
    public String toString()
    {
        return "CallBackParams{" +
                "sendTime=" + sendTime +
                ", alias='" + alias + '\'' +
                ", tags=" + tags +
                ", tagAliasCallBack=" + tagAliasCallBack +
                ", sequence=" + sequence +
                ", protoType=" + protoType +
                ", action=" + action +
                '}';
    }
}
