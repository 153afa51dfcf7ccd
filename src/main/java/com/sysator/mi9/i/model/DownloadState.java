/*
 * Value holder for a download's progress fields, serialized as attributes, append, current and
 * download_file under SerializedName, and also by TransferRecordTypeAdapter. equals and hashCode
 * compare all four fields, so instances with the same values are equal and hash alike.
 */
package com.sysator.mi9.i.model;

import com.google.gson.annotations.SerializedName;

public final class DownloadState {
  @SerializedName("attributes")
  public boolean attributes;

  @SerializedName("append")
  public long append;

  @SerializedName("current")
  public int current;

  @SerializedName("download_file")
  public long downloadFile;

  /**
   * Leaves every field at its default so that a reader can fill the fields afterwards.
   */
  public DownloadState() {
  }

  public DownloadState(boolean attributes, long append, int current, long downloadFile) {
    this.attributes = attributes;
    this.append = append;
    this.current = current;
    this.downloadFile = downloadFile;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DownloadState)) {
      return false;
    }

    final DownloadState x = (DownloadState) o;
    if (this.attributes != x.attributes) {
      return false;
    }
    if (this.append != x.append) {
      return false;
    }
    if (this.current != x.current) {
      return false;
    }
    if (this.downloadFile != x.downloadFile) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Fields are folded with a multiplier of 31. For example, attributes true, append 0, current 2
    // and downloadFile 0 give 1, then 31, then 963, then 29853.
    int result = (attributes) ? 1 : 0;
    result = 31 * result + Long.hashCode(append);
    result = 31 * result + current;
    result = 31 * result + Long.hashCode(downloadFile);
    return result;
  }

  @Override
  public final String toString() {
    // Returns Object's class-name@hash form, not the field values.
    return super.toString();
  }
}
