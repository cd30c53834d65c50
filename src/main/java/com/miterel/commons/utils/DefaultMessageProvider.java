/*
 * Concrete provider that adds nothing to AbstractMessageProvider's listener and logging behaviour.
 */
package com.miterel.commons.utils;

public class DefaultMessageProvider extends AbstractMessageProvider {

}
