/*
 * Enum of download states whose codes use only bits 16 and up, so one int can carry a state in its
 * high part and flags in its low 16 bits.
 */
package com.lorvotra.pictures.download;

public enum DownloadState {

  STATE_INIT(0x00000000),
  STATE_WAITING(0x00010000),
  STATE_PREPARE(0x00020000),
  STATE_DOWNING(0x00030000),
  STATE_PAUSE(0x00040000),
  STATE_FAILED(0x00050000),
  STATE_FINISH(0x00060000);

  public final int code;

  DownloadState(int code) {
    this.code = code;
  }
  
  public static DownloadState fromCode(int code) {
    // 去掉低16位
    code &= ~0xffff;
    // For example, 0x00030005 masks to 0x00030000 and returns STATE_DOWNING. Any high part without
    // a match, such as 0x00070000, falls through to STATE_INIT, as 0 does.
    if (code == STATE_WAITING.code) {
      return STATE_WAITING;
    } else if (code == STATE_PREPARE.code) {
      return STATE_PREPARE;
    } else if (code == STATE_DOWNING.code) {
      return STATE_DOWNING;
    } else if (code == STATE_PAUSE.code) {
      return STATE_PAUSE;
    } else if (code == STATE_FINISH.code) {
      return STATE_FINISH;
    } else if (code == STATE_FAILED.code) {
      return STATE_FAILED;
    }
    return STATE_INIT;
  }
}
