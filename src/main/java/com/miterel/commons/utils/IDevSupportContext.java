/*
 * Context passed to code generators, giving the target language and one indentation unit.
 */
package com.miterel.commons.utils;

public interface IDevSupportContext {

  IDevSupport.Lang getLang();

  String indent();

}
