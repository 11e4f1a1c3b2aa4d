/*
 * Reply to an upload, where errcode starts at -1 so that a reply missing the field does not read
 * as 0.
 */
package com.nortevio.data.yg;

public class NewUploadResult {
    public int errcode = -1;
    public String errmsg= "";
    public String filename="";
}
