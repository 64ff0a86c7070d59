/*
 * Plain data holder for a custom message: message id, extra, text, content type, title, sender,
 * app id and platform. Every field is public, and only toString adds behavior.
 */
package cn.jpush.android.message;

public class CustomMessage
{

    /**
     * 消息id
     */
    public String messageId;

    public String extra;

    /**
     * 消息内容本身
     */
    public String message;

    /**
     * 内容类型
     */
    public String contentType;

    /**
     * 标题
     */
    public String title;

    public String senderId;

    public String appId;
    public byte platform;

    @Override
    public String toString()
    {
        // The byte platform is wrapped in quotes like the strings, so platform 1 prints as
        // platform='1'.
        return "CustomMessage{" +
                "messageId='" + messageId + '\'' +
                ", extra='" + extra + '\'' +
                ", message='" + message + '\'' +
                ", contentType='" + contentType + '\'' +
                ", title='" + title + '\'' +
                ", senderId='" + senderId + '\'' +
                ", appId='" + appId + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
