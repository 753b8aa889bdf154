package com.talreria.p4f;

/**
 * Base of each flavour's ReturnToNativeHandler.
 */
public class ReturnToNativeHandlerBase {
}
