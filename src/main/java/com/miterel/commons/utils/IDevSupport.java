package com.miterel.commons.utils;

/**
 * Base interface for development support functionality. It provides ability to
 * generate code for a target language.
 * 
 */
public interface IDevSupport {

  public enum Lang {
      lJava
  }

  /**
   * Returns code for the language and indent given by ctx.
   */
  String generate(IDevSupportContext ctx);

}
