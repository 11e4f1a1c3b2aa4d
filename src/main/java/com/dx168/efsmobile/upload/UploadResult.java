/*
 * JSON reply of the upload endpoint, filled by Gson by field name. code is compared as a string.
 */
package com.dx168.efsmobile.upload;

public class UploadResult {
    public static final String SUCCESS_CODE = "1";
    public static final String FAILED_CODE = "0";

    public String code; //返回码,1=成功,0=失败
    public String errorMsg; //错误信息
    public String uniqueName; //返回的文件名
}
