/*
 * Lists the kinds of media the app distinguishes, as enum constants.
 */
package com.lorvotra.pictures.entity;

import java.io.Serializable;

public enum MediaType implements Serializable {
  Music, Video, Picture, Doc, Apk, Other, Albums, PicBack
}
