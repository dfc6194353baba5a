/*
 * Parses a JSON string into a ParsedConfig with Gson at construction and turns malformed JSON into
 * a ConfigException; a null input skips parsing and leaves getConfig returning null.
 */
package com.meizu.flyme.find.config.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.meizu.flyme.find.config.ConfigException;
import com.meizu.flyme.find.config.model.ParsedConfig;

public class JsonConfigParser extends AbstractParser<ParsedConfig> {

  private ParsedConfig config;

  public JsonConfigParser(String configRaw) throws ConfigException {
    super(configRaw);
    if(configRaw==null) return;
    Gson gson = new Gson();
    try {
      config = gson.fromJson(configRaw, ParsedConfig.class);
    } catch (JsonSyntaxException e) {
      throw new ConfigException(-2, e);
    }
  }

  public ParsedConfig getConfig() {
    return config;
  }

}
