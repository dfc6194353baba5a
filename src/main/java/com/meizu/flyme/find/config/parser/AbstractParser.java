/*
 * Generic base type for parsers built from a raw configuration string.
 */
package com.meizu.flyme.find.config.parser;

public abstract class AbstractParser<T> {

  public AbstractParser(String configRaw) { }

}
