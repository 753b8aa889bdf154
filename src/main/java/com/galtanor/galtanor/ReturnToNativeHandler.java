/*
 * Adds no members; all of its behaviour comes from ReturnToNativeHandlerBase.
 */
package com.galtanor.galtanor;

import com.talreria.p4f.ReturnToNativeHandlerBase;

public class ReturnToNativeHandler extends ReturnToNativeHandlerBase {
}
