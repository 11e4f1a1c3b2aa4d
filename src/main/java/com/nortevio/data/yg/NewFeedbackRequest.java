/*
 * Request body for submitting feedback. There are twenty String fields that start empty, and the
 * single constructor fills all of them in declaration order.
 */
package com.nortevio.data.yg;

public class NewFeedbackRequest {
    public String platform = "";
    public String user = "";
    public String user_status="";
    public String phone  = "";
    public String email  = "";
    public String qq     = "";
    public String app = "";
    public String version= "";
    public String time= "";
    public String identify=  "";
    public String type= "";
    public String attachment="";
    public String content="";
    public String title= "";
    public String ip= "";
    public String net= "";
    public String company= "";
    public String checksum = "";
    public String os= "";
    public String os_version= "";

    /**
     * Every argument is a String taken by position, so swapping two of them still compiles, and
     * call sites must keep this exact order. A null argument is stored as null and replaces the
     * empty default.
     */
    public NewFeedbackRequest(String platform, String user, String user_status, String phone,
                              String email, String qq, String app, String version, String time,
                              String identify, String type, String attachment, String content,
                              String title, String ip, String net, String company,
                              String checksum, String os, String os_version) {
        this.platform=platform;
        this.user=user;
        this.user_status=user_status;
        this.phone=phone;
        this.email=email;
        this.qq=qq;
        this.app=app;
        this.version=version;
        this.time=time;
        this.identify=identify;
        this.type=type;
        this.attachment=attachment;
        this.content=content;
        this.title=title;
        this.ip=ip;
        this.net=net;
        this.company=company;
        this.checksum=checksum;
        this.os=os;
        this.os_version=os_version;
    }
}
