/*
 * Request body for an attachment upload: file name, size, checksum and crc, all set together by
 * the constructor.
 */
package com.nortevio.data.yg;

public class UploadAttachmentRequest {
  public String filename = "";
  public long filesize;
  public String checksum = "";
  public String crc = "";

  public UploadAttachmentRequest(String filename, long filesize, String checksum, String crc) {
    this.filename = filename;
    this.filesize = filesize;
    this.checksum = checksum;
    this.crc = crc;
  }
}
