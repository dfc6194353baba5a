/*
 * Checked exception that carries the given throwable as its cause.
 */
package com.meizu.flyme.find.config;

public class ConfigException extends Exception {

  public ConfigException(int code, Throwable throwable) {
    super(throwable);
  }

}
