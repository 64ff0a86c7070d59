/*
 * Holds the result of a command: its code, an error code, message text and an optional Bundle of
 * extras. The constructor only assigns the four public fields, so callers can still change them
 * afterwards.
 */
package cn.jpush.android.message;

import android.os.Bundle;

public class CmdMessage
{

    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;

    public CmdMessage(int cmd, int errorCode, String msg, Bundle extra)
    {
        super();
        this.cmd = cmd;
        this.errorCode = errorCode;
        this.msg = msg;
        this.extra = extra;
    }

    @Override
    public String toString()
    {
        return "CmdMessage{" +
                "cmd=" + cmd +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", extra=" + extra +
                '}';
    }
}
