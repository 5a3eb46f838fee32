/*
 * Runnable that calls consumeContent on an HTTP entity and passes any exception to CrashLogger
 * instead of rethrowing it.
 */
package com.lorvotra.pictures.download;

import org.apache.http.HttpEntity;

import com.lorvotra.pictures.util.CrashLogger;

final class ConsumeEntityRunnable implements Runnable {
  final HttpDownloader owner;
  final HttpEntity entity;

  ConsumeEntityRunnable(HttpDownloader owner, HttpEntity entity) {
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public final void run() {
    try {
      entity.consumeContent();
    } catch (Exception e) {
      CrashLogger.logException(e);
    }
  }
}
