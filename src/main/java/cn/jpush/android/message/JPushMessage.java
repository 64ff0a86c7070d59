/*
 * Serializable result of a tag, alias, tag-check or mobile-number operation. It has a setter for
 * all eight fields, but isTagCheckOperator is the only getter, so the other values can be read
 * back only through toString. Serializing it works only if the Set held in tags is itself
 * serializable.
 */
package cn.jpush.android.message;

import java.io.Serializable;
import java.util.Set;

public class JPushMessage implements Serializable
{

    private String alias;
    private Set<String> tags;
    private String checkTag;
    private int errorCode;
    private boolean tagCheckStateResult;
    private boolean isTagCheckOperator;
    private int sequence;
    private String mobileNumber;

    /**
     * Fields start at Java defaults: null strings and set, 0 for the ints, false for the flags.
     */
    public JPushMessage()
    {

    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    /**
     * The set is stored by reference, so later changes the caller makes to it show up here.
     */
    public void setTags(Set<String> tags)
    {
        this.tags = tags;
    }

    public void setTagCheckStateResult(boolean tagCheckStateResult)
    {
        this.tagCheckStateResult = tagCheckStateResult;
    }

    public boolean isTagCheckOperator()
    {
        return isTagCheckOperator;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public void setCheckTag(String checkTag)
    {
        this.checkTag = checkTag;
    }

    /**
     * The setter name drops the "is" prefix of the field isTagCheckOperator.
     */
    public void setTagCheckOperator(boolean tagCheckOperator)
    {
        isTagCheckOperator = tagCheckOperator;
    }

    public void setMobileNumber(String mobileNumber)
    {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public String toString()
    {
        return "JPushMessage{" +
                "alias='" + alias + '\'' +
                ", tags=" + tags +
                ", checkTag='" + checkTag + '\'' +
                ", errorCode=" + errorCode +
                ", tagCheckStateResult=" + tagCheckStateResult +
                ", isTagCheckOperator=" + isTagCheckOperator +
                ", sequence=" + sequence +
                ", mobileNumber=" + mobileNumber +
                '}';
    }
}
